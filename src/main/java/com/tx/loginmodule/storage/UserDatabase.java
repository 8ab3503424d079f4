/*
 * Wraps LitePal DataSupport calls for the user table, which the code treats as holding one
 * UserData row, and for SMS template lookup. findUser returns the first row, and saveUser keeps a
 * single uid by deleting all rows before saving a user with a different uid. The update helpers
 * change the named column on every row once any row exists. findSmsTemplate looks up a template by
 * country code and falls back to a row whose code is 0.
 */
package com.tx.loginmodule.storage;

import android.content.ContentValues;

import com.tx.loginmodule.bean.SMSBean;
import com.tx.loginmodule.bean.UserData;

import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 数据库管理
 */

public class UserDatabase {

    /**
     * 返回用户
     */
    public static UserData findUser() {
        // Loads every row and returns the first, or null when the table is empty.
        List<UserData> list = DataSupport.findAll(UserData.class);
        if (list.size() > 0) {
            return list.get(0);
        } else {
            return null;
        }
    }

    /**
     * 删除所有用户
     */
    public static void deleteUser() {
        DataSupport.deleteAll(UserData.class);
    }

    /**
     * 更新头像
     */
    public static void updateAvatar(int uid, String avatar) {
        // Counts rows with this uid first; when none match, nothing is written.
        int size = DataSupport.where("uid=?", "" + uid).count(UserData.class);
        if (size > 0) {
            ContentValues values = new ContentValues();
            values.put("avatar", avatar);
            DataSupport.updateAll(UserData.class, values, "uid=?", "" + uid);
        }
    }

    /**
     * 保存用户
     */
    public static void saveUser(UserData user) {
        // No row: insert. Same uid: update that row by its id. Different uid: delete everything,
        // then insert, so one user remains.
        UserData dbUser = findUser();
        if (dbUser == null) {
            user.save();
        } else if (dbUser.getUid() == user.getUid()) {
            user.update(dbUser.getId());
        } else {
            deleteUser();
            user.save();
        }
    }

    /**
     * 更新username
     */
    public static void updateUsername(String username) {
        if (findUser() != null) {
            ContentValues values = new ContentValues();
            values.put("username", username);
            // The update has no condition, so it changes every row in the table.
            DataSupport.updateAll(UserData.class, values);
        }
    }

    /**
     * 更新nickname
     */
    public static void updateNickname(String nickname) {
        if (findUser() != null) {
            ContentValues values = new ContentValues();
            values.put("nickname", nickname);
            DataSupport.updateAll(UserData.class, values);
        }
    }

    /**
     * 更新数据
     */
    public static void updateField(String key, String value) {
        // The key is a column name chosen by the caller, such as "gender", and the value is
        // written as text.
        if (findUser() != null) {
            ContentValues values = new ContentValues();
            values.put(key, value);
            DataSupport.updateAll(UserData.class, values);
        }
    }

    /**
     * 更新QQOpenId
     */
    public static void updateQqOpenId(String qqOpenId) {
        if (findUser() != null) {
            ContentValues values = new ContentValues();
            values.put("qqOpenId", qqOpenId);
            DataSupport.updateAll(UserData.class, values);
        }
    }

    /**
     * 更新微信OpenID
     */
    public static void updateWeixinOpenId(String weixinOpenId) {
        if (findUser() != null) {
            ContentValues values = new ContentValues();
            values.put("weixinOpenId", weixinOpenId);
            DataSupport.updateAll(UserData.class, values);
        }
    }

    /**
     * 更新微博OpenId
     */
    public static void updateWeiboOpenId(String weiboOpenId) {
        if (findUser() != null) {
            ContentValues values = new ContentValues();
            values.put("weiboOpenId", weiboOpenId);
            DataSupport.updateAll(UserData.class, values);
        }
    }

    /**
     * 查询短信模板
     */
    public static SMSBean findSmsTemplate(String mobileCode) {
        // For "86": rows with code 86 win. If there are none, the first row with code 0 is used,
        // and if that is missing too the result is null.
        List<SMSBean> temp = DataSupport.where("code=?", mobileCode).find(SMSBean.class);
        SMSBean smsBean = null;
        if (temp == null || temp.size() == 0) {
            temp = DataSupport.where("code=0").find(SMSBean.class);
            if (temp.size() != 0) {
                smsBean = temp.get(0);
            }
        } else {
            smsBean = temp.get(0);
        }
        return smsBean;
    }
}
