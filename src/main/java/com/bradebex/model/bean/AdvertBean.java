/*
 * Plain data holder with one public field for each attribute of the position.
 */
package com.bradebex.model.bean;

/**
 * One ad position of the app's ad info: the app's id for it and the ad unit ids that fill it.
 */
public class AdvertBean {
    /**
     * The app's own key for the position.
     */
    public String id;
    /** The Pangle code id. */
    public String csjId;
    /** The GroMore ad unit id. */
    public String jhId;
    /** Which network fills it: "csj" or "tx". */
    public String source;
}
