/*
 * Application class that sets up shared services at process start. onCreate stores the application
 * context, initialises Joda-Time, and hands itself to APIManager as the AppInterface that supplies
 * keys, the app version and cached data. It then configures the default Realm with schema version
 * 2 and a migration. It also clears dynamic launcher shortcuts, and it lazily builds the single
 * analytics Tracker that activities and fragments fetch by casting the application.
 */
package com.dortavan;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ShortcutManager;
import android.os.Build;
import android.util.TypedValue;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.dortavan.utils.AppRealmModule;
import com.dortavan.utils.ApiKeys;
import com.dortavan.utils.AppUtils;
import com.dordabex.apihelper.api.APIManager;
import com.dordabex.apihelper.api.AppInterface;
import com.dordabex.apihelper.api.MyLibraryModule;
import com.dordabex.apihelper.api.omdb.entities.OmdbItem;
import com.dordabex.apihelper.api.trakt.entities.Movie;

import io.realm.DynamicRealm;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmMigration;
import io.realm.RealmSchema;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class MovieMateApp extends Application implements AppInterface {
    /**
     * Set in onCreate; null before that.
     */
    private static Context appContext;
    private Tracker tracker;

    private RealmMigration migration = new RealmMigration() {
        @Override
        public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
            RealmSchema schema = realm.getSchema();

            // version 0 is migrated like version 1
            if (oldVersion == 0)
                oldVersion++;

            if (oldVersion == 1)
                schema.get("CustomList")
                        .addField("hidden", boolean.class);
        }
    };

    /**
     * Resolves a theme attribute, following references, to its resource id. A null activity, or an
     * attribute that resolves to no resource, gives 0.
     */
    public static int getThemeResourceId(Activity activity, int attr) {
        int resId = 0;
        if (activity != null) {
            TypedValue typedValue = new TypedValue();
            activity.getTheme().resolveAttribute(attr, typedValue, true);
            resId = typedValue.resourceId;
        }
        return resId;
    }

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing MultiDex here, before onCreate, makes classes in secondary dex files loadable
        // for the rest of startup.
        androidx.multidex.MultiDex.install(this);
    }

    @Override
    public String getAppVersion() {
        return AppUtils.getAppVersionName(appContext);
    }

    @Override
    public String getGuideBoxApiKey() {
        return ApiKeys.backupKey;
    }

    @Override
    public String getMetapiApiPassword() {
        return ApiKeys.supportName;
    }

    @Override
    public String getOmdbApiKey() {
        return ApiKeys.shortHash;
    }

    @Override
    public HashMap<String, OmdbItem> getOmdbCache() {
        // Delegates to the MovieListManager singleton, so the API layer and the app use the same
        // map.
        return MovieListManager.getInstance().getOmdbItems();
    }

    @Override
    public String getRottenTomatoesApiKey() {
        return ApiKeys.apiKey;
    }

    @Override
    public String getTmdbApiKey() {
        return ApiKeys.apiToken;
    }

    @Override
    public String getTraktClientId() {
        return ApiKeys.apiSecret;
    }

    @Override
    public String getTraktClientSecret() {
        return ApiKeys.sessionSecret;
    }

    @Override
    public String getTraktRedirectUrl() {
        return ApiKeys.appUrlScheme;
    }

    @Override
    public CopyOnWriteArrayList<Movie> getUserMovies() {
        return MovieListManager.getInstance().getMovies();
    }

    @Override
    public String getYoutubeApiKey() {
        return ApiKeys.mapsApiKey;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        net.danlew.android.joda.JodaTimeAndroid.init(this);

        // Passes this object both as the context and as the AppInterface whose getters supply keys
        // and caches.
        APIManager.getInstance().AppInitialization(this, this);

        Realm.init(this);
        // The modules list covers the Realm classes from the app and from the API library; the
        // migration above handles older files.
        RealmConfiguration config = new RealmConfiguration.Builder()
                .schemaVersion(2)
                .name(Realm.DEFAULT_REALM_NAME)
                .migration(migration)
                .modules(Realm.getDefaultModule(), new AppRealmModule(), new MyLibraryModule())
                .build();
        Realm.setDefaultConfiguration(config);

        // ShortcutManager exists from API 25; dynamic shortcuts are removed on every start.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            ShortcutManager shortcutManager = getSystemService(ShortcutManager.class);
            if (shortcutManager != null)
                shortcutManager.removeAllDynamicShortcuts();
        }
    }

    @Override
    public String getTvdbApiKey() {
        // Callers receive null for this key.
        return null;
    }

    /**
     * Synchronized so that concurrent first calls create only one Tracker.
     */
    synchronized public Tracker getTracker() {
        if (tracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            tracker = analytics.newTracker(R.xml.app_tracker);
        }
        return tracker;
    }
}
