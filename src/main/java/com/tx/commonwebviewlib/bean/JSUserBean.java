/*
 * Write-only holder of the current user's profile for a web page. Setters fill it, and Gson
 * serializes the private fields by their names, so current_login_ip and current_login_time keep
 * their underscores as JSON keys.
 */
package com.tx.commonwebviewlib.bean;

/**
 * 当前用户信息，由 Gson 转成 JSON 交给页面（getCurrentUserInfo）
 */
public class JSUserBean {

    private int uid;

    private String username;

    private String nickname;

    private String avatar;

    private int gender;

    /**
     * Passed through as a plain number; nothing here converts or checks it.
     */
    private long birthday;

    private String current_login_ip;

    private String current_login_time;

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public void setCurrent_login_ip(String current_login_ip) {
        this.current_login_ip = current_login_ip;
    }

    public void setCurrent_login_time(String current_login_time) {
        this.current_login_time = current_login_time;
    }
}
