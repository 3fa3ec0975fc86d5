/*
 * Shows the discover screen: onCreate inflates a layout with toolbar, container and ad view, makes
 * the themed toolbar the action bar with an up arrow, adds DiscoverFragment on first creation and
 * sets up the banner.
 */
package com.dortavan.discover;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.dortavan.BaseActivity;
import com.dortavan.R;
import com.dortavan.utils.AppUtils;
import com.dortavan.utils.ThemeUtils;

/**
 * Hosts DiscoverFragment under a toolbar.
 */
public class DiscoverActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_activity);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        ThemeUtils.setToolbarColor(this, toolbar);
        toolbar.setTitle(getString(R.string.discover));
        // The toolbar must be the support action bar before getSupportActionBar can return it for
        // the up arrow.
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // On recreation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, DiscoverFragment.newInstance())
                    .commit();
        }
        AppUtils.setupAdView(findViewById(R.id.adView));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up simply finishes, so the previous screen on the back stack shows again.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
