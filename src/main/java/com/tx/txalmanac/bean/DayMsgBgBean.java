/*
 * LitePal row pairing a title key with an image string. Both have getters only, so rows come from
 * saved or parsed data.
 */
package com.tx.txalmanac.bean;

import org.litepal.crud.DataSupport;

/**
 * 每日背景图（bid 112），title 为节气或日干支，LitePal 存储（按 title 查询）
 */
public class DayMsgBgBean extends DataSupport {

    private String title;
    private String image;

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }
}
