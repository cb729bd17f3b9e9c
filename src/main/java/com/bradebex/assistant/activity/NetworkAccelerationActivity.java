/*
 * Shows the gain passed in the promote extra; if the extra is missing, the text ends in "null".
 */
package com.bradebex.assistant.activity;

/**
 * 网络加速, with the gain the home tab promised.
 */
public class NetworkAccelerationActivity extends ToolActivity {
    @Override
    public String toolName() {
        return "网络加速";
    }

    @Override
    public String result() {
        return "网速已提升 " + getIntent().getStringExtra("promote");
    }
}
