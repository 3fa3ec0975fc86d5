/*
 * Holds one director's name, which Gson fills from the JSON "name" key.
 */
package com.dordabex.apihelper.api.rottentomatoes.entities;

import com.google.gson.annotations.SerializedName;

public class AbridgedDirector {

    private static final String FIELD_NAME = "name";

    @SerializedName(FIELD_NAME)
    private String mName;

    public String getName() {
        return mName;
    }
}
