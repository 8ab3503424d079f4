/*
 * Supplies one ZXSubFragment per title of the owning ZXFragment. It passes the page position, and
 * whether the page is the first, in the fragment arguments. The count and the page labels come
 * from fragment.titles, so that array must be set before the pager uses the adapter.
 */
package com.tx.txalmanac.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class ZXPagerAdapter extends FragmentPagerAdapter {

    final ZXFragment fragment;

    public ZXPagerAdapter(ZXFragment fragment, FragmentManager fm) {
        super(fm);
        this.fragment = fragment;
    }

    @Override
    public Fragment getItem(int position) {
        ZXSubFragment tabFragment = new ZXSubFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("currentItem", position);
        // Only position 0 gets true, so only that page loads itself in initViews; the others wait
        // for ZXFragment's onPageSelected to call loadTab.
        bundle.putBoolean("isFirstLoad", position == 0);
        tabFragment.setArguments(bundle);
        return tabFragment;
    }

    @Override
    public int getCount() {
        return fragment.titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Because the count equals titles.length, the modulo leaves every valid position
        // unchanged.
        return fragment.titles[position % fragment.titles.length];
    }
}
