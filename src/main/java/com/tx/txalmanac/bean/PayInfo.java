/*
 * Payment details. order_sn and verify_sign have getters only, so they come from parsing. The
 * other fields can also be set or overridden in code.
 */
package com.tx.txalmanac.bean;

/**
 * 支付信息：money 为原价，price 为实付
 */
public class PayInfo {

    private String order_sn;
    private String order_title;
    /**
     * An int code, 0 by default; no values are defined in this class.
     */
    private int business_types;
    private int relation;
    /**
     * Amounts are floats. For example, money 99.0 with price 68.0 means 68.0 is paid, and 31.0 is
     * the reduction from the original price.
     */
    private float money;
    private float price;
    /**
     * Read-only: no setter exists, so it holds only what parsing supplied.
     */
    private String verify_sign;
    private String pay_pic;

    public String getOrder_sn() {
        return order_sn;
    }

    public String getOrder_title() {
        return order_title;
    }

    public void setOrder_title(String order_title) {
        this.order_title = order_title;
    }

    public int getBusiness_types() {
        return business_types;
    }

    public void setBusiness_types(int business_types) {
        this.business_types = business_types;
    }

    public int getRelation() {
        return relation;
    }

    public void setRelation(int relation) {
        this.relation = relation;
    }

    public float getMoney() {
        return money;
    }

    public void setMoney(float money) {
        this.money = money;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public String getVerify_sign() {
        return verify_sign;
    }

    public String getPay_pic() {
        return pay_pic;
    }

    public void setPay_pic(String pay_pic) {
        this.pay_pic = pay_pic;
    }
}
