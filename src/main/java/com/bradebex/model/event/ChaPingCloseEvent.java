package com.bradebex.model.event;

/**
 * Event: an interstitial was closed.
 */
public class ChaPingCloseEvent {
}
