/*
 * STAND-IN for the Pangle ad SDK, which no registry serves: only the members the app calls. Ads
 * fill at once with a plain placeholder view (see TTAdManager).
 */
package com.bytedance.sdk.openadsdk;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/** An ad the app draws itself from its text and images. */
public interface TTNativeAd {
    String getDescription();

    List<TTImage> getImageList();

    int getImageMode();

    void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, AdInteractionListener listener);

    interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }
}
