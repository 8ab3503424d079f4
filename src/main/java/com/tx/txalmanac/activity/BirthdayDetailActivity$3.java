package com.tx.txalmanac.activity;

import com.tx.txalmanac.bean.FileAddBean;

import java.util.Comparator;

class BirthdayDetailActivity$3 implements Comparator
{
    BirthdayDetailActivity$3(BirthdayDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public int compare(Object o1, Object o2)
    {
        return compareTypeDesc((FileAddBean)o1, (FileAddBean)o2);
    }

    public int compareTypeDesc(FileAddBean first, FileAddBean second)
    {
        // Descending by type: a higher type sorts before a lower one.
        return second.getType() - first.getType();
    }

    final BirthdayDetailActivity activity;
}
