package com.tx.txalmanac.bean;

/**
 * 假日安排
 */
public class JiaRiBean {

    public static class DetailBean {
    }
}
