/*
 * Lazily builds one shared holder for the app's external files directory and hands out its path
 * with a trailing slash, creating the directory if it is missing.
 */
package com.dortavan.utils;

import android.content.Context;
import android.text.TextUtils;

import com.dortavan.MovieMateApp;

import java.io.File;

public class AppStorage {

    private File externalDir;
    private static Context appContext;
    private static AppStorage instance;

    private AppStorage() {
        if (MovieMateApp.getAppContext() != null) {
            appContext = MovieMateApp.getAppContext();
            externalDir = appContext.getExternalFilesDir(null);
        }
    }

    /**
     * Returns an instance of this class.
     */
    public static AppStorage getInstance() {
        // Rebuilds the holder when the app context was unavailable at the last construction, so a
        // later call can still pick it up.
        if (instance == null || appContext == null) {
            instance = new AppStorage();
        }
        return instance;
    }

    public String getDirectoryPath() {
        if (externalDir == null) {
            // Empty when no context was available or the platform returned no external files
            // directory.
            return "";
        }

        String filesDir = externalDir.getAbsolutePath();

        File directory = new File(filesDir);
        if (!directory.exists()) {
            directory.mkdirs();
        }

        if (!TextUtils.isEmpty(filesDir) && !filesDir.endsWith("/")) {
            filesDir += "/";
        }

        return filesDir;
    }
}
