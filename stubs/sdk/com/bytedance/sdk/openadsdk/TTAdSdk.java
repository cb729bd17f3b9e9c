/*
 * STAND-IN for the Pangle ad SDK, which no registry serves: only the members the app calls. Ads
 * fill at once with a plain placeholder view (see TTAdManager).
 */
package com.bytedance.sdk.openadsdk;

public class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
