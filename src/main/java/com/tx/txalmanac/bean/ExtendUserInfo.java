/*
 * Read-only holder of extended profile entries. With no setter, the list comes only from parsing,
 * which fills the field by its name, and it stays null when the JSON has no title key.
 */
package com.tx.txalmanac.bean;

import com.tx.loginmodule.bean.ExtendItem;

import java.util.List;

/**
 * 用户扩展资料（Gson 解析）
 */
public class ExtendUserInfo {

    /**
     * 扩展项列表，与保存时提交的 title[i][title|key|value] 同形
     */
    private List<ExtendItem> title;

    public List<ExtendItem> getTitle() {
        return title;
    }
}
