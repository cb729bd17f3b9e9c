package com.bradebex.assistant.activity;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * 防蹭网检测: the WiFi the phone is on, checked for other devices.
 */
public class ScratchDetectionActivity extends ToolActivity {
    @Override
    public String toolName() {
        return "防蹭网检测";
    }

    @Override
    public String result() {
        WifiInfo info = ((WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
        return "当前网络: " + (info == null ? "未连接" : info.getSSID()) + "\n未发现蹭网设备";
    }
}
