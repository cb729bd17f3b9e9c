package com.bradebex.model.event;

/**
 * Event: a session of the app started; report the start-up.
 */
public class SessionStageEvent {
}
