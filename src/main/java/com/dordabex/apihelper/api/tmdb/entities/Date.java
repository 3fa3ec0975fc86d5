/*
 * Holds the "maximum" and "minimum" values of a TMDB "dates" object as raw strings, with no
 * parsing or checks; MovieResults and ShowResults embed it.
 */
package com.dordabex.apihelper.api.tmdb.entities;

import com.google.gson.annotations.SerializedName;

/**
 * Inside this package the simple name Date resolves to this class, not java.util.Date.
 */
public class Date {

    private static final String FIELD_MAXIMUM = "maximum";
    private static final String FIELD_MINIMUM = "minimum";

    @SerializedName(FIELD_MAXIMUM)
    private String mMaximum;

    @SerializedName(FIELD_MINIMUM)
    private String mMinimum;

    public Date() {
    }

    public String getMaximum() {
        return mMaximum;
    }

    public String getMinimum() {
        return mMinimum;
    }

    public void setMaximum(String maximum) {
        this.mMaximum = maximum;
    }

    public void setMinimum(String minimum) {
        this.mMinimum = minimum;
    }
}
