package com.tx.txalmanac.fragment;

/**
 * Re-sorts the attachments after a recording was added, so it moves in front of the images.
 */
class AudioSortComparator extends FileSortComparator {

    AudioSortComparator(RemindCommonFragment fragment) {
        super(fragment);
    }
}
