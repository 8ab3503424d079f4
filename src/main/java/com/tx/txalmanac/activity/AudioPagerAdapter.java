package com.tx.txalmanac.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.tx.txalmanac.fragment.AudioListFragment;

/**
 * Page 0 系统铃声, page 1 手机铃声. Each AudioListFragment gets its position and the ring currently
 * chosen, so it can check that one. A FragmentPagerAdapter, because the activity finds the pages by
 * their pager tags.
 */
class AudioPagerAdapter extends FragmentPagerAdapter {

    final AudioListActivity activity;

    AudioPagerAdapter(AudioListActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        AudioListFragment fragment = new AudioListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("ringPath", activity.ringPath);
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }
}
