/*
 * Builds the tool's text from the current WiFi name and a scan of the neighbour table. Each data
 * row is split on whitespace. A row is kept as IP address plus hardware address only when its
 * flags are not 0x0 and its hardware address is not all zeros. A failed read turns the device part
 * into a fixed message instead of an error.
 */
package com.bradebex.assistant.activity;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 防蹭网检测: the WiFi the phone is on, checked for other devices: those that the system's
 * neighbour table lists with a hardware address.
 */
public class ScratchDetectionActivity extends ToolActivity {
    /** The neighbour table: IP address, HW type, flags, HW address, mask, device. */
    public static String arpTable = "/proc/net/arp";

    @Override
    public String toolName() {
        return "防蹭网检测";
    }

    @Override
    public String result() {
        WifiInfo info = ((WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
        // A null connection info prints as 未连接 instead of failing.
        return "当前网络: " + (info == null ? "未连接" : info.getSSID()) + "\n" + devices();
    }

    public String devices() {
        List<String> found = new ArrayList<>();
        try (BufferedReader in = new BufferedReader(new FileReader(arpTable))) {
            // The first line holds the column headings, not a device.
            in.readLine();
            for (String line; (line = in.readLine()) != null; ) {
                // Trimming first keeps leading spaces from making an empty first field. The length
                // check below skips any line with fewer than four fields.
                String[] f = line.trim().split("\\s+");
                // flags 0x0: the neighbour did not answer
                if (f.length >= 4 && !"0x0".equals(f[2]) && !"00:00:00:00:00:00".equals(f[3])) {
                    found.add(f[0] + "  " + f[3]);
                }
            }
        } catch (IOException e) {
            return "无法读取设备列表";
        }
        return found.isEmpty() ? "未发现蹭网设备" : "发现 " + found.size() + " 台其他设备:\n" + TextUtils.join("\n", found);
    }
}
