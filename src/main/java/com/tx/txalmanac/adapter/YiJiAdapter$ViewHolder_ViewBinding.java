package com.tx.txalmanac.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class YiJiAdapter$ViewHolder_ViewBinding implements Unbinder {
    private YiJiAdapter$ViewHolder holder;

    /**
     * Each lookup is required: an id that is missing, or that is not a TextView, fails. The quoted
     * text names the field in the error.
     */
    public YiJiAdapter$ViewHolder_ViewBinding(YiJiAdapter$ViewHolder target, View source) {
        super();
        this.holder = target;
        target.tvXinliYear = Utils.findRequiredViewAsType(source, 2131297617, "field 'tvXinliYear'", TextView.class);
        target.tvXinliDay = Utils.findRequiredViewAsType(source, 2131297615, "field 'tvXinliDay'", TextView.class);
        target.tvXinliWeek = Utils.findRequiredViewAsType(source, 2131297616, "field 'tvXinliWeek'", TextView.class);
        target.tvNongliMonthday = Utils.findRequiredViewAsType(source, 2131297405, "field 'tvNongliMonthday'", TextView.class);
        target.tvJiyuan = Utils.findRequiredViewAsType(source, 2131297293, "field 'tvJiyuan'", TextView.class);
        target.tvZhishen = Utils.findRequiredViewAsType(source, 2131297651, "field 'tvZhishen'", TextView.class);
        target.tvShiershen = Utils.findRequiredViewAsType(source, 2131297528, "field 'tvShiershen'", TextView.class);
        target.tvXingsu = Utils.findRequiredViewAsType(source, 2131297607, "field 'tvXingsu'", TextView.class);
        target.tvLeftDay = Utils.findRequiredViewAsType(source, 2131297301, "field 'tvLeftDay'", TextView.class);
    }


    @Override
    public void unbind() {
        YiJiAdapter$ViewHolder target = this.holder;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.holder = null;
        target.tvXinliYear = null;
        target.tvXinliDay = null;
        target.tvXinliWeek = null;
        target.tvNongliMonthday = null;
        target.tvJiyuan = null;
        target.tvZhishen = null;
        target.tvShiershen = null;
        target.tvXingsu = null;
        target.tvLeftDay = null;
    }
}
