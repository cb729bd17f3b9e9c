package com.bradebex.model.bean;

/**
 * Answer to an ad record.
 */
public class AdvertClickBean {
}
