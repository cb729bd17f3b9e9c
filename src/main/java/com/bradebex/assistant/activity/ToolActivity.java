/*
 * Base of the tool screens. onCreate inflates activity_tool, fills the title and result from the
 * two abstract methods, and makes the done button finish. Both methods run inside onCreate, so
 * they must work before a subclass's own onCreate code. A subclass may replace the done listener
 * afterwards.
 */
package com.bradebex.assistant.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.bradebex.assistant.R;

/**
 * A network tool's screen: its name, what it did, and a button to leave.
 */
public abstract class ToolActivity extends Activity {
    public TextView tvToolTitle;
    public TextView tvToolResult;

    public abstract String toolName();

    public abstract String result();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tool);
        tvToolTitle = findViewById(R.id.tv_tool_title);
        tvToolResult = findViewById(R.id.tv_tool_result);
        tvToolTitle.setText(toolName());
        tvToolResult.setText(result());
        findViewById(R.id.btn_tool_done).setOnClickListener(v -> finish());
    }
}
