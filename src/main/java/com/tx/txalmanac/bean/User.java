/*
 * LitePal entity for a profile that also implements Serializable with a fixed serialVersionUID, so
 * the same object can be stored as a row or written with Java serialization. Each field maps to a
 * column named after it. Local identity is id, while serverUserId ties the row to the server's
 * copy and defaults to 0 until it is set. is_pay and extra have no accessors, so they are reached
 * only through column-level updates.
 */
package com.tx.txalmanac.bean;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * 测算档案（姓名、性别、出生时间、出生地、居住地），LitePal 存储；
 * uid 为所属登录用户（0 为未登录时建的），serverUserId 为服务端档案 id，time 为出生时间（毫秒）
 */
public class User extends DataSupport implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * LitePal's local primary key. It is distinct from serverUserId, so matching a local profile
     * to a server one must go through serverUserId.
     */
    private int id;
    private int uid;
    private int serverUserId;
    private String username;
    /**
     * Stored as an int code; this class does not restrict its values.
     */
    private int gender;
    /**
     * Milliseconds. A value taken from UserTemp.buy_birthday, which is in seconds, needs
     * multiplying by 1000; for example, 12345 s becomes 12345000 ms.
     */
    private long time;
    private String homeplace;
    private String domicile;
    /**
     * The accessors are isSelected() and setSelected(), and the field defaults to false.
     */
    private boolean isSelected;
    /**
     * An int flag sharing its name with UserTemp.is_no_edit; it defaults to 0.
     */
    private int is_no_edit;
    /**
     * Can be set but not read back through this class.
     */
    private long createTime;
    /**
     * 以下两列只按列名整体更新（退出登录时清零 is_pay，上传成功后写 extra）
     */
    private int is_pay;
    private String extra;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getServerUserId() {
        return serverUserId;
    }

    public void setServerUserId(int serverUserId) {
        this.serverUserId = serverUserId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getHomeplace() {
        return homeplace;
    }

    public void setHomeplace(String homeplace) {
        this.homeplace = homeplace;
    }

    public String getDomicile() {
        return domicile;
    }

    public void setDomicile(String domicile) {
        this.domicile = domicile;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public int getIs_no_edit() {
        return is_no_edit;
    }

    public void setIs_no_edit(int is_no_edit) {
        this.is_no_edit = is_no_edit;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
