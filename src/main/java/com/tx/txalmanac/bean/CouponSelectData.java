/*
 * Wraps one FindBean whose only content is a code string. getFind() returns null when find was
 * absent from the parsed input.
 */
package com.tx.txalmanac.bean;

/**
 * 订单可用优惠券（Gson 解析），find 为选中的券
 */
public class CouponSelectData {

    private FindBean find;

    public FindBean getFind() {
        return find;
    }

    public static class FindBean {
        private String code;

        public String getCode() {
            return code;
        }
    }
}
