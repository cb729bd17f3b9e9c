package com.bradebex.model.bean;

/**
 * Answer to a plain user action.
 */
public class CommonActBean {
}
