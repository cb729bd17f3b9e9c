/*
 * A plain holder with public fields and getters for a token answer. errcode is a plain int, so a
 * bean whose errcode was never set holds zero, the same value as success.
 */
package com.bradebex.model.bean;

/**
 * WeChat's answer to a token request; errcode is non-zero on failure.
 */
public class WxRefreshTokenBean {
    public String access_token;
    public String refresh_token;
    public String openid;
    public int errcode;
    public String errmsg;

    public String getRefresh_token() {
        return refresh_token;
    }

    public String getAccess_token() {
        return access_token;
    }

    public int getErrcode() {
        return errcode;
    }

    public String getOpenid() {
        return openid;
    }

    public String getErrmsg() {
        return errmsg;
    }
}
