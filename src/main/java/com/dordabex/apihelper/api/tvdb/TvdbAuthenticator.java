package com.dordabex.apihelper.api.tvdb;

import android.text.TextUtils;

import com.dordabex.apihelper.api.tvdb.entities.LoginData;
import com.dordabex.apihelper.api.tvdb.entities.TvdbToken;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Route;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

public class TvdbAuthenticator implements Authenticator {
    public static final String PATH_LOGIN = "/login";

    /**
     * OkHttp calls this on a 401. Returning null stops retrying and hands the 401 to the caller.
     */
    @Override public Request authenticate(Route route, okhttp3.Response response) throws IOException {
        // A 401 from login itself means the key was refused, and retrying would loop back here.
        if(PATH_LOGIN.equals(response.request().url().encodedPath()))
            return null;//auth req failed

        // The count includes this response, so 3 means a retry with a token just renewed has
        // already failed; a retry with a stored token that has expired (2) still renews it below.
        if(responseCount(response) >= 3)
            return null; //give up! auth requested twice

        String accessToken = TvdbApi.getInstance().getJsonWebToken();
        // A 401 for a request that already carried the stored token means that token is no longer valid.
        String sentAuthorization = response.request().header(TvdbApi.HEADER_AUTHORIZATION);
        if(TextUtils.isEmpty(accessToken) || ("Bearer " + accessToken).equals(sentAuthorization)) {
            //request auth, sync
            Call<TvdbToken> callTvdbToken = TvdbApi.getInstance().login(new LoginData(TvdbApi.getInstance().getApiKey()));
            // Runs synchronously on the thread already handling the failed request.
            Response<TvdbToken> responseToken = callTvdbToken.execute();
            if(responseToken.isSuccessful())
                accessToken = responseToken.body().token;
            else
                return null;//unable to auth
            // Stored so later 401s reuse this token instead of logging in again.
            TvdbApi.getInstance().setJsonWebToken(accessToken);
        }

        Request.Builder newRequest = response.request().newBuilder();
        newRequest.header(TvdbApi.HEADER_AUTHORIZATION, "Bearer " + accessToken);
        return newRequest.build();
    }

    /**
     * Counts this response plus each earlier one in its chain, starting at 1.
     */
    private static int responseCount(okhttp3.Response response) {
        int result = 1;
        while ((response = response.priorResponse()) != null) {
            result++;
        }
        return result;
    }

}
