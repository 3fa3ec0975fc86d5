/*
 * Derives theme colors from the color stored in AppPreferences and applies them to toolbars and
 * the recent-tasks entry. getPrimaryColor is the single source; the other methods darken that
 * color or swap it for white depending on the theme flags.
 */
package com.dortavan.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.dortavan.R;

/*
        Used for setting theme color to:
        - toolbar color
        - header text color
        - task description
 */

public class ThemeUtils {

    public static void setToolbarColor(Activity activity, Toolbar toolbar) {
        if (toolbar == null) {
            return;
        }
        final int primaryColor = getPrimaryColor(activity);
        toolbar.setBackgroundColor(primaryColor);
    }

    public static int getPrimaryColor(Context context) {
        return AppPreferences.getThemeColor(context);
    }

    public static int getHeaderTextColor(Context context) {
        // Header text takes the theme color only on the white theme without AMOLED; every other
        // combination gets white.
        if (AppPreferences.isWhiteTheme(context) && !AppPreferences.isAmoledTheme(context)) {
            return getPrimaryColor(context);
        } else {
            return ContextCompat.getColor(context, R.color.white);
        }
    }

    public static int getDarkerThemeColor(Context context) {
        final float[] imageHSV = new float[3];
        Color.colorToHSV(getPrimaryColor(context), imageHSV);
        float darken = 0.6f;
        // Scales the HSV value to 60 percent, so a value of 1.0 becomes 0.6; hue and saturation
        // are unchanged.
        imageHSV[2] *= darken;
        return Color.HSVToColor(imageHSV);
    }

    public static int adjustBrightness(int color, int percent) {
        final float[] imageHSV = new float[3];
        // percent is a factor on brightness: 75 becomes 0.75, 100 keeps the color, 50 halves its
        // value and 0 gives black.
        float darken = (float) percent / 100.f;
        Color.colorToHSV(color, imageHSV);
        imageHSV[2] *= darken;
        return Color.HSVToColor(imageHSV);
    }

    public static void setTaskDescriptionColor(Activity activity) {
        int toolbarColor = ThemeUtils.getPrimaryColor(activity);
        applyTaskDescriptionColor(activity, toolbarColor);
    }

    public static void applyTaskDescriptionColor(Activity activity, int color) {
        // Colored task descriptions exist only from Lollipop on, so older versions are left
        // unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int darkColor = AppUtils.darkenColor(color, 0.9f);
            ActivityManager.TaskDescription taskDescription = new ActivityManager.TaskDescription(null, null, darkColor);
            activity.setTaskDescription(taskDescription);
        }
    }
}
