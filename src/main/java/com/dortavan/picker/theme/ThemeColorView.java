/*
 * Builds a scrollable theme picker: a grid of color swatches read from a string array resource,
 * followed by three checkboxes for the dark, black and automatic dark backgrounds. buildSwatches
 * creates the whole view tree from scratch. It marks with a check icon the swatch matching the
 * last tapped color or, before any tap, the stored theme color, and sets each checkbox from stored
 * preferences. Taps are reported through the ThemeChangeListener given to setCallback. A swatch
 * tap also records the color and rebuilds the tree so the check mark moves, while checking a box
 * first clears the conflicting boxes and preference flags.
 */
package com.dortavan.picker.theme;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.dortavan.R;
import com.dortavan.utils.AppPreferences;
import com.dortavan.utils.AppUtils;

public class ThemeColorView extends ScrollView {

    /**
     * Swatches per grid row; buildSwatches derives the row count from it.
     */
    private int columnCount = 4;
    /**
     * Color string of the last tapped swatch exactly as written in the resource array; null until
     * a tap, so until then the stored theme color decides the check mark.
     */
    private String selectedColor;
    /**
     * Padding around the whole view in dp; like the swatch margin below, it is converted to pixels
     * where it is used.
     */
    private int paddingDp = 25;
    private int swatchMarginDp = 3;

    private Context context;
    /**
     * Set after construction; each use checks it for null, so taps before setCallback are not
     * reported.
     */
    private ThemePickerDialog.ThemeChangeListener callback;

    public ThemeColorView(Context context) {
        super(context);
        init(context);
    }

    public void setCallback(ThemePickerDialog.ThemeChangeListener callback) {
        this.callback = callback;
    }

    private void init(Context context) {
        this.context = context;
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        int padding = (int) AppUtils.dpToPx(context, paddingDp);
        setPadding(padding, padding, padding, padding);
        setLayoutParams(params);
        buildSwatches();
    }

    private void buildSwatches() {
        // Drops the previous tree so a rebuild after a swatch tap starts empty instead of adding a
        // second copy; a ScrollView holds a single direct child, idRoot.
        removeAllViews();
        LinearLayout idRoot = new LinearLayout(context);
        idRoot.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        idRoot.setOrientation(LinearLayout.VERTICAL);
        addView(idRoot);
        int currentColor = AppPreferences.getThemeColor(context);
        LinearLayout colorGrid = new LinearLayout(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        colorGrid.setOrientation(LinearLayout.VERTICAL);
        colorGrid.setLayoutParams(params);
        // Each entry goes through Color.parseColor below, which throws IllegalArgumentException
        // for a string it cannot parse.
        String[] mColors = context.getResources().getStringArray(R.array.theme_colors);
        // Ceiling division: with 10 colors and 4 columns, 10 / 4 gives 2 and the remainder of 2
        // adds a third row holding the last two swatches.
        int rows = mColors.length / columnCount;
        if (mColors.length % columnCount > 0)
            rows++;
        for (int i = 0; i < rows; i++) {
            LinearLayout colorRow = new LinearLayout(context);
            LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            colorRow.setGravity(Gravity.CENTER_HORIZONTAL);
            rowParams.gravity = Gravity.CENTER_HORIZONTAL;
            colorRow.setOrientation(LinearLayout.HORIZONTAL);
            rowParams.weight = 1;
            colorRow.setLayoutParams(rowParams);
            for (int j = 0; j < columnCount; j++) {
                int position = i * columnCount + j;
                // Ends the last row early when the colors run out, so that row just has fewer
                // swatches.
                if (position >= mColors.length) break;
                String scolor = mColors[position];
                int color = Color.parseColor(scolor);
                Drawable swatch = AppUtils.getTintedDrawable(context, R.drawable.circle50dp, color);
                FrameLayout swatchWrapper = new FrameLayout(context);
                FrameLayout.LayoutParams swatchWrapperParams = new FrameLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                swatchWrapperParams.gravity = Gravity.CENTER;
                swatchWrapper.setLayoutParams(swatchWrapperParams);
                ImageView swatchView = new ImageView(context);
                AppUtils.setBackgroundCompat(swatchView, swatch);
                int margin = (int) AppUtils.dpToPx(context, swatchMarginDp);
                FrameLayout.LayoutParams swatchParams = new FrameLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                swatchParams.setMargins(margin, margin, margin, margin);
                swatchView.setLayoutParams(swatchParams);
                swatchWrapper.addView(swatchView);
                // A tapped color takes precedence and is compared as text, ignoring case; before
                // any tap, the parsed int is compared with the stored theme color, so that color
                // is marked whenever it appears in the array.
                if ((!TextUtils.isEmpty(selectedColor) && selectedColor.equalsIgnoreCase(scolor))
                        || (TextUtils.isEmpty(selectedColor) && currentColor == color)) {
                    ImageView checkView = new ImageView(context);
                    FrameLayout.LayoutParams checkParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    checkParams.gravity = (Gravity.CENTER);
                    checkView.setImageResource(R.drawable.ic_check_circle);
                    checkView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    checkView.setLayoutParams(checkParams);
                    swatchWrapper.addView(checkView);
                }
                // The tag carries the resource string so the click handler can record and report
                // it without formatting the color again.
                swatchWrapper.setTag(scolor);
                swatchWrapper.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedColor = (String) v.getTag();
                        if (callback != null) {
                            callback.onColorSelected(selectedColor);
                        }
                        // The rebuild recreates the grid and the checkboxes, moving the check mark
                        // to the tapped swatch and reading the checkboxes again from preferences.
                        buildSwatches();
                    }
                });
                colorRow.addView(swatchWrapper);
            }
            colorGrid.addView(colorRow);
        }
        LinearLayout.LayoutParams checkBoxParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        final CheckBox darkBackground = new CheckBox(context);
        final CheckBox blackBackground = new CheckBox(context);
        final CheckBox autoDarkTheme = new CheckBox(context);
        darkBackground.setText(R.string.dark_background);
        int height = (int) AppUtils.dpToPx(context, 10);
        checkBoxParams.topMargin = height;
        darkBackground.setLayoutParams(checkBoxParams);
        // Dark is shown checked whenever the white theme flag is off.
        darkBackground.setChecked(!AppPreferences.isWhiteTheme(context));
        // Checking dark unchecks black and clears the black and auto flags; the dark choice itself
        // is not stored here but reported as the inverse of the box, so the callback gets true
        // when the box ends unchecked. Unchecking changes no flags.
        darkBackground.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (darkBackground.isChecked()) {
                    blackBackground.setChecked(false);
                    AppPreferences.setAmoledTheme(context, false);
                    AppPreferences.setAutoDarkTheme(context, false);
                }
                if (callback != null) {
                    callback.onDarkBackgroundChanged(!darkBackground.isChecked());
                }
            }
        });
        blackBackground.setText(R.string.black_background);
        LinearLayout.LayoutParams checkBoxParams2 = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        int height2 = (int) AppUtils.dpToPx(context, 6);
        checkBoxParams2.topMargin = height2;
        blackBackground.setLayoutParams(checkBoxParams2);
        blackBackground.setChecked(AppPreferences.isAmoledTheme(context));
        // Checking black unchecks dark, stores the white flag as true and the auto flag as false;
        // the black flag itself is left to the callback, which receives the box's new state.
        blackBackground.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (blackBackground.isChecked()) {
                    darkBackground.setChecked(false);
                    AppPreferences.setWhiteTheme(context, true);
                    AppPreferences.setAutoDarkTheme(context, false);
                }
                if (callback != null) {
                    callback.onBlackBackgroundChanged(blackBackground.isChecked());
                }
            }
        });
        autoDarkTheme.setText(R.string.auto_dark_theme);
        LinearLayout.LayoutParams checkBoxParams3 = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        int height3 = (int) AppUtils.dpToPx(context, 6);
        checkBoxParams3.topMargin = height3;
        autoDarkTheme.setLayoutParams(checkBoxParams3);
        autoDarkTheme.setChecked(AppPreferences.isAutoDarkTheme(context));
        // Checking auto unchecks both other boxes and stores white as true and black as false; as
        // with the other boxes, its own flag is not written here, only reported.
        autoDarkTheme.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (autoDarkTheme.isChecked()) {
                    darkBackground.setChecked(false);
                    blackBackground.setChecked(false);
                    AppPreferences.setWhiteTheme(context, true);
                    AppPreferences.setAmoledTheme(context, false);
                }
                if (callback != null) {
                    callback.onAutoDarkChanged(autoDarkTheme.isChecked());
                }
            }
        });
        // The grid is added first and the boxes after it in order, so the checkboxes appear below
        // the swatches.
        idRoot.addView(colorGrid);
        idRoot.addView(darkBackground);
        idRoot.addView(blackBackground);
        idRoot.addView(autoDarkTheme);
    }
}
