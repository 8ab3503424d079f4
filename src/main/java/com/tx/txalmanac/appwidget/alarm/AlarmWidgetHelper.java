/*
 * Static LitePal queries used by the widgets; queryCities sorts in SQL, isDefault descending so
 * default rows come first, then createTime ascending.
 */
package com.tx.txalmanac.appwidget.alarm;

import com.tx.txalmanac.bean.CityBean;

import org.litepal.crud.DataSupport;

import java.util.List;

/**
 * 桌面小部件读取本地数据库
 */
public class AlarmWidgetHelper {

    /**
     * 某张表的全部记录
     */
    public static <T> List<T> queryAll(Class<T> cls) {
        return DataSupport.findAll(cls);
    }

    /**
     * 已保存的城市，默认城市在前，其余按添加顺序
     */
    public static List<CityBean> queryCities() {
        return DataSupport.order("isDefault desc, createTime asc").find(CityBean.class);
    }
}
