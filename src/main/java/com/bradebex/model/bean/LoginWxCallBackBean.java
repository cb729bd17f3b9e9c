/*
 * Carries the code and language strings that WeChat returned, fixed at construction and read
 * through getters.
 */
package com.bradebex.model.bean;

/**
 * Event: WeChat's sign-in answered with this code, for the user's language.
 */
public class LoginWxCallBackBean {
    public String code;
    public String lang;

    public LoginWxCallBackBean(String code, String lang) {
        this.code = code;
        this.lang = lang;
    }

    public String getCode() {
        return code;
    }

    public String getLang() {
        return lang;
    }
}
