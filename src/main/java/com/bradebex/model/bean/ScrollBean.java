package com.bradebex.model.bean;

/**
 * Event: scroll the make-money list to its top.
 */
public class ScrollBean {
}
