package com.dordabex.apihelper.api.youtube.services;

import com.dordabex.apihelper.api.youtube.entities.YoutubeTrailer;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface YoutubeApiService {

	/**
	 * Searches videos for the text query; the first item's id holds the video id.
	 */
	@GET("search?part=snippet&type=video")
	Call<YoutubeTrailer> getTrailer(@Query("q") String query, @Query("key") String apiKey);
}
