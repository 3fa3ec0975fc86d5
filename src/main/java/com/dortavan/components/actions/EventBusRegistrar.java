package com.dortavan.components.actions;

import android.app.Activity;

import org.greenrobot.eventbus.EventBus;

/**
 * Hooks screens up: registers a subscriber with the default EventBus once, and runs a description
 * callback for a screen that is still alive.
 */
public class EventBusRegistrar {

    private static EventBusRegistrar instance;

    public static synchronized EventBusRegistrar getInstance() {
        if (instance == null) {
            instance = new EventBusRegistrar();
        }
        return instance;
    }

    /**
     * Registers the subscriber unless it is registered already (the base activities register
     * themselves), so it is never registered twice.
     */
    public void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    /**
     * Runs the callback at once, unless the activity is gone or finishing.
     */
    public void register(Activity activity, DescriptionDialogCallback callback) {
        if (activity == null || activity.isFinishing() || callback == null) {
            return;
        }
        callback.onShowDescription();
    }
}
