/*
 * Drives the notification settings: an enable switch, a time row and a day row. The two rows show
 * the stored time and weekday as summaries and launch picker screens through the host activity
 * with request codes 103 and 106. They are enabled and selectable only while notifications are
 * enabled. Toggling the switch saves its state and updates both rows to match at once. Picker
 * results come back to the host activity's onActivityResult, not to this fragment.
 */
package com.dortavan.settings;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.SwitchPreference;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.dortavan.MovieMateApp;
import com.dortavan.R;
import com.dortavan.utils.AppPreferences;
import com.dortavan.utils.Navigator;

import java.text.DateFormatSymbols;

@SuppressWarnings("ALL")
public class NotificationsFragment extends PreferenceFragment {

    private SettingsActivity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings_fragment_notifications);

        // Without a SettingsActivity host the preferences load but get no listeners or summaries.
        if (getActivity() == null || !(getActivity() instanceof SettingsActivity)) {
            return;
        }

        activity = (SettingsActivity) getActivity();
        setupPreferences();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        int bgColor = AppPreferences.isAmoledTheme(view.getContext())
                ? Color.BLACK : ContextCompat.getColor(view.getContext(),
                    MovieMateApp.getThemeResourceId(getActivity(), R.attr.cardViewBackgroundColor));
        view.setBackgroundColor(bgColor);
        return view;
    }

    private void setupPreferences() {
        if (activity == null) {
            return;
        }

        SwitchPreference enablePreference = (SwitchPreference) findPreference(getString(R.string.settings_key_notification_enable));
        final Preference notificationTimePreference = findPreference(getString(R.string.settings_key_notification_time));
        if (enablePreference != null) {
            // A click listener runs after the switch has toggled itself, so isChecked here is
            // already the new state. Returning false leaves the default click handling in place.
            enablePreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    AppPreferences.setNotificationEnabled(activity, ((SwitchPreference) preference).isChecked());

                    Preference notificationTimePreference = findPreference(getString(R.string.settings_key_notification_time));
                    if (notificationTimePreference != null) {
                        // Reads the value back from AppPreferences, so both rows follow what was
                        // actually stored.
                        notificationTimePreference.setEnabled(AppPreferences.isNotificationEnabled(activity));
                        notificationTimePreference.setSelectable(AppPreferences.isNotificationEnabled(activity));
                    }

                    Preference notificationDayPreference = findPreference(getString(R.string.settings_key_notification_day));
                    if (notificationDayPreference != null) {
                        notificationDayPreference.setEnabled(AppPreferences.isNotificationEnabled(activity));
                        notificationDayPreference.setSelectable(AppPreferences.isNotificationEnabled(activity));
                    }

                    return false;
                }
            });
        }

        if (notificationTimePreference != null) {
            int hour = AppPreferences.getNotificationHour(activity);
            int minute = AppPreferences.getNotificationMinute(activity);

            // Pads single digits with a leading zero: hour 7 and minute 5 give "07:05", while 14
            // and 30 stay "14:30".
            String hourS = hour + "";
            if (hourS.length() == 1) {
                hourS = "0" + hourS;
            }
            String minuteS = minute + "";
            if (minuteS.length() == 1) {
                minuteS = "0" + minuteS;
            }

            notificationTimePreference.setSummary(hourS + ":" + minuteS);
            notificationTimePreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    Intent intent = Navigator.PreferenceDialogs.createTimerIntent(activity);
                    // A null intent means no picker is shown and the click does nothing.
                    if (intent != null) {
                        // Started on the host activity, so the result arrives in the activity's
                        // onActivityResult under code 103.
                        activity.startActivityForResult(intent, 103);
                    }
                    return false;
                }
            });

            // The initial state matches the stored enable flag, and the switch listener keeps it
            // in step afterwards.
            notificationTimePreference.setEnabled(AppPreferences.isNotificationEnabled(activity));
            notificationTimePreference.setSelectable(AppPreferences.isNotificationEnabled(activity));
        }

        Preference notificationDayPreference = findPreference(getString(R.string.settings_key_notification_day));
        if (notificationDayPreference != null) {
            // day picker
            int day = AppPreferences.getNotificationDay(activity);
            // getWeekdays is indexed from Calendar.SUNDAY (1) through SATURDAY (7) in the default
            // locale, so a stored 2 shows as Monday in English. An index outside 0 to 7 throws.
            String weekday = new DateFormatSymbols().getWeekdays()[day];
            notificationDayPreference.setSummary(weekday);
            notificationDayPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    Intent intent = Navigator.PreferenceDialogs.createDayPickerIntent(activity);
                    if (intent != null) {
                        // Same pattern as the time row, with request code 106 for the day picker.
                        activity.startActivityForResult(intent, 106);
                    }
                    return false;
                }
            });

            // Kept enabled and selectable only while notifications are on, as for the time row.
            notificationDayPreference.setEnabled(AppPreferences.isNotificationEnabled(activity));
            notificationDayPreference.setSelectable(AppPreferences.isNotificationEnabled(activity));
        }
    }
}
