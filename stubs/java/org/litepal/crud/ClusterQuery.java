/*
 * Stand-in for LitePal 1.x (org.litepal.android:core), class org.litepal.crud.ClusterQuery, which no
 * reachable registry serves: the chain DataSupport.where(...) / order(...) .limit(...) .find(...) /
 * .count(...), with only the members the app calls.
 */
package org.litepal.crud;

import java.util.List;

public class ClusterQuery {

    String[] mConditions;

    String mOrderBy;

    String mLimit;

    ClusterQuery() {
    }

    public ClusterQuery order(String column) {
        mOrderBy = column;
        return this;
    }

    public ClusterQuery limit(int value) {
        mLimit = String.valueOf(value);
        return this;
    }

    public synchronized <T> List<T> find(Class<T> modelClass) {
        return DataSupport.query(modelClass, mConditions, mOrderBy, mLimit);
    }

    public synchronized int count(Class<?> modelClass) {
        return DataSupport.count(modelClass, mConditions);
    }
}
