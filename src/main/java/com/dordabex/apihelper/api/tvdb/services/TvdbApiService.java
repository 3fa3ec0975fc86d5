/*
 * Retrofit interface for episode queries by season, login and token refresh; the last two both
 * return a TvdbToken.
 */
package com.dordabex.apihelper.api.tvdb.services;

import com.dordabex.apihelper.api.tvdb.entities.EpisodeResponse;
import com.dordabex.apihelper.api.tvdb.entities.LoginData;
import com.dordabex.apihelper.api.tvdb.entities.TvdbToken;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface TvdbApiService {

	/**
	 * For example, id 42 and season 3 request series/42/episodes/query?airedSeason=3.
	 */
	@GET("series/{id}/episodes/query")
	Call<EpisodeResponse> getEpisodes(@Path("id") long id,
	                                  @Query("airedSeason") int season);

	@POST("login")
	Call<TvdbToken> login(@Body LoginData loginData);

	@GET("refresh_token")
	Call<TvdbToken> refreshToken();

}
