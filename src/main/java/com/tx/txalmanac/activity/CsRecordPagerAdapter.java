package com.tx.txalmanac.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.tx.txalmanac.fragment.MyCsRecordFragment;

/**
 * Page 0 未完成, page 1 已完成: a MyCsRecordFragment whose "category" is its position. A
 * FragmentPagerAdapter, because the activity finds the pages by their pager tags.
 */
class CsRecordPagerAdapter extends FragmentPagerAdapter {

    final MyCsRecordListActivity activity;

    CsRecordPagerAdapter(MyCsRecordListActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        MyCsRecordFragment fragment = new MyCsRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("category", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return activity.tabEntities.size();
    }
}
