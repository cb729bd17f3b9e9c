/*
 * STAND-IN for the Pangle ad SDK, which no registry serves: only the members the app calls. Ads
 * fill at once with a plain placeholder view (see TTAdManager).
 */
package com.bytedance.sdk.openadsdk;

public class TTImage {
    private final String imageUrl;

    public TTImage(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean isValid() {
        return imageUrl != null && !imageUrl.isEmpty();
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
