/*
 * Catches one callback from any of the library's API clients so that a test can wait for an
 * asynchronous result. A test passes the Answer as the callback, then calls await, which hands
 * back this same object once onResult has run at least once. The test then reads response, success
 * and result directly, or the status through code().
 */
package com.dordabex.apihelper.api;

import com.dordabex.apihelper.api.guidebox.GuideboxApi;
import com.dordabex.apihelper.api.metapi.Metapi;
import com.dordabex.apihelper.api.omdb.OmdbApi;
import com.dordabex.apihelper.api.rottentomatoes.RottenTomatoesApi;
import com.dordabex.apihelper.api.tmdb.TmdbApi;
import com.dordabex.apihelper.api.trakt.TraktApi;
import com.dordabex.apihelper.api.tvdb.TvdbApi;
import com.dordabex.apihelper.api.youtube.YoutubeApi;
import com.dortavan.Idle;

import retrofit2.Response;

/** Records what one library call hands its callback; {@link #await()} runs the main looper until it came. */
public class Answer<T> implements TraktApi.ApiResultCallback<T>, TmdbApi.ApiResultCallback<T>, OmdbApi.ApiResultCallback<T>,
        RottenTomatoesApi.ApiResultCallback<T>, Metapi.ApiResultCallback<T>, YoutubeApi.ApiResultCallback<T>,
        GuideboxApi.ApiResultCallback<T>, TvdbApi.ApiResultCallback<T> {

    public Response response;
    public boolean success;
    public T result;
    /**
     * Counts how many times the callback ran. await only checks that the count is above zero, so a
     * second delivery overwrites the three fields and just raises this count.
     */
    public int calls;

    @Override
    public void onResult(Response response, boolean success, T result) {
        this.response = response;
        this.success = success;
        this.result = result;
        calls++;
    }

    public Answer<T> await() {
        Idle.until(() -> calls > 0);
        return this;
    }

    /** The HTTP status, or 0 when no response came. */
    public int code() {
        return response == null ? 0 : response.code();
    }
}
