/*
 * Gives one shared TheTVDB client: getInstance creates the object, and the Retrofit adapter and
 * service proxy are built lazily on first use. The adapter parses JSON with the Gson setup from
 * TmdbHelper and sends requests through the OkHttp builder held in Helper, given a disk cache and
 * a TvdbAuthenticator. When a request gets a 401, that authenticator calls login synchronously and
 * stores the new token through setJsonWebToken, then retries with a Bearer header. APIManager must
 * already have a context before the first request, because the cache folder comes from it.
 */
package com.dordabex.apihelper.api.tvdb;

import android.text.TextUtils;

import com.dordabex.apihelper.api.APIManager;
import com.dordabex.apihelper.api.Helper;
import com.dordabex.apihelper.api.tmdb.TmdbHelper;
import com.dordabex.apihelper.api.tvdb.entities.EpisodeResponse;
import com.dordabex.apihelper.api.tvdb.entities.LoginData;
import com.dordabex.apihelper.api.tvdb.entities.TvdbEpisode;
import com.dordabex.apihelper.api.tvdb.entities.TvdbToken;
import com.dordabex.apihelper.api.tvdb.services.TvdbApiService;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import java.io.File;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class TvdbApi {
    public static final String API_URL = "https://api.thetvdb.com/";
    public static final String API_HOST = "api.thetvdb.com";
    public static final String HEADER_ACCEPT_LANGUAGE = "Accept-Language";
    public static final String HEADER_AUTHORIZATION = "Authorization";
    public static final String HEADER_ACCEPT = "Accept";
    /**
     * Filled by getInstance on first use and never reset, so every caller gets the same client,
     * token and adapter.
     */
    private static TvdbApi mTvdbApiInstance;
    private static String API_KEY_TVDB;

    private Retrofit mRetrofit;
    private TvdbApiService mTvdbApiInterface;
    /**
     * Set by TvdbAuthenticator after a successful login; stays null until the first 401 triggers
     * one.
     */
    private String mJsonWebToken;


    /**
     * The key is read at creation only if the app interface exists; otherwise it stays empty and
     * getApiKey tries again later.
     */
    public static TvdbApi getInstance() {
        if (mTvdbApiInstance == null) {
            mTvdbApiInstance = new TvdbApi();
            if (APIManager.getInstance().getAppInterface() != null)
                API_KEY_TVDB = APIManager.getInstance().getAppInterface().getTvdbApiKey();
        }
        return mTvdbApiInstance;
    }

    private Retrofit.Builder newRestAdapterBuilder() {
        return new Retrofit.Builder();
    }

    /**
     * Retries the lookup each time the stored key is empty, so a key made available after
     * getInstance first ran is still picked up.
     */
    public String getApiKey() {
        if (TextUtils.isEmpty(API_KEY_TVDB)) {
            if (APIManager.getInstance().getAppInterface() != null)
                API_KEY_TVDB = APIManager.getInstance().getAppInterface().getTvdbApiKey();
        }
        return API_KEY_TVDB;
    }

    /**
     * Queues the request on Retrofit's background thread and returns the Call so the caller can
     * cancel it; the callback may be null, and then results are dropped.
     */
    public Call getEpisodes(long tvdbId, int page, final ApiResultCallback<List<TvdbEpisode>> resultCallback) {
        Call<EpisodeResponse> call = getTvdbApiInterface().getEpisodes(tvdbId, page);
        call.enqueue(new Callback<EpisodeResponse>() {
            @Override
            public void onFailure(Call<EpisodeResponse> call, Throwable t) {
                if (resultCallback != null) {
                    // A network or parse failure has no HTTP response, so the callback gets a null
                    // response along with the false flag.
                    resultCallback.onResult(null, false,null);
                }
            }

            @Override
            public void onResponse(Call<EpisodeResponse> call, Response<EpisodeResponse> response) {
                if (resultCallback == null) {
                    return;
                }
                // A 200 reply whose body lacks data still counts as a failure, reaching the
                // callback as onResult(response, false, null).
                if (response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                    resultCallback.onResult(response, true, response.body().getData());
                } else {
                    resultCallback.onResult(response, false, null);
                }
            }
        });
        return call;
    }

    public String getJsonWebToken() {
        return mJsonWebToken;
    }

    /**
     * Built once and cached in mRetrofit, so changes to Helper's builder made after the first call
     * never reach this client.
     */
    protected Retrofit getRestAdapter() {
        if (mRetrofit == null) {
            Retrofit.Builder builder = newRestAdapterBuilder();
            builder.baseUrl(Helper.baseUrl(API_URL))
                    .addConverterFactory(GsonConverterFactory.create(TmdbHelper.getGsonBuilder().create()));

            // This is the same builder object held in Helper, not a copy, so the cache and
            // authenticator set here also apply to any later client built from it.
            OkHttpClient.Builder clientCacheBuilder = Helper.clientCacheBuilder;
            File httpCacheDirectory = new File(APIManager.getInstance().getContext().getCacheDir(), "cache");
            // The cache lives in a "cache" folder under the app's cache directory with a limit of
            // 10 * 1024 * 1024 = 10,485,760 bytes.
            clientCacheBuilder.cache(new Cache(httpCacheDirectory, 10 * 1024 * 1024)); //10Mb

            clientCacheBuilder.authenticator(new TvdbAuthenticator());
            builder.client(clientCacheBuilder.build());
            mRetrofit = builder.build();
        }

        return mRetrofit;
    }

    /**
     * Creating the service forces getRestAdapter, so the first call here needs the APIManager
     * context.
     */
    public TvdbApiService getTvdbApiInterface() {
        if (mTvdbApiInterface == null)
            mTvdbApiInterface = getRestAdapter().create(TvdbApiService.class);
        return mTvdbApiInterface;
    }

    /**
     * Returns the Call without running it; TvdbAuthenticator calls execute on it synchronously
     * while handling a 401.
     */
    public Call<TvdbToken> login(LoginData loginData) {
        return getTvdbApiInterface()
                .login(loginData);
    }

    public void setJsonWebToken(String jsonWebToken) {
        mJsonWebToken = jsonWebToken;
    }

    /**
     * result is null whenever wasSuccessful is false, and response is null when the request never
     * got a reply.
     */
    public interface ApiResultCallback<T> {
        void onResult(Response response, boolean wasSuccessful, T result);
    }
}
