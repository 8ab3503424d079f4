/*
 * Sorts media-store ringtones by name using plain String order, which is case-sensitive. For
 * example, "Zoo" sorts before "apple".
 */
package com.tx.txalmanac.presenter;

import com.tx.txalmanac.bean.AudioBean;

import java.util.Comparator;

class MediaStoreNameComparator implements Comparator<AudioBean> {
    final MediaStoreRingtoneLoader outer;

    @Override
    public int compare(AudioBean audioBean, AudioBean t1) {
        return this.compareByName(audioBean, t1);
    }

    MediaStoreNameComparator(final MediaStoreRingtoneLoader outer) {
        super();
        this.outer = outer;
    }

    public int compareByName(final AudioBean o1, final AudioBean o2) {
        // A null name on the first bean throws a NullPointerException.
        return o1.getName().compareTo(o2.getName());
    }
}
