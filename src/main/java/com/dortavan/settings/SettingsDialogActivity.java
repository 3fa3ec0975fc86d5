/*
 * Shows one settings dialog over a transparent activity, chosen by the launching intent's action:
 * a notification time picker, a notification weekday picker or a theme picker. Each choice is
 * written to AppPreferences. Time and day changes reschedule the weekly alarm, and theme changes
 * post a StateEvent to the screens listening for it. The activity finishes when its dialog closes
 * or a theme option is picked, and the time and day dialogs set RESULT_OK before finishing.
 */
package com.dortavan.settings;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.codetroopers.betterpickers.radialtimepicker.RadialTimePickerDialogFragment;
import com.dortavan.BaseActivity;
import com.dortavan.R;
import com.dortavan.events.StateEvent;
import com.dortavan.picker.WeekDayPickerDialog;
import com.dortavan.picker.theme.ThemePickerDialog;
import com.dortavan.utils.AppPreferences;
import com.dortavan.utils.AppUtils;

import org.greenrobot.eventbus.EventBus;

public class SettingsDialogActivity extends BaseActivity implements ThemePickerDialog.ThemeChangeListener,
        RadialTimePickerDialogFragment.OnDialogDismissListener, RadialTimePickerDialogFragment.OnTimeSetListener, WeekDayPickerDialog.DoneListener {

    private void showDayDialog() {
        WeekDayPickerDialog dialog = new WeekDayPickerDialog();
        dialog.setDismissListener(new WeekDayPickerDialog.DismissListener() {
            @Override
            public void onDismissed(DialogInterface dialog) {
                // The chosen day is saved in onDoneClicked; this dismissal only ends the activity
                // with RESULT_OK.
                setResult(RESULT_OK);
                finish();
            }
        });
        dialog.setDoneListener(this);
        // The light dialog is used only for the white theme without AMOLED; every other
        // combination gets the dark one.
        if (AppPreferences.isWhiteTheme(activity) && !AppPreferences.isAmoledTheme(this)) {
            dialog.setDarkTheme(false);
        } else {
            dialog.setDarkTheme(true);
        }
        dialog.show(getSupportFragmentManager(), "notificationDayDialog");
    }

    private void showTimeDialog() {
        // The picker opens at the notification time that is currently stored.
        int hour = AppPreferences.getNotificationHour(this);
        int minute = AppPreferences.getNotificationMinute(this);

        RadialTimePickerDialogFragment timePickerDialog = new RadialTimePickerDialogFragment();
        timePickerDialog.setOnTimeSetListener(this);
        timePickerDialog.setOnDismissListener(this);
        timePickerDialog.setStartTime(hour, minute);
        if (AppPreferences.isWhiteTheme(this) && !AppPreferences.isAmoledTheme(this)) {
            timePickerDialog.setThemeLight();
        } else {
            timePickerDialog.setThemeDark();
        }
        timePickerDialog.show(getSupportFragmentManager(), "FRAG_TAG_TIME_PICKER");
    }

    // theme dialog listeners

    @Override
    public void onColorSelected(String color) {
        AppPreferences.setThemeColor(activity, color);
        // propagate change to the fragments
        EventBus.getDefault().post(new StateEvent(false));
        finish();
    }

    @Override
    public void onAutoDarkChanged(boolean checked) {
        AppPreferences.setAutoDarkTheme(activity, checked);
        EventBus.getDefault().post(new StateEvent(true));
        finish();
    }

    @Override
    public void onDarkBackgroundChanged(boolean checked) {
        AppPreferences.setWhiteTheme(activity, checked);
        EventBus.getDefault().post(new StateEvent(true));
        finish();
    }

    @Override
    public void onBlackBackgroundChanged(boolean checked) {
        AppPreferences.setAmoledTheme(activity, checked);
        EventBus.getDefault().post(new StateEvent(true));
        finish();
    }

    @Override
    public void onClosed() {
        finish();
    }

    // dialog listeners

    @Override
    public void onTimeSet(RadialTimePickerDialogFragment dialog, int hour, int minute) {
        dialog.dismiss();
        Log.d("SettingsDialogActivity", "hour: " + hour);
        Log.d("SettingsDialogActivity", "minutes: " + minute);
        // The new time is stored before scheduleWeeklyAlarm runs, so the alarm uses it.
        AppPreferences.setNotificationHour(this, hour);
        AppPreferences.setNotificationMinute(this, minute);
        AppUtils.AlarmHelper.scheduleWeeklyAlarm(this, true);
    }

    @Override
    public void onDoneClicked(int dayOfWeek) {
        Log.d("SettingsDialogActivity", "selected day: " + dayOfWeek);
        // The day is stored first so scheduleWeeklyAlarm reads the new value.
        AppPreferences.setNotificationDay(this, dayOfWeek);
        AppUtils.AlarmHelper.scheduleWeeklyAlarm(this, true);
    }

    @Override
    public void onDialogDismiss(DialogInterface dialogInterface) {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before any dialog is shown, so the dialog appears over a see-through activity.
        setTheme(R.style.ThemeTransparentActivity);

        // A dialog restored after recreation has lost its listeners, so it gives way to a new one.
        if (savedInstanceState != null) {
            for (androidx.fragment.app.Fragment restored : getSupportFragmentManager().getFragments()) {
                // commitNow removes each fragment right away, before a new dialog is added below.
                getSupportFragmentManager().beginTransaction().remove(restored).commitNow();
            }
        }

        // show the dialog requested by the intent action
        Intent intent = getIntent();
        if (intent != null) {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action)) {
                // An unknown or empty action shows no dialog and leaves the activity open.
                if ("action_preference_dialog_timer".equals(action)) {
                    showTimeDialog();
                } else if ("action_preference_dialog_day".equals(action)) {
                    showDayDialog();
                } else if ("action_preference_dialog_color_picker".equals(action)) {
                    ThemePickerDialog.showThemePicker(activity, this);
                }
            }
        }
    }
}
