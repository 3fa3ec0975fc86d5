package com.dortavan.utils;

import android.content.Context;

/**
 * Switches for parts of the app. The collection and custom-list actions on movie cards are on.
 */

public class FeatureFlags {

    private static final boolean LIST_ACTIONS_ENABLED = true;

    public static boolean isEnabled(Context context) {
        return LIST_ACTIONS_ENABLED;
    }
}
