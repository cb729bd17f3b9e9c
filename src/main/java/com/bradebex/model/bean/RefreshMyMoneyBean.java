package com.bradebex.model.bean;

/**
 * Event: the user's figures changed; load them again.
 */
public class RefreshMyMoneyBean {
}
