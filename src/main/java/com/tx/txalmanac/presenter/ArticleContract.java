package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.base.Presenter;

/**
 * 文章契约
 */
public interface ArticleContract extends Presenter {

}
