/*
 * Holds one entry of OMDb's Ratings array: a source name and its value text, both bound by Gson
 * through @SerializedName. OmdbItem matches the source name ignoring case and parses the value.
 */
package com.dordabex.apihelper.api.omdb.entities;

import com.google.gson.annotations.SerializedName;

public class Rating {
    private static final String FIELD_SOURCE = "Source";
    private static final String FIELD_VALUE = "Value";
    @SerializedName(FIELD_SOURCE)
    private String mSource;
    @SerializedName(FIELD_VALUE)
    private String mValue;

    public String getSource() {
        return mSource;
    }

    public String getValue() {
        return mValue;
    }

    public void setSource(String source) {
        mSource = source;
    }

    public void setValue(String value) {
        mValue = value;
    }
}
