/*
 * Receives the result of a settings upload: the sent map, or an error code and message.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.base.BaseView;

import java.util.Map;

public interface ConfigView extends BaseView {
    void onLoadSuccess(Map<String, Object> requestParams);

    void onLoadError(int errCode, String message);
}
