/*
 * Holds one shared GroMore privacy setting whose single override lets the SDK read the phone
 * state.
 */
package com.bradebex.baselib.utils.config;

import com.bytedance.msdk.api.v2.GMPrivacyConfig;

/**
 * The GroMore settings: privacyConfigTrue once the user granted the phone permission.
 */
public class GMAdManagerHolder {
    public static GMPrivacyConfig privacyConfigTrue = new GMPrivacyConfig() {
        @Override
        public boolean isCanUsePhoneState() {
            return true;
        }
    };
}
