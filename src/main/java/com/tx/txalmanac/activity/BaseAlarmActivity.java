/*
 * Generic base for alarm screens: it adds nothing to the permission-requesting parent except empty
 * view setup and a null presenter.
 */
package com.tx.txalmanac.activity;

import android.os.Bundle;

import com.dh.commonlibrary.base.Presenter;

public abstract class BaseAlarmActivity<T extends Presenter> extends RecordRequestPermissionActivity<T> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews() {

    }

    @Override
    protected T createPresenter() {
        return null;
    }
}
