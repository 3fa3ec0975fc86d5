/*
 * Holds the IMDb id that Rotten Tomatoes returns under alternate_ids.
 */
package com.dordabex.apihelper.api.rottentomatoes.entities;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class AlternateId {
    private static final String FIELD_IMDB = "imdb";
    @SerializedName(FIELD_IMDB)
    private String mImdb;

    /**
     * Adds the "tt" prefix back, for example "1234567" becomes "tt1234567", and stores the result
     * so later calls return it as is. Null and empty values pass through unchanged.
     */
    public String getImdb() {
        if (!TextUtils.isEmpty(mImdb) && !mImdb.startsWith("tt")) {
            mImdb = "tt" + mImdb;
        }
        return mImdb;
    }

    public void setImdb(String imdb) {
        mImdb = imdb;
    }
}
