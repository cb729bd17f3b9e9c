/*
 * Same shape as WxRefreshTokenBean, for the profile answer: public fields with getters, and an
 * errcode that holds zero when never set, which reads as success.
 */
package com.bradebex.model.bean;

/**
 * WeChat's user profile; errcode is non-zero on failure.
 */
public class WxUserInfo {
    public String openid;
    public String nickname;
    public String headimgurl;
    public int errcode;
    public String errmsg;

    public int getErrcode() {
        return errcode;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getOpenid() {
        return openid;
    }

    public String getErrmsg() {
        return errmsg;
    }
}
