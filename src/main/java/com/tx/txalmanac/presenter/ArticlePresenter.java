/*
 * Fetches one article through AlmanacApi and hands it to an ArticleView. loadArticle registers the
 * request with addSubscription. The nested callback sends an error code and message to showError,
 * or parses the JSON body with Gson into an ArticleBean for showArticle.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.base.BasePresenter;
import com.dh.commonlibrary.net.ResultCallback;
import com.google.gson.Gson;
import com.tx.txalmanac.bean.ArticleBean;
import com.tx.txalmanac.net.AlmanacApi;

import java.util.HashMap;

/**
 * 文章的P
 */
public class ArticlePresenter extends BasePresenter<ArticleView> implements ArticleContract {

    /**
     * 加载文章
     */
    public void loadArticle(String articleID) {
        HashMap<String, String> args = new HashMap<>();
        args.put("article_id", articleID);
        addSubscription(AlmanacApi.getArticle(articleID, new ArticleCallback(this)));
    }

    /**
     * Static nested class, so it reaches the presenter and its view only through the field given
     * to its constructor.
     */
    private static class ArticleCallback implements ResultCallback<String> {
        private final ArticlePresenter presenter;

        ArticleCallback(ArticlePresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onError(int code, String msg) {
            presenter.view.showError(code, msg);
        }

        @Override
        public void onSuccess(String jsonBody) {
            Gson gson = new Gson();
            ArticleBean articleBean = gson.fromJson(jsonBody, ArticleBean.class);
            // The parsed bean is passed on exactly as Gson built it, with no check that required
            // fields are present.
            presenter.view.showArticle(articleBean);
        }
    }
}
