/*
 * Carries the sign-in flag together with the user's WeChat nickname and avatar image URL text.
 */
package com.bradebex.model.bean;

/**
 * Event: the WeChat profile of the user who signed in.
 */
public class LoginWxBean {
    public boolean isLogin;
    public String nickname;
    public String headimgurl;

    public LoginWxBean(boolean isLogin, String nickname, String headimgurl) {
        this.isLogin = isLogin;
        this.nickname = nickname;
        this.headimgurl = headimgurl;
    }
}
