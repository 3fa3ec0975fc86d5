/*
 * Handles a change on one custom list's switch. It runs ToggleHiddenTransaction in the given Realm
 * to write the list's hidden flag, then posts a DismissEvent so the settings screen rebuilds its
 * switches. Returning true lets the switch accept its new state.
 */
package com.dortavan.settings;

import android.preference.Preference;
import android.preference.SwitchPreference;

import com.dordabex.apihelper.api.trakt.entities.CustomList;

import io.realm.Realm;

import org.greenrobot.eventbus.EventBus;

import com.dortavan.events.DismissEvent;

class CustomListToggleListener implements Preference.OnPreferenceChangeListener {
    final Realm realm;
    final SwitchPreference preference;
    final CustomList list;

    CustomListToggleListener(ManageCustomListsFragment fragment, Realm realm, SwitchPreference preference, CustomList list) {
        this.realm = realm;
        this.preference = preference;
        this.list = list;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        realm.executeTransaction(new ToggleHiddenTransaction(this));
        EventBus.getDefault().post(new DismissEvent());
        return true;
    }
}
