/*
 * Lazily builds one Retrofit client and exposes the ratings API through it. getInstance returns
 * the shared object, and getMetaApiInterface creates the service on first use, which calls
 * getRestAdapter. getRestAdapter fixes the base URL, adds Gson conversion and attaches a 10 MB
 * on-disk OkHttp cache. APIManager must already hold a Context before that first build, because
 * the cache directory comes from it. getMetascore and getShowtimes enqueue asynchronous requests
 * and turn each outcome into one ApiResultCallback call, while getTopLists hands back an unstarted
 * Call.
 */
package com.dordabex.apihelper.api.metapi;

import com.dordabex.apihelper.api.APIManager;
import com.dordabex.apihelper.api.Helper;
import com.dordabex.apihelper.api.metapi.entities.MetapiTopLists;
import com.dordabex.apihelper.api.metapi.entities.Metascore;
import com.dordabex.apihelper.api.metapi.entities.ShowtimeResponse;
import com.dordabex.apihelper.api.metapi.entities.Theater;
import com.dordabex.apihelper.api.metapi.services.MetapiService;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import java.io.File;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Metapi {
  public static final String API_URL = "https://movie-ratings.example/api/";


  /**
   * Contract used below: an HTTP error gives the response with success false and a null payload. A
   * transport failure gives a null response, success false and a null payload.
   */
  public interface ApiResultCallback<T> {
    public void onResult(Response response, boolean success, T _response);
  }


  private static Metapi mMetapiInstance;
  private MetapiService mMetaApiInterface;
  private Retrofit mRetrofit;


  /**
   * Creates the instance on the first call and returns that same object on every later call.
   */
  public static Metapi getInstance() {
    if (mMetapiInstance == null) {
      mMetapiInstance = new Metapi();
    }

    return mMetapiInstance;
  }


  private Retrofit.Builder newRestAdapterBuilder() {
    return new Retrofit.Builder();
  }


  public MetapiService getMetaApiInterface() {
    if (mMetaApiInterface == null) {
      mMetaApiInterface = getRestAdapter().create(MetapiService.class);
    }

    return mMetaApiInterface;
  }


  /**
   * The returned call has already been enqueued. Callers may cancel it, but must not execute or
   * enqueue it again.
   */
  public Call getMetascore(String title, final ApiResultCallback<Metascore> cb) {
    Call<Metascore> call = getMetaApiInterface().getMetascore(title);

    call.enqueue(new Callback<Metascore>() {
      @Override
      public void onResponse(Call<Metascore> call, Response<Metascore> response) {
        // With a null callback the request still runs; its result is simply dropped.
        if (cb == null) {
          return;
        }

        if (response.isSuccessful()) {
          cb.onResult(response, true, response.body());
        }
        else {
          // Any non-2xx status arrives here with the raw response, so callers can still inspect
          // the status code.
          cb.onResult(response, false, null);
        }
      }

      @Override
      public void onFailure(Call<Metascore> call, Throwable t) {
        if (cb != null) {
          // The Throwable is not passed on, so callers cannot tell a timeout from any other
          // transport error.
          cb.onResult(null, false, null);
        }
      }
    });


    return call;
  }


  protected Retrofit getRestAdapter() {
    if (mRetrofit == null) {
      Retrofit.Builder builder = newRestAdapterBuilder();

      builder.baseUrl(Helper.baseUrl(API_URL));
      builder.addConverterFactory(GsonConverterFactory.create());

      // This is a shared builder held by Helper. The cache set on it below stays on that builder
      // object for anyone who builds from it afterwards.
      OkHttpClient.Builder clientCacheBuilder = Helper.clientCacheBuilder;
      // Needs APIManager's Context; the cache lives in a "cache" subfolder of the app cache
      // directory.
      File cachePath = new File(APIManager.getInstance().getContext().getCacheDir(), "cache");
      // 10 * 1024 * 1024 = 10,485,760 bytes is the cache's maximum size.
      Cache cache = new Cache(cachePath, 10 * 1024 * 1024); // 10 MB
      clientCacheBuilder.cache(cache);
      builder.client(clientCacheBuilder.build());

      mRetrofit = builder.build();
    }

    return mRetrofit;
  }


  /**
   * Returns the already-enqueued call; every parameter is forwarded unchanged to
   * MetapiService.getShowtimes.
   */
  public Call getShowtimes(String movieTitle,
                           String zipCode,
                           String movieDate,
                           String latitude,
                           String longitude,
                           final ApiResultCallback<List<Theater>> cb) {

    Call<ShowtimeResponse> call = getMetaApiInterface().getShowtimes(movieTitle,
                                                                     zipCode,
                                                                     movieDate,
                                                                     latitude, longitude);

    call.enqueue(new Callback<ShowtimeResponse>() {
      @Override
      public void onResponse(Call<ShowtimeResponse> call, Response<ShowtimeResponse> response) {
        if (cb == null) {
          return;
        }

        // A successful status whose body or theater list is null counts as failure, so a true
        // success always comes with a non-null theater list.
        if (response.isSuccessful() &&
            response.body() != null &&
            response.body().getTheaters() != null) {

          cb.onResult(response, true, response.body().getTheaters());
        }
        else {
          cb.onResult(response, false, null);
        }
      }

      @Override
      public void onFailure(Call<ShowtimeResponse> call, Throwable t) {
        if (cb != null) {
          cb.onResult(null, false, null);
        }
      }
    });


    return call;
  }


  public Call<MetapiTopLists> getTopLists() {
    // The first argument is an empty string and the second the password from the app interface.
    // The returned call is not started, so the caller must execute or enqueue it.
    return getMetaApiInterface().loadTopLists("", APIManager.getInstance().getAppInterface().getMetapiApiPassword());
  }
}
