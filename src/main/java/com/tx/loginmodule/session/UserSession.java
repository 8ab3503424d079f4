/*
 * Keeps the logged-in user in a lazily created singleton. The user is backed by the single
 * UserData row in UserDatabase, while the access token and expiry live in SpUtils preferences.
 * fetchUser, restoreUser and getUser fill the in-memory user from the database on first need.
 * Setters change the cached object when one is loaded and then the stored row; setAvatar is the
 * exception and writes only when a user is cached. saveUser and saveToken carry the TIM
 * identifier, token and expiry into the new object so a later write keeps them. clear empties
 * memory, preferences and the table together.
 */
package com.tx.loginmodule.session;

import android.text.TextUtils;

import com.dh.commonutilslib.SpUtils;
import com.dh.commonutilslib.ThreadUtils;
import com.dh.commonutilslib.task.BackgroundTask;
import com.tx.loginmodule.bean.UserData;
import com.tx.loginmodule.callback.LoginCallback;
import com.tx.loginmodule.callback.LoginStateCallback;
import com.tx.loginmodule.storage.UserDatabase;

/**
 * 用户登录信息管理者
 */

public class UserSession {

    private static UserSession instance;

    /**
     * Cached user; null until loaded from the database or saved, and again after clear.
     */
    UserData user;

    private UserSession() {
        // no instance
    }

    /**
     * Creates the single instance on first call, checking again under the class lock so two
     * threads don't both create one.
     */
    public static UserSession getInstance() {
        if (instance == null) {
            synchronized (UserSession.class) {
                if (instance == null) {
                    instance = new UserSession();
                }
            }
        }
        return instance;
    }

    /**
     * Answers at once on the calling thread when a user is cached. Otherwise it reads the database
     * in a BackgroundTask and reports through onPostExecute. A null callback is allowed.
     */
    public void fetchUser(final LoginCallback callback) {
        if (user != null) {
            if (callback != null) {
                callback.onResult(true);
            }
        } else {
            ThreadUtils.execute(new BackgroundTask<Integer, Boolean>() {

                @Override
                public Boolean doInBackground(Integer aVoid) {
                    UserData userData = UserDatabase.findUser();
                    if (userData != null) {
                        // Assigned on the background thread, so the cache is set before
                        // onPostExecute reports true.
                        UserSession.this.user = userData;
                        return true;
                    } else {
                        return false;
                    }
                }

                @Override
                public void onPostExecute(Boolean b) {
                    if (callback != null) {
                        callback.onResult(b);
                    }
                }
            });
        }
    }

    /**
     * 还原用户
     */
    public boolean restoreUser() {
        // Reads the database on the calling thread. Returns true when a user was already cached or
        // a row was found.
        if (user == null) {
            UserData userData = UserDatabase.findUser();
            if (userData != null) {
                this.user = userData;
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * 检查登录状态（与 restoreUser 相同），结果交给 onLoginStateChanged
     */
    public void checkLoginState(LoginStateCallback callback) {
        // The callback is called directly, so it must not be null.
        callback.onLoginStateChanged(restoreUser());
    }

    /**
     * 保存用户
     */
    public void saveUser(UserData user) {
        // The incoming object is merged before storing: TIM identifier from the cached user, token
        // and expiry from preferences. A zero expiry is not copied, so the object keeps its own.
        if (this.user != null && !TextUtils.isEmpty(this.user.getTimIdentifier())) {
            user.setTimIdentifier(this.user.getTimIdentifier());
        }
        String token = getToken();
        if (!TextUtils.isEmpty(token)) {
            user.setToken(token);
        }
        long expired = getExpiresIn();
        if (expired != 0) {
            user.setExpires_in(expired);
        }
        // Whether the stored row is updated or replaced depends on its uid; the cache then points
        // at the object passed in.
        UserDatabase.saveUser(user);
        this.user = user;
    }

    /**
     * 设置微信、新浪、QQ的openId
     */
    public void setOpenId(String index, String openId) {
        // Only "QQ", "weibo" and "weixin" are recognised, matched with exact case; any other index
        // changes nothing.
        if ("QQ".equals(index)) {
            if (user != null) {
                user.setQqOpenId(openId);
            }
            UserDatabase.updateQqOpenId(openId);
        } else if ("weibo".equals(index)) {
            if (user != null) {
                user.setWeiboOpenId(openId);
            }
            UserDatabase.updateWeiboOpenId(openId);
        } else if ("weixin".equals(index)) {
            if (user != null) {
                user.setWeixinOpenId(openId);
            }
            UserDatabase.updateWeixinOpenId(openId);
        }
    }

    /**
     * 清除openID
     */
    public void clearOpenId(String index) {
        if ("QQ".equals(index)) {
            if (user != null) {
                user.setQqOpenId(null);
            }
            // The cached field becomes null but the database gets an empty string, so after a
            // reload the id reads as "" rather than null.
            UserDatabase.updateQqOpenId("");
        } else if ("weibo".equals(index)) {
            if (user != null) {
                user.setWeiboOpenId(null);
            }
            UserDatabase.updateWeiboOpenId("");
        } else if ("weixin".equals(index)) {
            if (user != null) {
                user.setWeixinOpenId(null);
            }
            UserDatabase.updateWeixinOpenId("");
        }
    }

    /**
     * 设置用户名
     */
    public void setUsername(String username) {
        if (user != null) {
            user.setUsername(username);
        }
        UserDatabase.updateUsername(username);
    }

    /**
     * 设置昵称
     */
    public void setNickname(String nickname) {
        if (user != null) {
            user.setNickname(nickname);
        }
        UserDatabase.updateNickname(nickname);
    }

    /**
     * 设置性别
     */
    public void setGender(int gender) {
        if (user != null) {
            user.setGender(gender);
        }
        // Stored as text through the generic column update, so the gender column name must match
        // UserData.
        UserDatabase.updateField("gender", "" + gender);
    }

    /**
     * 设置生日
     */
    public void setBirthday(long birthday) {
        if (user != null) {
            user.setBirthday(birthday);
        }
        // The birthday number is written as its decimal text.
        UserDatabase.updateField("birthday", "" + birthday);
    }

    /**
     * 设置头像
     */
    public void setAvatar(String avatar) {
        // Unlike the other setters, nothing is written when no user is cached, because the row is
        // matched by the cached uid.
        if (user != null) {
            user.setAvatar(avatar);
            UserDatabase.updateAvatar(user.getUid(), avatar);
        }
    }

    /**
     * 保存token
     */
    public void saveToken(String token, long expired) {
        // Token, expiry and the renewal time in seconds go to preferences first, so getToken and
        // getExpiresIn see them at once.
        SpUtils.getInstance().putString("access_token", token);
        SpUtils.getInstance().putLong("expires_in", expired);
        SpUtils.getInstance().putLong("last_newal", System.currentTimeMillis() / 1000);

        // The new cached user holds only token, expiry and the TIM identifier.
        // UserDatabase.saveUser updates the stored row if its uid equals this object's uid, or
        // otherwise deletes the rows and inserts this one.
        UserData userData = new UserData();
        userData.setToken(token);
        userData.setExpires_in(expired);
        if (user != null && !TextUtils.isEmpty(user.getTimIdentifier())) {
            userData.setTimIdentifier(user.getTimIdentifier());
        }
        UserDatabase.saveUser(userData);
        this.user = userData;
    }

    /**
     * 获取token
     */
    public String getToken() {
        return SpUtils.getInstance().getString("access_token");
    }

    /**
     * 获取失效时间
     */
    public long getExpiresIn() {
        return SpUtils.getInstance().getLong("expires_in");
    }

    /**
     * 返回用户对象
     */
    public UserData getUser() {
        // May still return null when nothing is cached and the table is empty.
        if (user != null) {
            return user;
        } else {
            UserData userData = UserDatabase.findUser();
            if (userData != null) {
                this.user = userData;
            }
            return user;
        }
    }

    /**
     * 清除
     */
    public void clear() {
        // Drops the cache first, then the three preference keys written by saveToken, then every
        // stored user row.
        user = null;
        SpUtils.getInstance().remove("expires_in");
        SpUtils.getInstance().remove("access_token");
        SpUtils.getInstance().remove("last_newal");
        UserDatabase.deleteUser();
    }

}
