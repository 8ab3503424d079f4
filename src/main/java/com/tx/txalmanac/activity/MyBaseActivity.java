/*
 * Base activity that runs a fixed start-up sequence: parseBundle, the platform onCreate, then for
 * a normal start initBeforeContent, setContentView with getLayoutId, view binding, registration
 * with BaseApplication, and initEvents, initData and initViews in that order. Subclasses supply
 * the layout id and the initData and initViews hooks. onDestroy unbinds the views and removes the
 * registration.
 */
package com.tx.txalmanac.activity;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.baidu.mobstat.IIgnoreAutoTrace;
import com.dh.commonlibrary.BaseApplication;
import com.tx.txalmanac.activity.swipe.SwipeBackActivity;

/**
 * 基类
 */
public abstract class MyBaseActivity extends SwipeBackActivity implements IIgnoreAutoTrace {
    private Unbinder unbinder;

    /**
     * 初始化OnCreate
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // parseBundle runs before super.onCreate and before any content view is set.
        parseBundle(savedInstanceState);
        super.onCreate(savedInstanceState);
        // A SplashActivity relaunched with FLAG_ACTIVITY_BROUGHT_TO_FRONT is finished without
        // setting content, so unbinder stays null.
        if (this instanceof SplashActivity && (getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        } else {
            setTranslucent(true);
            initBeforeContent();
            setContentView(getLayoutId());
            unbinder = ButterKnife.bind(this);
            BaseApplication.getInstance().addActivity(this.getClass().getSimpleName(), this);

            initEvents();
            initData(savedInstanceState);
            initViews();
        }

    }

    /**
     * 加载视图之前
     */
    public void initBeforeContent() {
    }

    /**
     * 解析数据
     */
    public void parseBundle(Bundle bundle) {
    }

    /**
     * 获取布局ID
     *
     * @return 布局ID
     */
    public abstract int getLayoutId();

    /**
     * 初始化事件
     */
    protected void initEvents() {
    }

    /**
     * 数据处理
     *
     * @param savedInstanceState 保存的数据
     */
    public abstract void initData(Bundle savedInstanceState);

    /**
     * 视图处理
     */
    public abstract void initViews();

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the early-finished splash path, where bind never ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
        BaseApplication.getInstance().removeActivity(this.getClass().getSimpleName());
    }
}
