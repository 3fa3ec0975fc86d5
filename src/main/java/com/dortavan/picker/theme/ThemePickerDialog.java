/*
 * Shows the theme picker as an alert dialog hosting a ThemeColorView and relays its events to the
 * caller's listener. Each color or background change is forwarded and then closes the dialog, and
 * any close, including one caused by such a change, sends onClosed through the dismiss listener.
 */
package com.dortavan.picker.theme;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.dortavan.R;

public class ThemePickerDialog {

    public static void showThemePicker(Context context, final ThemeChangeListener listener) {
        AlertDialog.Builder b = new AlertDialog.Builder(context);
        b.setTitle(context.getString(R.string.theme));

        ThemeColorView view = new ThemeColorView(context);
        b.setView(view);
        b.create();
        // show() builds and displays a dialog; the dismiss listener and the forwarding callback
        // below are attached to the instance it returns.
        final AlertDialog dialog = b.show();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (listener != null) {
                    listener.onClosed();
                }
            }
        });

        // Each forwarding method calls the caller first and dismisses afterwards, so the caller
        // sees the change before onClosed arrives from the dismiss listener.
        view.setCallback(new ThemeChangeListener() {
            @Override
            public void onColorSelected(String newThemeColor) {
                if (listener != null) {
                    listener.onColorSelected(newThemeColor);
                }
                dialog.dismiss();
            }

            @Override
            public void onAutoDarkChanged(boolean isChecked) {
                if (listener != null) {
                    listener.onAutoDarkChanged(isChecked);
                }
                dialog.dismiss();
            }

            @Override
            public void onDarkBackgroundChanged(boolean isChecked) {
                if (listener != null) {
                    listener.onDarkBackgroundChanged(isChecked);
                }
                dialog.dismiss();
            }

            @Override
            public void onBlackBackgroundChanged(boolean isChecked) {
                if (listener != null) {
                    listener.onBlackBackgroundChanged(isChecked);
                }
                dialog.dismiss();
            }

            @Override
            public void onClosed() {
                if (listener != null) {
                    listener.onClosed();
                }
            }
        });
    }

    public interface ThemeChangeListener {

        void onColorSelected(String newThemeColor);

        void onAutoDarkChanged(boolean isChecked);

        /**
         * ThemeColorView passes the inverse of its dark checkbox: true when that box ends
         * unchecked.
         */
        void onDarkBackgroundChanged(boolean isChecked);

        void onBlackBackgroundChanged(boolean isChecked);

        void onClosed();
    }
}
