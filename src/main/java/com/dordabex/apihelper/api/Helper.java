package com.dordabex.apihelper.api;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.CacheControl;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class Helper {

    /**
     * Every request built from this builder gets a Cache-Control header chosen by connectivity at
     * the time of the request.
     */
    public static OkHttpClient.Builder clientCacheBuilder = new OkHttpClient.Builder()
            .addInterceptor(new Interceptor(){
                @Override
                public Response intercept(Interceptor.Chain chain) throws IOException {
                    Request.Builder requestBuilder = chain.request().newBuilder();

                    CacheControl.Builder cacheControl = new CacheControl.Builder();
                    cacheControl.maxAge(0, TimeUnit.SECONDS);
                    cacheControl.maxStale(365, TimeUnit.DAYS);
                    // If no Context was set, isOnline returns false and the offline header is
                    // sent.
                    if (Utils.isOnline(APIManager.getInstance().getContext()))
                        requestBuilder.header("Cache-Control", "public, max-age=" + 60 * 60 * 1);//cache for 1 hour when online
                    else
                        requestBuilder.header("Cache-Control", "public, only-if-cached, max-stale=" + 60 * 60 * 24 * 28);//accept stale cache up to 28 days when offline
                    return chain.proceed(requestBuilder.build());
                }

            })
            ;

    /**
     * The one setting that points every API client at another server: when the system property
     * "apihelper.base.url" holds an address such as http://127.0.0.1:8080/, a real base URL keeps
     * its path and takes that scheme, host and port. Unset, the real host stays.
     */
    public static String baseUrl(String realUrl) {
        String override = System.getProperty("apihelper.base.url");
        if (override == null || override.isEmpty()) {
            return realUrl;
        }
        HttpUrl local = HttpUrl.get(override);
        return HttpUrl.get(realUrl).newBuilder().scheme(local.scheme()).host(local.host()).port(local.port()).build().toString();
    }
}
