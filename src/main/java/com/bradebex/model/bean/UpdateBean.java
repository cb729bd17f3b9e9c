/*
 * A plain holder with public fields only: versionCode is numeric, versionName is text.
 */
package com.bradebex.model.bean;

/**
 * The newest version of the app and where to download it.
 */
public class UpdateBean {
    public int versionCode;
    public String versionName;
    public String url;
}
