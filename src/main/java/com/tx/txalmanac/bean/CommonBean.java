/*
 * Event payload whose int type tells receivers how to read it. nickname and avatar are optional
 * strings that stay null unless they are set.
 */
package com.tx.txalmanac.bean;

/**
 * 通用事件：type 1 改昵称，2 退出登录，18 改头像，其余为支付结果等
 */
public class CommonBean {

    private int type;
    private String nickname;
    private String avatar;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
