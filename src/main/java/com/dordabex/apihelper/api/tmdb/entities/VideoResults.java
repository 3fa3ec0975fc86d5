/*
 * Wraps the "results" array of a videos response; getResults gives Gson's list, or null when the
 * key is absent.
 */
package com.dordabex.apihelper.api.tmdb.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VideoResults {

    @Expose
    @SerializedName("results")
    private List<Video> results;

    public List<Video> getResults() {
        return results;
    }
}
