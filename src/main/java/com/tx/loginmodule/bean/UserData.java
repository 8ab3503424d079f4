/*
 * Persisted login profile, read and written through LitePal. Server-supplied fields such as uid,
 * mobile and the login ip and time have getters but no setters, so they are filled only when
 * LitePal or another reflection-based loader populates the object. The editable profile fields,
 * token, expiry and TIM identifier have both getters and setters. The three third-party open ids
 * have setters only, so this class never reads their stored values back.
 */
package com.tx.loginmodule.bean;

import org.litepal.crud.DataSupport;

/**
 * 登录用户（LitePal 表，只存一行）；字段名与服务器 pass.user/info 返回的键一致，
 * token、expires_in 和 TIM 标识由客户端补上
 */
public class UserData extends DataSupport {

    /**
     * Row key assigned by LitePal on save; there is no setter.
     */
    private long id;
    private int uid;
    private String username;
    private String nickname;
    private String mobile;
    private String avatar;
    private int gender;
    private long birthday;
    private String current_login_ip;
    private String current_login_time;
    /**
     * Replaced only through setToken, which accepts null as is.
     */
    private String token;
    /**
     * Stored exactly as passed to setExpires_in; nothing here turns it into an absolute time or
     * checks it.
     */
    private long expires_in;
    private String timIdentifier;
    private String qqOpenId;
    private String weixinOpenId;
    private String weiboOpenId;

    public long getId() {
        return id;
    }

    public int getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public long getBirthday() {
        return birthday;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public String getCurrent_login_ip() {
        return current_login_ip;
    }

    public String getCurrent_login_time() {
        return current_login_time;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public long getExpires_in() {
        return expires_in;
    }

    public void setExpires_in(long expires_in) {
        this.expires_in = expires_in;
    }

    public String getTimIdentifier() {
        return timIdentifier;
    }

    public void setTimIdentifier(String timIdentifier) {
        this.timIdentifier = timIdentifier;
    }

    public void setQqOpenId(String qqOpenId) {
        this.qqOpenId = qqOpenId;
    }

    public void setWeixinOpenId(String weixinOpenId) {
        this.weixinOpenId = weixinOpenId;
    }

    public void setWeiboOpenId(String weiboOpenId) {
        this.weiboOpenId = weiboOpenId;
    }
}
