/*
 * LitePal row for one home-page module. Each field maps to a column named after it, and the class
 * comment says rows are updated by moduleType.
 */
package com.tx.txalmanac.bean;

import org.litepal.crud.DataSupport;

/**
 * 首页模块，LitePal 存储（按 moduleType 更新，isAdd 区分已添加/未添加，sort 为顺序）
 */
public class ModuleItem extends DataSupport {

    private String moduleName;
    private int moduleType;
    /**
     * Defaults to 0 when never set, so several unsorted modules would share the same sort value.
     */
    private int sort;
    /**
     * The accessors are isAdd() and setAdd(). The field defaults to false, so a new ModuleItem
     * counts as not added until setAdd(true) is called.
     */
    private boolean isAdd;

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public int getModuleType() {
        return moduleType;
    }

    public void setModuleType(int moduleType) {
        this.moduleType = moduleType;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public boolean isAdd() {
        return isAdd;
    }

    public void setAdd(boolean isAdd) {
        this.isAdd = isAdd;
    }
}
