/*
 * Plain holder for navigation bar settings: title, front and background colours, back URL, back
 * icon, back colour, back tip and a bridge CallBackFunction. Each has a getter and setter that
 * store and return the value with no checks or conversion, so a field that is never set reads back
 * as null.
 */
package com.tx.commonwebviewlib.bean;

import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * navigationbar handler
 */

public class NavigationBarHandler {

  private String title;

  private String frontColor;

  private String backgroundColor;

  private String backUrl;

  private String backIcon;

  private String backColor;

  private String backTip;

  private CallBackFunction callBackFunction;

  public void setBackColor(String color) {
    this.backColor = color;
  }

  public String getBackColor() {
    return backColor;
  }

  public void setCallBackFunction(CallBackFunction callBackFunction) {
    this.callBackFunction = callBackFunction;
  }

  public CallBackFunction getCallBackFunction() {
    return callBackFunction;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getFrontColor() {
    return frontColor;
  }

  public void setFrontColor(String frontColor) {
    this.frontColor = frontColor;
  }

  public String getBackgroundColor() {
    return backgroundColor;
  }

  public void setBackgroundColor(String backgroundColor) {
    this.backgroundColor = backgroundColor;
  }

  public String getBackUrl() {
    return backUrl;
  }

  public void setBackUrl(String backUrl) {
    this.backUrl = backUrl;
  }

  public String getBackIcon() {
    return backIcon;
  }

  public void setBackIcon(String backIcon) {
    this.backIcon = backIcon;
  }

  public String getBackTip() {
    return backTip;
  }

  public void setBackTip(String backTip) {
    this.backTip = backTip;
  }
}
