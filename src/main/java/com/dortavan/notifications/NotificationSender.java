package com.dortavan.notifications;

/**
 * Holds one shared MovieNotifier, created on the first getInstance call.
 */
public class NotificationSender {

    private static MovieNotifier notifier;

    public static MovieNotifier getInstance() {
        if (notifier == null)
            notifier = new MovieNotifier();
        return notifier;
    }
}
