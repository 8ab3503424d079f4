/*
 * Callback handing over the FileAddBean of an added item.
 */
package com.tx.txalmanac.header;

import com.tx.txalmanac.bean.FileAddBean;

public interface FileAddListener {
    void onFileAdded(FileAddBean item);
}
