/*
 * Carries the new cash figure as text. The empty constructor leaves money null until setMoney
 * fills it.
 */
package com.bradebex.model.bean;

/**
 * Event: the user's cash changed.
 */
public class MyFragInfoRefreshBean {
    public String money;

    public MyFragInfoRefreshBean(String money) {
        this.money = money;
    }

    public MyFragInfoRefreshBean() {
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
