/*
 * Gson target holding expiry and start times as raw strings, action and type strings, and the
 * movie, show or episode involved. Every field is public and no logic runs on them.
 */
package com.dordabex.apihelper.api.trakt.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WatchingResponse {

    @SerializedName ("expires_at")
    @Expose
    public String expiresAt;

    @SerializedName ("started_at")
    @Expose
    public String startedAt;

    @SerializedName ("action")
    @Expose
    public String action;

    @SerializedName ("type")
    @Expose
    public String type;

    @SerializedName ("movie")
    @Expose
    public Movie movie;

    @SerializedName ("show")
    @Expose
    public Show show;

    @SerializedName ("episode")
    @Expose
    public Episode episode;

}
