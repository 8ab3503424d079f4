/*
 * Share-capable activity that inflates the slide-menu layout, keeps the window non-translucent
 * after the parent's share setup, and runs without a presenter.
 */
package com.tx.txalmanac.activity;

import android.os.Bundle;

import com.dh.commonlibrary.base.Presenter;
import com.tx.txalmanac.R;

import me.tangke.slidemenu.SlideMenu;

public class BaseSlideMenuActivity<T extends Presenter> extends BaseShareActivity<T> {
    private SlideMenu slideMenu;


    @Override
    public int getLayoutId() {
        return R.layout.activity_slidemenu;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setTranslucent(false);
    }

    @Override
    public void initViews() {
    }


    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // Runs once the content view is set, so this lookup needs the layout from getLayoutId to
        // contain activity_slidemenu.
        slideMenu = (SlideMenu) findViewById(R.id.activity_slidemenu);
    }

    @Override
    protected T createPresenter() {
        return null;
    }

}
