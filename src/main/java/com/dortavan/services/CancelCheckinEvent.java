package com.dortavan.services;

/**
 * Has no payload. IntentReceiverActivity posts one when the check-in notification's cancel
 * action is tapped.
 */
public class CancelCheckinEvent {
    public CancelCheckinEvent() {
    }
}
