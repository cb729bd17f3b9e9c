package com.bradebex.model.event;

/**
 * Event: the user came back to the app; show its full-screen ad.
 */
public class APPAdvEvent {
}
