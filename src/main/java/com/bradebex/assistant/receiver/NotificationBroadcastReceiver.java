/*
 * Keeps an ongoing custom notification in place and handles its click and removal broadcasts. Each
 * broadcast first cancels the notification id named in the "type" extra. "notification_clicked"
 * then opens MainActivity, and "notification_cancelled" calls regist to post the notification
 * again. regist posts it under id 1, and on O and later wires its click and delete intents back to
 * this receiver with those two actions. Removing it therefore loops back into regist.
 */
package com.bradebex.assistant.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.annotation.RequiresApi;

import com.bradebex.assistant.MainActivity;
import com.qq.e.R;

public class NotificationBroadcastReceiver extends BroadcastReceiver {

    /**
     * Extra key that carries a notification id to cancel; -1 means none was sent.
     */
    public static final String TYPE = "type";


    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        int type = intent.getIntExtra(TYPE, -1);
        Log.i("tag_通知", "注册");
        // An intent without the extra skips the cancel; otherwise whatever id the sender put there
        // is cancelled.
        if (type != -1) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(type);
        }
        if (action.equals("notification_clicked")) {
            Log.i("tag_通知", "onReceive: " + action);

            Intent intent1 = new Intent(context, MainActivity.class);
            // NEW_TASK is needed to start an activity from a receiver, and CLEAR_TOP reuses an
            // existing MainActivity in that task instead of stacking another. fromNotify lets the
            // activity recognise this path.
            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent1.putExtra("fromNotify", true);
            context.startActivity(intent1);



        }
        if (action.equals("notification_cancelled")) {
            Log.i("tag_通知", "移除重新发出");
            regist(context);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    private void regist(Context context) {
        Intent intent = new Intent(context, NotificationBroadcastReceiver.class);
        intent.setAction("notification_clicked");
        intent.putExtra(TYPE, 2);
        // Both PendingIntents use request code 0 but carry different actions, so they stay
        // distinct. FLAG_UPDATE_CURRENT only refreshes the extras of each one's own earlier copy.
        PendingIntent pIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Intent buttonIntent = new Intent(context, NotificationBroadcastReceiver.class);
        buttonIntent.setAction("notification_cancelled");
        buttonIntent.putExtra(TYPE, 2);
        PendingIntent intent_delete = PendingIntent.getBroadcast(context, 0, buttonIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder = new Notification.Builder(context);

        RemoteViews expandedView = new RemoteViews(context.getPackageName(), R.layout.notify_expanded_layout);
        expandedView.setTextViewText(R.id.expanded_notify_title,context.getResources().getString(R.string.app_name));
        expandedView.setTextViewText(R.id.expanded_notify_content,"让你的网络飞起来");
        expandedView.setImageViewResource(R.id.expanded_notify_icon, com.bradebex.baselib.R.drawable.app_log);

        RemoteViews collapsedView = new RemoteViews(context.getPackageName(), R.layout.notify_simple_layout);
        collapsedView.setTextViewText(R.id.simple_notify_time,context.getResources().getString(R.string.app_name));
        collapsedView.setTextViewText(R.id.simple_notify_title,"让你的网络飞起来");
        collapsedView.setImageViewResource(R.id.simple_notify_icon, com.bradebex.baselib.R.drawable.app_log);
        // The custom collapsed and expanded views apply only above M; older builds show just the
        // title, icon and text set below.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            builder.setCustomContentView(collapsedView);
            builder.setCustomBigContentView(expandedView);
        }
        builder.setContentTitle("WiFi小帮手")
                .setSmallIcon(com.bradebex.baselib.R.drawable.app_log)
                .setContentText("让你的网络飞起来");

        // The channel and both intents are attached only on O and later, so on N the notification
        // opens nothing and its removal sends no broadcast. Creating a channel that already exists
        // keeps its settings, so repeating this on each call does not duplicate it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//Android O要設定channelId
            String channelId = "AppTestNotificationId";
            NotificationChannel channel = new NotificationChannel(channelId, "AppTestNotificationName", NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
            builder.setContentIntent(pIntent);
            builder.setDeleteIntent(intent_delete);
            builder.setChannelId(channelId);
        }
        Notification notification = builder.build();
        // Assigning flags replaces the set the builder produced, leaving ONGOING_EVENT and
        // NO_CLEAR, which keep the notification from being swiped away or removed by clear-all.
        notification.flags = Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR;
        notificationManager.notify(1, notification);
    }
}
