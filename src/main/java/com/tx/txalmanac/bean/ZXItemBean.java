/*
 * Read-only holder for one news article in a list: id, title, picture, link, source and hit count.
 * All six are strings with getters and no setters, so the fields come only from reflection-based
 * parsing.
 */
package com.tx.txalmanac.bean;

/**
 * 资讯文章条目
 */
public class ZXItemBean {

    private String article_id;
    private String title;
    private String pic;
    private String url;
    private String from;
    private String hits;

    public String getArticle_id() {
        return article_id;
    }

    public String getTitle() {
        return title;
    }

    public String getPic() {
        return pic;
    }

    public String getUrl() {
        return url;
    }

    public String getFrom() {
        return from;
    }

    public String getHits() {
        return hits;
    }
}
