package com.dortavan;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.dortavan.profile.LoginActivity;
import com.dortavan.profile.ProfileActivity;

import java.net.HttpURLConnection;
import java.net.URL;

import org.robolectric.Robolectric;

/** Signs the app in to the API stand-in's Trakt user as the phone does, and out again. */
public final class TraktAccount {

    private TraktAccount() {
    }

    /** Plays the browser on the app's authorize page: returns the redirect the page sends back. */
    public static Uri browse(Uri page) {
        try {
            String base = System.getProperty("apihelper.base.url");
            URL url = new URL(Uri.parse(base).buildUpon().path(page.getPath()).encodedQuery(page.getEncodedQuery()).build().toString());
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setInstanceFollowRedirects(false);
            String location = connection.getHeaderField("Location");
            connection.disconnect();
            return Uri.parse(location);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Connect on the join screen, the browser's redirect to the app, then the first sync. */
    public static void signIn() {
        JoinTraktActivity join = Robolectric.buildActivity(JoinTraktActivity.class).setup().get();
        join.findViewById(R.id.connect_button).performClick();
        Intent tab = shadowOf(join).getNextStartedActivity();
        Robolectric.buildActivity(LoginActivity.class, new Intent(Intent.ACTION_VIEW, browse(tab.getData()))).setup();
        MovieListManager lists = MovieListManager.getInstance();
        Idle.until(() -> lists.getSettings() != null && !lists.getFavorites().isEmpty() && !lists.getWatchlist().isEmpty()
                && !lists.getWatchedlist().isEmpty() && !lists.getCollection().isEmpty());
    }

    /** The profile's sign-out button. */
    public static void signOut() {
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        profile.findViewById(R.id.sign_out).performClick();
        Idle.pass();
    }
}
