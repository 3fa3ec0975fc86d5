/*
 * Lazily built singleton for YouTube trailer requests. getInstance creates it and reads the API
 * key once. On first use, getRestAdapter builds a Gson-backed Retrofit with a disk cache, and
 * getYoutubeApiInterface creates the service from it. getYoutbeTrailer then queues a call and
 * reports the outcome through ApiResultCallback.
 */
package com.dordabex.apihelper.api.youtube;

import com.dordabex.apihelper.api.APIManager;
import com.dordabex.apihelper.api.Helper;
import com.dordabex.apihelper.api.tmdb.TmdbHelper;
import com.dordabex.apihelper.api.youtube.entities.YoutubeTrailer;
import com.dordabex.apihelper.api.youtube.services.YoutubeApiService;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import java.io.File;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class YoutubeApi {

    public static final String API_URL = "https://www.googleapis.com/youtube/v3/";

    private static YoutubeApi mYoutubeApiInstance;
    /**
     * Set only when getInstance creates the instance; trailer calls send whatever it holds at that
     * point.
     */
    private static String API_KEY_YOUTUBE;

    private YoutubeApiService mTmdbApiInterface;
    private Retrofit mRetrofit;

    /**
     * The response is null on network failure; isSuccess is true only for a successful HTTP status
     * with a non-null body, and returnedObj is null otherwise.
     */
    public interface ApiResultCallback<T> {
        void onResult(Response response, boolean isSuccess, T returnedObj);
    }

    public static YoutubeApi getInstance() {
        if (mYoutubeApiInstance == null) {
            mYoutubeApiInstance = new YoutubeApi();
            API_KEY_YOUTUBE = APIManager.getInstance().getAppInterface().getYoutubeApiKey();
        }
        return mYoutubeApiInstance;
    }

    private Retrofit.Builder newRestAdapterBuilder() {
        return new Retrofit.Builder();
    }

    protected Retrofit getRestAdapter() {
        if (mRetrofit == null) {

            Retrofit.Builder builder = newRestAdapterBuilder();
            builder.baseUrl(Helper.baseUrl(API_URL));
            builder.addConverterFactory(GsonConverterFactory.create(TmdbHelper.getGsonBuilder().create()));

            // Uses the shared builder from Helper, so the cache set below is added to that shared
            // builder too.
            OkHttpClient.Builder clientCacheBuilder = Helper.clientCacheBuilder;
            // 10 * 1024 * 1024 = 10,485,760 bytes, kept in a "cache" folder under the app
            // context's cache directory.
            Cache cache = new Cache(new File(APIManager.getInstance().getContext().getCacheDir(), "cache"), 10 * 1024 * 1024);
            clientCacheBuilder.cache(cache);
            builder.client(clientCacheBuilder.build());

            mRetrofit = builder.build();
        }
        return mRetrofit;
    }

    /**
     * Runs the request asynchronously and returns the Call so the caller can cancel it; if cb is
     * null the result is dropped.
     */
    public Call getYoutbeTrailer(String id, final ApiResultCallback<YoutubeTrailer> cb) {
        Call<YoutubeTrailer> call = getYoutubeApiInterface().getTrailer(id, API_KEY_YOUTUBE);
        call.enqueue(new Callback<YoutubeTrailer>() {
            @Override
            public void onFailure(Call<YoutubeTrailer> call, Throwable t) {
                if (cb != null)
                    cb.onResult(null, false, null);
            }

            @Override
            public void onResponse(Call<YoutubeTrailer> call, Response<YoutubeTrailer> response) {
                if (cb != null)
                    if (response.isSuccessful() && response.body() != null)
                        cb.onResult(response, true, response.body());
                    else
                        cb.onResult(response, false, null);
            }
        });

        return call;
    }

    public YoutubeApiService getYoutubeApiInterface() {
        // Created once from the adapter and reused by later calls.
        if (mTmdbApiInterface == null) {
            mTmdbApiInterface = getRestAdapter().create(YoutubeApiService.class);
        }
        return mTmdbApiInterface;
    }
}
