/*
 * Read-only order detail, filled by parsing, whose field names match the JSON keys one to one. The
 * nested ServersInfoBean supplies a picture through getPic(). Both classes implement Serializable
 * with a fixed serialVersionUID, so an instance and its nested bean can be written and read back
 * with Java serialization.
 */
package com.tx.txalmanac.bean;

import java.io.Serializable;

/**
 * 订单详情（Gson 解析），status 为 1 表示已支付
 */
public class FFSMOrderInfoDetail implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Defaults to 0 when the key is missing, which does not read as paid.
     */
    private int status;
    private String order_sn;
    private String order_title;
    private String order_url;
    /**
     * Null when the response has no servers_info object, so check it before calling getPic().
     */
    private ServersInfoBean servers_info;

    public int getStatus() {
        return status;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public String getOrder_title() {
        return order_title;
    }

    public String getOrder_url() {
        return order_url;
    }

    public ServersInfoBean getServers_info() {
        return servers_info;
    }

    public static class ServersInfoBean implements Serializable {
        private static final long serialVersionUID = 1L;
        private String pic;

        public String getPic() {
            return pic;
        }
    }
}
