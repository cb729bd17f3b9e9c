/*
 * Reuses the tool screen for the lock. result() picks one of three texts from the isUnClock extra
 * and the stored WXUnLock flag. The base onCreate has already shown that text and made the done
 * button finish. When the extra is true or absent, onCreate here replaces that listener with a
 * toggle. Each tap stores the negated flag and then redraws through showSwitch, so the text and
 * the label always follow the stored value.
 */
package com.bradebex.assistant;

import android.os.Bundle;
import android.widget.Button;

import com.bradebex.assistant.activity.ToolActivity;
import com.bradebex.baselib.utils.MySharedPreferences;

/**
 * The WeChat lock: shown over WeChat while it is locked ("isUnClock" false), where leaving unlocks
 * it; opened from the home tab, it shows whether the lock is on and switches it ("wxUnLock").
 */
public class FingerprintLockActivity extends ToolActivity {
    @Override
    public String toolName() {
        return "微信锁";
    }

    /**
     * Defaults to true, so an intent without the extra, as sent from the home tab, opens the
     * switch; only an explicit false shows the locked text.
     */
    public boolean isUnClock() {
        return getIntent().getBooleanExtra("isUnClock", true);
    }

    public boolean isLockOn() {
        return MySharedPreferences.getInstance(this).getWXUnLock();
    }

    @Override
    public String result() {
        if (!isUnClock()) {
            return "微信已锁定\n点击完成解锁";
        }
        return isLockOn() ? "微信锁已开启\n打开微信时需要解锁" : "微信锁未开启";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isUnClock()) {
            Button button = findViewById(R.id.btn_tool_done);
            showSwitch(button);
            button.setOnClickListener(v -> {
                // Reads the stored flag again on every tap instead of keeping a copy, so repeated
                // taps keep flipping it correctly.
                MySharedPreferences.getInstance(this).setWXUnLock(!isLockOn());
                showSwitch(button);
            });
        }
    }

    public void showSwitch(Button button) {
        tvToolResult.setText(result());
        button.setText(isLockOn() ? "关闭微信锁" : "开启微信锁");
    }
}
