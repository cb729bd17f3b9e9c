package com.bradebex.assistant.notifiy;

import android.graphics.Bitmap;

/**
 * What a custom notification shows: an icon, a title and a text.
 */
public class NotificationContentWrapper {
    public Bitmap icon;
    public String title;
    public String content;

    public NotificationContentWrapper(Bitmap icon, String title, String content) {
        this.icon = icon;
        this.title = title;
        this.content = content;
    }
}
