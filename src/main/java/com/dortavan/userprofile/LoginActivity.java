/*
 * Runs an OAuth sign-in inside a WebView. onCreate colours the header to the theme, clears cookies
 * and loads the authorize page built from TraktConfig's client id and redirect URI.
 * handleAuthRedirect takes a redirect URI, reads its code parameter, hides the WebView and hands
 * the code to MovieApi.requestToken with an AuthCallback. If any of those steps throws, an error
 * toast is shown and the activity closes.
 */
package com.dortavan.userprofile;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.b.a.a.p;
import com.dortavan.BaseActivity;
import com.dortavan.R;
import com.dortavan.b.MovieApi;
import com.dortavan.i.AlarmSettings;
import com.dortavan.i.ThemeUtils;
import com.dortavan.i.TraktConfig;

public class LoginActivity extends BaseActivity {

    WebView webView;
    TextView titleView, detailsView;

    private RelativeLayout headerLayout;
    private p apiClient = null;

    /**
     * For example, a redirect whose query is code=abc passes "abc" to requestToken; the catch
     * covers both the URI parsing and the token request.
     */
    final void handleAuthRedirect(String uri) {

        try {
            Uri u = Uri.parse(uri);
            String code = u.getQueryParameter("code");
            webView.setVisibility(View.GONE);
            MovieApi.getInstance().requestToken(code, new AuthCallback(this));

        } catch (Exception e) {
            Toast.makeText(activity, getString(R.string.error), Toast.LENGTH_LONG).show();
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back steps through the WebView's page history first and leaves the activity only once
        // there is no earlier page.
        if (webView != null && webView.canGoBack())
            webView.goBack();
        else
            super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_page_activity);

        webView = (WebView) findViewById(R.id.webview);
        titleView = (TextView) findViewById(R.id.login_page_title);
        detailsView = (TextView) findViewById(R.id.login_page_details);
        headerLayout = (RelativeLayout) findViewById(R.id.login_page_header);


        headerLayout.setBackgroundColor(ThemeUtils.getPrimaryColor((Context) activity));

        if (AlarmSettings.isLightTheme(activity))
            detailsView.setTextColor(activity.getResources().getColor(R.color.black));
        else
            detailsView.setTextColor(activity.getResources().getColor(R.color.white));


        titleView.setText(getString(R.string.connect_trakt));
        detailsView.setText(getString(R.string.login_sigup_with_trakt_account));

        // remove all cookies to enforce (re-)login
        CookieManager.getInstance().removeAllCookie();

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // The WebView keeps neither form data nor passwords, so entered credentials are not stored
        // between sign-ins.
        settings.setSaveFormData(false);
        settings.setSavePassword(false);

        webView.setWebViewClient(new AuthWebViewClient(this));

        // response_type=code asks for an authorization code, which is the value handleAuthRedirect
        // later reads from the redirect.
        String authorizationUrl = "https://trakt.tv/oauth/authorize?client_id="
                + TraktConfig.clientId + "&redirect_uri=" + TraktConfig.redirectUri
                + "&response_type=code";

        webView.loadUrl(authorizationUrl);

        apiClient = p.a((Context) this);
    }
}
