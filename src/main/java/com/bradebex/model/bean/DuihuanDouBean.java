package com.bradebex.model.bean;

/**
 * Event: open the gold bean exchange.
 */
public class DuihuanDouBean {
}
