/*
 * Wraps a Retrofit client for the Guidebox movie service behind a lazily created singleton.
 * getRestAdapter builds Retrofit once, with a base URL from Helper.baseUrl and a Gson converter
 * from TmdbHelper, and getGuideboxApiInterface creates the service from it once. getMovie and
 * searchMovie add the key from the app's AppInterface, enqueue the call asynchronously and adapt
 * Retrofit's callbacks to a single ApiResultCallback with a success flag.
 */
package com.dordabex.apihelper.api.guidebox;

import com.dordabex.apihelper.api.APIManager;
import com.dordabex.apihelper.api.Helper;
import com.dordabex.apihelper.api.guidebox.entities.GuideBoxMovie;
import com.dordabex.apihelper.api.guidebox.services.GuideboxApiService;
import com.dordabex.apihelper.api.tmdb.TmdbHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class GuideboxApi {

    /**
     * Passed through Helper.baseUrl, so a system property can swap scheme, host and port while the
     * version and region path stays.
     */
    public static final String API_URL = "https://api-public.guidebox.com/v1.43/US/";

    private static GuideboxApi mGuideBoxApiInstance;

    private GuideboxApiService mGuideboxApiInterface;

    private Retrofit mRetrofit;

    public static GuideboxApi getInstance() {

        if(mGuideBoxApiInstance == null){
            mGuideBoxApiInstance  = new GuideboxApi();
        }
        return mGuideBoxApiInstance;
    }


    private Retrofit.Builder newRestAdapterBuilder() {
        Retrofit.Builder builder = new Retrofit.Builder();
        return builder;
    }

    public GuideboxApiService getGuideboxApiInterface() {
        if(mGuideboxApiInterface == null){
            mGuideboxApiInterface  = getRestAdapter().create(GuideboxApiService.class);
        }
        return mGuideboxApiInterface;
    }


    /**
     * APIManager must already be initialised, since the key is read from its AppInterface; the
     * returned Call can be used to cancel the request.
     */
    public Call getMovie(String movieId, final ApiResultCallback<GuideBoxMovie> callback) {
        Call<GuideBoxMovie> call = getGuideboxApiInterface().getMovie(APIManager.getInstance().getAppInterface().getGuideBoxApiKey(), movieId);
        call.enqueue(callback(callback));
        return call;
    }

    protected Retrofit getRestAdapter() {
        if (mRetrofit == null) {
            Retrofit.Builder builder = newRestAdapterBuilder();
            builder.baseUrl(Helper.baseUrl(API_URL));
            builder.addConverterFactory(GsonConverterFactory.create(TmdbHelper.getGsonBuilder().create()));
            mRetrofit = builder.build();
        }

        return mRetrofit;
    }

    public Call searchMovie(String query, final ApiResultCallback<GuideBoxMovie> callback) {
        Call<GuideBoxMovie> call = getGuideboxApiInterface().searchMovie(APIManager.getInstance().getAppInterface().getGuideBoxApiKey(), query);
        call.enqueue(callback(callback));
        return call;
    }

    public interface ApiResultCallback<T> {
        /**
         * response is null on network failure; success is true only for a 2xx response with a
         * non-null body, and dataObject is null otherwise.
         */
        void onResult(Response response, boolean success, T dataObject);
    }

    /**
     * A null cb is allowed and simply drops the result.
     */
    private Callback<GuideBoxMovie> callback(final ApiResultCallback<GuideBoxMovie> cb) {
        return new Callback<GuideBoxMovie>() {
            @Override
            public void onFailure(Call<GuideBoxMovie> call, Throwable t) {
                if (cb != null)
                    cb.onResult(null, false, null);
            }

            @Override
            public void onResponse(Call<GuideBoxMovie> call, Response<GuideBoxMovie> response) {
                if (cb != null) {
                    if (response.isSuccessful() && response.body() != null)
                        cb.onResult(response, true, response.body());
                    else
                        cb.onResult(response, false, null);
                }
            }
        };
    }
}
