package com.dortavan.custom;

import android.graphics.Rect;

/* Told by ScrimInsetsFrameLayout when the window insets change
 */

public interface InsetsCallback {
    void onInsetsChanged(Rect insets);
}
