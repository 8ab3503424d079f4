package com.tx.txalmanac.fragment;

/**
 * Sorts the attachments loaded for an existing reminder in the same order as new ones.
 */
class FileListSortComparator extends FileSortComparator {

    FileListSortComparator(RemindCommonFragment fragment) {
        super(fragment);
    }
}
