/*
 * Shows the signed-in user's profile from the shared AppData.user: avatar, username, optional full
 * name, age and location, plus counts of favorites, watchlist and watched items. onCreate looks up
 * the views and then calls bindProfile(false), so the counts shown are the sizes of the locally
 * held lists. logout hands off to MovieApi and closes the screen.
 */
package com.dortavan.userprofile;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dortavan.BaseActivity2;
import com.dortavan.R;
import com.dortavan.b.MovieApi;
import com.dortavan.custom.RoundImageView;
import com.dortavan.i.AppData;
import com.squareup.a.ai;

public class UserProfileActivity extends BaseActivity2 {

    private TextView favoritesCount, watchlistCount, watchedCount;
    private TextView fullNameView, usernameView, yearsView, locationView;
    private ProgressBar progressBar;

    /**
     * remote picks where the counts come from: false uses the sizes of AppData's local lists, and
     * true uses the totals stored on AppData.user. Because the parameter is a boxed Boolean, a
     * null argument throws on unboxing.
     */
    private void bindProfile(Boolean remote) {

        if (!remote) {
            // Prefixing "" turns the int into text; passing the int straight to setText would be
            // read as a string resource id.
            favoritesCount.setText("" + AppData.favorites.size());
            watchlistCount.setText("" + AppData.watchlist.size());
            watchedCount.setText("" + AppData.watched.size());
        } else {
            favoritesCount.setText("" + AppData.user.favoritesCount);
            watchlistCount.setText("" + AppData.user.watchlistCount);
            watchedCount.setText("" + AppData.user.watchedCount);
        }

        usernameView.setText(AppData.user.username);

        // An empty value and the literal text "null" both hide the view instead of showing it.
        if (!TextUtils.isEmpty(AppData.user.fullName) && !AppData.user.fullName.equals("null"))
            fullNameView.setText(AppData.user.fullName);
        else fullNameView.setVisibility(View.GONE);

        // An age of 30 shows as 30 followed by the years string; 0 or less hides the view.
        if (AppData.user.age > 0)
            yearsView.setText(AppData.user.age + " " + getString(R.string.years));
        else yearsView.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(AppData.user.location) && !AppData.user.location.equals("null"))
            locationView.setText(AppData.user.location);
        else locationView.setVisibility(View.GONE);
    }

    public void logout(View v) {
        MovieApi.getInstance().logout(this);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_page_activity);

        if (getSupportActionBar() != null)
            getSupportActionBar().hide();


        RoundImageView imgAvatar = (RoundImageView) findViewById(R.id.img_avatar);

        if (!TextUtils.isEmpty(AppData.user.avatarUrl))
            ai.a(activity)
                    .a(AppData.user.avatarUrl)
                    .a(R.drawable.ic_generic_man_light)
                    .a(imgAvatar);

        // The views are found before bindProfile runs, and bindProfile uses every one of them
        // except the progress bar.
        favoritesCount = (TextView) findViewById(R.id.nr_favorites);
        watchlistCount = (TextView) findViewById(R.id.nr_watchlist);
        watchedCount = (TextView) findViewById(R.id.nr_watched);
        fullNameView = (TextView) findViewById(R.id.fullname);
        usernameView = (TextView) findViewById(R.id.username);
        yearsView = (TextView) findViewById(R.id.years);
        locationView = (TextView) findViewById(R.id.location);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        bindProfile(false);
    }
}
