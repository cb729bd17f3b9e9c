package com.bradebex.assistant;

import com.bradebex.assistant.activity.ToolActivity;

/**
 * The WeChat lock: shown over WeChat while it is locked ("isUnClock" false); leaving unlocks it.
 */
public class FingerprintLockActivity extends ToolActivity {
    @Override
    public String toolName() {
        return "微信锁";
    }

    @Override
    public String result() {
        return getIntent().getBooleanExtra("isUnClock", true) ? "微信已解锁" : "微信已锁定\n点击完成解锁";
    }
}
