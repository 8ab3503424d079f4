/*
 * Holds five text fields (title, subtitle, detail, footer and note), each null until its setter
 * runs. The getters and setters only store and return the string references; nothing here formats,
 * checks or links the fields to each other.
 */
package com.tx.txalmanac.event2;

public class AlmanacInfo {
    private String detail;
    private String subtitle;
    private String title;
    private String footer;
    private String note;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getFooter() {
        return footer;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
