/*
 * Stores an airing day, time and timezone as three strings mapped from JSON keys of the same
 * names. Extending RealmObject lets Realm persist it, and Gson fills it through the empty
 * constructor.
 */
package com.dordabex.apihelper.api.trakt.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class Airs extends RealmObject {

    @Expose
    @SerializedName("day")
    private String day;

    /**
     * Kept as raw text; nothing here parses or checks the time format.
     */
    @Expose
    @SerializedName("time")
    private String time;

    @Expose
    @SerializedName("timezone")
    private String timezone;

    public Airs() {
    }

    public String getDay() {
        return day;
    }

    public String getTime() {
        return time;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setDay(final String day) {
        this.day = day;
    }

    public void setTime(final String time) {
        this.time = time;
    }

    public void setTimezone(final String timezone) {
        this.timezone = timezone;
    }

}
