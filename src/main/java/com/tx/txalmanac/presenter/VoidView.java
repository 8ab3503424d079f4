/*
 * View contract that adds nothing to BaseView.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.base.BaseView;

public interface VoidView extends BaseView {

}
