/*
 * Shows the gain passed in the promote extra; if the extra is missing, the text ends in "null".
 */
package com.bradebex.assistant.activity;

/**
 * 信号增强, with the gain the home tab promised.
 */
public class SignalEnhancementActivity extends ToolActivity {
    @Override
    public String toolName() {
        return "信号增强";
    }

    @Override
    public String result() {
        return "信号强度已提升 " + getIntent().getStringExtra("promote");
    }
}
