/*
 * Fetches OMDb data through Retrofit and delivers it to an ApiResultCallback. getInstance creates
 * the singleton and reads the API key, and the first service use builds Retrofit with a disk
 * cache. getMovie answers from the app's OMDb cache, keyed by IMDb id, and goes to the network
 * only on a miss, storing successful results back into that cache. getShow always queries the
 * network. Network results arrive asynchronously through enqueue.
 */
package com.dordabex.apihelper.api.omdb;

import android.text.TextUtils;

import com.dordabex.apihelper.api.APIManager;
import com.dordabex.apihelper.api.Helper;
import com.dordabex.apihelper.api.omdb.entities.OmdbItem;
import com.dordabex.apihelper.api.omdb.services.OmdbApiService;
import com.dordabex.apihelper.api.trakt.entities.Movie;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import java.io.File;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class OmdbApi {
    public static final String API_URL = "https://www.omdbapi.com/";
    /**
     * Static and filled by the first getInstance call, so every request built afterwards carries
     * the same key.
     */
    private static String API_KEY_OMDB = "";
    private OmdbApiService mOmdbApiInterface;
    private Retrofit mRetrofit;
    private static OmdbApi mOmdbApiInstance;

    public static OmdbApi getInstance() {
        if (mOmdbApiInstance == null) {
            mOmdbApiInstance = new OmdbApi();
            API_KEY_OMDB = APIManager.getInstance().getAppInterface().getOmdbApiKey();
        }
        return mOmdbApiInstance;
    }

    private Retrofit.Builder newRestAdapterBuilder() {
        return new Retrofit.Builder();
    }

    /**
     * Fills the movie with OMDb data, taken from the cache when it is already there.
     *
     * @param movie the movie to fill
     * @param cb    receives the result
     * @return the request, or null when the cached item was used
     */
    public Call getMovie(final Movie movie, final ApiResultCallback<Movie> cb) {
        Call<OmdbItem> c = null;
        // The network path is taken when the movie has no IMDb id or its id is not cached; a movie
        // with a cached id skips the request entirely.
        if (TextUtils.isEmpty(movie.getIds().getImdb()) || APIManager.getInstance().getAppInterface().getOmdbCache().get(movie.getIds().getImdb()) == null) {
            if (!TextUtils.isEmpty(movie.getIds().getImdb())) {
                c = getOmdbApiInterface().getItem(movie.getIds().getImdb(), "true", API_KEY_OMDB);
            } else {
                // Without an id the lookup is by title, preferring the original title, and the
                // year is sent only when positive, so a year of 0 uses getItemWithoutYear.
                String title = (!TextUtils.isEmpty(movie.getOriginalTitle()) ? movie.getOriginalTitle() : movie.getTitle());
                if (movie.getYear() > 0) {
                    c = getOmdbApiInterface().getItemWithYear(title, movie.getYear(), "true", "movie", API_KEY_OMDB);
                } else {
                    c = getOmdbApiInterface().getItemWithoutYear(title, "true", "movie", API_KEY_OMDB);
                }
            }
            c.enqueue(new Callback<OmdbItem>() {
                @Override
                public void onResponse(Call<OmdbItem> call, Response<OmdbItem> response) {
                    // Success needs an HTTP success, a body, and a Response field equal to "true"
                    // ignoring case. Anything else, including an HTTP success whose Response is
                    // "False", reports failure with the unfilled movie.
                    if (response.isSuccessful() && response.body() != null && response.body().getResponse() != null && response.body().getResponse().equalsIgnoreCase("true")) {
                        response.body().convertToGenericMovie(movie);
                        // The cache key is the IMDb id from the response, so a lookup by title
                        // also turns later lookups for that id into cache hits.
                        APIManager.getInstance().getAppInterface().getOmdbCache().put(response.body().getImdbID(), response.body());
                        cb.onResult(response, true, movie);

                    } else {
                        cb.onResult(response, false, movie);
                    }
                }

                @Override
                public void onFailure(Call<OmdbItem> call, Throwable t) {
                    if (cb != null) {
                        cb.onResult(null, false, movie);
                    }
                }
            });
        } else {
            ((OmdbItem) APIManager.getInstance().getAppInterface().getOmdbCache().get(movie.getIds().getImdb())).convertToGenericMovie(movie);
            // A cache hit has no Response, so the callback gets null with success true, and it
            // runs before getMovie returns, on the caller's thread.
            cb.onResult(null, true, movie);
        }
        // Null after a cache hit, otherwise the enqueued call, which the caller can use to cancel
        // it.
        return c;
    }

    public OmdbApiService getOmdbApiInterface() {
        if (mOmdbApiInterface == null) {
            mOmdbApiInterface = getRestAdapter().create(OmdbApiService.class);
        }
        return mOmdbApiInterface;
    }

    protected Retrofit getRestAdapter() {
        if (mRetrofit == null) {
            Retrofit.Builder b = newRestAdapterBuilder();
            b.baseUrl(Helper.baseUrl(API_URL));
            b.addConverterFactory(GsonConverterFactory.create());

            // The builder comes from Helper.clientCacheBuilder, so setting the cache here also
            // changes that shared builder object.
            OkHttpClient.Builder builder = Helper.clientCacheBuilder;

            File cacheDir = new File(APIManager.getInstance().getContext().getCacheDir(), "cache");
            // A 10 × 1024 × 1024 = 10,485,760-byte HTTP cache in a "cache" folder under the app's
            // cache directory.
            Cache cache = new Cache(cacheDir, 10 * 1024 * 1024);
            builder.cache(cache);
            OkHttpClient c = builder.build();
            b.client(c);

            mRetrofit = b.build();
        }
        return mRetrofit;
    }

    /**
     * Looks up by IMDb id only and passes the parsed OmdbItem, or null on any failure, to the
     * callback; the app's OMDb cache is neither read nor updated.
     */
    public Call getShow(String imdbId, final ApiResultCallback<OmdbItem> cb) {
        Call<OmdbItem> c = getOmdbApiInterface().getItem(imdbId, "false", API_KEY_OMDB);
        c.enqueue(new Callback<OmdbItem>() {
            @Override
            public void onResponse(Call<OmdbItem> call, Response<OmdbItem> response) {
                if (response.isSuccessful() && response.body() != null && response.body().getResponse() != null && response.body().getResponse().equalsIgnoreCase("true")) {
                    cb.onResult(response, true, response.body());
                } else {
                    cb.onResult(response, false, null);
                }
            }

            @Override
            public void onFailure(Call<OmdbItem> call, Throwable t) {
                if (cb != null) {
                    cb.onResult(null, false, null);
                }
            }
        });
        return c;
    }

    /**
     * Receives the raw Response (null for a cache hit or a network failure), whether the lookup
     * succeeded, and the item.
     */
    public interface ApiResultCallback<T> {
        public void onResult(Response response, boolean wasSuccessful, T item);
    }
}
