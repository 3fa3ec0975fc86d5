/*
 * Builds the interface settings screen from a preference XML resource, keeps list-style preference
 * summaries matched to their stored values, and reacts to changes. Setup runs only when the host
 * activity is a SettingsActivity. In that case initPreferences loads paired value and label string
 * arrays, looks up the preferences by key, writes the initial summaries from AppPreferences, and
 * then attaches the listeners. Several listeners refresh a summary and post a StateEvent on the
 * default EventBus. The language listener also switches the app locale. Every change listener
 * returns true, so the framework stores the new value.
 */
package com.dortavan.settings;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.dortavan.MovieMateApp;
import com.dortavan.R;
import com.dortavan.events.StateEvent;
import com.dortavan.utils.AppPreferences;
import com.dortavan.utils.AppUtils;
import com.dortavan.utils.Navigator;

import org.greenrobot.eventbus.EventBus;

/**
 * PreferenceFragment showing the interface settings
 */
public class UiSettingsFragment extends PreferenceFragment {

    /**
     * Assigned in initPreferences and left null when the fragment is not hosted by a
     * SettingsActivity; the update methods check for null before using them.
     */
    protected Preference imageSizePref;
    protected Preference textSizePref;
    protected Preference languagePref;
    protected Preference defaultTabPref;

    /**
     * Paired arrays: the value at index i of a values array is shown with the label at the same
     * index of its labels array, so both resources must keep the same order and length.
     */
    protected String[] imageSizeValues;
    protected String[] imageSizeLabels;

    protected String[] textSizeValues;
    protected String[] textSizeLabels;

    protected String[] languageLabels;
    protected String[] languageCodes;

    protected String[] defaultTabNames;

    /**
     * Host activity, used as the Context for preference reads and intents; set only when the host
     * is a SettingsActivity.
     */
    private SettingsActivity settingsActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings_fragment_ui);
        // With any other host, no summaries or listeners are set, so the inflated preferences stay
        // static.
        if (getActivity() != null && (getActivity() instanceof SettingsActivity)) {
            settingsActivity = (SettingsActivity) getActivity();
            initPreferences();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = super.onCreateView(inflater, container, savedInstanceState);
        // The AMOLED theme forces pure black; otherwise the colour comes from the theme's
        // cardViewBackgroundColor attribute, which is resolved to a colour resource first.
        int backgroundColor = AppPreferences.isAmoledTheme(view.getContext()) ? Color.BLACK : ContextCompat.getColor(view.getContext(), MovieMateApp.getThemeResourceId(getActivity(), R.attr.cardViewBackgroundColor));
        view.setBackgroundColor(backgroundColor);
        return view;
    }

    /**
     * Update showing summary and selected value
     *
     * @param preferenceValue new selected preference value
     */
    private void updateLanguageSummary(String preferenceValue) {
        // Case-insensitive linear search of the codes. A value with no match, including null,
        // leaves the previous summary unchanged. For example, a stored code found at index 2 of
        // languages_codes shows languages_text[2].
        if (languagePref != null && languageCodes != null) {
            for (int i = 0; i < languageCodes.length; i++) {
                if (languageCodes[i].equalsIgnoreCase(preferenceValue)) {
                    languagePref.setSummary(languageLabels[i]);
                }
            }
        }
    }

    /**
     * Update showing summary and selected value
     *
     * @param preferenceValue new selected preference value
     */
    private void updateTextSizeSummary(String preferenceValue) {
        // Empty values are skipped outright; otherwise the label at the matching index becomes the
        // summary.
        if (textSizePref != null && !TextUtils.isEmpty(preferenceValue) && textSizeValues != null) {
            for (int i = 0; i < textSizeValues.length; i++) {
                if (textSizeValues[i].equalsIgnoreCase(preferenceValue)) {
                    textSizePref.setSummary(textSizeLabels[i]);
                }
            }
        }
    }

    private void initPreferences() {
        if (settingsActivity == null) return;

        // Each "2" array holds the stored values and its plain counterpart holds the displayed
        // labels, paired by index.
        imageSizeValues = getResources().getStringArray(R.array.ImageSize2);
        imageSizeLabels = getResources().getStringArray(R.array.ImageSize);

        textSizeValues = getResources().getStringArray(R.array.TextSize2);
        textSizeLabels = getResources().getStringArray(R.array.TextSize);

        languageLabels = getResources().getStringArray(R.array.languages_text);
        languageCodes = getResources().getStringArray(R.array.languages_codes);

        defaultTabNames = getResources().getStringArray(R.array.dafault_tab_names);

        imageSizePref = findPreference(getString(R.string.settings_key_image_size));
        textSizePref = findPreference(getString(R.string.settings_key_text_size));
        languagePref = findPreference(getString(R.string.settings_key_language));
        defaultTabPref = findPreference(getString(R.string.settings_key_default_tab));

        // Initial summaries must be written after the arrays and preferences above are loaded,
        // because the update methods do nothing while those are null.
        updateTextSizeSummary(AppPreferences.getTextSize(settingsActivity));
        updateImageSizeSummary(AppPreferences.getImageSize(settingsActivity));
        updateDefaultTabSummary(AppPreferences.getDefaultTab(settingsActivity));
        updateLanguageSummary(AppPreferences.getLanguage(settingsActivity));

        // The colour picker opens on a click rather than a value change; returning true marks the
        // click as consumed.
        findPreference(getString(R.string.settings_key_theme_color)).setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                startActivity(Navigator.PreferenceDialogs.createColorPickerIntent(settingsActivity));
                return true;
            }
        });

        imageSizePref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // The listener runs before the new value is saved, so the summary is built from
                // newValue instead of reading the preference back.
                updateImageSizeSummary(newValue.toString());

                //Send state event
                EventBus.getDefault().post(new StateEvent(false));

                return true;
            }
        });

        textSizePref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                updateTextSizeSummary(newValue.toString());
                return true;
            }
        });

        languagePref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                updateLanguageSummary(newValue.toString());
                //Change app's locale
                AppUtils.changeLocale(settingsActivity, newValue.toString(), true);
                return true;
            }
        });

        defaultTabPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // The stored value arrives as a string and is converted to an int, because
                // updateDefaultTabSummary looks the label up by number.
                updateDefaultTabSummary(AppPreferences.parseIntOrZero(newValue.toString()));
                return true;
            }
        });

        final Preference gridPortrait = findPreference(getString(R.string.settings_key_grid_portrait));
        // Grid column summaries show the stored number itself, so no label array is needed.
        gridPortrait.setSummary(String.valueOf(AppPreferences.getGridColumnsPortrait(settingsActivity)));
        gridPortrait.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // The captured final reference lets the listener update this same preference's
                // summary.
                gridPortrait.setSummary(newValue.toString());
                //Send state event
                EventBus.getDefault().post(new StateEvent(false));
                return true;
            }
        });
        final Preference gridLandscape = findPreference(getString(R.string.settings_key_grid_landscape));
        gridLandscape.setSummary(String.valueOf(AppPreferences.getGridColumnsLandscape(settingsActivity)));
        gridLandscape.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                gridLandscape.setSummary(newValue.toString());
                //Send state event
                EventBus.getDefault().post(new StateEvent(false));
                return true;
            }
        });
        findPreference(getString(R.string.settings_key_fullscreen)).setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                //Send state event
                EventBus.getDefault().post(new StateEvent(false));
                return true;
            }
        });

        final Preference animations = findPreference(getString(R.string.settings_key_animations));
        // Below Lollipop the animations preference is removed from the "appUi" category so it is
        // not shown; the null check covers a layout that lacks that key.
        if (!AppUtils.isSdkAtLeast(Build.VERSION_CODES.LOLLIPOP) && animations != null) {
            final PreferenceCategory uiCategory = (PreferenceCategory) findPreference("appUi");
            uiCategory.removePreference(animations);
        }
        //Send state event when user changes the show_movie_year preference
        findPreference(getString(R.string.settings_key_show_movie_year)).setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                //Send state event
                EventBus.getDefault().post(new StateEvent(false));
                return true;
            }
        });
    }


    /**
     * Update showing summary and selected value
     *
     * @param preferenceValue new selected preference value
     */
    private void updateImageSizeSummary(String preferenceValue) {
        // Uses the same matching rule as the text size summary: empty values are ignored and
        // unmatched values leave the summary as it was.
        if (imageSizePref != null && !TextUtils.isEmpty(preferenceValue) && imageSizeValues != null) {
            for (int i = 0; i < imageSizeValues.length; i++)
                if (imageSizeValues[i].equalsIgnoreCase(preferenceValue)) {
                    imageSizePref.setSummary(imageSizeLabels[i]);
                }
        }
    }

    /**
     * Maps a stored default-tab number to a label in dafault_tab_names.
     */
    private void updateDefaultTabSummary(int preferenceValue) {
        if (defaultTabPref != null && defaultTabNames != null) {
            // Tab values 20-24 map to the name entries starting at index 6
            if(preferenceValue>=20 && preferenceValue<25){
                // For example, tab 22 becomes 22 - 14 = 8, so its summary is defaultTabNames[8].
                preferenceValue-=14;
            }
            // Values outside 20–24 index the array unchanged, so they must fall within its bounds
            // or an ArrayIndexOutOfBoundsException is thrown.
            defaultTabPref.setSummary(defaultTabNames[preferenceValue]);
        }
    }
}
