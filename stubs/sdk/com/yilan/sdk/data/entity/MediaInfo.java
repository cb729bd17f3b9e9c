/*
 * STAND-IN for the Yilan video SDK, which no registry serves: only the members the app calls.
 */
package com.yilan.sdk.data.entity;

/** A video: where it is shared from, its title and its date. */
public class MediaInfo {
    public String share_url;
    public String title;
    public String publish_date;

    public String getShare_url() {
        return share_url;
    }

    public String getTitle() {
        return title;
    }

    public String getPublish_date() {
        return publish_date;
    }
}
