package com.bradebex.model.event;

/**
 * Event: an ad exposure was recorded, so the saved exposure counts can be sent.
 */
public class ExposurePreservationEvent {
}
