/*
 * Loads alarm categories from LocalDataDao on a ThreadUtils task and passes them to
 * AlarmCategoryView, after dropping the first category whose name is empty. It also deletes a
 * category by ID. Both methods run their storage work inside a ThreadUtils task. Only loading
 * reports back to the view; deleting gives no callback.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.base.BasePresenter;
import com.dh.commonutilslib.ThreadUtils;
import com.dh.commonutilslib.callback.BackgroundTask;
import com.dh.commonutilslib.callback.CallbackTask;
import com.tx.txalmanac.bean.AlarmCategory;
import com.tx.txalmanac.utils.LocalDataDao;

import java.util.List;

/**
 * @description: 闹钟种类的编辑Presenter
 */
public class AlarmCategoryPresenter extends BasePresenter<AlarmCategoryView> implements AlarmCategoryPresenterContract {
    /**
     * Any task error reaches the view as showError with code -1, whatever code the task reported;
     * only the message is passed on.
     */
    public void loadAlarmCategories() {
        ThreadUtils.execute(new CallbackTask<Integer, List<AlarmCategory>>() {
            @Override
            public List<AlarmCategory> doInBackground(Integer param) {
                List<AlarmCategory> alarmCategories = LocalDataDao.getAlarmCategories();
                // 只移除第一个名称为空的分类
                for (int i = 0; i < alarmCategories.size(); i++) {
                    // Example: names ["Work", "", "Home", ""] give ["Work", "Home", ""]. The break
                    // ends the scan after one removal, so any later blank entries stay in the
                    // list.
                    if (alarmCategories.get(i).getCategoryName().equals("")) {
                        alarmCategories.remove(i);
                        break;
                    }
                }
                return alarmCategories;
            }

            @Override
            public void onResult(List<AlarmCategory> categories) {
                view.showCategories(categories);
            }

            @Override
            public void onError(int code, String msg) {
                view.showError(-1, msg);
            }
        });
    }

    /**
     * Hands the delete to ThreadUtils.execute with categoryID as the task parameter. The view sees
     * no change until loadAlarmCategories is called again.
     */
    public void removeCategory(String categoryID) {
        ThreadUtils.execute(categoryID, new BackgroundTask<String, List<AlarmCategory>>() {
            @Override
            public List<AlarmCategory> doInBackground(String categoryID) {
                LocalDataDao.deleteAlarmCategory(categoryID);
                // The null result is never used, because onResult below is empty.
                return null;
            }

            @Override
            public void onResult(List<AlarmCategory> alarmCategories) {
            }
        });
    }
}
