/*
 * An EditTextPreference whose edit dialog can be opened from code through openDialog, which calls
 * showDialog with no saved state.
 */
package com.dortavan.components;

import android.content.Context;
import android.util.AttributeSet;

public class EditTextPreference extends android.preference.EditTextPreference {

    public EditTextPreference(Context context) {
        super(context);
    }

    public EditTextPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditTextPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void openDialog() {
        showDialog(null);
    }
}
