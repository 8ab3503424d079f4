// Stand-in for Aliyun one-click phone-number login (com.mobile.auth.gatewayauth.model.InitResult):
// here one-click login is never available.
package com.mobile.auth.gatewayauth.model;

public class InitResult {
    private boolean can4GAuth;

    public boolean isCan4GAuth() {
        return can4GAuth;
    }
}
