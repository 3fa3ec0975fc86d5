/*
 * Retrofit declaration of four Rotten Tomatoes calls, each returning an unexecuted Call that the
 * caller runs with execute or enqueue; each relative path resolves against the base URL of the
 * Retrofit instance that creates the service.
 */
package com.dordabex.apihelper.api.rottentomatoes.services;

import com.dordabex.apihelper.api.rottentomatoes.entities.Reviews;
import com.dordabex.apihelper.api.rottentomatoes.entities.RottenTomatoesMovie;
import com.dordabex.apihelper.api.rottentomatoes.entities.RottenTomatoesResults;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface RottenTomatoesApiService {

    @GET("movie_alias.json?type=imdb")
    Call<RottenTomatoesMovie> getMovie(@Query("id") String id, @Query("apikey") String apiKey);

    @GET("movies/{id}/reviews.json?review_type=top_critic&page_limit=20")
    Call<Reviews> getReviews(@Path("id") long id, @Query("apikey") String apiKey);

    @GET("lists/dvds/upcoming.json")
    Call<RottenTomatoesResults> getUpcomingDVDs(@Query("page_limit") int page_limit, @Query("apikey") String apiKey);

    @GET("lists/dvds/new_releases.json")
    Call<RottenTomatoesResults> getDVDReleases(@Query("page_limit") int page_limit, @Query("apikey") String apiKey);

}
