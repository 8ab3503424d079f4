/*
 * Wraps a ModuleItem list set at construction; with no setter the reference is fixed, though the
 * list's contents stay editable.
 */
package com.tx.txalmanac.event2;

import com.tx.txalmanac.bean.ModuleItem;

import java.util.List;

public class ModuleList {
    private List<ModuleItem> modules;

    public ModuleList(List<ModuleItem> modules) {
        this.modules = modules;
    }

    public List<ModuleItem> getModules() {
        return modules;
    }
}
