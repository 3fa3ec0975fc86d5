/*
 * Gson fills a TmdbShow from TMDB JSON, and convertToGenericShow copies it into a new Show.
 * Titles, overview, air date, TMDB id and rating are copied straight across, and image paths
 * become full URLs in three sizes.
 */
package com.dordabex.apihelper.api.tmdb.entities;

import android.text.TextUtils;

import com.dordabex.apihelper.api.tmdb.TmdbApi;
import com.dordabex.apihelper.api.trakt.entities.Images;
import com.dordabex.apihelper.api.trakt.entities.Show;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A TV show as TMDB gives it, in search results, credits and the show details.
 * convertToGenericShow turns it into the shared Show type.
 */
public class TmdbShow {

    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("original_name")
    private String originalName;

    @Expose
    @SerializedName("overview")
    private String overview;

    @Expose
    @SerializedName("first_air_date")
    private String firstAirDate;

    @Expose
    @SerializedName("poster_path")
    private String posterPath;

    @Expose
    @SerializedName("backdrop_path")
    private String backdropPath;

    @Expose
    @SerializedName("vote_average")
    private double voteAverage;

    /**
     * The year is the first four digits of the first air date, when it has them.
     */
    public Show convertToGenericShow() {
        // Images is attached first because the image branches below reach it through getImages.
        Show show = new Show();
        show.setImages(new Images());
        show.setTitle(name);
        show.setOriginalTitle(originalName);
        show.setOverview(overview);
        show.setFirstAired(firstAirDate);
        // The regex check keeps parseInt from failing on a null, empty or partial date:
        // "2011-10-02" gives 2011, while "" leaves the year unset.
        if (firstAirDate != null && firstAirDate.matches("\\d{4}.*")) {
            show.setYear(Integer.parseInt(firstAirDate.substring(0, 4)));
        }
        show.getIds().setTmdb(id);
        show.setTmdbRating(voteAverage);
        // A null or empty path skips its whole block, leaving those URLs unset; each URL is host,
        // size segment and path, e.g. HOST_IMAGES + "w185" + "/abc.jpg".
        if (!TextUtils.isEmpty(posterPath)) {
            show.getImages().getPoster().setThumb(TmdbApi.HOST_IMAGES + "w185" + posterPath);
            show.getImages().getPoster().setMedium(TmdbApi.HOST_IMAGES + "w500" + posterPath);
            show.getImages().getPoster().setFull(TmdbApi.HOST_IMAGES + "w780" + posterPath);
        }
        // Backdrops use larger sizes than posters, with the original file as the full image.
        if (!TextUtils.isEmpty(backdropPath)) {
            show.getImages().getFanart().setThumb(TmdbApi.HOST_IMAGES + "w780" + backdropPath);
            show.getImages().getFanart().setMedium(TmdbApi.HOST_IMAGES + "w1280" + backdropPath);
            show.getImages().getFanart().setFull(TmdbApi.HOST_IMAGES + "original" + backdropPath);
        }
        return show;
    }
}
