/*
 * STAND-IN for the GroMore mediation SDK, which no registry serves: only the members the app
 * calls. Ads fill at once (an empty ad unit id fails) with a plain placeholder view, and answer on
 * the main thread.
 */
package com.bytedance.msdk.api.v2;

public class AdError {
    public final int code;
    public final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
