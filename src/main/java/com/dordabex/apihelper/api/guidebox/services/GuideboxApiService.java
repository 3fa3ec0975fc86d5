/*
 * Retrofit interface for two movie lookups, both returning a GuideBoxMovie parsed by whatever
 * converter the building Retrofit instance supplies.
 */
package com.dordabex.apihelper.api.guidebox.services;

import com.dordabex.apihelper.api.guidebox.entities.GuideBoxMovie;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface GuideboxApiService {
  /**
   * The API key is sent as the first path segment, not as a query parameter.
   * include_preorders=true is fixed into every request.
   */
  @GET("{key}/movie/{id}?include_preorders=true")
  Call<GuideBoxMovie> getMovie(@Path("key") String guideboxKey, @Path("id") String guideboxId);


  /**
   * The second argument fills the {imdbid} segment, so it must be an IMDb id despite the parameter
   * name.
   */
  @GET("{key}/search/movie/id/imdb/{imdbid}")
  Call<GuideBoxMovie> searchMovie(@Path("key") String guideboxKey, @Path("imdbid") String guideboxId);
}
