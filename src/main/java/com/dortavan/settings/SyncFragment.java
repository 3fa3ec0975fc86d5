/*
 * Runs the Trakt sync settings. An account row shows the username or a sign-in prompt, a
 * force-sync row clears and reloads sync data, and a third row opens ManageCustomListsFragment.
 * The fragment subscribes to FlagEvent and UserChangedEvent on the main thread and redraws the
 * account row whenever either is posted. Registration and listener setup happen in
 * setupPreferences, and only when the host is a SettingsActivity; onDestroy unregisters.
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
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.dortavan.MovieListManager;
import com.dortavan.MovieMateApp;
import com.dortavan.R;
import com.dortavan.api.TraktUpdatedManager;
import com.dortavan.events.FlagEvent;
import com.dortavan.events.UserChangedEvent;
import com.dortavan.utils.AppPreferences;
import com.dortavan.utils.Navigator;
import com.dordabex.apihelper.api.trakt.TraktPreferences;
import com.dordabex.apihelper.api.trakt.entities.CustomList;

import io.realm.Realm;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressWarnings("ALL")
public class SyncFragment extends PreferenceFragment {

    private Preference accountPreference;
    private SettingsActivity activity;

    /**
     * The title is the username when MovieListManager holds settings, and the sign-in label
     * otherwise; the summary is the Trakt label in both cases. This needs accountPreference, which
     * setupPreferences assigns.
     */
    private void updateAccountSummary() {
        if (MovieListManager.getInstance().getSettings() != null) {
            accountPreference.setTitle(MovieListManager.getInstance().getSettings().getUser().getUsername());
            accountPreference.setSummary(getString(R.string.traktv));
        } else {
            accountPreference.setTitle(getString(R.string.sign_in));
            accountPreference.setSummary(getString(R.string.traktv));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings_fragment_sync);

        // An early return leaves the rows without listeners and the fragment unregistered.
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

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final FlagEvent event){
        updateAccountSummary();
    }

    private void setupPreferences() {
        if (activity == null) {
            return;
        }
        // Handlers run on the main thread, so an event posted from another thread is only handled
        // after this setup has returned and accountPreference is assigned.
        EventBus.getDefault().register(this);

        accountPreference = findPreference(getString(R.string.settings_key_trakt_signin));
        Preference forceSyncPreference = findPreference(getString(R.string.settings_key_trakt_force_sync));
        final Preference manageCustomListsPreference = findPreference(activity.getString(R.string.settings_key_trakt_manage_custom_lists));
        accountPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // A signed-in user goes to the profile screen; otherwise the Trakt login opens.
                if (MovieListManager.getInstance().isAuthenticated()) {
                    Intent intent = Navigator.createProfileIntent(activity);
                    activity.startActivity(intent);
                } else {
                    Navigator.openTraktLogin(activity);
                }
                return true;
            }
        });

        forceSyncPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                if (MovieListManager.getInstance().isAuthenticated()) {
                    // The order is a toast, clearing stored last-activity data, deleting every
                    // CustomList row, and then asking TraktUpdatedManager to load last activities
                    // again, so the reload starts with no stored custom lists.
                    Toast.makeText(activity, activity.getString(R.string.sync_in_progress), Toast.LENGTH_SHORT).show();
                    TraktPreferences.resetLastActivities(activity);
                    Realm realm = Realm.getDefaultInstance();
                    realm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            realm.delete(CustomList.class);
                        }
                    });
                    // executeTransaction runs synchronously, so the delete is committed before
                    // this instance closes and before the reload is requested.
                    realm.close();
                    TraktUpdatedManager.getInstance().forceLoadLastActivities();
                } else {
                    // Without authentication, force sync sends the user to the Trakt login
                    // instead.
                    Navigator.openTraktLogin(activity);
                }

                return true;
            }
        });

        manageCustomListsPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // Shown through showFragment with this row's title as header.
                activity.showFragment(new ManageCustomListsFragment(), manageCustomListsPreference.getTitle().toString());
                return true;
            }
        });

        // Sets the initial account row text; later updates come from the event handlers.
        updateAccountSummary();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final UserChangedEvent userChangedEvent){
        updateAccountSummary();
    }
}
