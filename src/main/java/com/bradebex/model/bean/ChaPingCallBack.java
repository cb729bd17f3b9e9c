package com.bradebex.model.bean;

/**
 * Answer to an interstitial record of a game.
 */
public class ChaPingCallBack {
}
