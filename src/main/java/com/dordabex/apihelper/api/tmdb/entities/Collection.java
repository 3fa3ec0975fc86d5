/*
 * Holds one TMDB collection as Gson parses it from JSON and turns its member movies into the Trakt
 * Movie type. Gson fills the fields by their serialized names. getMovies then converts each
 * TmdbMovie in parts and calls updateBadges on the result, building a new list on each call.
 */
package com.dordabex.apihelper.api.tmdb.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.dordabex.apihelper.api.trakt.entities.Movie;

import java.util.ArrayList;

/**
 * The Collection class is used for TheMovieDB JSON response communication with collection JSON object.
 */
public class Collection {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("overview")
    @Expose
    private String overview;
    @SerializedName("poster_path")
    @Expose
    private String posterPath;
    @SerializedName("backdrop_path")
    @Expose
    private String backdropPath;
    /**
     * The initializer leaves an empty list when the "parts" key is absent and Gson builds the
     * object through the no-arg constructor; setParts can still put null here.
     */
    @SerializedName("parts")
    @Expose
    private ArrayList<TmdbMovie> parts = new ArrayList<TmdbMovie>();

    public String getBackdropPath() {
        return backdropPath;
    }

    public int getId() {
        return id;
    }

    /**
     * Gets movies.
     *
     * @return the movies
     */
    public ArrayList<Movie> getMovies() {
        ArrayList<Movie> movies = new ArrayList<Movie>();
        if (parts != null) {
            for (TmdbMovie tmdbmovie : parts) {
                Movie m = tmdbmovie.convertToGenericMovie();
                // Called on each converted movie before it is added, so callers receive movies
                // whose badges have already been updated.
                m.updateBadges();
                movies.add(m);
            }
        }
        return movies;

    }

    public String getName() {
        return name;
    }

    public String getOverview() {
        return overview;
    }

    public ArrayList<TmdbMovie> getParts() {
        return parts;
    }

    public String getPosterPath() {
        return posterPath;
    }

    public void setBackdropPath(String mBackdropPath) {
        this.backdropPath = mBackdropPath;
    }

    public void setId(int mId) {
        this.id = mId;
    }

    public void setName(String mName) {
        this.name = mName;
    }

    public void setOverview(String mOverview) {
        this.overview = mOverview;
    }

    public void setParts(ArrayList<TmdbMovie> mParts) {
        this.parts = mParts;
    }

    public void setPosterPath(String mPosterPath) {
        this.posterPath = mPosterPath;
    }




}
