/*
 * Robolectric tests that drive MainActivity as a user would. Each test launches it through the
 * package's launcher intent, taps views with click, and then checks fragments, dialogs, started
 * intents, shared preferences and the request log of the StubServer from TestServer. Server fields
 * such as versionCode and apk are set before launching, because start-up makes its requests at
 * once. Replies are handled off the main thread, so checks on them go through await, while UI
 * effects are flushed by idling the main looper. The static helpers launch, launchAgain,
 * latestWindowText and click are reused by the other test classes.
 */
package com.bradebex.assistant;

import static com.bradebex.baselib.TestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;

import com.bradebex.assistant.activity.NetworkAccelerationActivity;
import com.bradebex.assistant.activity.ScratchDetectionActivity;
import com.bradebex.assistant.activity.SignalEnhancementActivity;
import com.bradebex.assistant.receiver.NetworkConnectChangedReceiver;
import com.bradebex.baselib.TestServer;
import com.bradebex.baselib.manager.MyServicePreferencesManger;
import com.bradebex.baselib.myapplication.App;
import com.bradebex.baselib.utils.MySharedPreferences;
import com.bradebex.baselib.utils.RxPermissionUtil;
import com.bradebex.baselib.utils.config.GMAdManagerHolder;
import com.bradebex.baselib.widget.CommonDialog;
import com.bradebex.model.event.ExposurePreservationEvent;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import stubserver.StubServer;

/** The app from its start: launch, tabs, the home tab's tools, the web tab, updates, permissions. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The server from TestServer.get(). Its log records each requested path, and the tests search
     * that log.
     */
    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = TestServer.get();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Builds MainActivity from the launcher intent the manifest declares, so the start matches a
     * real one. setup() runs create, start and resume and makes the activity visible.
     */
    public static MainActivity launch() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.bradebex.assistant");
        return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    /** A later run: the first run's permission tip was read. */
    public static MainActivity launchAgain() {
        // This is the value that confirming the first-run tip stores, so start-up goes on to
        // report the start, as aLaterRunReportsTheStartAndLoadsTheAdInfo checks.
        MySharedPreferences.getInstance(RuntimeEnvironment.getApplication()).setShowUserInfo(1);
        return launch();
    }

    /** The text of the window shown last: an ad stand-in's placeholder, or a dialog's first view. */
    public static String latestWindowText() {
        // Throws a NullPointerException if no dialog has been shown yet. If the content frame is
        // empty or its first child is not a TextView, the result is the empty string.
        View content = ((android.view.ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        return content instanceof android.widget.TextView ? ((android.widget.TextView) content).getText().toString() : "";
    }

    public static void click(View view) {
        // performClick runs the listener at once, but work it posts to the main looper runs only
        // on idle, so assertions after click see the effects of both.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theFirstRunPostsTheNotificationAndShowsThePermissionTip() {
        MainActivity activity = launch();
        // A fresh launch shows the first tab: its fragment is visible and its label is selected.
        assertTrue(activity.connectFragment.isVisible());
        assertTrue(activity.tvModleOne.isSelected());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification id 1 is the one posted at start; NotificationsAndReceiverTest later fires
        // its intents.
        assertNotNull(shadowOf(nm).getNotification(1));
        // The network receiver is registered at runtime on the application, which is where the
        // shadow lists it.
        assertTrue(shadowOf(app).getRegisteredReceivers().stream().anyMatch(r -> r.getBroadcastReceiver() instanceof NetworkConnectChangedReceiver));
        // The first run asks for permissions with the app's own request code.
        assertEquals(RxPermissionUtil.REQUEST_CODE, shadowOf(activity).getLastRequestedPermission().requestCode);

        // The cast to CommonDialog fails if any other window was shown after the permission tip.
        CommonDialog tip = (CommonDialog) ShadowDialog.getLatestDialog();
        assertEquals("权限说明", tip.tvTitle.getText().toString());
        click(tip.btnConfirm);
        // Confirming stores 1, the same flag launchAgain presets. Until then the start report is
        // held back, so the log holds no start request.
        assertEquals(1, MySharedPreferences.getInstance(activity).getShowUserInfo());
        assertFalse(server.log.contains("/api/app/start"));
    }

    @Test
    public void aLaterRunReportsTheStartAndLoadsTheAdInfo() throws Exception {
        launchAgain();
        // Ad info loads asynchronously; the test waits until the list holds six entries, the
        // amount expected from this server.
        await(() -> App.advertBeanList.size() == 6);
        assertTrue(server.log.contains("/api/app/start"));
        assertTrue(server.log.contains("/api/app/version"));
        // App.loginDay is set during start-up and is 1 with this server.
        assertEquals(1, App.loginDay);
        // A device number is created and stored during start-up, so it is no longer empty.
        assertFalse(MySharedPreferences.getInstance(app).getDevNum().isEmpty());
    }

    @Test
    public void theTabsSwitchAndTheFirstTapOfEachLoadsAFullScreenVideo() {
        MainActivity activity = launch();
        click(activity.rlClickTwo);
        assertTrue(activity.webFragment.isVisible());
        assertFalse(activity.connectFragment.isVisible());
        assertTrue(activity.tvModleTwo.isSelected());
        assertFalse(activity.tvModleOne.isSelected());
        // The first tap on the second tab opens a full-screen video window, recognised here by its
        // text.
        assertEquals("插屏广告 YOUR_FULL_VIDEO_AD_ID_2", latestWindowText());

        // After dismissing it, leaving and returning to the second tab shows no new window: the
        // video comes only on the first tap of each tab.
        ShadowDialog.getLatestDialog().dismiss();
        click(activity.rlClickOne);
        click(activity.rlClickTwo);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Tabs three and four only switch fragments. The fourth tab marks its icon as selected,
        // not a label.
        click(activity.rlClickThree);
        assertTrue(activity.makeMoneyFragment.isVisible());
        click(activity.rlClickFour);
        assertTrue(activity.withdrawalFragment.isVisible());
        assertTrue(activity.imgModleFour.isSelected());
    }

    /** The web tab shows the page its setting names. */
    @Test
    public void theWebTabShowsItsPage() {
        MainActivity activity = launch();
        click(activity.rlClickTwo);
        // The shadow records the last URL loaded into the fragment's WebView, which must be the
        // web_url string resource.
        ShadowWebView web = shadowOf(activity.webFragment.webView);
        assertEquals(app.getString(R.string.web_url), web.getLastLoadedUrl());
    }

    @Test
    public void theHomeTabOpensItsThreeTools() {
        MainActivity activity = launch();
        // Each tool button starts an activity. getNextStartedActivity pops started intents in
        // order, so the checks follow the tap order.
        click(activity.findViewById(R.id.btn_connect_signal));
        Intent signal = shadowOf(app).getNextStartedActivity();
        assertEquals(SignalEnhancementActivity.class.getName(), signal.getComponent().getClassName());
        // The promote extra is a percentage text, and the signal screen shows it after its fixed
        // prefix.
        assertTrue(signal.getStringExtra("promote").endsWith("%"));
        // The recorded intent is fed into a real activity to check how that screen uses the extra.
        SignalEnhancementActivity screen = Robolectric.buildActivity(SignalEnhancementActivity.class, signal).setup().get();
        assertEquals("信号强度已提升 " + signal.getStringExtra("promote"), screen.tvToolResult.getText().toString());

        click(activity.findViewById(R.id.btn_connect_speed));
        Intent speed = shadowOf(app).getNextStartedActivity();
        assertEquals(NetworkAccelerationActivity.class.getName(), speed.getComponent().getClassName());
        assertNotNull(speed.getStringExtra("promote"));
        // The scratch tool is checked only for the activity it starts, with no promote extra.
        click(activity.findViewById(R.id.btn_connect_scratch));
        assertEquals(ScratchDetectionActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theScratchCheckCountsTheDevicesTheNeighbourTableLists() throws Exception {
        // Writes a table in the layout of /proc/net/arp (a header line, then IP, HW type, flags,
        // MAC, mask and device per row) and points the activity's static arpTable path at it.
        java.io.File arp = java.io.File.createTempFile("arp", null);
        // The third row, with flags 0x0 and a zero address, is expected to be left out, which
        // gives 2 devices.
        java.nio.file.Files.write(arp.toPath(), ("IP address  HW type  Flags  HW address  Mask  Device\n"
                + "192.168.1.1  0x1  0x2  aa:bb:cc:dd:ee:01  *  wlan0\n"
                + "192.168.1.23  0x1  0x2  aa:bb:cc:dd:ee:17  *  wlan0\n"
                + "192.168.1.40  0x1  0x0  00:00:00:00:00:00  *  wlan0\n").getBytes());
        ScratchDetectionActivity.arpTable = arp.getPath();
        ScratchDetectionActivity check = Robolectric.buildActivity(ScratchDetectionActivity.class).setup().get();
        // The result ends with the count, then one line per device in table order, with the IP and
        // MAC separated by two spaces.
        assertTrue(check.tvToolResult.getText().toString().endsWith(
                "\n发现 2 台其他设备:\n192.168.1.1  aa:bb:cc:dd:ee:01\n192.168.1.23  aa:bb:cc:dd:ee:17"));

        // A missing file makes devices() return the fixed message instead of throwing.
        ScratchDetectionActivity.arpTable = arp.getPath() + ".missing";
        assertEquals("无法读取设备列表", check.devices());
        // arpTable is static, so it is reset to the system path to keep later tests in the same
        // JVM unaffected.
        ScratchDetectionActivity.arpTable = "/proc/net/arp";
    }

    @Test
    public void aNewerVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
        // With versionCode 2 reported by the server, start-up downloads the apk and hands it to
        // the installer.
        server.versionCode = 2;
        MainActivity activity = launchAgain();
        // The array lets the lambda store the found intent, since captured locals must be
        // effectively final.
        Intent[] install = {null};
        await(() -> {
            // Each poll drains every started activity and keeps the last ACTION_VIEW intent,
            // skipping the others.
            for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
                install[0] = Intent.ACTION_VIEW.equals(i.getAction()) ? i : install[0];
            }
            return install[0] != null;
        });
        // Once the install intent has gone out, the progress dialog is closed at 100, and the
        // intent carries the apk MIME type.
        assertFalse(activity.progressDialog.isShowing());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertEquals(100, activity.progressDialog.getProgress());
    }

    @Test
    public void aFailedDownloadClosesTheProgress() throws Exception {
        server.versionCode = 2;
        // With no apk to serve, the download fails. The test waits until the progress dialog
        // exists and is closed, and its progress is still 0.
        server.apk = null;
        MainActivity activity = launchAgain();
        await(() -> activity.progressDialog != null && !activity.progressDialog.isShowing());
        assertEquals(0, activity.progressDialog.getProgress());
    }

    @Test
    public void grantedPermissionsAreStoredAndTheDeviceIsReported() throws Exception {
        // WiFi starts off so the test can see that granting the permissions switches it on.
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(false);
        MainActivity activity = launch();
        // Every permission is granted by calling the callback directly with the same request code
        // and permission list the app uses.
        int[] granted = new int[RxPermissionUtil.PERMISSIONS.length];
        java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(RxPermissionUtil.REQUEST_CODE, RxPermissionUtil.PERMISSIONS, granted);
        // Idling runs the work the callback posted before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        MySharedPreferences prefs = MySharedPreferences.getInstance(app);
        // Each granted group is stored as its own flag, read straight from the preferences' sp.
        assertTrue(prefs.sp.getBoolean("isUseLocation", false));
        assertTrue(prefs.sp.getBoolean("isUseWriteExternal", false));
        assertTrue(prefs.sp.getBoolean("isUsePhoneState", false));
        // Granting also marks the app as activated and switches the ad SDK to the granted privacy
        // config.
        assertTrue(prefs.getIsActivation());
        assertTrue(wifi.isWifiEnabled());
        assertEquals(GMAdManagerHolder.privacyConfigTrue, GMMediationAdSdk.privacyConfig);
        // Granting also reports the device and the start; these run off the main thread, so the
        // test awaits them.
        await(() -> server.log.contains("/api/app/updateDev") && server.log.contains("/api/app/start"));
    }

    @Test
    public void savedExposuresAreSentOnceTheUserIsSignedIn() throws Exception {
        MySharedPreferences prefs = MySharedPreferences.getInstance(app);
        // Seeds a saved exposure record with a count of 3, as if earlier exposures had not been
        // sent.
        prefs.sp.edit().putBoolean("jlExpRecord", true).putInt("jlExpRecordNum", 3).apply();
        launch();
        // Without a server user id, the event sends nothing.
        EventBus.getDefault().post(new ExposurePreservationEvent());
        assertFalse(server.log.contains("/api/adv/exp"));

        // Once a user id is stored, the same event sends the saved exposures.
        MyServicePreferencesManger.newInstance(app).putMyServerUserId("1");
        EventBus.getDefault().post(new ExposurePreservationEvent());
        await(() -> !prefs.getJLExpRecord());
        // They go out in a single request, after which the record flag is cleared and the count
        // reset to 0.
        assertEquals(1, server.log.stream().filter("/api/adv/exp"::equals).count());
        assertEquals(0, prefs.getJLExpRecordNum());
    }
}
