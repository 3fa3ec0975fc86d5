/*
 * Base for the app's activities. onCreate applies the saved language, the AppTheme style, night
 * mode, fullscreen and window transitions before the platform onCreate runs, then opens a Realm
 * instance and registers with EventBus, and onDestroy releases both. Each screen is reported to
 * the analytics tracker under its subclass name. A StateEvent makes registered activities restart
 * or recreate themselves, and a DismissEvent is forwarded to the custom-lists dialog.
 */
package com.dortavan;

import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.dortavan.customlists.CustomListsDialog;
import com.dortavan.events.DismissEvent;
import com.dortavan.events.StateEvent;
import com.dortavan.settings.SettingsDialogActivity;
import com.dortavan.utils.AppPreferences;
import com.dortavan.utils.AppUtils;
import com.dortavan.utils.ThemeUtils;

import io.realm.Realm;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.NoSubscriberEvent;

/**
 * Used to change activities to Dark Theme on execution.
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * Simple name of the runtime subclass, filled by the instance initializer, so each subclass
     * gets its own name.
     */
    protected final String className;
    /**
     * Refers to this activity from onCreate until onDestroy, then null.
     */
    protected androidx.fragment.app.FragmentActivity activity;

    protected Realm realm;
    protected Tracker tracker;

    {
        className = getClass().getSimpleName();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        supportFinishAfterTransition();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Locale and theme are applied before super.onCreate so that views inflated afterwards
        // pick them up.
        if (!TextUtils.isEmpty(AppPreferences.getLanguage(this)))
            AppUtils.changeLocale(this, AppPreferences.getLanguage(this), false);

        setTheme(R.style.AppTheme);

        // The cast requires the application class to be MovieMateApp.
        tracker = ((MovieMateApp) getApplication()).getTracker();
        tracker.setScreenName(getClass().getSimpleName());
        tracker.send(new HitBuilders.ScreenViewBuilder().build());

        activity = this;

        // Night mode is chosen only on a fresh start, not on restore. The AMOLED preference
        // overrides both checks, so auto-dark plus AMOLED falls to the last branch,
        // MODE_NIGHT_YES.
        if (savedInstanceState == null) {
            if (AppPreferences.isAutoDarkTheme(activity) && !AppPreferences.isAmoledTheme(activity))
                getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_AUTO);
            else if (AppPreferences.isWhiteTheme(activity) && !AppPreferences.isAmoledTheme(activity))
                getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            else
                getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        }

        if (AppPreferences.isFullscreen(activity)) {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        // requestFeature fails once content has been added, so these calls come before
        // super.onCreate and before any subclass calls setContentView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
            getWindow().requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS);
        }

        super.onCreate(savedInstanceState);
        // Opened here and closed in onDestroy; the EventBus registration is likewise paired with
        // the unregister there.
        realm = Realm.getDefaultInstance();
        EventBus.getDefault().register(this);

        if (AppPreferences.isAmoledTheme(activity)) {
            try {
                getWindow().setBackgroundDrawable(new ColorDrawable(0xFF000000));
            } catch (Exception e) {

            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ThemeUtils.getDarkerThemeColor(activity));
            ThemeUtils.setTaskDescriptionColor(activity);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        activity = null;
        if (realm != null && !realm.isClosed())
            realm.close();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(StateEvent event) {
        // The settings dialog ignores theme changes. Other activities fully restart when
        // event.enabled is true and otherwise recreate in place.
        if (this instanceof SettingsDialogActivity) {
            // nothing
        } else if (event.enabled)
            AppUtils.restartActivity(this);
        else
            recreate();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DismissEvent event) {
        CustomListsDialog.getInstance().onListsChanged(event);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessageEvent(NoSubscriberEvent event) {

    }

}
