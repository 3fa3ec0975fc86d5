/*
 * Robolectric tests of two home-screen drawer items, Rate and the TV app, that check which store
 * page each one starts. tapDrawer looks up the item before triggering it, so the rate test can
 * read the item's visibility after the action runs, and then idles once for posted work.
 */
package com.dortavan.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.view.MenuItem;


import com.dortavan.Idle;
import com.dortavan.R;
import com.dortavan.main.MainActivity;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The drawer's Rate and TV-app items (Navigator.MarketLauncher). */
@RunWith(RobolectricTestRunner.class)
public class MarketLauncherTest {

    private static MenuItem tapDrawer(MainActivity activity, int id) {
        NavigationView navigation = activity.findViewById(R.id.nav_view);
        MenuItem item = navigation.getMenu().findItem(id);
        navigation.getMenu().performIdentifierAction(id, 0);
        Idle.pass();
        return item;
    }

    @Test
    public void rateOpensThisAppsStorePageAndHidesItself() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MenuItem rate = tapDrawer(activity, R.id.nav_rate);

        assertEquals("market://details?id=com.dortavan", shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(rate.isVisible());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("app_rated", false));
    }

    @Test
    public void theTvAppOffersItsStorePageWhenItIsNotInstalled() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        tapDrawer(activity, R.id.nav_tv);

        // The TV app is not installed, so tapping its item shows an offer dialog whose positive
        // button starts the store page. The check uses startsWith, so any text after the package
        // id is accepted.
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        ((android.app.AlertDialog) offer).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Idle.pass();
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith("market://details?id=com.example.seriesmate"));
    }
}
