// Stand-in for betterpickers' RadialTimePickerDialogFragment
// (com.codetroopers.betterpickers.radialtimepicker, built on android.support): an androidx
// DialogFragment that shows the platform's android.app.TimePickerDialog, light or dark, starting
// at the given time, and reports the picked time and the dialog's dismissal to its listeners.
package com.codetroopers.betterpickers.radialtimepicker;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.widget.TimePicker;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

public class RadialTimePickerDialogFragment extends DialogFragment {

    public interface OnTimeSetListener {
        void onTimeSet(RadialTimePickerDialogFragment dialog, int hourOfDay, int minute);
    }

    public interface OnDialogDismissListener {
        void onDialogDismiss(DialogInterface dialoginterface);
    }

    private OnTimeSetListener timeSetListener;
    private OnDialogDismissListener dismissListener;
    private int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    private int minute = Calendar.getInstance().get(Calendar.MINUTE);
    private boolean light;

    public RadialTimePickerDialogFragment setOnTimeSetListener(OnTimeSetListener listener) {
        timeSetListener = listener;
        return this;
    }

    public RadialTimePickerDialogFragment setOnDismissListener(OnDialogDismissListener listener) {
        dismissListener = listener;
        return this;
    }

    public RadialTimePickerDialogFragment setStartTime(int hour, int minute) {
        this.hour = hour;
        this.minute = minute;
        return this;
    }

    public RadialTimePickerDialogFragment setThemeLight() {
        light = true;
        return this;
    }

    public RadialTimePickerDialogFragment setThemeDark() {
        light = false;
        return this;
    }

    /**
     * savedInstanceState is ignored and no state is saved, so a re-created fragment starts at the
     * current time. Betterpickers, by contrast, saves and restores the chosen hour and minute.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        int theme = light ? android.R.style.Theme_Material_Light_Dialog : android.R.style.Theme_Material_Dialog;
        return new TimePickerDialog(getActivity(), theme, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minuteOfHour) {
                hour = hourOfDay;
                minute = minuteOfHour;
                if (timeSetListener != null) {
                    timeSetListener.onTimeSet(RadialTimePickerDialogFragment.this, hourOfDay, minuteOfHour);
                }
            }
        }, hour, minute, DateFormat.is24HourFormat(getActivity()));
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDialogDismiss(dialog);
        }
    }
}
