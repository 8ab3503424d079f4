/*
 * Scan response holder. status, error_code and msg can be read and written. The two order-number
 * forms, a list in order_sn and a single string in orderSn, have setters only, so they cannot be
 * read back through this class.
 */
package com.tx.txalmanac.bean;

import java.util.List;

/**
 * 扫码结果：status 1 为成功，订单号可能是一组（order_sn）或一个（orderSn）
 */
public class ScanData {

    /**
     * Defaults to 0 when absent, which is not the success value 1.
     */
    private int status;
    private int error_code;
    private String msg;
    private List<String> order_sn;
    private String orderSn;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getError_code() {
        return error_code;
    }

    public void setError_code(int error_code) {
        this.error_code = error_code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setOrder_sn(List<String> order_sn) {
        this.order_sn = order_sn;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }
}
