package com.dortavan.splashscreen;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.ProgressBar;

import com.dortavan.BaseActivity;
import com.dortavan.R;
import com.dortavan.b.DataManager;
import com.dortavan.b.SettingsManager;
import com.dortavan.i.AlarmSettings;
import com.dortavan.i.AppData;
import com.dortavan.i.NetworkUtils;
import com.dortavan.main.MainActivity;

/**
 * Splash screen that imports movies on first creation, then opens MainActivity once loading
 * finishes while it is in the foreground.
 */
public class SplashScreenActivity extends BaseActivity {

    // reference to the last loading task launched
    private static LoadTask loadTask;

    // true if the activity is paused, ie not in foreground
    private static boolean paused = true;

    ProgressBar progressBar;

    /**
     * Loads the settings into {@link AppData}.
     */
    final void loadSettings() {
        AppData.settings = SettingsManager.getInstance().getSettings();
    }

    /**
     * Launches the MainActivity unless the activity is paused.
     */
    final void openMainIfReady() {
        // onPause also finishes the splash, so while paused it only closes and never opens
        // MainActivity.
        if (!paused) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    /**
     * Called when the configuration is changed.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // A configuration change opens MainActivity at once, without waiting for the load task.
        paused = false;
        openMainIfReady();
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.splashscreen_activity);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        AlarmSettings.init(this);

        // import movies if not done yet
        if (!AppData.moviesImported) {

            DataManager dbManager = DataManager.getInstance();
            dbManager.importMovies();

            // commit writes synchronously, so the "imported" key is stored before onCreate
            // returns.
            final SharedPreferences sharedPreferences = PreferenceManager
                    .getDefaultSharedPreferences(getBaseContext());
            SharedPreferences.Editor edit;
            edit = sharedPreferences.edit();
            edit.putBoolean("imported", true);
            edit.commit();

            Log.v("Movies Import:", "sucess");
        }
    }

    /**
     * Called when the activity is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loadTask != null) {
            // Cancels with interruption; nulling the static reference lets the destroyed activity
            // be released.
            loadTask.cancel(true);
            loadTask = null;
        }
    }

    /**
     * Called when another activity is taking focus.
     */
    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        finish();
    }

    /**
     * Called when the activity will start interacting with the user.
     */
    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        // Each resume starts a new task and replaces the static reference.
        loadTask = new LoadTask(SplashScreenActivity.this,
                SplashScreenActivity.this);
        // The task takes no arguments.
        NetworkUtils.executeTask(loadTask, new String[0]);
    }

}
