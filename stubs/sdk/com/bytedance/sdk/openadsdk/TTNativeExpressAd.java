/*
 * STAND-IN for the Pangle ad SDK, which no registry serves: only the members the app calls. Ads
 * fill at once with a plain placeholder view (see TTAdManager).
 */
package com.bytedance.sdk.openadsdk;

import android.view.View;

/** An ad that renders its own view. */
public interface TTNativeExpressAd {
    void setExpressInteractionListener(ExpressAdInteractionListener listener);

    void render();

    void destroy();

    interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onRenderFail(View view, String message, int code);

        void onRenderSuccess(View view, float width, float height);
    }
}
