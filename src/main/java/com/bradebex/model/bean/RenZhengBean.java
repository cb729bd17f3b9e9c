/*
 * The constructor sets both fields once, but they stay public and non-final, so they can be
 * changed later.
 */
package com.bradebex.model.bean;

/**
 * A withdrawal request: the amount in yuan and the WeChat account it goes to.
 */
public class RenZhengBean {
    public String money;
    public String openId;

    public RenZhengBean(String money, String openId) {
        this.money = money;
        this.openId = openId;
    }
}
