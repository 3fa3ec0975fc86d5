/*
 * Covers both outcomes of the sign-in redirect. The first test goes from the drawer header to the
 * join screen and checks the authorize URL it opens. It turns that URL into the redirect a browser
 * would deliver and confirms the system resolves it to LoginActivity. It then expects a success
 * toast, stored access and refresh tokens, and the user's name in the drawer header. The second
 * test gives LoginActivity a code the server refuses and expects an error toast, no authentication
 * and no refresh token.
 */
package com.dortavan.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import com.dortavan.Idle;
import com.dortavan.JoinTraktActivity;
import com.dortavan.MovieListManager;
import com.dortavan.R;
import com.dortavan.TraktAccount;
import com.dortavan.main.MainActivity;
import com.dortavan.utils.ApiKeys;
import com.dordabex.apihelper.api.trakt.TraktPreferences;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Token preferences and strings are read through this application context.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void connectOpensTheAuthorizePageWhoseRedirectSignsInAndShowsTheUser() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavigationView navigation = home.findViewById(R.id.nav_view);
        navigation.getHeaderView(0).performClick();
        Intent join = shadowOf(home).getNextStartedActivity();
        JoinTraktActivity joinScreen = Robolectric.buildActivity(JoinTraktActivity.class, join).setup().get();
        joinScreen.findViewById(R.id.connect_button).performClick();
        Intent tab = shadowOf(joinScreen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals("/oauth/authorize", tab.getData().getPath());
        // The redirect_uri must be the app's own scheme, or the redirect built below would not
        // resolve back to the app.
        assertEquals(ApiKeys.appUrlScheme, tab.getData().getQueryParameter("redirect_uri"));

        // the browser follows the page to the redirect URI, which the system hands to the app
        Intent redirect = new Intent(Intent.ACTION_VIEW, TraktAccount.browse(tab.getData()));
        // Resolving through the package manager tests the declared intent filter rather than
        // assuming it, so a change to the scheme fails here.
        ResolveInfo taker = app.getPackageManager().resolveActivity(redirect, 0);
        assertEquals(LoginActivity.class.getName(), taker.activityInfo.name);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, redirect).setup().get();
        // The finally block signs out even when an assertion fails, so stored tokens do not carry
        // into later tests.
        try {
            Idle.until(login::isFinishing);
            assertEquals(app.getString(R.string.sucess), ShadowToast.getTextOfLatestToast());
            assertFalse(TraktPreferences.getAccessTokenPreference(app).isEmpty());
            assertFalse(TraktPreferences.getRefreshTokenPreference(app).isEmpty());
            TextView user = navigation.getHeaderView(0).findViewById(R.id.txt_username);
            // The header belongs to the drawer captured before login, so this checks that the open
            // main screen updates in place.
            Idle.until(() -> "Stand-in User".equals(user.getText().toString()));
        } finally {
            TraktAccount.signOut();
        }
    }

    @Test
    public void aCodeTheServerRefusesLeavesTheAppSignedOut() {
        // No authorize page is visited; the query holds a code the server never issued, which
        // drives the refused path directly.
        Intent redirect = new Intent(Intent.ACTION_VIEW, Uri.parse(ApiKeys.appUrlScheme + "?code=not-issued"));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, redirect).setup().get();
        Idle.until(login::isFinishing);
        assertEquals(app.getString(R.string.error), ShadowToast.getTextOfLatestToast());
        assertFalse(MovieListManager.getInstance().isAuthenticated());
        assertTrue(TraktPreferences.getRefreshTokenPreference(app).isEmpty());
    }
}
