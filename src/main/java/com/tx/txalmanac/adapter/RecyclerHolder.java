/*
 * Holds a single RecyclerView reference for a row that embeds a list.
 */
package com.tx.txalmanac.adapter;

import android.support.v7.widget.RecyclerView;

class RecyclerHolder {
    RecyclerView recyclerView;
}
