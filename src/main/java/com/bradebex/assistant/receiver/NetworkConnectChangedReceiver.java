/*
 * Listens for one broadcast receiver's worth of system events: screen on, off and unlock, power
 * cable in and out, wifi connection changes and wifi on/off. Wifi changes are passed on as
 * WifiStartEvent posts on the EventBus, and screen unlocks update the shared App flags isHome,
 * wxUnLockShow and firstUnClock. After handling any event, the receiver starts a polling thread
 * unless this instance already has one. That thread checks the front app every two seconds and
 * opens FingerprintLockActivity when the watched package comes to the front. isAppOnForeground and
 * the preference lookup both read App.activity, which must already be set.
 */
package com.bradebex.assistant.receiver;

import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import com.bradebex.assistant.FingerprintLockActivity;
import com.bradebex.baselib.myapplication.App;
import com.bradebex.baselib.utils.ForegroundAppUtil;
import com.bradebex.baselib.utils.MySharedPreferences;
import com.bradebex.model.event.APPAdvEvent;
import com.bradebex.model.event.WifiStartEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NetworkConnectChangedReceiver extends BroadcastReceiver {
    /**
     * Set to true by the polling thread once it runs; nothing in this class clears it, so that
     * loop runs for the life of the process and later broadcasts to this instance start no second
     * thread.
     */
    public boolean flag;
    public static final String TAG = "tag_wifiReceive";
    @Override
    public void onReceive(Context context, Intent intent) {


            // Every delivered intent is expected to carry an action, since equals is called on it
            // directly here and below.
            if (intent.getAction().equals(WifiManager.RSSI_CHANGED_ACTION)) {
                //信号强度变化
                Log.e(TAG, "wifi信号强度变化");
            }
            String action = intent.getAction();
            // Screen on only refreshes App.isHome through isAppOnForeground; the returned value is
            // ignored.
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                Log.e("tag_屏幕Receive", "屏幕点亮");
                isAppOnForeground();
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                Log.e("tag_屏幕Receive", "屏幕关闭");
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                Log.e("tag_屏幕Receive", "屏幕解锁");
                // Each unlock clears App.wxUnLockShow so the lock screen may be shown again the
                // next time the polling thread sees the watched package in front.
                App.wxUnLockShow=false;
                // In the foreground an APPAdvEvent is posted. In the background the tips call runs
                // only for the first unlock since App.firstUnClock was last true, and the flag is
                // then cleared.
                if (isAppOnForeground()) {
                    Log.e("tag_baseActivity", "应用在前台");
                    jumpUnLocke();
                } else {
                    Log.e("tag_baseActivity", "应用在后台");
                    if(App.firstUnClock){
                        showNetworkTips(context);
                        App.firstUnClock=false;
                    }
                }
            }

            // 判断电源线是否插入或拔出
        if (action.equals(Intent.ACTION_POWER_CONNECTED)) {
            Log.e("tag_receive","插入数据线");
            Toast.makeText(context,"插入数据线",Toast.LENGTH_SHORT).show();
        }else if(action.equals(Intent.ACTION_POWER_DISCONNECTED)){
            Log.e("tag_receive","拔掉数据线");
            Toast.makeText(context,"拔掉数据线",Toast.LENGTH_SHORT).show();
        }

        // Network state change: CONNECTED posts WifiStartEvent(true) before reading the SSID for
        // the log, while DISCONNECTED only logs.
        if (intent.getAction().equals("android.net.wifi.STATE_CHANGE")) {
            NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            if (networkInfo.getState().equals(NetworkInfo.State.DISCONNECTED)) {
                Log.i(TAG, "wifi断开");
            } else if (networkInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
                WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                EventBus.getDefault().post(new WifiStartEvent(true));

                Log.i(TAG, "连接到网络 " + wifiInfo.getSSID());
                if (isAppOnForeground()) {
                    Log.e("TAG", "应用在前台");
                }else {
                    Log.e("TAG", "应用在后台");
                        showNetworkTips(context);
                }

            }
        }
        // When the state extra is missing, the default WIFI_STATE_DISABLED applies, so such an
        // intent is treated as wifi turned off and posts WifiStartEvent(false).
        if (intent.getAction().equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {
            int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED);
            if (wifiState == WifiManager.WIFI_STATE_DISABLED) {
                EventBus.getDefault().post(new WifiStartEvent(false));
                Log.i(TAG, "系统关闭wifi");
            } else if (wifiState == WifiManager.WIFI_STATE_ENABLED) {
                Log.i(TAG, "系统开启wifi");

            }
        }
        // Runs after the branches above for any action, so the first broadcast of any kind that
        // reaches this instance starts the polling thread.
        if(!flag){
            startTopApp(context);
        }
    }

    /**
     * Returns true only when a running process whose name equals this package has
     * IMPORTANCE_FOREGROUND, and stores the opposite in App.isHome. A null process list counts as
     * background.
     */
    public boolean isAppOnForeground() {
        // Returns a list of application processes that are running on the
        // device

        ActivityManager activityManager = (ActivityManager) App.activity.getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = App.activity.getApplicationContext().getPackageName();

        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        if (appProcesses == null){
            App.isHome=true;
            return false;
        }

        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                App.isHome = false;
                return true;
            }
        }
        App.isHome = true;
        return false;
    };
    public void showNetworkTips( Context context){}
    public void jumpUnLocke(){
        EventBus.getDefault().post(new APPAdvEvent());
    }
    /**
     * Each pass of the loop needs both a usage-access settings screen on the device and the
     * usage-stats app op granted; if either check fails, the pass only sleeps 2000 ms.
     */
    public void startTopApp(final Context context){
            new Thread() {
                @Override
                public void run() {
                    flag=true;
                    while (flag) {
                        //检测当前，并在点击进入微信的时候，显示密码设置界面

                        if(isNoOption(context)){
                            if (isStatAccessPermissionSet(context)) {
                                String foregroundActivity = ForegroundAppUtil.getForegroundActivityName(context.getApplicationContext());
                                // The lock activity opens only when the value from
                                // ForegroundAppUtil equals "com.tencent.mm", the stored WX unlock
                                // preference is on, and App.wxUnLockShow is false. The flag is set
                                // first, so the two-second loop does not launch it again until the
                                // next unlock clears it.
                                if("com.tencent.mm".equals(foregroundActivity)&&MySharedPreferences.getInstance(App.activity).getWXUnLock()&&!App.wxUnLockShow){
                                    App.wxUnLockShow=true;
                                    Intent intent=new Intent(context, FingerprintLockActivity.class);
                                    // setFlags replaces the whole flag set on each call, so the
                                    // intent ends with FLAG_ACTIVITY_NEW_TASK alone, which a start
                                    // from a non-activity context needs.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    // isUnClock false is passed to the lock activity for this
                                    // launch path.
                                    intent.putExtra("isUnClock", false);
                                    context.startActivity(intent);
                                }
                                Log.i(TAG, "当前栈顶应用" + foregroundActivity);
                            }
                        }

                        // An interrupt only prints the stack trace; the loop keeps going because
                        // flag stays true.
                        try {
                            Thread.sleep(2000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }.start();

    }
    /*判断是否存在使用情况访问权限的设置页面*/
    public static boolean isNoOption(Context ctx){
        PackageManager packageManager=ctx.getPackageManager();
        Intent intent=new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        // MATCH_DEFAULT_ONLY limits the query to activities that accept the default category,
        // which is the set startActivity would resolve.
        List list=packageManager.queryIntentActivities(intent,PackageManager.MATCH_DEFAULT_ONLY);
        return list.size()>0;
    }

    /**
     * 是否开启了使用情况的访问权限
     */
    public static boolean isStatAccessPermissionSet(Context context) {
        // Below KITKAT, or when the package lookup or app-op check throws, the answer is false.
        // Only MODE_ALLOWED counts as granted, so MODE_DEFAULT or MODE_IGNORED also return false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                PackageManager pm = context.getPackageManager();
                ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), 0);
                AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,info.uid, info.packageName);
                return appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,info.uid, info.packageName)== AppOpsManager.MODE_ALLOWED;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }



    // 尝试打开usage access权限页面
    public static void startActionUsageAccessSettings(Context context) {
        // No FLAG_ACTIVITY_NEW_TASK is added, so the context passed in is expected to be an
        // activity.
        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        context.startActivity(intent);
    }
}
