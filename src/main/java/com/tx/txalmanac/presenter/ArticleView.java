package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.base.BaseView;
import com.tx.txalmanac.bean.ArticleBean;

/**
 * 文章的V
 */
public interface ArticleView extends BaseView {
    //显示文章错误
    void showError(int type, String error);
    //显示文章
    void showArticle(ArticleBean article);
}
