/*
 * View callbacks for air data: a loaded AirBean, or an error state with its message.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.base.BaseView;
import com.tx.txalmanac.bean.weather.AirBean;

public interface AirView extends BaseView {
    public void onAirLoaded(AirBean air);
    public void onAirError(int state, String message);
}
