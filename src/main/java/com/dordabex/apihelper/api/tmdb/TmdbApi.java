/*
 * Wraps the TMDB REST service behind a lazily built singleton: getInstance creates the object and
 * reads the API key once, and getTmdbApiInterface builds the Retrofit service on first use through
 * getRestAdapter. Each public request method builds a Call with the key, enqueues it and returns
 * it so the caller can cancel it. Replies arrive asynchronously through Retrofit callbacks that
 * map every outcome onto the single ApiResultCallback contract, sometimes after converting TMDB
 * entities into the generic Movie and Show types. Several request methods share the private
 * callback factories so their success and failure handling stays identical.
 */
package com.dordabex.apihelper.api.tmdb;

import android.text.TextUtils;

import com.dordabex.apihelper.api.APIManager;
import com.dordabex.apihelper.api.Helper;
import com.dordabex.apihelper.api.Values;
import com.dordabex.apihelper.api.tmdb.entities.Collection;
import com.dordabex.apihelper.api.tmdb.entities.MovieResults;
import com.dordabex.apihelper.api.tmdb.entities.PeopleMovieCredits;
import com.dordabex.apihelper.api.tmdb.entities.PeopleResults;
import com.dordabex.apihelper.api.tmdb.entities.PeopleTvCredits;
import com.dordabex.apihelper.api.tmdb.entities.Person;
import com.dordabex.apihelper.api.tmdb.entities.ProfilePicture;
import com.dordabex.apihelper.api.tmdb.entities.ShowResults;
import com.dordabex.apihelper.api.tmdb.entities.TmdbCredits;
import com.dordabex.apihelper.api.tmdb.entities.TmdbImages;
import com.dordabex.apihelper.api.tmdb.entities.TmdbMovie;
import com.dordabex.apihelper.api.tmdb.entities.TmdbSeason;
import com.dordabex.apihelper.api.tmdb.entities.TmdbShow;
import com.dordabex.apihelper.api.tmdb.entities.Video;
import com.dordabex.apihelper.api.tmdb.entities.VideoResults;
import com.dordabex.apihelper.api.tmdb.services.TmdbApiService;
import com.dordabex.apihelper.api.trakt.entities.Ids;
import com.dordabex.apihelper.api.trakt.entities.Movie;
import com.dordabex.apihelper.api.trakt.entities.Show;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class TmdbApi {

    /**
     * Same host as the literal in getRestAdapter; the Retrofit base URL is built from that
     * literal, not from this constant.
     */
    public static final String API_URL = "https://api.themoviedb.org/";
    /**
     * Set by the first getInstance call and never reset, so every later call returns the same
     * object.
     */
    private static TmdbApi mTmdbApiInstance;
    /**
     * Read from the app interface only when getInstance creates the singleton; every request
     * passes it to the service, so it holds the key only after getInstance has run.
     */
    private static String API_KEY_TMDB;
    /**
     * Computed once at class load through Helper.baseUrl; nothing in this class reads it.
     */
    public static String HOST_IMAGES = Helper.baseUrl("https://image.tmdb.org/t/p/");
    /**
     * Created lazily by getTmdbApiInterface and reused for every request.
     */
    private TmdbApiService mTmdbApiInterface;
    /**
     * Built once by getRestAdapter and null until the first service is requested.
     */
    private Retrofit mRetrofit;

    /**
     * Get the general TMDB instance.
     *
     */
    public static TmdbApi getInstance() {
        // The key is fetched inside the same branch, so APIManager's app interface is queried
        // exactly once, when the instance is created.
        if (mTmdbApiInstance == null) {
            mTmdbApiInstance = new TmdbApi();
            API_KEY_TMDB = APIManager.getInstance().getAppInterface().getTmdbApiKey();
        }
        return mTmdbApiInstance;
    }



    /**
     * Turns a MovieResults reply into generic movies: each TMDB movie is converted, has its badges
     * updated and is appended in server order. A reply whose results list is null counts as a
     * failure even on HTTP success.
     */
    private Callback<MovieResults> getListMovieCallback(final ApiResultCallback<List<Movie>> cb) {
        return new Callback<MovieResults>() {
            @Override
            public void onResponse(Call<MovieResults> call, Response<MovieResults> response) {
                if (response.isSuccessful() && response.body() != null &&
                        response.body().getResults() != null) {
                    List<Movie> movies = new ArrayList<>();
                    for (TmdbMovie tmdbMovie : response.body().getResults()) {
                        Movie movie = tmdbMovie.convertToGenericMovie();
                        movie.updateBadges();
                        movies.add(movie);
                    }
                    // A page of 20 results yields 20 Movie objects; unlike getPersonMovieCredits,
                    // no duplicate check happens here.
                    cb.onResult(response, true, movies);
                } else {
                    cb.onResult(response, false, null);
                }
            }

            @Override
            public void onFailure(Call<MovieResults> call, Throwable throwable) {
                if (cb != null) {
                    cb.onResult(null, false, null);
                }
            }
        };
    }

    /**
     * Passes the PeopleResults body through unchanged; because the callback is raw-typed, the
     * result type is not checked at compile time. Both getPopularPeople and searchPeople use it.
     */
    private Callback<PeopleResults> getPeopleResultCallback(final ApiResultCallback cb) {
        return new Callback<PeopleResults>() {
            @Override
            public void onResponse(Call<PeopleResults> call, Response<PeopleResults> response) {
                if (response.isSuccessful() && response.body() != null) {
                    cb.onResult(response, true, response.body());
                } else {
                    cb.onResult(response, false, null);
                }
            }

            @Override
            public void onFailure(Call<PeopleResults> call, Throwable throwable) {
                if (cb != null) {
                    cb.onResult(null, false, null);
                }
            }
        };
    }

    /**
     * Delivers the whole MovieResults body, paging data included, without converting its movies.
     * Unlike getListMovieCallback, a null results list still counts as success. discoverMovies and
     * searchMovies use it.
     */
    private Callback<MovieResults> getSearchMovieCallback(final ApiResultCallback<MovieResults> cb) {
        return new Callback<MovieResults>() {
            @Override
            public void onResponse(Call<MovieResults> call, Response<MovieResults> response) {
                if (response.isSuccessful() && response.body() != null) {
                    cb.onResult(response, true, response.body());
                } else {
                    cb.onResult(response, false, null);
                }
            }

            @Override
            public void onFailure(Call<MovieResults> call, Throwable throwable) {
                if (cb != null) {
                    cb.onResult(null, false, null);
                }
            }
        };
    }

    /**
     * Shared by the episode, movie, season and show image requests; the body is handed on as is.
     */
    private Callback<TmdbImages> imagesCallback(final ApiResultCallback<TmdbImages> cb) {
        return new Callback<TmdbImages>() {
            @Override
            public void onResponse(Call<TmdbImages> call, Response<TmdbImages> response) {
                if (response.isSuccessful() && response.body() != null) {
                    cb.onResult(response, true, response.body());
                } else {
                    cb.onResult(response, false, null);
                }
            }

            @Override
            public void onFailure(Call<TmdbImages> call, Throwable throwable) {
                if (cb != null) {
                    cb.onResult(null, false, null);
                }
            }
        };
    }

    /**
     * @return A Retrofit.builder
     */
    private Retrofit.Builder newRestAdapterBuilder() {
        // Returns a fresh builder on each call; getRestAdapter calls it only while building the
        // Retrofit instance for the first time.
        return new Retrofit.Builder();
    }

    /**
     * @param year  The first release year.
     * @param year2 The last release year.
     * @param genreID The genre filter, ignored when not positive.
     * @return A Call that will return the movies released between those years.
     */
    public Call discoverMovies(int year, int year2, int genreID, int page, final ApiResultCallback<MovieResults> cb) {
        Call<MovieResults> call;
        // A genre of zero or below selects the service overload that takes no genre argument, so
        // no genre filter is sent.
        if (genreID > 0) {
            // Years become a whole-year date range: year 2010 and year2 2012 give 2010-01-01 to
            // 2012-12-31.
            call = getTmdbApiInterface().getDiscoverMovies(API_KEY_TMDB,
                    String.valueOf(year) + "-01-01", String.valueOf(year2) + "-12-31", genreID, page);
        } else {
            call = getTmdbApiInterface().getDiscoverMovies(API_KEY_TMDB,
                    String.valueOf(year) + "-01-01", String.valueOf(year2) + "-12-31", page);
        }
        // The Call is already enqueued when returned, so the caller can cancel it, but executing
        // or enqueuing it again fails in Retrofit.
        call.enqueue(getSearchMovieCallback(cb));
        return call;
    }

    /**
     * @param type  The requested type  of the credits
     * @param query The id of the movie or show
     * @return A Call that will return the credits of the show or movie
     */
    public Call getCredits(Values.ITEM type, String query, final ApiResultCallback<List<Person>> cb) {
        // Stays null for any ITEM value other than MOVIE and SHOW; in that case nothing is
        // enqueued, the callback is never invoked and null is returned.
        Call<TmdbCredits> call = null;
        switch (type) {
            case MOVIE:
                call = getTmdbApiInterface().getMovieCredits(query, API_KEY_TMDB);
                break;

            case SHOW:
                call = getTmdbApiInterface().getShowCredits(query, API_KEY_TMDB);
                break;
        }
        if (call != null) {
            call.enqueue(new Callback<TmdbCredits>() {
                @Override
                public void onResponse(Call<TmdbCredits> call, Response<TmdbCredits> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        // Cast entries come first, each marked as not crew, followed by every crew
                        // entry marked as crew; with no duplicate check, a person in both lists
                        // appears once per role.
                        List<Person> people = new ArrayList<>();
                        for (Person person : response.body().getCasts()) {
                            person.setIsCrew(false);
                            people.add(person);
                        }
                        for (Person person : response.body().getCrews()) {
                            person.setIsCrew(true);
                            people.add(person);
                        }
                        cb.onResult(response, true, people);
                    } else {
                        cb.onResult(response, false, null);
                    }
                }

                @Override
                public void onFailure(Call<TmdbCredits> call, Throwable throwable) {
                    if (cb != null) {
                        cb.onResult(null, false, null);
                    }
                }
            });
        }
        return call;
    }

    /**
     * @return A call that will return the images of the show's episode
     */
    public Call getEpisodeImages(String showTVdb, int season, int episode, final ApiResultCallback<TmdbImages> callback) {
        // The show identifier, season and episode numbers go into the request as given; the reply
        // goes through the shared images callback.
        Call<TmdbImages> call = getTmdbApiInterface().getEpisodesImages(showTVdb, season, episode, API_KEY_TMDB);
        call.enqueue(imagesCallback(callback));
        return call;
    }

    /**
     * @return A call that will return the movie
     */
    public Call getMovie(final Movie sourceMovie, final ApiResultCallback<Movie> cb) {
        // A positive TMDB id is preferred; when it is zero or negative the IMDb id string is sent
        // instead. sourceMovie and its ids must be non-null, or this line throws before any
        // request is made.
        String id = sourceMovie.getIds().getTmdb() > 0 ? String.valueOf(sourceMovie.getIds().getTmdb()) : sourceMovie.getIds().getImdb();
        Call<TmdbMovie> call = getTmdbApiInterface().getMovie(id, API_KEY_TMDB);
        call.enqueue(new Callback<TmdbMovie>() {
            @Override
            public void onResponse(Call<TmdbMovie> call, Response<TmdbMovie> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // The reply is converted with the source movie passed in, unlike list results,
                    // which are converted with no source movie.
                    cb.onResult(response, true, response.body().convertToGenericMovie(sourceMovie));
                } else {
                    cb.onResult(response, false, null);
                }
            }

            @Override
            public void onFailure(Call<TmdbMovie> call, Throwable throwable) {
                if (cb != null) {
                    cb.onResult(null, false, null);
                }
            }
        });
        return call;
    }

    /**
     * @return A call that will return the movie's collection
     */
    public Call getMovieCollection(String tmdbId, final ApiResultCallback<Collection> cb) {
        Call<Collection> call = getTmdbApiInterface().getMovieCollection(tmdbId, API_KEY_TMDB);
        call.enqueue(new Callback<Collection>() {
            @Override
            public void onResponse(Call<Collection> call, Response<Collection> response) {
                // A collection without a parts list is reported as a failure even on HTTP success.
                if (response.isSuccessful() && response.body() != null && response.body().getParts() != null) {
                    cb.onResult(response, true, response.body());
                } else {
                    cb.onResult(response, false, null);
                }
            }

            @Override
            public void onFailure(Call<Collection> call, Throwable throwable) {
                if (cb != null) {
                    cb.onResult(null, false, null);
                }
            }
        });
        return call;
    }

    /**
     * @return A call that will return the images of the requested movie
     */
    public Call getMovieImages(String movieTmdb, final ApiResultCallback<TmdbImages> callback) {
        Call<TmdbImages> call = getTmdbApiInterface().getMovieImages(movieTmdb, API_KEY_TMDB);
        call.enqueue(imagesCallback(callback));
        return call;
    }

    /**
     * @param region The filter region
     * @return Now playing movies in requested region.
     */
    public Call getNowPlaying(int page, String region, final ApiResultCallback callback) {
        // Raw-typed callback: the result actually delivered is the List<Movie> built by
        // getListMovieCallback.
        Call<MovieResults> call = getTmdbApiInterface().getNowPlaying(API_KEY_TMDB, page, region);
        call.enqueue(getListMovieCallback(callback));
        return call;
    }

    /**
     * @return A call that will return the person information
     */
    public Call getPerson(long personTmdbId, final ApiResultCallback<Person> cb) {
        Call<Person> call = getTmdbApiInterface().getPerson(personTmdbId, API_KEY_TMDB);
        call.enqueue(new Callback<Person>() {
            @Override
            public void onResponse(Call<Person> call, Response<Person> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // The Person body is delivered unconverted.
                    cb.onResult(response, true, response.body());
                } else {
                    cb.onResult(response, false, null);
                }
            }

            @Override
            public void onFailure(Call<Person> call, Throwable throwable) {
                if (cb != null) {
                    cb.onResult(null, false, null);
                }
            }
        });
        return call;
    }

    /**
     * @return A call that will return the pictures of the person
     */
    public Call getPersonImages(long personTmdbId, final ApiResultCallback<List<ProfilePicture>> cb) {
        Call<TmdbImages> call = getTmdbApiInterface().getPersonImages(personTmdbId, API_KEY_TMDB);
        call.enqueue(new Callback<TmdbImages>() {
            @Override
            public void onResponse(Call<TmdbImages> call, Response<TmdbImages> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // Only the profile pictures of the images reply are passed on; any other image
                    // lists in the reply are dropped.
                    cb.onResult(response, true, response.body().getProfiles());
                } else {
                    cb.onResult(response, false, null);
                }
            }

            @Override
            public void onFailure(Call<TmdbImages> call, Throwable throwable) {
                if (cb != null) {
                    cb.onResult(null, false, null);
                }
            }
        });
        return call;
    }

    /**
     * @param personTmdbId The Tmdb ID of the person
     * @return A call that will return the Movie of the person
     */
    public Call getPersonMovieCredits(final boolean asActor, long personTmdbId, final ApiResultCallback<List<Movie>> cb) {
        // asActor selects the cast list, otherwise the crew list; the other list in the reply is
        // never read.
        Call<PeopleMovieCredits> call = getTmdbApiInterface().getPersonMovieCredits(personTmdbId, API_KEY_TMDB);
        call.enqueue(new Callback<PeopleMovieCredits>() {
            @Override
            public void onResponse(Call<PeopleMovieCredits> call, Response<PeopleMovieCredits> response) {
                if (response.isSuccessful() && response.body() != null) {
                    List<Movie> movies = new ArrayList<>();
                    // Convert the cast movies to generic movies
                    if (asActor) {
                        for (TmdbMovie tmdbMovie : response.body().getCasts()) {
                            Movie movie = tmdbMovie.convertToGenericMovie();
                            // contains relies on Movie's equals, so a later entry equal to one
                            // already kept is skipped; badges are updated only for movies that are
                            // kept.
                            if (!movies.contains(movie)) {
                                movie.updateBadges();
                                movies.add(movie);
                            }
                        }
                    } else {
                        // Convert the crew movies to generic movies
                        for (TmdbMovie tmdbMovie : response.body().getCrews()) {
                            Movie movie = tmdbMovie.convertToGenericMovie();
                            // Same duplicate rule for crew entries: a film listed under several
                            // crew jobs is kept once if its converted movies compare equal.
                            if (!movies.contains(movie)) {
                                movie.updateBadges();
                                movies.add(movie);
                            }
                        }
                    }
                    cb.onResult(response, true, movies);
                } else {
                    cb.onResult(response, false, null);
                }
            }

            @Override
            public void onFailure(Call<PeopleMovieCredits> call, Throwable throwable) {
                if (cb != null) {
                    cb.onResult(null, false, null);
                }
            }
        });
        return call;
    }

    /**
     * @param personTmdbId The Tmdb ID of the person
     * @return A call that will return a list of shows where the person worked
     */
    public Call getPersonTvCredits(long personTmdbId, final ApiResultCallback<List<Show>> cb) {
        Call<PeopleTvCredits> call = getTmdbApiInterface().getPersonTvCredits(personTmdbId, API_KEY_TMDB);
        call.enqueue(new Callback<PeopleTvCredits>() {
            @Override
            public void onResponse(Call<PeopleTvCredits> call, Response<PeopleTvCredits> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // Cast shows are added before crew shows. Whether a crew entry equal to a cast
                    // entry is skipped depends on Show's equals; when it is, the earlier cast
                    // copy, marked not crew, is the one kept.
                    List<Show> shows = new ArrayList<>();
                    for (TmdbShow tmdbShow : response.body().getCasts()) {
                        Show show = tmdbShow.convertToGenericShow();
                        show.setAsCrew(false);
                        if (!shows.contains(show)) {
                            shows.add(show);
                        }
                    }
                    for (TmdbShow tmdbShow : response.body().getCrews()) {
                        Show show = tmdbShow.convertToGenericShow();
                        show.setAsCrew(true);
                        if (!shows.contains(show)) {
                            shows.add(show);
                        }
                    }
                    cb.onResult(response, true, shows);
                } else {
                    cb.onResult(response, false, null);
                }
            }

            @Override
            public void onFailure(Call<PeopleTvCredits> call, Throwable throwable) {
                if (cb != null) {
                    cb.onResult(null, false, null);
                }
            }
        });
        return call;
    }

    /**
     * @param page The requested page.
     * @return A list of popular persons.
     */
    public Call getPopularPeople(int page, final ApiResultCallback callback) {
        // The result is the unchanged PeopleResults body, delivered through
        // getPeopleResultCallback.
        Call<PeopleResults> call = getTmdbApiInterface().getPopularPeople(page, API_KEY_TMDB);
        call.enqueue(getPeopleResultCallback(callback));
        return call;
    }

    /**
     * @return The Retrofit instance, created on first use with a disk cache
     */
    protected Retrofit getRestAdapter() {
        // Built only once; later calls return the same instance, so changes made to the client
        // builder afterwards do not reach this Retrofit.
        if (mRetrofit == null) {
            Retrofit.Builder restAdapterBuilder = newRestAdapterBuilder();
            String baseUrl = "https://api.themoviedb.org/";
            restAdapterBuilder.baseUrl(Helper.baseUrl(baseUrl));
            // Uses TmdbHelper's Gson so DateTime fields in replies go through its ISO parser.
            restAdapterBuilder.addConverterFactory(GsonConverterFactory.create(TmdbHelper.getGsonBuilder().create()));
            Cache diskCache;
            // This is the builder object held by Helper, not a copy, so the cache set below stays
            // on that builder.
            OkHttpClient.Builder cacheClient = Helper.clientCacheBuilder;
            // Init cache
            File f = new File(APIManager.getInstance().getContext().getCacheDir(), "cache");
            // 10 * 1024 * 1024 = 10,485,760 bytes, the size limit of the HTTP response cache.
            diskCache = new Cache(f,
                    10 * 1024 * 1024);
            cacheClient.cache(diskCache);
            OkHttpClient client = cacheClient.build();
            restAdapterBuilder.client(client);
            mRetrofit = restAdapterBuilder.build();
        }
        return mRetrofit;
    }

    /**
     * @param tmdbId       The show's tmdb id
     * @param seasonNumber The requested season number
     * @return A call that will return the requested season
     */
    public Call getSeason(String tmdbId, int seasonNumber, final ApiResultCallback<TmdbSeason> cb) {
        // Show id and season number go into the request as given; the TmdbSeason body is delivered
        // unconverted.
        Call<TmdbSeason> call = getTmdbApiInterface().getSeason(tmdbId, seasonNumber, API_KEY_TMDB);
        call.enqueue(new Callback<TmdbSeason>() {
            @Override
            public void onResponse(Call<TmdbSeason> call, Response<TmdbSeason> response) {
                if (response.isSuccessful() && response.body() != null) {
                    cb.onResult(response, true, response.body());
                } else {
                    cb.onResult(response, false, null);
                }
            }

            @Override
            public void onFailure(Call<TmdbSeason> call, Throwable throwable) {
                if (cb != null) {
                    cb.onResult(null, false, null);
                }
            }
        });
        return call;
    }

    /**
     * @param tmdbId       The show's tmdb id
     * @param seasonNumber The season number
     * @return A call that will return the images of the show's season
     */
    public Call getSeasonImages(String tmdbId, int seasonNumber, final ApiResultCallback<TmdbImages> callback) {
        // Uses the shared images callback like the other image requests.
        Call<TmdbImages> call = getTmdbApiInterface().getSeasonImages(tmdbId, seasonNumber, API_KEY_TMDB);
        call.enqueue(imagesCallback(callback));
        return call;
    }

    /**
     * @param tmdbId The show's tmdb id
     * @return A call that will return the show
     */
    public Call getShow(String tmdbId, final ApiResultCallback<TmdbShow> cb) {
        // Unlike getMovie, the TMDB show is returned as TmdbShow without conversion to the generic
        // type.
        Call<TmdbShow> call = getTmdbApiInterface().getShow(tmdbId, API_KEY_TMDB);
        call.enqueue(new Callback<TmdbShow>() {
            @Override
            public void onResponse(Call<TmdbShow> call, Response<TmdbShow> response) {
                if (response.isSuccessful() && response.body() != null) {
                    cb.onResult(response, true, response.body());
                } else {
                    cb.onResult(response, false, null);
                }
            }

            @Override
            public void onFailure(Call<TmdbShow> call, Throwable throwable) {
                if (cb != null) {
                    cb.onResult(null, false, null);
                }
            }
        });
        return call;
    }

    /**
     * @return A call that will return the images of the requested show
     */
    public Call getShowImages(String showTmdb, final ApiResultCallback<TmdbImages> callback) {
        Call<TmdbImages> call = getTmdbApiInterface().getShowImages(showTmdb, API_KEY_TMDB);
        call.enqueue(imagesCallback(callback));
        return call;
    }

    /**
     * @return A list with the videos of the show
     */
    public Call getShowVideos(String tvShowId, final ApiResultCallback<List<Video>> cb) {
        Call<VideoResults> call = getTmdbApiInterface().getShowVideos(tvShowId, API_KEY_TMDB);
        call.enqueue(new Callback<VideoResults>() {
            @Override
            public void onResponse(Call<VideoResults> call, Response<VideoResults> response) {
                // A reply without a results list counts as a failure even on HTTP success.
                if (response.isSuccessful() && response.body() != null &&
                        response.body().getResults() != null) {
                    cb.onResult(response, true, response.body().getResults());
                } else {
                    cb.onResult(response, false, null);
                }
            }

            @Override
            public void onFailure(Call<VideoResults> call, Throwable throwable) {
                if (cb != null) {
                    cb.onResult(null, false, null);
                }
            }
        });
        return call;
    }

    /**
     * @return An TMDB service
     */
    public TmdbApiService getTmdbApiInterface() {
        // The first call triggers getRestAdapter, so the Retrofit client, disk cache and Gson
        // setup all happen on the first request rather than at construction.
        if (mTmdbApiInterface == null) {
            mTmdbApiInterface = getRestAdapter().create(TmdbApiService.class);
        }
        return mTmdbApiInterface;
    }

    /**
     * @param region The filter region
     * @param page   The requested page
     * @return A list of upcoming movies
     */
    public Call getUpcoming(int page, String region, final ApiResultCallback callback) {
        // Raw-typed callback: the result is the List<Movie> built by getListMovieCallback, as in
        // getNowPlaying.
        Call<MovieResults> call = getTmdbApiInterface().getUpcoming(API_KEY_TMDB, page, region);
        call.enqueue(getListMovieCallback(callback));
        return call;
    }

    /**
     * @param query The query to search on TMDB
     * @return A call that will return the movies that match the query
     */
    public Call searchMovies(int year, String type, String query, final ApiResultCallback callback) {
        // Lowercase the query
        if (!TextUtils.isEmpty(query)) {
            // Lowercasing happens only for non-empty text; TextUtils.isEmpty is true for null, so
            // a null query is passed on unchanged.
            query = query.toLowerCase();
        }
        // Year and type are forwarded as given; the whole MovieResults body comes back through
        // getSearchMovieCallback.
        Call<MovieResults> call = getTmdbApiInterface().searchMovies(year, type, query, API_KEY_TMDB);
        call.enqueue(getSearchMovieCallback(callback));
        return call;
    }

    /**
     * @param page The requested page
     * @param person The person name to search
     * @return A list of people made by the query
     */
    public Call searchPeople(int page, String person, final ApiResultCallback callback) {
        // The name is sent as given, without the lowercasing done in the movie and show searches.
        Call<PeopleResults> call = getTmdbApiInterface().searchPeople(page, person, API_KEY_TMDB);
        call.enqueue(getPeopleResultCallback(callback));
        return call;
    }

    /**
     * @param query The query to search on TMDB
     * @return A call that will return the shows that match the query
     */
    public Call searchShows(int year, String type, String query, final ApiResultCallback<List<Show>> cb) {
        // Lowercase the query
        if (!TextUtils.isEmpty(query)) {
            query = query.toLowerCase();
        }
        Call<ShowResults> call = getTmdbApiInterface().searchShows(year, type, query, API_KEY_TMDB);
        call.enqueue(new Callback<ShowResults>() {
            @Override
            public void onResponse(Call<ShowResults> call, Response<ShowResults> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // The shows are delivered as getShows returns them, with no conversion or
                    // duplicate check here.
                    cb.onResult(response, true, response.body().getShows());
                } else {
                    cb.onResult(response, false, null);
                }
            }

            @Override
            public void onFailure(Call<ShowResults> call, Throwable throwable) {
                if (cb != null) {
                    cb.onResult(null, false, null);
                }
            }
        });
        return call;
    }

    /**
     * Contract kept by every callback in this class: response is null only on transport failure,
     * isSuccessful is true only for an HTTP success with the required body, and result is null
     * whenever isSuccessful is false.
     */
    public interface ApiResultCallback<T> {
        void onResult(Response response, boolean isSuccessful, T result);
    }
}
