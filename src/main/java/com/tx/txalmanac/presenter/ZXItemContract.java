package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.base.Presenter;

/**
 * 条目契约
 */
public interface ZXItemContract extends Presenter{

}
