/*
 * Keeps the module-management entry view so the adapter can attach its click handler.
 */
package com.tx.txalmanac.adapter;

import android.view.View;

import com.tx.txalmanac.R;

/**
 * 首页列表末尾的"模块管理"入口
 */
class ModuleEntryHolder extends BaseHolder {
    View entryView;

    ModuleEntryHolder(View itemView) {
        super(itemView);
        entryView = itemView.findViewById(R.id.layout_module_entry);
    }
}
