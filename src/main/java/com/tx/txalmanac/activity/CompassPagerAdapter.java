/*
 * Two fixed pages for the compass screen; getItem builds the fragment for a position and copies
 * the same two extras from the activity's current intent into that fragment's arguments.
 */
package com.tx.txalmanac.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.tx.txalmanac.fragment.CompassFragment;
import com.tx.txalmanac.fragment.JiugongFeixingFragment;

/**
 * Page 0 吉神方位 (CompassFragment), page 1 九宫飞星 (JiugongFeixingFragment). Both get the chosen day
 * and its god directions from the activity's extras.
 */
class CompassPagerAdapter extends FragmentPagerAdapter {

    final CompassActivity activity;

    CompassPagerAdapter(CompassActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 yields JiugongFeixingFragment; getCount keeps positions to 0
        // and 1.
        Fragment fragment = position == 0 ? new CompassFragment() : new JiugongFeixingFragment();
        Bundle bundle = new Bundle();
        // The extras are read when the pager first creates each page, so both pages see whatever
        // intent the activity holds at that moment, and a missing extra is stored as null.
        bundle.putSerializable("chooseCalendar", activity.getIntent().getSerializableExtra("chooseCalendar"));
        bundle.putSerializable("shenFangwei", activity.getIntent().getSerializableExtra("shenFangwei"));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }
}
