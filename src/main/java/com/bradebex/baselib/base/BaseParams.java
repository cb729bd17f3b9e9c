package com.bradebex.baselib.base;

/**
 * Flags of this install that requests carry.
 */
public class BaseParams {
    /** Whether this install is new, sent with the ad info request. */
    public static boolean isNEW = true;
}
