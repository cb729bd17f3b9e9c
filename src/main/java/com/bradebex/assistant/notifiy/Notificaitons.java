/*
 * Builds and posts ongoing notifications through a lazily created singleton. Both send methods
 * wrap an Intent for NotificationService carrying ACTION_MESSAGING_STYLE in a PendingIntent, build
 * a notification, overwrite its flags with FLAG_ONGOING_EVENT and post it under id
 * NOTIFICATION_MESSAGING_STYLE (7). Because the id is shared, a later call from either method
 * replaces the notification left by an earlier one instead of adding a second. The int and String
 * constants give notification ids and Intent action or extra names.
 */
package com.bradebex.assistant.notifiy;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.bradebex.assistant.receiver.NotificationService;
import com.bradebex.baselib.R;

public class Notificaitons {
    /**
     * Set by the double-checked lock in getInstance; volatile makes a thread that reads it as
     * non-null also see a fully constructed instance.
     */
    public static volatile Notificaitons sInstance;

    /**
     * Checks once without the lock for the fast path and again inside it, so two threads racing on
     * first use still create just one instance.
     */
    public static Notificaitons getInstance() {
        if (sInstance == null) {
            synchronized (Notificaitons.class) {
                if (sInstance == null) {
                    sInstance = new Notificaitons();
                }
            }
        }
        return sInstance;
    }

    public  void clearAllNotification(NotificationManager notificationManager) {
        // cancelAll removes every notification this app has posted, not only those built by this
        // class.
        notificationManager.cancelAll();
    }
    /**
     * Notification ids for NotificationManager.notify; posting again under an id already showing
     * replaces that notification.
     */
    public static final int NOTIFICATION_SAMPLE = 0;
    public static final int NOTIFICATION_ACTION = 1;
    public static final int NOTIFICATION_REMOTE_INPUT = 2;
    public static final int NOTIFICATION_BIG_PICTURE_STYLE = 3;
    public static final int NOTIFICATION_BIG_TEXT_STYLE = 4;
    public static final int NOTIFICATION_INBOX_STYLE = 5;
    public static final int NOTIFICATION_MEDIA_STYLE = 6;
    public static final int NOTIFICATION_MESSAGING_STYLE = 7;
    public static final int NOTIFICATION_PROGRESS = 8;
    public static final int NOTIFICATION_CUSTOM_HEADS_UP = 9;
    public static final int NOTIFICATION_CUSTOM = 10;
    /**
     * Fully qualified Intent action names; the send methods put ACTION_MESSAGING_STYLE on the
     * Intent aimed at NotificationService.
     */
    public static final String ACTION_SIMPLE =
            "com.android.sample.notificationdemo.ACTION_SIMPLE";
    public static final String ACTION_DELETE =
            "com.android.sample.notificationdemo.ACTION_DELETE";
    public static final String ACTION_ACTION =
            "com.android.sample.notificationdemo.ACTION_ACTION";
    public static final String ACTION_YES =
            "com.android.sample.notificationdemo.ACTION_YES";
    public static final String ACTION_NO =
            "com.android.sample.notificationdemo.ACTION_NO";
    public static final String ACTION_REMOTE_INPUT =
            "com.android.sample.notificationdemo.ACTION_REMOTE_INPUT";
    public static final String ACTION_REPLY =
            "com.android.sample.notificationdemo.ACTION_REPLY";
    public static final String ACTION_BIG_PICTURE_STYLE =
            "com.android.sample.notificationdemo.ACTION_BIG_PICTURE_STYLE";
    public static final String ACTION_BIG_TEXT_STYLE =
            "com.android.sample.notificationdemo.ACTION_BIG_TEXT_STYLE";
    public static final String ACTION_INBOX_STYLE =
            "com.android.sample.notificationdemo.ACTION_INBOX_STYLE";
    public static final String ACTION_MEDIA_STYLE =
            "com.android.sample.notificationdemo.ACTION_MEDIA_STYLE";
    public static final String ACTION_MESSAGING_STYLE =
            "com.android.sample.notificationdemo.ACTION_MESSAGING_STYLE";
    public static final String ACTION_PROGRESS =
            "com.android.sample.notificationdemo.ACTION_PROGRESS";
    public static final String EXTRA_OPTIONS = "options";
    public static final String ACTION_CUSTOM_HEADS_UP_VIEW =
            "com.android.sample.notificationdemo.ACTION_CUSTOM_HEADS_UP_VIEW";

    /**
     * Posts a notification using Notification.MessagingStyle with one message stamped with the
     * current time. The annotations limit callers to API N and up; on O and up the channel
     * "default" must already exist or the system does not show the notification.
     */
    @TargetApi(Build.VERSION_CODES.O)
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void sendMessagingStyleNotification(Context context, NotificationManager notificationManager) {
        final Intent intent = new Intent(context, NotificationService.class);
        intent.setAction(ACTION_MESSAGING_STYLE);
        // Request code 0 and flags 0 with an Intent equal to the one in
        // sendMessagingStyleNotification2, so both methods get the same PendingIntent and an
        // existing one is returned unchanged.
        PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, 0);
        Notification.MessagingStyle style = new Notification.MessagingStyle("");
        style.addMessage("让你的网络飞起来", System.currentTimeMillis(), "WiFi小帮手");
        // The builder that takes a channel id exists from Android O on only.
        Notification notification = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? new Notification.Builder(context, "default") : new Notification.Builder(context))
                .setSmallIcon(R.drawable.app_log)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.app_log))//设置通知的大图标
                .setContentTitle("Messaging style notification")//设置通知栏标题
                .setContentText("Demo for messaging style notification !")   //设置通知栏显示内容
                .setAutoCancel(false) //点击通知栏后通知是否消失
                .setShowWhen(true)
                .setContentIntent(pendingIntent)
                .setStyle(style)
                .build();
        // Plain assignment discards whatever flags build() set and leaves only FLAG_ONGOING_EVENT,
        // which keeps the user from swiping the notification away.
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        // Same id as sendMessagingStyleNotification2, so either call replaces a notification
        // posted by the other.
        notificationManager.notify(NOTIFICATION_MESSAGING_STYLE, notification);

    }

    /**
     * Builds a notification with custom collapsed and expanded RemoteViews, posts it, and also
     * returns the built Notification to the caller.
     */
    public Notification sendMessagingStyleNotification2(Context context, NotificationManager notificationManager){
        final Intent intent = new Intent(context, NotificationService.class);
        intent.setAction(ACTION_MESSAGING_STYLE);
        PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, 0);
        NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle();
        // NotificationCompat ignores the channel id before Android O; from O on the "default"
        // channel must exist for the notification to appear.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "default");
        // Has no effect on the posted notification, because the flags are overwritten with
        // FLAG_ONGOING_EVENT after build().
        builder.setOngoing(false);
        // PRIORITY_MAX only affects ranking before Android O; from O on, the channel's importance
        // decides instead.
        builder.setPriority(NotificationCompat.PRIORITY_MAX);
        builder.setSmallIcon(R.drawable.app_log);
        builder.setAutoCancel(false);
        builder.setContentIntent(pendingIntent);
        // The title string comes from the app_name resource of the com.qq.e R class, not from this
        // module's R.
        style.setBigContentTitle(context.getResources().getString(com.qq.e.R.string.app_name));
        builder.setStyle(style);
        // Notifications sharing this group key can be bundled together by the system.
        builder.setGroup("demogroup1");

        // expanded layout
        RemoteViews expandedView = new RemoteViews( context.getPackageName(), R.layout.notify_expanded_layout);
        expandedView.setTextViewText(R.id.expanded_notify_title, context.getResources().getString(com.qq.e.R.string.app_name));
        expandedView.setTextViewText(R.id.expanded_notify_content, "让你的网络飞起来");
        expandedView.setImageViewResource(R.id.expanded_notify_icon,R.drawable.app_log);

        // collapsed layout
        RemoteViews collapsedView = new RemoteViews( context.getPackageName(), R.layout.notify_simple_layout);
        collapsedView.setTextViewText(R.id.simple_notify_time, context.getResources().getString(com.qq.e.R.string.app_name));
        collapsedView.setTextViewText(R.id.simple_notify_title, "让你的网络飞起来");
        collapsedView.setImageViewResource(R.id.simple_notify_icon,R.drawable.app_log);
        // Custom views are attached only on API 24 and up; on 23 and below the notification keeps
        // the BigPictureStyle title and the small icon.
        if (Build.VERSION.SDK_INT > 23) {
            builder.setCustomContentView(collapsedView);
            builder.setCustomBigContentView(expandedView);
        }
        Notification notification = builder.build();
        // As in the first method, the assignment replaces all flags, so the posted notification is
        // ongoing despite the setOngoing(false) call.
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        // Posts before returning, so the caller receives a notification that is already showing.
        notificationManager.notify(NOTIFICATION_MESSAGING_STYLE, notification);
        return notification;
    }

    /**
     * Short, unqualified key and action names for remote input results, media buttons and answer
     * or reject actions, unlike the qualified ACTION_ strings above.
     */
    public static final String REMOTE_INPUT_RESULT_KEY = "remote_input_content";
    public static final String MEDIA_STYLE_ACTION_PLAY = "action_play";
    public static final String MEDIA_STYLE_ACTION_NEXT = "action_next";
    public static final String MEDIA_STYLE_ACTION_PAUSE = "action_pause";
    public static final String MEDIA_STYLE_ACTION_DELETE = "action_delete";
    public static final String ACTION_ANSWER = "action_answer";
    public static final String ACTION_REJECT = "action_reject";
    /**
     * Qualified action names for the options of a custom notification view, following the same
     * prefix as the actions declared earlier.
     */
    public static final String ACTION_CUSTOM_VIEW = "com.android.sample.notificationdemo.ACTION_CUSTOM_VIEW";
    public static final String ACTION_CUSTOM_VIEW_OPTIONS_LOVE =
            "com.android.sample.notificationdemo.ACTION_CUSTOM_VIEW_OPTIONS_LOVE";
    public static final String ACTION_CUSTOM_VIEW_OPTIONS_CANCEL =
            "com.android.sample.notificationdemo.ACTION_CUSTOM_VIEW_OPTIONS_CANCEL";
    public static final String ACTION_CUSTOM_VIEW_OPTIONS_PRE =
            "com.android.sample.notificationdemo.ACTION_CUSTOM_VIEW_OPTIONS_PRE";
    public static final String ACTION_CUSTOM_VIEW_OPTIONS_PLAY_OR_PAUSE =
            "com.android.sample.notificationdemo.ACTION_CUSTOM_VIEW_OPTIONS_PLAY_OR_PAUSE";
    public static final String ACTION_CUSTOM_VIEW_OPTIONS_NEXT =
            "com.android.sample.notificationdemo.ACTION_CUSTOM_VIEW_OPTIONS_NEXT";
    public static final String ACTION_CUSTOM_VIEW_OPTIONS_LYRICS =
            "com.android.sample.notificationdemo.ACTION_CUSTOM_VIEW_OPTIONS_LYRICS";
}
