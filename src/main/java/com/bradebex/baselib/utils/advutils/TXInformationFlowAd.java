package com.bradebex.baselib.utils.advutils;

/**
 * A Tencent feed ad. The app only keeps a field of this type; Tencent's SDK is not part of it.
 */
public class TXInformationFlowAd {
}
