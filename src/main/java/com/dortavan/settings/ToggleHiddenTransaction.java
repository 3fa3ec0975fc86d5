/*
 * Realm write for CustomListToggleListener. When the switch's title matches the list name, it sets
 * hidden to the inverse of the switch's checked state, which is still the old state.
 */
package com.dortavan.settings;

import io.realm.Realm;

class ToggleHiddenTransaction implements Realm.Transaction {

    final CustomListToggleListener listener;

    ToggleHiddenTransaction(CustomListToggleListener listener) {
        this.listener = listener;
    }

    @Override
    public void execute(Realm realm) {
        if (listener.preference.getTitle().equals(listener.list.getName())) {
            listener.list.setHidden(!listener.preference.isChecked());
        }
    }
}
