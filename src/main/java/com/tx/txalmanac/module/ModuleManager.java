/*
 * Supplies the added and unadded module lists and seeds defaults on first use. getInstance creates
 * one shared manager lazily behind a class lock. initDefaultModules, run through
 * ThreadUtils.execute with a BackgroundRunnable, writes six default ModuleItem entries through
 * LocalDataDao only when both stored lists are empty or absent. getModules and getExtraModules
 * read those lists from LocalDataDao on every call, so they reflect whatever the seeding or later
 * edits stored.
 */
package com.tx.txalmanac.module;

import com.dh.commonutilslib.ThreadUtils;
import com.dh.commonutilslib.callback.BackgroundRunnable;
import com.tx.txalmanac.bean.ModuleItem;
import com.tx.txalmanac.utils.LocalDataDao;

import java.util.ArrayList;
import java.util.List;

public class ModuleManager {

    private List<ModuleItem> modules = new ArrayList<>();
    private List<ModuleItem> extraModules = new ArrayList<>();
    private static ModuleManager instance;

    private ModuleManager() {
    }

    public static ModuleManager getInstance() {
        // Checked once outside the lock and again inside it, so two threads racing here construct
        // at most one manager.
        if (instance == null) {
            synchronized (ModuleManager.class) {
                if (instance == null) instance = new ModuleManager();
            }
        }
        return instance;
    }

    public void initDefaultModules(){
        ThreadUtils.execute(new BackgroundRunnable() {
            @Override
            public void run() {
                List<ModuleItem> added = LocalDataDao.getAddedModules();
                List<ModuleItem> unadded = LocalDataDao.getUnaddedModules();
                // && binds tighter than ||, so this returns as soon as either stored list holds at
                // least one item; seeding happens only when both are null or empty, leaving any
                // existing stored setup untouched.
                if (added != null && added.size() != 0|| unadded != null && unadded.size() != 0) {
                    return;
                }
                // At this point added is null or empty, so the six defaults below make up the
                // whole list.
                if (added == null) added = new ArrayList<>();
                //默认添的模块
                ModuleItem module = new ModuleItem();
                module.setAdd(true);
                module.setModuleName("吉日查询");
                module.setModuleType(3);
                // Sort values run 0 to 5 in the same order the items are appended.
                module.setSort(0);
                added.add(module);
                ModuleItem module2 = new ModuleItem();
                module2.setAdd(true);
                module2.setModuleName("时辰宜忌");
                module2.setModuleType(1);
                module2.setSort(1);
                added.add(module2);
                ModuleItem module3 = new ModuleItem();
                module3.setAdd(true);
                module3.setModuleName("节假日");
                module3.setModuleType(2);
                module3.setSort(2);
                added.add(module3);
                ModuleItem module4 = new ModuleItem();
                module4.setAdd(true);
                module4.setModuleName("我的提醒");
                module4.setModuleType(4);
                module4.setSort(3);
                added.add(module4);
                ModuleItem module5 = new ModuleItem();
                module5.setAdd(true);
                module5.setModuleName("今日五行");
                module5.setModuleType(5);
                module5.setSort(4);
                added.add(module5);
                ModuleItem module6 = new ModuleItem();
                module6.setAdd(true);
                module6.setModuleName("每日一言");
                module6.setModuleType(6);
                module6.setSort(5);
                added.add(module6);

                // Only the added list is written; no default unadded modules are created.
                LocalDataDao.replaceModules(added);
            }
        });
    }

    public List<ModuleItem> getModules() {
        // Reads LocalDataDao on each call; nothing is cached in this class.
        return LocalDataDao.getAddedModules();
    }

    public List<ModuleItem> getExtraModules() {
        return LocalDataDao.getUnaddedModules();
    }
}
