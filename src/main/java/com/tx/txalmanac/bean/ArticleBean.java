/*
 * Read-only article record. It has no setters or constructor, so its four string fields are set
 * only by reflective deserialization, and article_date stays unparsed text.
 */
package com.tx.txalmanac.bean;

/**
 * 资讯文章（Gson 解析）
 */
public class ArticleBean {

    private String title;
    private String content;
    private String article_date;
    private String from;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getArticle_date() {
        return article_date;
    }

    public String getFrom() {
        return from;
    }
}
