/*
 * Builds a settings screen with a sort switch and one switch per stored custom list, where a
 * checked switch marks that list hidden. Every switch change posts a DismissEvent, which this
 * fragment receives on the main thread and answers by rebuilding the list category, so a new sort
 * order or hidden state shows at once. Event registration and the first build happen in
 * setupSortToggle, and only when the host is a SettingsActivity. listsRealm is opened in onCreate
 * and closed in onDestroy.
 */
package com.dortavan.settings;

import android.graphics.Color;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.SwitchPreference;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.dortavan.MovieMateApp;
import com.dortavan.R;
import com.dortavan.events.DismissEvent;
import com.dortavan.utils.AppPreferences;
import com.dordabex.apihelper.api.trakt.entities.CustomList;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressWarnings("ALL")
public class ManageCustomListsFragment extends PreferenceFragment {

    private SettingsActivity activity;
    private PreferenceCategory customListCategory;
    // Open from create to destroy, so the Realm and lists that refreshCustomLists hands to the
    // switches stay valid after it closes its own instance: Realm closes the thread's instance only
    // when its last holder does.
    private Realm listsRealm;

    /**
     * Registers for DismissEvent before the first refresh. The category field is assigned here,
     * and refreshCustomLists does nothing until it is.
     */
    private void setupSortToggle() {
        if (activity == null) {
            return;
        }
        EventBus.getDefault().register(this);

        final SwitchPreference sortToggle = (SwitchPreference) findPreference(activity.getString(R.string.settings_key_trakt_sort_custom_lists));
        customListCategory = (PreferenceCategory) findPreference(activity.getString(R.string.settings_key_visibility_per_custom_list));
        sortToggle.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // A change listener runs before the switch updates, so isChecked still holds the
                // old state and its inverse is the new one: turning sorting on reads false and
                // stores true.
                AppPreferences.setTraktSortCustomLists(activity, !sortToggle.isChecked());
                EventBus.getDefault().post(new DismissEvent());
                sortToggle.setChecked(!sortToggle.isChecked());
                return true;
            }
        });

        refreshCustomLists();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings_fragment_manage_custom_lists);
        // Opened before the host check below, so onDestroy has an instance to close even when
        // setup is skipped.
        listsRealm = Realm.getDefaultInstance();

        if (getActivity() == null || !(getActivity() instanceof SettingsActivity)) {
            return;
        }

        activity = (SettingsActivity) getActivity();

        setupSortToggle();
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
        listsRealm.close();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final DismissEvent event){
        refreshCustomLists();
    }

    public void refreshCustomLists() {
        // Null when onCreate returned early because the host is not a SettingsActivity.
        if (customListCategory == null) {
            return;
        }

        // Cleared first so each refresh rebuilds from current data instead of appending a second
        // set of switches.
        customListCategory.removeAll();
        Realm realm = Realm.getDefaultInstance();
        RealmResults<CustomList> results;
        if (AppPreferences.isTraktSortCustomLists(MovieMateApp.getAppContext())) {
            results = realm.where(CustomList.class).sort("name", Sort.ASCENDING).findAll();
        } else {
            // Without sorting, rows follow the order in which Realm returns them.
            results = realm.where(CustomList.class).findAll();
        }

        for (final CustomList list : results) {
            final SwitchPreference preference = new SwitchPreference(activity);
            // Checked means hidden, which matches what ToggleHiddenTransaction writes.
            preference.setChecked(list.isHidden());
            preference.setTitle(list.getName());
            preference.setOnPreferenceChangeListener(new CustomListToggleListener(this, realm, preference, list));
            customListCategory.addPreference(preference);
        }

        realm.close();

        // When no lists are stored, the empty category header is taken off the screen.
        if (customListCategory != null && customListCategory.getPreferenceCount() == 0) {
            getPreferenceScreen().removePreference(customListCategory);
        }
    }
}
