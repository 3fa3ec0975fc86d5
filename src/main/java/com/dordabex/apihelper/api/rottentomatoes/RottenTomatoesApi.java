/*
 * Gives access to the Rotten Tomatoes API through one shared instance that builds its Retrofit
 * client and service proxy lazily on first use. Each public call enqueues an asynchronous request,
 * returns the Call so the caller can cancel it, and later reports through ApiResultCallback. Movie
 * responses are converted into the generic trakt Movie type. The API key is static and is read
 * from APIManager only when getInstance first creates the instance, and every request sends it.
 */
package com.dordabex.apihelper.api.rottentomatoes;

import android.text.TextUtils;

import com.dordabex.apihelper.api.APIManager;
import com.dordabex.apihelper.api.Helper;
import com.dordabex.apihelper.api.rottentomatoes.entities.Reviews;
import com.dordabex.apihelper.api.rottentomatoes.entities.RottenTomatoesMovie;
import com.dordabex.apihelper.api.rottentomatoes.entities.RottenTomatoesResults;
import com.dordabex.apihelper.api.rottentomatoes.entities.RottenTomatoesReview;
import com.dordabex.apihelper.api.rottentomatoes.services.RottenTomatoesApiService;
import com.dordabex.apihelper.api.trakt.entities.Movie;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RottenTomatoesApi {
    /**
     * Goes through Helper.baseUrl in getRestAdapter before Retrofit uses it.
     */
    public static final String API_URL = "https://api-beta.rottentomatoes.com/api/public/v1.0/";

    /**
     * The instance and the key are both set inside getInstance, so an instance made with new
     * elsewhere would send whatever the static key holds at that time.
     */
    private static RottenTomatoesApi mRottenTomatoesApiInstance;
    private static String API_KEY_ROTTENTOMATOES;

    /**
     * Sent as the page limit of the DVD list requests, so each list holds at most 30 movies as far
     * as the server honours the limit.
     */
    private int MAIN_MOVIES_LIMIT = 30;

    private Retrofit mRetrofit;
    private RottenTomatoesApiService mRottenTomatoesApiInterface;

    /**
     * The first call creates the instance and reads the key from the app interface. Later calls
     * return the same object without reading the key again.
     */
    public static RottenTomatoesApi getInstance() {
        if (mRottenTomatoesApiInstance == null) {
            mRottenTomatoesApiInstance = new RottenTomatoesApi();
            API_KEY_ROTTENTOMATOES = APIManager.getInstance().getAppInterface().getRottenTomatoesApiKey();
        }

        return mRottenTomatoesApiInstance;
    }

    /**
     * A request counts as successful only if the HTTP status is successful and both the body and
     * its movies list are non-null. Each movie is converted into a new Movie and then updateBadges
     * is run on it. On a transport failure the response passed back is null, and in every failure
     * case the list is null.
     */
    private Callback<RottenTomatoesResults> getListMovieCallback(final ApiResultCallback<List<Movie>> cb) {
        return new Callback<RottenTomatoesResults>() {
            @Override
            public void onFailure(Call<RottenTomatoesResults> call, Throwable t) {
                if (cb != null) {
                    cb.onResult(null, false, null);
                }
            }

            @Override
            public void onResponse(Call<RottenTomatoesResults> call, Response<RottenTomatoesResults> response) {
                if (response.isSuccessful() && response.body() != null && response.body().getMovies() != null) {
                    List<Movie> items = new ArrayList<>();
                    for (RottenTomatoesMovie m : response.body().getMovies()) {
                        Movie movie = m.convertToGenericMovie();
                        movie.updateBadges();
                        items.add(movie);
                    }
                    cb.onResult(response, true, items);
                } else {
                    cb.onResult(response, false, null);
                }
            }
        };
    }

    /**
     * Builds the same conversion callback as getListMovieCallback. It overloads the public
     * getMovie, and the compiler picks between them by parameter type.
     */
    private Callback<RottenTomatoesResults> getMovie(final ApiResultCallback<List<Movie>> cb) {
        return new Callback<RottenTomatoesResults>() {
            @Override
            public void onFailure(Call<RottenTomatoesResults> call, Throwable t) {
                if (cb != null) {
                    cb.onResult(null, false, null);
                }
            }

            @Override
            public void onResponse(Call<RottenTomatoesResults> call, Response<RottenTomatoesResults> response) {
                if (response.isSuccessful() && response.body() != null && response.body().getMovies() != null) {
                    List<Movie> items = new ArrayList<>();
                    for (RottenTomatoesMovie m : response.body().getMovies()) {
                        Movie movie = m.convertToGenericMovie();
                        movie.updateBadges();
                        items.add(movie);
                    }
                    cb.onResult(response, true, items);
                } else {
                    cb.onResult(response, false, null);
                }
            }
        };
    }

    /**
     * Returns a new builder on every call. getRestAdapter configures it.
     */
    private Retrofit.Builder newRestAdapterBuilder() {
        return new Retrofit.Builder();
    }

    /**
     * Requests the DVD release list and maps it through getListMovieCallback.
     */
    public Call getDVDReleases(ApiResultCallback<List<Movie>> callback) {
        Call<RottenTomatoesResults> call = getRottenTomatoesApiInterface().getDVDReleases(MAIN_MOVIES_LIMIT, API_KEY_ROTTENTOMATOES);
        call.enqueue(getListMovieCallback(callback));
        return call;
    }

    /**
     * Built once and then cached. The Gson instance comes from RottenTomatoesHelper, so dates and
     * numbers that fail to parse become null or 0 instead of failing the whole response.
     */
    protected Retrofit getRestAdapter() {
        if (mRetrofit == null) {
            Retrofit.Builder restAdapterBuilder = newRestAdapterBuilder();
            restAdapterBuilder.baseUrl(Helper.baseUrl(API_URL));
            restAdapterBuilder.addConverterFactory(GsonConverterFactory.create(RottenTomatoesHelper.getGsonBuilder().create()));
            mRetrofit = restAdapterBuilder.build();
        }

        return mRetrofit;
    }

    /**
     * Reports the reviews list from the body. If the JSON has no reviews key, the list is the
     * empty one that Reviews starts with, not null.
     */
    public Call getReviews(long id, final ApiResultCallback<List<RottenTomatoesReview>> cb) {
        Call<Reviews> call =  getRottenTomatoesApiInterface().getReviews(id, API_KEY_ROTTENTOMATOES);
        call.enqueue(new Callback<Reviews>() {
            @Override
            public void onFailure(Call<Reviews> call, Throwable t) {
                if (cb != null) {
                    cb.onResult(null, false, null);
                }
            }

            @Override
            public void onResponse(Call<Reviews> call, Response<Reviews> response) {
                if (response.isSuccessful() && response.body() != null) {
                    cb.onResult(response, true, response.body().getReviews());
                } else {
                    cb.onResult(response, false, null);
                }
            }
        });

        return call;
    }

    /**
     * The service proxy is created once from the cached Retrofit and then shared by every request
     * method.
     */
    public RottenTomatoesApiService getRottenTomatoesApiInterface() {
        if (mRottenTomatoesApiInterface == null) {
            mRottenTomatoesApiInterface = getRestAdapter().create(RottenTomatoesApiService.class);
        }

        return mRottenTomatoesApiInterface;
    }

    /**
     * Same flow as getDVDReleases, using the upcoming-DVD endpoint.
     */
    public Call getUpcomingDVDs(ApiResultCallback<List<Movie>> callback) {
        Call<RottenTomatoesResults> call = getRottenTomatoesApiInterface().getUpcomingDVDs(MAIN_MOVIES_LIMIT, API_KEY_ROTTENTOMATOES);
        call.enqueue(getListMovieCallback(callback));
        return call;
    }

    /**
     * Strips every "tt" from the IMDb id before the request, for example "tt1234567" becomes
     * "1234567". A null or empty id is sent unchanged. The callback always gets the same Movie
     * instance that was passed in.
     */
    public Call getMovie(final Movie movie, final ApiResultCallback<Movie> cb){
        String imdbID = movie.getIds().getImdb();
        if (!TextUtils.isEmpty(imdbID)) {
            imdbID = imdbID.replace("tt","");
        }
        Call<RottenTomatoesMovie> call = getRottenTomatoesApiInterface().getMovie(imdbID, API_KEY_ROTTENTOMATOES);
        call.enqueue(new Callback<RottenTomatoesMovie>() {
            @Override
            public void onResponse(Call<RottenTomatoesMovie> call, Response<RottenTomatoesMovie> response) {
                if (response.isSuccessful() && response.body() != null) {
                    RottenTomatoesMovie rMovie = response.body();
                    // Merges the response into the caller's movie in place, so its existing fields
                    // can stay as they are.
                    rMovie.convertToGenericMovie(movie);
                    cb.onResult(response, true, movie);
                } else {
                    // On failure the unchanged movie is passed back instead of null, unlike the
                    // list and review calls.
                    cb.onResult(response, false, movie);
                }
            }

            @Override
            public void onFailure(Call<RottenTomatoesMovie> call, Throwable t) {
                if (cb != null) {
                    cb.onResult(null, false, movie);
                }
            }
        });

        return call;
    }

    /**
     * The response is null when the request failed before any HTTP reply, and success is false in
     * that case.
     */
    public interface ApiResultCallback<T> {
        void onResult(final Response response, boolean success, T object);
    }
}
