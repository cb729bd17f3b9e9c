/*
 * Robolectric tests of what the app does outside its own screens: the start-up notification with
 * its tap and dismiss intents, the foreground notification service, the broadcasts the receiver
 * handles, the WeChat lock and the periodic job. Most tests first launch MainActivity with
 * MainActivityTest.launch, so the receiver is registered and notification 1 is posted. The service
 * tests instead read the services that application start has already asked for. Pending intents
 * are fired with send and broadcasts are sent on the application, and then the main looper is
 * idled, because the app reacts on that looper.
 */
package com.bradebex.assistant;

import static com.bradebex.assistant.MainActivityTest.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;

import com.bradebex.assistant.notifiy.Notificaitons;
import com.bradebex.assistant.receiver.MyNotificationListenerService;
import com.bradebex.assistant.receiver.NotificationService;
import com.bradebex.baselib.TestServer;
import com.bradebex.baselib.utils.MySharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowUsageStatsManager;

/** The notifications, the notification service, the receiver's broadcasts and the periodic job. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsAndReceiverTest {
    private Application app;
    private NotificationManager nm;

    @Before
    public void setUp() throws Exception {
        // Called so the server is running for the requests start-up makes; the returned server is
        // not kept.
        TestServer.get();
        app = RuntimeEnvironment.getApplication();
        nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Runs everything queued on the main looper, where broadcasts and pending intents are
     * delivered.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aTapOnTheNotificationOpensTheAppAndItsDismissalPostsItAgain() throws Exception {
        launch();
        // Keeps the posted Notification so it can be compared by reference with the one posted
        // after dismissal.
        Notification posted = shadowOf(nm).getNotification(1);
        // Sending the content intent opens MainActivity, marked with the fromNotify extra.
        posted.contentIntent.send();
        idle();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getBooleanExtra("fromNotify", false));

        // Firing the delete intent posts a new Notification object under the same id 1, built on
        // notify_simple_layout. The reference comparison shows it was rebuilt rather than kept.
        posted.deleteIntent.send();
        idle();
        Notification again = shadowOf(nm).getNotification(1);
        assertTrue(again != posted);
        assertEquals(R.layout.notify_simple_layout, again.contentView.getLayoutId());
    }

    @Test
    public void theServiceRunsInTheForegroundAndItsMessageOpensTheApp() {
        // Application start has already asked to start NotificationService, so it is first in the
        // queue of started services.
        assertEquals(NotificationService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // create() alone makes the service post its messaging-style notification and enter the
        // foreground with that id.
        NotificationService service = Robolectric.buildService(NotificationService.class).create().get();
        assertNotNull(shadowOf(nm).getNotification(Notificaitons.NOTIFICATION_MESSAGING_STYLE));
        assertEquals(Notificaitons.NOTIFICATION_MESSAGING_STYLE, shadowOf(service).getLastForegroundNotificationId());

        // A start command with ACTION_MESSAGING_STYLE makes the service open MainActivity.
        service.onStartCommand(new Intent(Notificaitons.ACTION_MESSAGING_STYLE), 0, 1);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
    }

    @Test
    public void theReceiverToastsPowerAndPassesWifiAndUnlockOn() {
        MainActivity activity = launch();
        // A power-connected broadcast shows a toast.
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        idle();
        assertEquals("插入数据线", ShadowToast.getTextOfLatestToast());

        // A disabled WiFi state reaches the home tab, whose state text changes to match.
        app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED));
        idle();
        assertEquals("WiFi已关闭", activity.connectFragment.tvConnectState.getText().toString());

        // After the device is unlocked and the looper has run twice, a full-screen video window
        // shows, recognised by its text.
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        idle();
        idle();
        assertEquals("插屏广告 YOUR_FULL_VIDEO_AD_ID_1", MainActivityTest.latestWindowText());
    }

    @Test
    public void theHomeTabsWeChatLockOpensOverWeChat() throws Exception {
        MainActivity activity = launch();
        // The home tab's WeChat lock button opens FingerprintLockActivity, which shows its
        // not-enabled text while the lock is off.
        MainActivityTest.click(activity.findViewById(R.id.btn_connect_wx_lock));
        FingerprintLockActivity settingUp = Robolectric.buildActivity(FingerprintLockActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals("微信锁未开启", settingUp.tvToolResult.getText().toString());
        // The done button turns the lock on in the preferences and relabels itself to the close
        // action.
        MainActivityTest.click(settingUp.findViewById(R.id.btn_tool_done));
        assertTrue(MySharedPreferences.getInstance(app).getWXUnLock());
        assertEquals("关闭微信锁", ((android.widget.Button) settingUp.findViewById(R.id.btn_tool_done)).getText().toString());
        // Registers an activity that resolves the usage-access settings intent, so a lookup for
        // that screen finds one.
        ResolveInfo settings = new ResolveInfo();
        settings.activityInfo = new ActivityInfo();
        settings.activityInfo.packageName = "com.android.settings";
        settings.activityInfo.name = "UsageAccessSettings";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), settings);
        // Usage-stats access is allowed for the app's uid and package.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // A resume event for com.tencent.mm stamped now makes WeChat the most recent app in front.
        shadowOf((UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE)).addEvent(
                ShadowUsageStatsManager.EventBuilder.buildEvent().setPackage("com.tencent.mm")
                        .setTimeStamp(System.currentTimeMillis()).setEventType(UsageEvents.Event.ACTIVITY_RESUMED).build());

        // Turning the screen on starts the check that reopens the lock screen.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        idle();
        Intent lock = null;
        // The lock is started from another thread, so the test polls up to 50 times at 100 ms,
        // about five seconds. Each pass drains the started activities and keeps the lock screen's
        // intent.
        for (int i = 0; i < 50 && lock == null; i++) {
            Thread.sleep(100);
            for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (started.getComponent() != null && started.getComponent().getClassName().equals(FingerprintLockActivity.class.getName())) {
                    lock = started;
                }
            }
        }
        // Built from that intent, the activity shows the locked text, and pressing done finishes
        // it.
        FingerprintLockActivity locked = Robolectric.buildActivity(FingerprintLockActivity.class, lock).setup().get();
        assertEquals("微信已锁定\n点击完成解锁", locked.tvToolResult.getText().toString());
        MainActivityTest.click(locked.findViewById(R.id.btn_tool_done));
        assertTrue(locked.isFinishing());
    }

    @Test
    public void thePeriodicJobSchedulesItself() {
        // The first started service is discarded. The listener service is the second one, so this
        // depends on the order of starts at application creation.
        shadowOf(app).getNextStartedService();
        assertEquals(MyNotificationListenerService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // Creating the listener service schedules job id 1 as a periodic job.
        Robolectric.buildService(MyNotificationListenerService.class).create();
        JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        assertEquals(1, scheduler.getAllPendingJobs().get(0).getId());
        assertTrue(scheduler.getAllPendingJobs().get(0).isPeriodic());
    }
}
