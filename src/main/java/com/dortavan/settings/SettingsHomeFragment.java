/*
 * Fills the root settings screen and routes each category to its screen. User interface, sync,
 * notifications and others open as fragments through SettingsActivity.showFragment, with the row's
 * title as header, while feedback starts an email through Navigator. A screen view goes to the
 * analytics tracker on create. The buy-pro category is removed when ads are hidden; otherwise its
 * row logs a purchase event and opens the store. An intent extra can make the promo code dialog
 * open as soon as the screen is built.
 */
package com.dortavan.settings;

import android.graphics.Color;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.dortavan.MovieMateApp;
import com.dortavan.R;
import com.dortavan.components.EditTextPreference;
import com.dortavan.utils.AppPreferences;
import com.dortavan.utils.AppUtils;
import com.dortavan.utils.Navigator;

@SuppressWarnings("ALL")
public class SettingsHomeFragment extends PreferenceFragment {

    private SettingsActivity activity;
    /**
     * Read from the host intent in setupPreferences and used only there, to open the promo code
     * dialog once.
     */
    private boolean promoCodeRequested;
    /**
     * The app-wide tracker from MovieMateApp, used for the screen view and the buy-pro event. It
     * stays null if onCreate returned early.
     */
    protected Tracker tracker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings_fragment);

        // A host that is not a SettingsActivity gets no tracking and no listeners.
        if (getActivity() == null || !(getActivity() instanceof SettingsActivity)) {
            return;
        }

        activity = (SettingsActivity) getActivity();

        tracker = ((MovieMateApp) activity.getApplication()).getTracker();
        tracker.setScreenName(SettingsHomeFragment.class.getSimpleName());
        tracker.send(new HitBuilders.ScreenViewBuilder().build());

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

        // These five rows are used without null checks, so the XML resource must define every one
        // of these keys.
        final Preference uiPreference = findPreference(getString(R.string.settings_user_interface_category));
        final Preference traktPreference = findPreference(getString(R.string.traktv));
        final Preference notificationsPreference = findPreference(getString(R.string.notifications));
        final Preference othersPreference = findPreference(getString(R.string.settings_other_category));
        final Preference feedbackPreference = findPreference(getString(R.string.settings_feedback_category));

        // Stays false when the host has no intent.
        promoCodeRequested = false;

        if (activity.getIntent() != null) {
            promoCodeRequested = activity.getIntent().getBooleanExtra("open_promo_code", false);
            // Consume the extra so the promo code dialog opens only once
            activity.getIntent().putExtra("open_promo_code", false);
        }

        // One tint, resolved from the theme attribute fabSheetIconColor, is applied to all five
        // category icons so they follow the current theme.
        int tintColor = ContextCompat.getColor(activity, MovieMateApp.getThemeResourceId(activity, R.attr.fabSheetIconColor));
        uiPreference.setIcon(AppUtils.getTintedDrawable(activity, R.drawable.ic_action_person_dark, tintColor));
        traktPreference.setIcon(AppUtils.getTintedDrawable(activity, R.drawable.ic_action_refresh_dark, tintColor));
        notificationsPreference.setIcon(AppUtils.getTintedDrawable(activity, R.drawable.ic_action_alarms_dark, tintColor));
        othersPreference.setIcon(AppUtils.getTintedDrawable(activity, R.drawable.ic_action_about_dark, tintColor));
        feedbackPreference.setIcon(AppUtils.getTintedDrawable(activity, R.drawable.ic_contact_mail_dark, tintColor));

        uiPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // Each new fragment gets the row's title, so the header shown matches the row that
                // opened it.
                activity.showFragment(new UiSettingsFragment(), uiPreference.getTitle().toString());
                return true;
            }
        });

        traktPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                activity.showFragment(new SyncFragment(), traktPreference.getTitle().toString());
                return true;
            }
        });

        feedbackPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                Navigator.sendFeedbackEmail(activity);
                return true;
            }
        });

        othersPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                activity.showFragment(new OthersFragment(), othersPreference.getTitle().toString());
                return true;
            }
        });

        notificationsPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                activity.showFragment(new NotificationsFragment(), notificationsPreference.getTitle().toString());
                return true;
            }
        });


        // AppUtils.shouldHideAds decides whether the pro purchase section is offered at all.
        if (AppUtils.shouldHideAds()) {
            // Removes the whole category, header and row, not only the buy row.
            getPreferenceScreen().removePreference((PreferenceCategory) findPreference(getString(R.string.settings_key_buy_pro_category)));
        } else {
            Preference buyPro = findPreference(getString(R.string.settings_key_buy_pro));
            buyPro.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    // The category and action strings identify the purchase prompt and mark it as
                    // coming from settings.
                    tracker.send(new HitBuilders.EventBuilder()
                            .setCategory("Buy full version")
                            .setAction("Settings")
                            .build());
                    Navigator.MarketLauncher.openProStorePage(activity);
                    return true;
                }
            });
        }

        final EditTextPreference promoCode = (EditTextPreference) findPreference(getString(R.string.settings_key_promo_code));
        if (promoCodeRequested) {
            // Opens the dialog in code when the extra asked for it, before the listeners below are
            // attached.
            promoCode.openDialog();
        }
        if (promoCode != null) {
            promoCode.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    return true;
                }
            });
            promoCode.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    // A null entry is rejected, and the stored code stays unchanged.
                    if (newValue == null) {
                        return false;
                    }

                    String code = newValue.toString();

                    // When offline, a toast is shown and true is returned, which under the
                    // Preference change contract lets the entered code be stored.
                    if (!AppUtils.isNetworkAvailable(activity)) {
                        Toast.makeText(activity, R.string.youOffline, Toast.LENGTH_LONG).show();
                        return true;
                    }

                    // When online, returning false rejects the change, so the preference does not
                    // store the entered code.
                    return false;
                }
            });
        }
    }
}
