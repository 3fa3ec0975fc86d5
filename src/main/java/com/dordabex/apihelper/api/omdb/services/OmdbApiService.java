/*
 * Retrofit description of the OMDb lookup endpoint at the base URL, with three query forms: by
 * IMDb id, by title alone, or by title plus year.
 */
package com.dordabex.apihelper.api.omdb.services;

import com.dordabex.apihelper.api.omdb.entities.OmdbItem;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface OmdbApiService {

    @GET("/")
    Call<OmdbItem> getItem(@Query("i") String imdbID, @Query("tomatoes") String tomatoes, @Query("apikey") String apikey);
    
    @GET("/")
    Call<OmdbItem> getItemWithoutYear(@Query(value="t", encoded = true) String title, @Query("tomatoes") String tomatoes, @Query("type") String mediaType, @Query("apikey") String apikey);

    @GET("/")
    Call<OmdbItem> getItemWithYear(@Query(value="t", encoded = true) String title,@Query("y") int year, @Query("tomatoes") String tomatoes, @Query("type") String mediaType, @Query("apikey") String apikey);
}
