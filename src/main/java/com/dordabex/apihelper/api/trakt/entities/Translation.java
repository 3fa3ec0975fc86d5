/*
 * Maps a JSON object with title, overview, tagline and language keys into a Realm-stored object.
 * The language string identifies which language the other three strings are in.
 */
package com.dordabex.apihelper.api.trakt.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

/**
 * Holds one language's title, overview and tagline. The fields are public; the realmGet$ accessors
 * read them.
 */
public class Translation extends RealmObject {

    @SerializedName ("title")
    @Expose
    public String title;

    @SerializedName ("overview")
    @Expose
    public String overview;

    @SerializedName ("tagline")
    @Expose
    public String tagline;

    @SerializedName ("language")
    @Expose
    public String language;

    /**
     * Returns the field unchanged with no fallback, so a key absent from the JSON gives null here.
     */
    public String realmGet$title() {
        return title;
    }

    public String realmGet$overview() {
        return overview;
    }

    public String realmGet$tagline() {
        return tagline;
    }

    public String realmGet$language() {
        return language;
    }
}
