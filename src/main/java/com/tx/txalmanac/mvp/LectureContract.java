/*
 * Declares how the lecture page's view receives its items or a load error.
 */
package com.tx.txalmanac.mvp;

import com.tx.txalmanac.bean.BaseCSItem;

import java.util.List;

/**
 * 讲堂页：每个条目一个标签页
 */
public interface LectureContract {

    interface LectureView {
        void showLectures(List<BaseCSItem> items);

        void showLoadError(int code, String msg);
    }
}
