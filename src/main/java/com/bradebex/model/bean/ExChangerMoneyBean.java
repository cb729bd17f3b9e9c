package com.bradebex.model.bean;

/**
 * The user after gold beans were exchanged for cash: the same answer as a withdrawal's.
 */
public class ExChangerMoneyBean extends MoneyBean {
}
