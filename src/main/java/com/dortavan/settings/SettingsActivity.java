/*
 * Hosts the settings screens as a stack of framework fragments. showFragment pushes each one onto
 * the back stack and pushes its title onto titleStack. Back and the up button pop one fragment and
 * restore the previous title, and the first screen falls through to the default back behaviour.
 * titleStack is saved with the instance state and restored in onCreate before initialize runs.
 * initialize adds the home screen only when the back stack is empty, so after recreation the
 * restored fragments and titles stay paired.
 */
package com.dortavan.settings;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.dortavan.BaseActivity;
import com.dortavan.R;
import com.dortavan.utils.ThemeUtils;

import java.util.ArrayList;
import java.util.List;

public class SettingsActivity extends BaseActivity {

    private Toolbar toolbar;
    /**
     * Runs parallel to the fragment back stack: one title per pushed fragment, with the last entry
     * shown in the toolbar.
     */
    private List<String> titleStack = new ArrayList<>();

    private void initialize() {
        if (activity == null) return; // do not continue if activity not instantiated

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        ThemeUtils.setToolbarColor(this, toolbar);
        if (getFragmentManager().getBackStackEntryCount() == 0) {
            showFragment(new SettingsHomeFragment(), activity.getString(R.string.options));
        }
    }

    public void showFragment(Fragment fragment, String actionTitle) {
        // add the fragment and put it on the back stack
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        // add instead of replace keeps earlier screens under the new one until it is popped.
        ft.add(R.id.container, fragment);
        ft.addToBackStack(null);
        ft.commit();

        // add to the list which contains the text for the actionTitle
        titleStack.add(actionTitle);

        // set actionTitle as current action bar
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(actionTitle);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For either of these request codes, the top screen is popped and a new notifications
        // screen is pushed in its place.
        if (requestCode == 103 || requestCode == 106) {
            onBackPressed();
            showFragment(new NotificationsFragment(), activity.getString(R.string.notifications));
        }
    }

    @Override
    public void onBackPressed() {
        // With two entries, such as home and notifications, back pops to home and restores its
        // title; with one, the activity handles back itself.
        if (getFragmentManager().getBackStackEntryCount() > 1) {
            getFragmentManager().popBackStack();
            try {
                // Errors here are only logged, for example an index error when titleStack holds
                // fewer entries than the back stack.
                titleStack.remove(titleStack.size() - 1);
                if (getSupportActionBar() != null) {
                    getSupportActionBar().setTitle(titleStack.get(titleStack.size() - 1));
                }
            } catch (Exception ex) {
                Log.e(className, "Unable to set action bar title");
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.AppTheme);
        setContentView(R.layout.activity_settings);
        if (savedInstanceState != null) {
            ArrayList<String> savedTitles = savedInstanceState.getStringArrayList("titleStack");
            if (savedTitles != null) {
                titleStack = new ArrayList<>(savedTitles);
            }
        }
        initialize();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArrayList("titleStack", new ArrayList<>(titleStack));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (TextUtils.isEmpty(item.getTitle())) {
            item.setTitle("");
        }

        if (item.getItemId() == android.R.id.home) {
            // The up button acts like back and steps one screen up.
            onBackPressed();
            return true;
        }
        return false;
    }
}
