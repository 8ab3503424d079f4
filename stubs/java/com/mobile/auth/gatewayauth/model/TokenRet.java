// Stand-in for Aliyun one-click phone-number login (com.mobile.auth.gatewayauth.model.TokenRet): the
// JSON result of a token request (setters are for the JSON parser).
package com.mobile.auth.gatewayauth.model;

public class TokenRet {
    private String code;
    private String token;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
