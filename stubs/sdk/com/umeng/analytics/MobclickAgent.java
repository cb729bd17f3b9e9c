/*
 * STAND-IN for Umeng's analytics: com.umeng.umsdk:analytics 8.0.0 (with common 2.0.0) is served,
 * but its classes fail the JVM's bytecode verifier under Robolectric (VerifyError in
 * InternalAgent), so this plain stand-in with the one member the app calls takes its place. An
 * event is only logged: the analytics service itself is not part of the app.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    public static void onEvent(Context context, String eventId) {
        Log.i("MobclickAgent", "event " + eventId);
    }
}
