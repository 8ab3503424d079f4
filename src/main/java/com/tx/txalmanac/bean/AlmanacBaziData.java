/*
 * Serializable class with no fields beyond its serialVersionUID.
 */
package com.tx.txalmanac.bean;

import java.io.Serializable;

/**
 * 黄历八字数据
 */
public class AlmanacBaziData implements Serializable {

    private static final long serialVersionUID = 1L;
}
