/*
 * Declares the HTTP endpoints of the remote movie and TV API, and Retrofit builds their
 * implementation. Each method returns a Call that sends nothing until it is executed or enqueued,
 * and the configured converter turns the response body into the named entity type. Every request
 * carries the key through the api_key query parameter. Placeholders such as {id}, {season} and
 * {episode} take the @Path arguments, while page, query, language, region, genre and date bounds
 * become query parameters. The search, discover, now_playing, upcoming and popular people paths
 * also fix include_adult=false.
 */
package com.dordabex.apihelper.api.tmdb.services;

import com.dordabex.apihelper.api.tmdb.entities.Collection;
import com.dordabex.apihelper.api.tmdb.entities.MovieResults;
import com.dordabex.apihelper.api.tmdb.entities.PeopleMovieCredits;
import com.dordabex.apihelper.api.tmdb.entities.PeopleResults;
import com.dordabex.apihelper.api.tmdb.entities.PeopleTvCredits;
import com.dordabex.apihelper.api.tmdb.entities.Person;
import com.dordabex.apihelper.api.tmdb.entities.ShowResults;
import com.dordabex.apihelper.api.tmdb.entities.TmdbCredits;
import com.dordabex.apihelper.api.tmdb.entities.TmdbImages;
import com.dordabex.apihelper.api.tmdb.entities.TmdbMovie;
import com.dordabex.apihelper.api.tmdb.entities.TmdbSeason;
import com.dordabex.apihelper.api.tmdb.entities.TmdbShow;
import com.dordabex.apihelper.api.tmdb.entities.VideoResults;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface TmdbApiService {

    @GET("/3/movie/{id}")
    Call<TmdbMovie> getMovie(@Path("id") String id,
            @Query(encoded = false, value = "api_key") String apiKey);

    @GET("/3/movie/{id}/credits")
    Call<TmdbCredits> getMovieCredits(@Path("id") String id,
            @Query(encoded = false, value = "api_key") String apiKey);

    @GET("/3/movie/{id}/images")
    Call<TmdbImages> getMovieImages(@Path("id") String id,
            @Query(encoded = false, value = "api_key") String apiKey);

    @GET("/3/collection/{id}")
    Call<Collection> getMovieCollection(@Path("id") String id,
            @Query(encoded = false, value = "api_key") String apiKey);

    @GET("/3/tv/{id}")
    Call<TmdbShow> getShow(@Path("id") String id,
            @Query(encoded = false, value = "api_key") String apiKey);

    @GET("/3/tv/{id}/credits")
    Call<TmdbCredits> getShowCredits(@Path("id") String id,
            @Query(encoded = false, value = "api_key") String apiKey);

    @GET("/3/tv/{id}/images")
    Call<TmdbImages> getShowImages(@Path("id") String id,
            @Query(encoded = false, value = "api_key") String apiKey);

    @GET("/3/tv/{id}/season/{season}")
    Call<TmdbSeason> getSeason(@Path("id") String id,
            @Path("season") int season,
            @Query(encoded = false, value = "api_key") String apiKey);

    @GET("/3/tv/{id}/season/{season}/images")
    Call<TmdbImages> getSeasonImages(@Path("id") String id,
            @Path("season") int season,
            @Query(encoded = false, value = "api_key") String apiKey);

    @GET("/3/tv/{id}/season/{season}/episode/{episode}/images")
    Call<TmdbImages> getEpisodesImages(@Path("id") String id,
            @Path("season") int season,
            @Path("episode") int episode,
            @Query(encoded = false, value = "api_key") String apiKey);

    /**
     * The query value has encoded set to true, so Retrofit inserts it as given and the caller must
     * percent-encode it first, for example passing star%20wars rather than star wars. Query,
     * language and key are three Strings in a row, so swapped arguments still compile.
     */
    @GET("/3/search/movie?include_adult=false")
    Call<MovieResults> searchMovies(@Query(encoded = false, value = "page") int page,
            @Query(encoded = true, value = "query") String query,
            @Query(encoded = false, value = "language") String language,
            @Query(encoded = false, value = "api_key") String apiKey);

    /**
     * Same parameters and encoding rule as searchMovies, sent to the TV search path.
     */
    @GET("/3/search/tv?include_adult=false")
    Call<ShowResults> searchShows(@Query(encoded = false, value = "page") int page,
            @Query(encoded = true, value = "query") String query,
            @Query(encoded = false, value = "language") String language,
            @Query(encoded = false, value = "api_key") String apiKey);

    /**
     * Retrofit leaves out query parameters whose value is null, so passing null for gte or lte
     * drops that date bound; a non-null string is sent as given, so its date format is up to the
     * caller.
     */
    @GET("/3/discover/movie?include_adult=false")
    Call<MovieResults> getDiscoverMovies(@Query(encoded = false, value = "api_key") String apiKey,
                                         @Query(encoded = false, value = "primary_release_date.gte") String gte,
                                         @Query(encoded = false, value = "primary_release_date.lte") String lte,
                                         @Query(encoded = false, value = "page") int page);

    /**
     * Identical to the overload above plus with_genres. Since genre is a primitive int it is
     * always sent, so call the overload without it to leave out the genre filter.
     */
    @GET("/3/discover/movie?include_adult=false")
    Call<MovieResults> getDiscoverMovies(@Query(encoded = false, value = "api_key") String apiKey,
                                         @Query(encoded = false, value = "primary_release_date.gte") String gte,
                                         @Query(encoded = false, value = "primary_release_date.lte") String lte,
                                         @Query(encoded = false, value = "with_genres") int genre,
                                         @Query(encoded = false, value = "page") int page);

    @GET("/3/tv/{id}/videos")
    Call<VideoResults> getShowVideos(@Path("id") String id,
                                     @Query(encoded = false, value = "api_key") String apiKey);

    //HOME

    @GET("3/movie/now_playing?include_adult=false")
    Call<MovieResults> getNowPlaying(@Query(encoded = false, value = "api_key") String apiKey,
                                     @Query(encoded = false, value = "page") int page,
                                     @Query(encoded = false, value = "region") String region);

    /**
     * This path and the two others in its group lack the leading slash used elsewhere. Retrofit
     * resolves a leading-slash path from the host root and a bare path relative to the base URL's
     * path, so both forms reach the same URL only when the base URL has no path beyond the root.
     */
    @GET("3/movie/upcoming?include_adult=false")
    Call<MovieResults> getUpcoming(@Query(encoded = false, value = "api_key") String apiKey,
                                   @Query(encoded = false, value = "page") int page,
                                   @Query(encoded = false, value = "region") String region);

    /**
     * Takes page before the key, the reverse of getNowPlaying and getUpcoming; the types differ,
     * so a swapped call fails to compile.
     */
    @GET("3/person/popular?include_adult=false")
    Call<PeopleResults> getPopularPeople(@Query(encoded = false, value = "page") int page,
                                         @Query(encoded = false, value = "api_key") String apiKey);

    //PEOPLE

    @GET("/3/person/{id}")
    Call<Person> getPerson(@Path("id") long id,
                           @Query(encoded = false, value = "api_key") String apiKey);

    /**
     * Person endpoints take a long id, unlike the String ids of the movie and show endpoints.
     */
    @GET("/3/person/{id}/movie_credits")
    Call<PeopleMovieCredits> getPersonMovieCredits(@Path("id") long id,
                                                   @Query(encoded = false, value = "api_key") String apiKey);

    @GET("/3/person/{id}/tv_credits")
    Call<PeopleTvCredits> getPersonTvCredits(@Path("id") long id,
                                             @Query(encoded = false, value = "api_key") String apiKey);

    @GET("/3/person/{id}/images")
    Call<TmdbImages> getPersonImages(@Path("id") long id,
                                     @Query(encoded = false, value = "api_key") String apiKey);

    /**
     * Same encoded query rule as searchMovies, but with no language parameter.
     */
    @GET("/3/search/person?include_adult=false")
    Call<PeopleResults> searchPeople(@Query(encoded = false, value = "page") int page,
                                     @Query(encoded = true, value = "query") String query,
                                     @Query(encoded = false, value = "api_key") String apiKey);

}
