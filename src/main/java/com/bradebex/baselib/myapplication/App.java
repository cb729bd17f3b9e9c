/*
 * Keeps process-wide state in static fields that screens, utilities and ad code read and write
 * directly. Only restartLogin is synchronised. onCreate stores the application context first,
 * because other static helpers read App.context. It then makes a new device id, registers a
 * connectivity receiver, creates the notification channel and starts two services by class name. A
 * lifecycle callback keeps activity pointing at the activity most recently created or resumed.
 */
package com.bradebex.baselib.myapplication;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;

import com.bradebex.baselib.R;
import com.bradebex.baselib.broadcast.NetWorkStateBroadcast;
import com.bradebex.model.bean.AdvertBean;
import com.bradebex.model.bean.AdvertClickBean;
import com.bradebex.model.bean.JiaZhiBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The application: process-wide state that the screens share, and the activity in front.
 */
public class App extends Application {
    /**
     * Null until onCreate runs. Callers such as MySharedPreferences.getInstance(App.context) need
     * it set before they run.
     */
    public static Context context;
    /**
     * Not cleared in onActivityDestroyed, so after the last screen closes it still holds that
     * activity.
     */
    public static Activity activity;
    public static String channelId = "official";
    /** A device number for this install, sent when the device gives none. */
    public static String randomDev;
    public static int userId;
    public static int loginDay;
    /**
     * Atomic, so a compare-and-set from different threads has exactly one winner. It starts false.
     */
    public static AtomicBoolean restartLogin = new AtomicBoolean(false);

    /**
     * AdvertUtil looks ad positions up in this list by id. While the list is empty, every id
     * lookup there returns an empty string.
     */
    public static List<AdvertBean> advertBeanList = new ArrayList<>();
    public static Map<String, String> idMap = new HashMap<>();
    public static AdvertClickBean clickBean;
    /**
     * Null until it is loaded. ReturnUtil.isReturn treats null as not yet eligible.
     */
    public static JiaZhiBean jiaZhiBean;
    public static List<String> preservation = new ArrayList<>();
    public static List<String> preservationType = new ArrayList<>();
    public static int playState;

    public static boolean isFirstPlay = true;
    public static boolean isHome;
    public static boolean isShow;
    public static boolean isShowHomeLockOne;
    public static boolean isShowHomeLockTwo;
    public static boolean isShowHomeLockThree;
    public static int isShowJL;
    public static boolean isShowRed;
    public static int redShoeNum;
    public static boolean registNotifica;
    public static int showNum;
    public static boolean wxUnLockShow;
    public static boolean firstUnClock = true;
    public static int currShow;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        // Regenerated on every process start. Nothing here stores it, so each launch gets a
        // different value.
        randomDev = UUID.randomUUID().toString();
        // Registered on the application context and never unregistered, so the receiver lives as
        // long as the process.
        registerReceiver(new NetWorkStateBroadcast(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // the channel of the notification service's messages, then the service and the periodic job
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(
                new NotificationChannel("default", getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        // The services are started by class-name strings. A renamed class is therefore not caught
        // when the code compiles.
        startService(new Intent().setClassName(this, "com.bradebex.assistant.receiver.NotificationService"));
        startService(new Intent().setClassName(this, "com.bradebex.assistant.receiver.MyNotificationListenerService"));
        // Only the created and resumed callbacks update activity; the other callbacks do nothing.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState) {
                activity = a;
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityResumed(Activity a) {
                // Resume sets it as well, so when the user returns to an older activity it becomes
                // current again.
                activity = a;
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity a) {
            }
        });
    }
}
