package com.tx.txalmanac.presenter;

import com.tx.txalmanac.bean.JiugongfeixingResult;

import java.util.List;

/**
 * View of JiugongFeixingFragment.
 */
public interface JiugongFeixingView {

    void onRefresh();

    /**
     * The nine palaces row by row, south on top (巽 离 坤 / 震 中 兑 / 艮 坎 乾); index 4 is the
     * centre.
     */
    void showResults(List<JiugongfeixingResult> results);
}
