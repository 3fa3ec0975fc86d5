package com.dordabex.apihelper.api.trakt.entities;

import b.c.c.x.Exposed;
import b.c.c.x.JsonName;

import io.realm.RealmObject;

/**
 * Holds one language's title, overview and tagline. The fields are public, with no accessors.
 */
public class Translation extends RealmObject {

    @JsonName ("title")
    @Exposed
    public String title;

    @JsonName ("overview")
    @Exposed
    public String overview;

    @JsonName ("tagline")
    @Exposed
    public String tagline;

    @JsonName ("language")
    @Exposed
    public String language;

}
