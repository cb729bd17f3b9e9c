/*
 * Runs as a foreground service whose notification comes from Notificaitons. onCreate posts the
 * messaging-style notification and starts in the foreground under that same id. Each
 * onStartCommand sends the messaging notification again and then dispatches on the intent's
 * action. Depending on the action, it cancels notifications by their Notificaitons ids, reads
 * reply text, opens MainActivity, or changes the custom-view state fields. mNM is set in onCreate,
 * which the system runs before any onStartCommand, so every handler relies on it.
 */
package com.bradebex.assistant.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.RemoteInput;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.bradebex.assistant.MainActivity;
import com.bradebex.assistant.notifiy.Notificaitons;
import com.bradebex.assistant.notifiy.NotificationContentWrapper;
import com.bradebex.baselib.R;
import com.bradebex.baselib.broadcast.ActionReceiver;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class NotificationService extends Service {
    public static final String ACTION_SEND_PROGRESS_NOTIFICATION = "com.android.peter.notificationdemo.ACTION_SEND_PROGRESS_NOTIFICATION";
    public static final String TAG = "tag_NotificationService";

    public NotificationManager mNM;
    public Timer timer;


    /**
     * Index into mContent, moved by the previous and next actions; getNotificationContent wraps it
     * when read.
     */
    public int mCurrentPosition = 1;
    /**
     * Filled by initNotificationContent with a single entry at index 0.
     */
    public List<NotificationContentWrapper> mContent = new ArrayList<>();
    public Context mContext;
    public ActionReceiver actionReceiver;
    /**
     * Toggled by the play/pause and love actions; the service only stores them.
     */
    public boolean mIsPlaying = true, mIsLoved;

    public NotificationService() {
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }


    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onCreate() {
        super.onCreate();
        // mContext must be set before initNotificationContent, which decodes the icon through
        // mContext.getResources().
        mContext = this;
        Log.e("tag_通知", "启动通知");
        mNM = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        initNotificationContent();

        // Posting and then starting in the foreground with the same id makes this one
        // notification the foreground notification.
        Notification notification = Notificaitons.getInstance().sendMessagingStyleNotification2(this, mNM);
        mNM.notify(Notificaitons.NOTIFICATION_MESSAGING_STYLE,notification);
        startForeground(Notificaitons.NOTIFICATION_MESSAGING_STYLE, notification);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Timer and receiver are released only when they were set; each is checked for null first.
        if (timer != null) {
            timer.cancel();
        }
        if (actionReceiver != null) {
            // The receiver's own cleanup runs before it is unregistered from this service.
            actionReceiver.destory();
            unregisterReceiver(actionReceiver);
        }
        Log.i(TAG, "服务被销毁");
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e("tag_通知", "onStartCommand");

        // Sent before the intent is examined, so every start command posts the messaging
        // notification again, whatever the action.
        Notificaitons.getInstance().sendMessagingStyleNotification(this, mNM);

        // A null intent, or one without an action, skips the dispatch entirely.
        if (intent != null && intent.getAction() != null) {
            Log.i(TAG, "onStartCommand action = " + intent.getAction());
            switch (intent.getAction()) {
                case "com.android.peter.notificationdemo.ACTION_YES":
                    // Yes and no are handled the same way: both cancel the action notification.
                    mNM.cancel(Notificaitons.NOTIFICATION_ACTION);
                    break;
                case "com.android.peter.notificationdemo.ACTION_NO":
                    mNM.cancel(Notificaitons.NOTIFICATION_ACTION);
                    break;
                case "com.android.peter.notificationdemo.ACTION_REMOTE_INPUT":
                    break;
                case "com.android.peter.notificationdemo.ACTION_REPLY":
                    dealWithActionReplay(intent);
                    break;
                case "com.android.peter.notificationdemo.ACTION_MEDIA_STYLE":
                    dealWithActionMediaStyle(intent);
                    break;
                case Notificaitons.ACTION_MESSAGING_STYLE:
                    Log.i(TAG, "接收到了点击时间");
                    Intent intent1 = new Intent(mContext, MainActivity.class);
                    // mContext is this service, not an activity, so FLAG_ACTIVITY_NEW_TASK is
                    // needed to start MainActivity.
                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent1);

                    break;
                case "com.android.peter.notificationdemo.ACTION_CUSTOM_HEADS_UP_VIEW":
                    dealWithActionCustomHeadsUpView(intent);
                    break;
                case "com.android.peter.notificationdemo.ACTION_CUSTOM_VIEW_OPTIONS_PRE":
                    // Previous and next only shift the index; starting from 1, two previous
                    // actions give -1, which getNotificationContent later reads as 2.
                    mCurrentPosition--;
                    break;
                case "com.android.peter.notificationdemo.ACTION_CUSTOM_VIEW_OPTIONS_NEXT":
                    mCurrentPosition++;
                    break;
                case "com.android.peter.notificationdemo.ACTION_CUSTOM_VIEW_OPTIONS_LOVE":
                    mIsLoved = !mIsLoved;
                    break;
                case "com.android.peter.notificationdemo.ACTION_CUSTOM_VIEW_OPTIONS_PLAY_OR_PAUSE":
                    mIsPlaying = !mIsPlaying;
                    break;
                case "com.android.peter.notificationdemo.ACTION_CUSTOM_VIEW_OPTIONS_CANCEL":
                    mNM.cancel(Notificaitons.NOTIFICATION_CUSTOM);
                    break;
                case "com.android.peter.notificationdemo.ACTION_CUSTOM_VIEW_OPTIONS_LYRICS":
                    break;
                case "com.android.peter.notificationdemo.ACTION_DELETE":
                    break;
                default:
                    break;
            }
        }


        // START_REDELIVER_INTENT asks the system to recreate the service after it is killed and
        // pass the last delivered intent again.
        return START_REDELIVER_INTENT;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT_WATCH)
    private void dealWithActionReplay(Intent intent) {
        // getResultsFromIntent returns null when the intent carries no remote input results, and
        // then nothing is cancelled. Reply text is read under "remote_input_content".
        Bundle remoteInput = RemoteInput.getResultsFromIntent(intent);
        if (remoteInput != null) {
            CharSequence content = remoteInput.getString("remote_input_content");
            Log.i(TAG, "content = " + content);
            mNM.cancel(Notificaitons.NOTIFICATION_REMOTE_INPUT);
        }
    }

    private void dealWithActionCustomHeadsUpView(Intent intent) {
        String option = intent.getStringExtra("options");
        Log.i(TAG, "heads up option = " + option);
        // A missing "options" extra ends handling here; answer and reject both cancel the heads-up
        // notification.
        if (option == null) {
            return;
        }
        switch (option) {
            case "action_answer":
                mNM.cancel(Notificaitons.NOTIFICATION_CUSTOM_HEADS_UP);
                break;
            case "action_reject":
                mNM.cancel(Notificaitons.NOTIFICATION_CUSTOM_HEADS_UP);
                break;
            default:
                break;
        }
    }

    private void dealWithActionMediaStyle(Intent intent) {
        String option = intent.getStringExtra("options");
        Log.i(TAG, "media option = " + option);
        if (option == null) {
            return;
        }
        // Only action_delete has an effect; play, pause and next do nothing, and unknown options
        // fall through the switch.
        switch (option) {
            case "action_play":
                break;
            case "action_pause":
                break;
            case "action_next":
                break;
            case "action_delete":
                mNM.cancel(Notificaitons.NOTIFICATION_MEDIA_STYLE);
                break;
        }
    }

    private void initNotificationContent() {
        // Clearing first keeps repeated calls from piling up entries.
        mContent.clear();
        mContent.add(new NotificationContentWrapper(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.app_log), "WiFi小帮手", ""));
    }

    private NotificationContentWrapper getNotificationContent() {
        // Only the exact values -1 and 3 are wrapped, to 2 and 0, over three slots; any other
        // value is used as it stands for the list lookup.
        if (mCurrentPosition == -1) {
            mCurrentPosition = 2;
        } else if (mCurrentPosition == 3) {
            mCurrentPosition = 0;
        }
        return mContent.get(mCurrentPosition);
    }


}
