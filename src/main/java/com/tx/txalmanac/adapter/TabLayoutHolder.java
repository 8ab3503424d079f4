/*
 * Holds a single TabLayout reference for a row that contains tabs.
 */
package com.tx.txalmanac.adapter;

import com.tx.txalmanac.view.TabLayout;

class TabLayoutHolder {
    TabLayout tabLayout;
}
