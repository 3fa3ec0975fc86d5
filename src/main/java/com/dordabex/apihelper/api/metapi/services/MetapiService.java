/*
 * Declares a Retrofit client interface for three JSON GET endpoints: available top lists,
 * showtimes and a Metacritic score. Each method only builds a Call, which the caller must execute
 * or enqueue. Each argument is sent as the query parameter named in its annotation.
 */
package com.dordabex.apihelper.api.metapi.services;

import com.dordabex.apihelper.api.metapi.entities.MetapiTopLists;
import com.dordabex.apihelper.api.metapi.entities.Metascore;
import com.dordabex.apihelper.api.metapi.entities.ShowtimeResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MetapiService {
    @GET("getAvailableLists.json")
    Call<MetapiTopLists> loadTopLists(@Query("api_key") String apiKey, @Query("code") String countryCode);

    @GET("getShowtimes.json")
    Call<ShowtimeResponse> getShowtimes(@Query("id") String traktId, @Query("date") String date, @Query("postal_code") String postalCode, @Query("country") String countryCode, @Query("hour_format") String hourFormat);

    @GET("getMetacritic.json")
    Call<Metascore> getMetascore(@Query("id") String imdbId);
}
