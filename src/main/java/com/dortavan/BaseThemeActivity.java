/*
 * Base for activities that draw under a translucent status bar. onCreate applies the saved
 * language, the AppTheme style, night mode and the fullscreen preference, and requests window
 * transitions. It then opens a Realm instance and registers with EventBus, and onDestroy releases
 * both. The screen is reported to the analytics tracker by class name. A StateEvent restarts or
 * recreates the activity, and a DismissEvent goes to the custom-lists dialog.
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
import com.dortavan.utils.AppPreferences;
import com.dortavan.utils.AppUtils;
import com.dortavan.utils.ThemeUtils;

import io.realm.Realm;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.NoSubscriberEvent;

public class BaseThemeActivity extends AppCompatActivity {
    /**
     * Simple name of the runtime subclass, set by the instance initializer.
     */
    protected final String className;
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
        if (!TextUtils.isEmpty(AppPreferences.getLanguage(this)))
            AppUtils.changeLocale(this, AppPreferences.getLanguage(this), false);

        setTheme(R.style.AppTheme);

        tracker = ((MovieMateApp) getApplication()).getTracker();
        tracker.setScreenName(getClass().getSimpleName());
        tracker.send(new HitBuilders.ScreenViewBuilder().build());

        // Set here so subclasses can rely on it after super.onCreate; onDestroy clears it.
        activity = this;

        // Example: white theme on, auto-dark off and AMOLED off gives MODE_NIGHT_NO. With AMOLED
        // on, the first two tests fail, so the result is always MODE_NIGHT_YES.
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

        // FLAG_TRANSLUCENT_STATUS lets content draw behind the status bar. Features are requested
        // before super.onCreate because requestFeature fails once content exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
            getWindow().requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        super.onCreate(savedInstanceState);
        realm = Realm.getDefaultInstance();
        EventBus.getDefault().register(this);

        // The AMOLED preference paints the window background pure black.
        if (AppPreferences.isAmoledTheme(activity)) {
            try {
                getWindow().setBackgroundDrawable(new ColorDrawable(0xFF000000));
            } catch (Exception e) {

            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ThemeUtils.setTaskDescriptionColor(activity);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Cleared so that code checking activity != null sees the screen as gone.
        activity = null;
        if (realm != null && !realm.isClosed())
            realm.close();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(StateEvent event) {
        // No subclass is exempt here. When enabled is true, AppUtils.restartActivity is called;
        // when it is false, the activity recreates in place.
        if (event.enabled)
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
