/*
 * Declares the HTTP endpoints of the Trakt service for Retrofit, which builds an implementation
 * where each annotated method returns a Call that sends nothing until the caller runs execute or
 * enqueue. @Path arguments fill the braces in a route and @Query arguments become query
 * parameters, so a few body and response entity types are reused across many routes. The methods
 * share no state, and the base URL comes from the Retrofit instance that creates this interface.
 * Routes starting with a slash resolve from the host root, while "comments" and "checkin" resolve
 * against the base URL's own path.
 */
package com.dordabex.apihelper.api.trakt.services;

import com.dordabex.apihelper.api.trakt.entities.CheckinBody;
import com.dordabex.apihelper.api.trakt.entities.CheckinResponse;
import com.dordabex.apihelper.api.trakt.entities.Comment;
import com.dordabex.apihelper.api.trakt.entities.CustomList;
import com.dordabex.apihelper.api.trakt.entities.Episode;
import com.dordabex.apihelper.api.trakt.entities.LastActivities;
import com.dordabex.apihelper.api.trakt.entities.Movie;
import com.dordabex.apihelper.api.trakt.entities.PostBodyTraktItems;
import com.dordabex.apihelper.api.trakt.entities.PostComment;
import com.dordabex.apihelper.api.trakt.entities.PostCustomList;
import com.dordabex.apihelper.api.trakt.entities.Progress;
import com.dordabex.apihelper.api.trakt.entities.ResponseRevoke;
import com.dordabex.apihelper.api.trakt.entities.Season;
import com.dordabex.apihelper.api.trakt.entities.Settings;
import com.dordabex.apihelper.api.trakt.entities.Show;
import com.dordabex.apihelper.api.trakt.entities.Stats;
import com.dordabex.apihelper.api.trakt.entities.SyncResponse;
import com.dordabex.apihelper.api.trakt.entities.Token;
import com.dordabex.apihelper.api.trakt.entities.TokenBody;
import com.dordabex.apihelper.api.trakt.entities.Translation;
import com.dordabex.apihelper.api.trakt.entities.TrendingMovie;
import com.dordabex.apihelper.api.trakt.entities.TrendingShow;
import com.dordabex.apihelper.api.trakt.entities.UserTraktItem;
import com.dordabex.apihelper.api.trakt.entities.WatchingResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit builds every method here from its annotations alone, so changing a signature or
 * annotation changes the request sent, with no other code in between.
 */
public interface TraktApiService {

    /**
     * Returns one LastActivities object rather than a list, so Gson must find a JSON object at the
     * top level of the reply.
     */
    @GET("/sync/last_activities")
    Call<LastActivities> getLastActivities();

    @GET("/users/settings")
    Call<Settings> getSettings();

    /**
     * page and limit are primitive ints and are always sent, while query and extended are left out
     * of the URL when null; for example page 1, limit 20, query "lost" and a null extended give
     * ?page=1&limit=20&query=lost.
     */
    @GET("/search/show")
    Call<List<UserTraktItem>> searchShows(@Query("page") int page, @Query("limit") int limit, @Query("query") String query, @Query("extended") String extended);

    /**
     * The long id is written into the path as its decimal string and movieOrShow becomes the type
     * parameter, so 1399 with "show" and a null extended give /search/tmdb/1399?type=show.
     */
    @GET("/search/tmdb/{id}")
    Call<List<UserTraktItem>> tmdbIdLookup(@Path("id") long tmdbId, @Query("type") String movieOrShow, @Query("extended") String extended);

    /**
     * type fills a path segment and Retrofit URL-encodes it, so a slash inside the value cannot
     * add an extra segment.
     */
    @GET("/sync/ratings/{type}")
    Call<List<UserTraktItem>> getRatings(@Path("type") String type, @Query("extended") String extended);

    //Authentication Token
    @POST("/oauth/token")
    Call<Token> getAccessToken(@Body TokenBody body);

    //Revoke Token
    @POST("/oauth/revoke")
    Call<ResponseRevoke> revoke(@Body String TokenBody);

    /**
     * Adding and removing ratings take the same PostBodyTraktItems body and differ only by the
     * /remove suffix; the same pairing holds for the collection, watchlist and history routes
     * below.
     */
    @POST("/sync/ratings")
    Call<SyncResponse> addRatings(@Body PostBodyTraktItems postBodyTraktItems);

    @POST("/sync/ratings/remove")
    Call<SyncResponse> removeRatings(@Body PostBodyTraktItems postBodyTraktItems);

    /**
     * The parameter name mentions movies, but the body is the general PostBodyTraktItems, so
     * whatever items it holds are sent.
     */
    @POST("/sync/collection")
    Call<SyncResponse> addToCollection(@Body PostBodyTraktItems movieTraktItems);

    @POST("/sync/collection/remove")
    Call<SyncResponse> removeFromCollection(@Body PostBodyTraktItems movieTraktItems);

    @POST("/sync/watchlist")
    Call<SyncResponse> addToWatchlist(@Body PostBodyTraktItems postBodyTraktItems);

    @POST("/sync/watchlist/remove")
    Call<SyncResponse> removeFromWatchlist(@Body PostBodyTraktItems postBodyTraktItems);

    @POST("/sync/history")
    Call<SyncResponse> addToWatchedlist(@Body PostBodyTraktItems postBodyTraktItems);

    @POST("/sync/history/remove")
    Call<SyncResponse> removeFromWatchedlist(@Body PostBodyTraktItems postBodyTraktItems);

    //Calendar
    @GET("/calendars/all/dvd/{start_date}/{days}")
    Call<List<UserTraktItem>> getAllDvds(@Path("start_date") String startDate, @Path("days") int days);


    /**
     * Like getAllDvds, the start date goes into the path as a dashed date, for example
     * "2016-05-01".
     */
    @GET("/calendars/my/shows/{start_date}/{days}")
    Call<List<Episode>> getCalendar(@Path("start_date") String startDate, @Path("days") int days);

    /**
     * Reads back what addToCollection and removeFromCollection change, with type choosing the path
     * segment and extended dropped from the URL when null.
     */
    @GET("/sync/collection/{type}")
    Call<List<UserTraktItem>> getCollection(@Path("type") String type, @Query("extended") String extended);

    /**
     * username goes into the path URL-encoded, so a name containing spaces or slashes still stays
     * a single segment.
     */
    @GET("/users/{username}/stats")
    Call<Stats> getStats(@Path("username") String username);

    @GET("/users/{username}/watching")
    Call<WatchingResponse> getWatching(@Path("username") String username);

    /**
     * The three booleans are primitives and so are always sent as "true" or "false"; the id is a
     * String and goes into the path unchanged apart from encoding.
     */
    @GET("/shows/{id}/progress/collection")
    Call<Progress> getCollectionProgress(@Path("id") String tmdbId, @Query("hidden") boolean hidden, @Query("specials") boolean specials, @Query("count_specials") boolean countSpecials);

    @GET("/shows/{id}/progress/watched")
    Call<Progress> getWatchedProgress(@Path("id") String tmdbId, @Query("hidden") boolean hidden, @Query("specials") boolean specials, @Query("count_specials") boolean countSpecials);

    @GET("/shows/{id}/related")
    Call<List<Show>> getSimilarShows(@Path("id") String tmdbId);

    @GET("/recommendations/shows")
    Call<List<Show>> getRecommendationsShows(@Query("limit") int limit, @Query("extended") String extended);
    //trending shows
    @GET("/shows/trending")
    Call<List<TrendingShow>> getTrendingShows(@Query("limit") int limit, @Query("page") int page, @Query("extended") String extended);
    /**
     * Unlike the trending and anticipated routes, which return TrendingShow wrappers, this route
     * maps straight to a list of Show.
     */
    @GET("/shows/popular")
    Call<List<Show>> getPopularShows(@Query("limit") int limit, @Query("page") int page, @Query("extended") String extended);
    @GET("/shows/anticipated")
    Call<List<TrendingShow>> getAntecipatedShows(@Query("limit") int limit, @Query("page") int page, @Query("extended") String extended);

    //////MOVIES/////
    @GET("/movies/{id}?extended=full")
    Call<Movie> getMovieSummary(@Path("id") String movieId);

    /**
     * The fixed ?extended=full in the route is sent on every call, because Retrofit keeps a query
     * string written into the relative URL.
     */
    @GET("/shows/{id}?extended=full")
    Call<Show> getShowSummary(@Path("id") String movieId);


    //----------------------------------------------------------
    //Comments
    @GET("/movies/{id}/comments/{sort}/?limit=30&extended=images")
    Call<List<Comment>> getMovieComments(@Path("id") String movieId, @Path("sort") String sort);

    /**
     * The comment routes hard-code limit=30 and extended=images after the sort segment, so the
     * caller cannot change the page size or image level.
     */
    @GET("/shows/{id}/comments/{sort}/?limit=30&extended=images")
    Call<List<Comment>> getShowComments(@Path("id") String id, @Path("sort") String sort);

    @GET("/shows/{id}/seasons/{season}/comments/{sort}/?limit=30&extended=images")
    Call<List<Comment>> getSeasonComments(@Path("id") String id, @Path("season") int season, @Path("sort") String sort);

    /**
     * The ints become path segments: season 2, episode 5 and sort "newest" give
     * /shows/{id}/seasons/2/episodes/5/comments/newest/?limit=30&extended=images.
     */
    @GET("/shows/{id}/seasons/{season}/episodes/{episode}/comments/{sort}/?limit=30&extended=images")
    Call<List<Comment>> getEpisodeComments(@Path("id") String id, @Path("season") int season, @Path("episode") int episode, @Path("sort") String sort);

    //  --------------------------------------------------------------------------------------------

    //get the trending movies
    @GET("/movies/trending")
    Call<List<TrendingMovie>> getTrending(
            @Query("limit") int limit, @Query("page") int page
    );

    //Post a comment
    @POST("comments")
    Call<Comment> postComment(@Body PostComment postComment);

    //Get Similar Movies
    @GET("/movies/{id}/related")
    Call<List<Movie>> getSimilarMovies(@Path("id") String movieId);

    /**
     * A null extended is left out of the URL, so the same method serves both the plain and the
     * extended episode request.
     */
    @GET("/shows/{id}/seasons/{season}/episodes/{episode}")
    Call<Episode> getEpisode(@Path("id") String id, @Path("season") int season, @Path("episode") int episode, @Query("extended") String extended);

    @GET("/shows/{id}/seasons/{season}")
    Call<List<Episode>> getSeason(@Path("id") String id, @Path("season") int season, @Query("translations") String type);

    /**
     * Both overloads hit the same route; since Retrofit leaves out null query values, calling the
     * other one with a null type sends exactly this request.
     */
    @GET("/shows/{id}/seasons/{season}")
    Call<List<Episode>> getSeason(@Path("id") String id, @Path("season") int season);

    @GET("/movies/{id}/translations/{language}")
    Call<List<Translation>> getTranslations(@Path("id") String movieId, @Path("language") String language);

    @GET("/shows/{id}/seasons")
    Call<List<Season>> getSeasons(@Path("id") String id, @Query("extended") String extended);

    @GET("/users/{username}/lists")
    Call<List<CustomList>> getTrakLists(@Path("username") String username);

    @GET("/users/{username}/lists/{id}")
    Call<CustomList> getTrakList(@Path("username") String username, @Path("id") String id);

    /**
     * type chooses the item kind as a path segment, while the list id and username select the
     * list.
     */
    @GET("/users/{username}/lists/{id}/items/{type}")
    Call<List<UserTraktItem>> getTrakListElements(@Path("username") String username, @Path("id") String id, @Path("type") String type, @Query("extended") String extended);

    //Get the watchlist items
    @GET("/sync/watchlist/{type}")
    Call<List<UserTraktItem>> getWatchlist(@Path("type") String type, @Query("extended") String extended);

    //Watchedlist
    @GET("/sync/watched/{type}")
    Call<List<UserTraktItem>> getWatchedlist(@Path("type") String type, @Query("extended") String extended);

    /*----------------------
       TRAKT USERS
    /*----------------------*/

    @POST("/users/hidden/{section}")
    Call<SyncResponse> addHiddedItems(@Path("section") String section, @Body PostBodyTraktItems PostBodyTraktItems);

    @POST("/users/hidden/{section}/remove")
    Call<SyncResponse> removeHiddedItems(@Path("section") String section, @Body PostBodyTraktItems PostBodyTraktItems);

    /**
     * The first argument fills the section path segment and the second, type2, goes to the "type"
     * query parameter, so the two can differ in one call.
     */
    @GET("/users/hidden/{section}")
    Call<List<UserTraktItem>> getHiddenItems(@Path("section") String type, @Query("page") int page, @Query("limit") int limit, @Query("type") String type2, @Query("extended") String extended);

    /**
     * The PostCustomList body is shared with updateCustomList, which sends it with PUT to the
     * route of one list.
     */
    @POST("/users/{username}/lists")
    Call<CustomList> createCustomList(@Path("username") String username, @Body PostCustomList postCustomList);

    @POST("/users/{username}/lists/{id}/items")
    Call<SyncResponse> addItemsToList(@Path("username") String username, @Path("id") String id, @Body PostBodyTraktItems postBodyTraktItems);

    @POST("/users/{username}/lists/{id}/items/remove")
    Call<SyncResponse> removeItemsFromList(@Path("username") String username, @Path("id") String id, @Body PostBodyTraktItems postBodyTraktItems);

    /**
     * Removes a list by path alone and sends no body, unlike the create and update routes.
     */
    @DELETE("/users/{username}/lists/{listid}")
    Call<CustomList> deleteCustomList(@Path("username") String username, @Path("listid") String listId);

    @PUT("/users/{username}/lists/{listid}")
    Call<CustomList> updateCustomList(@Path("username") String username, @Path("listid") String listid, @Body PostCustomList postCustomList);

    //Checkin
    @POST("checkin")
    Call<CheckinResponse> checkin(@Body CheckinBody body);

    /**
     * Shares the relative checkin route with the POST above; only the HTTP method differs, and no
     * body is sent.
     */
    @DELETE("checkin")
    Call<CheckinResponse> cancelCheckin();
}
