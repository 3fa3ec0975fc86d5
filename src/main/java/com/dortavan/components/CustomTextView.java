/*
 * A text view whose size is scaled by a factor stored as a string preference; a value that cannot
 * be parsed leaves the factor at 1. It can blur its text with a BlurMaskFilter and reports whether
 * the blur is on.
 */
package com.dortavan.components;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.dortavan.utils.AppPreferences;

public class CustomTextView extends AppCompatTextView {

    private boolean blurred = false;

    public CustomTextView(Context context) {
        super(context);
        applyFontScale(context);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFontScale(context);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyFontScale(context);
    }

    private void applyFontScale(Context context) {
        // Skipped in the layout editor, where the preference read is not run.
        if (!this.isInEditMode()) {
            float fontScale = 1;
            try {
                fontScale = Float.parseFloat(AppPreferences.getTextSize(context));
            } catch (Exception ignored) {
            }
            // getTextSize is in pixels, so 14 px with a factor of 1.2 becomes 16.8 px. Each
            // constructor applies the factor once.
            float pixels = getTextSize();
            setTextSize(TypedValue.COMPLEX_UNIT_PX, pixels * fontScale);
        }
    }

    public void enableBlur() {
        setMaxLines(30);
        // BlurMaskFilter is not drawn on hardware-accelerated layers, so a software layer is
        // forced.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // The radius follows the text size: 30 px text blurs with a radius of 10.
        float radius = getTextSize() / 3;
        BlurMaskFilter filter = new BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL);
        getPaint().setMaskFilter(filter);
        blurred = true;
    }

    public boolean isBlurred() {
        return blurred;
    }

    public void disableBlur() {
        // Keeps the software layer and the line limit, and only removes the mask filter.
        setMaxLines(30);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        getPaint().setMaskFilter(null);
        blurred = false;
    }
}
