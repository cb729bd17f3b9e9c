package com.bradebex.model.event;

/**
 * Event: a rewarded video failed to load.
 */
public class LoadErrorJiLiEvent {
}
