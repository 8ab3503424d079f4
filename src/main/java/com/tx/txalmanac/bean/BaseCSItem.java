/*
 * Serializable configuration entry carrying display text, a url, an image, payment and visibility
 * strings, and display flags. isshow, versioncode and index look numeric but are kept as strings,
 * so callers compare or parse them themselves. Several fields have only a getter and are set
 * solely by deserialization.
 */
package com.tx.txalmanac.bean;

import java.io.Serializable;

/**
 * 服务端配置的通用条目（入口、广告、支付方式等），url 可为 http(s) 或 txhl:// 链接
 */
public class BaseCSItem implements Serializable {

    private static final long serialVersionUID = 1L;
    private String title;
    private String subtitle;
    private String url;
    private String image;
    private String paytype;
    /**
     * A string, not a boolean, so any check must match the exact text the data source sends.
     */
    private String isshow;
    private String versioncode;
    private String index;
    private String from;
    /**
     * 打开网页时是否显示分享，未下发时显示
     */
    private boolean showShare = true;
    /**
     * Defaults to false, unlike showShare, and has no setter.
     */
    private boolean showBottom;
    /**
     * UI selection state kept in the same object, so it is serialized along with the
     * configuration.
     */
    private boolean isSelected;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPaytype() {
        return paytype;
    }

    public String getIsshow() {
        return isshow;
    }

    public String getVersioncode() {
        return versioncode;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getFrom() {
        return from;
    }

    public boolean isShowShare() {
        return showShare;
    }

    public void setShowShare(boolean showShare) {
        this.showShare = showShare;
    }

    public boolean isShowBottom() {
        return showBottom;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
