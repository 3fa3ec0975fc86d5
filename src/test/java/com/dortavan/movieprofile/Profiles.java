package com.dortavan.movieprofile;

import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dortavan.Idle;
import com.dortavan.R;
import com.dortavan.utils.ApiKeys;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Test helpers: opens the movie profile as the app does and signs in to the stand-in's Trakt. */
final class Profiles {

    private Profiles() {
    }

    static Intent intent() {
        return new Intent(RuntimeEnvironment.getApplication(), MovieProfileActivity.class);
    }

    /** Opens the profile of a movie by IMDb id and waits until the API has filled its title. */
    static MovieProfileActivity open(String imdb) {
        MovieProfileActivity activity = Robolectric.buildActivity(MovieProfileActivity.class,
                intent().putExtra("imdb", imdb)).setup().get();
        Idle.until(() -> activity.getMovie().getTitle() != null && !activity.getMovie().getTitle().isEmpty());
        return activity;
    }

    /** Shows tab {@code page} and returns its fragment once its view exists. */
    static Fragment tab(MovieProfileActivity activity, int page) {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        pager.setCurrentItem(page, false);
        Idle.until(() -> ((Fragment) pager.getAdapter().instantiateItem(pager, page)).getView() != null);
        return (Fragment) pager.getAdapter().instantiateItem(pager, page);
    }

    /** Plays the Trakt sign-in against the stand-in and stores the token as the app does. */
    static void signIn() throws Exception {
        String base = System.getProperty("apihelper.base.url");
        HttpURLConnection authorize = (HttpURLConnection) new URL(base + "oauth/authorize?client_id="
                + ApiKeys.apiSecret + "&redirect_uri=" + ApiKeys.appUrlScheme + "&response_type=code").openConnection();
        authorize.setInstanceFollowRedirects(false);
        String code = Uri.parse(authorize.getHeaderField("Location")).getQueryParameter("code");
        String body = http("POST", "oauth/token", null, "{\"code\":\"" + code + "\",\"client_id\":\"" + ApiKeys.apiSecret
                + "\",\"client_secret\":\"" + ApiKeys.sessionSecret + "\",\"redirect_uri\":\"" + ApiKeys.appUrlScheme
                + "\",\"grant_type\":\"authorization_code\"}");
        String token = body.replaceAll(".*\"access_token\":\"([^\"]+)\".*", "$1");
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("token", token).commit();
    }

    static String token() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString("token", "");
    }

    static void signOut() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("token", "").commit();
    }

    /** Asks the stand-in's Trakt directly, as the signed-in user, to check or put back its state. */
    static String http(String method, String path, String token, String json) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("apihelper.base.url") + path).openConnection();
        connection.setRequestMethod(method);
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("trakt-api-key", ApiKeys.apiSecret);
        connection.setRequestProperty("trakt-api-version", "2");
        if (token != null) {
            connection.setRequestProperty("Authorization", "Bearer " + token);
        }
        if (json != null) {
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}
