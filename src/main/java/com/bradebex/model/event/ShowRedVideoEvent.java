package com.bradebex.model.event;

/**
 * Event: offer the red envelope for watching videos.
 */
public class ShowRedVideoEvent {
}
