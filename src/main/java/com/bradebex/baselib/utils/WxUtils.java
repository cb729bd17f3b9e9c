/*
 * Builds transaction ids by appending the current millisecond time to a type.
 */
package com.bradebex.baselib.utils;

/**
 * Helpers of WeChat requests.
 */
public class WxUtils {
    /** A request's transaction id: its type and the time, so each one is unique. */
    public static String buildTransaction(String type) {
        // Type "img" at time 1700 gives "img1700". A null type gives the time alone.
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
