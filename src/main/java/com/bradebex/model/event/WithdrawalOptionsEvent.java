package com.bradebex.model.event;

/**
 * Event: the withdrawal options can be shown.
 */
public class WithdrawalOptionsEvent {
}
