/*
 * Request body for a check-in that holds a movie or an episode, optionally with its show, a
 * message and an app version, each serialized under its JSON key.
 */
package com.dordabex.apihelper.api.trakt.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CheckinBody {

    @Expose
    @SerializedName("movie")
    public BaseMovie movie;

    @Expose
    @SerializedName("show")
    public BaseShow show;

    @Expose
    @SerializedName("episode")
    public BaseEpisode episode;

    @Expose
    @SerializedName("message")
    public String message;

    @Expose
    @SerializedName("app_version")
    public String appVersion;

    /**
     * Only Movie and Episode items set a field; any other item leaves every field null.
     */
    public CheckinBody(TraktItem item) {
        if(item instanceof Movie) movie = new BaseMovie((Movie) item);
        else if(item instanceof Episode) episode = new BaseEpisode((Episode) item);
    }

    public CheckinBody(Show show, Episode episode) {
        this.episode = new BaseEpisode(episode);
        this.show = new BaseShow(show);
    }

}
