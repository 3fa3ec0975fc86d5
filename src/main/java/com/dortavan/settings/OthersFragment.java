/*
 * Fills the "other" settings screen. An about row shows a dialog and carries the app name and
 * version as its summary, a rate row opens the store page, and a licences row starts
 * LicencesActivity. Setup runs only when the host is a SettingsActivity.
 */
package com.dortavan.settings;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.dortavan.MovieMateApp;
import com.dortavan.R;
import com.dortavan.utils.AppPreferences;
import com.dortavan.utils.Navigator;

@SuppressWarnings("ALL")
public class OthersFragment extends PreferenceFragment {

    private SettingsActivity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings_fragment_others);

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

        // The about, rate and licences rows are used without null checks, so the XML resource must
        // define these keys or setup throws a NullPointerException.
        final Preference aboutPreference = findPreference(getString(R.string.settings_key_about));
        aboutPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(R.string.settings_about);
                builder.setMessage(R.string.msg3);
                // A null listener on the neutral button just dismisses the dialog.
                builder.setNeutralButton(R.string.close, null);
                builder.show();

                // Returning true marks the click as handled, so any intent attached to the
                // preference is not started.
                return true;
            }
        });

        final Preference ratePreference = findPreference(getString(R.string.settings_key_rate));
        ratePreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                Navigator.MarketLauncher.openAppStorePage(activity);
                return true;
            }
        });

        // The summary becomes the app name, a space and the installed versionName. Any exception
        // here leaves the summary from the XML in place.
        try {
            aboutPreference.setSummary(
                    getString(R.string.app_name) + " " +
                    activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName);
        } catch (Exception e) {
        }

        Preference licencesPreference = findPreference(getString(R.string.settings_key_open_souce_licenses));
        licencesPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // An explicit intent into this app, started through the fragment rather than
                // through the host activity.
                Intent intent = new Intent(activity, LicencesActivity.class);
                startActivity(intent);
                return true;
            }
        });
    }
}
