/*
 * Read-only server profile, with the place fields nested in UserSpreadBean. Filling a local User
 * from it takes buy_birthday times 1000 for milliseconds, and homeplace and domicile come from
 * user_spread, which may be null.
 */
package com.tx.txalmanac.bean;

/**
 * 服务端档案（Gson 解析）：buy_birthday 单位为秒
 */
public class UserTemp {

    /**
     * Server-side profile id; this value corresponds to User.serverUserId, not User.id.
     */
    private int id;
    private String buy_name;
    private int buy_gender;
    private long buy_birthday;
    private int is_no_edit;
    private UserSpreadBean user_spread;

    public int getId() {
        return id;
    }

    public String getBuy_name() {
        return buy_name;
    }

    public int getBuy_gender() {
        return buy_gender;
    }

    public long getBuy_birthday() {
        return buy_birthday;
    }

    public int getIs_no_edit() {
        return is_no_edit;
    }

    public UserSpreadBean getUser_spread() {
        return user_spread;
    }

    public static class UserSpreadBean {
        private String homeplace;
        private String domicile;

        public String getHomeplace() {
            return homeplace;
        }

        public String getDomicile() {
            return domicile;
        }
    }
}
