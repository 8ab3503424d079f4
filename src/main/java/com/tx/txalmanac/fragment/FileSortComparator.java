package com.tx.txalmanac.fragment;

import com.tx.txalmanac.bean.FileAddBean;
import com.tx.txalmanac.enums.FileType;

import java.util.Comparator;

/**
 * Orders a reminder's attachments: the recording (at most one) first, then the images in the order
 * they were added. Collections.sort is stable, so equal types keep their order.
 */
class FileSortComparator implements Comparator<FileAddBean> {
    final RemindCommonFragment fragment;

    FileSortComparator(RemindCommonFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int compare(FileAddBean a, FileAddBean b) {
        return rank(a) - rank(b);
    }

    private static int rank(FileAddBean file) {
        return file != null && file.getType() == FileType.AUDIO.getType() ? 0 : 1;
    }
}
