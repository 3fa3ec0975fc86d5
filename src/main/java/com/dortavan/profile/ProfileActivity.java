/*
 * Shows the signed-in user's profile: a themed collapsing toolbar, counts of the four user lists
 * and Trakt account details with viewing stats. setupViews builds everything and is rerun on
 * RefreshEvent and UserChangedEvent, so the screen reflects the latest state held by
 * MovieListManager. Without stored settings only the saved username is shown as title and stats
 * are not requested. The sign-out button clears local lists, stored custom lists, tokens and
 * username, posts events announcing the change, opens the Trakt logout page and closes the
 * activity.
 */
package com.dortavan.profile;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dortavan.BaseThemeActivity;
import com.dortavan.MovieMateApp;
import com.dortavan.MovieListManager;
import com.dortavan.R;
import com.dortavan.events.MovieSelectedEvent;
import com.dortavan.events.RefreshEvent;
import com.dortavan.events.UserChangedEvent;
import com.dortavan.userlists.UserListsManager;
import com.dortavan.utils.AppPreferences;
import com.dortavan.utils.AppUtils;
import com.dortavan.utils.Navigator;
import com.dortavan.utils.ThemeUtils;
import com.dordabex.apihelper.api.trakt.TraktApi;
import com.dordabex.apihelper.api.trakt.TraktPreferences;
import com.dordabex.apihelper.api.trakt.entities.CustomList;
import com.dordabex.apihelper.api.trakt.entities.Movie;
import com.dordabex.apihelper.api.trakt.entities.Settings;
import com.dordabex.apihelper.api.trakt.entities.Stats;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

public class ProfileActivity extends BaseThemeActivity {

	/**
	 * Kept as a field so onBackPressed can hide it; reassigned on every setupViews run.
	 */
	private FloatingActionButton signOutButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_profile);
		setupViews();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Returns true for every item, so no menu selection is passed on to other handlers.
		if (item.getItemId()==android.R.id.home) {
			onBackPressed();
		}
		return true;
	}

	@Override
	public void onBackPressed() {
		if (signOutButton != null) {
			signOutButton.setVisibility(View.GONE);
		}
		super.onBackPressed();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(RefreshEvent data) {
		setupViews();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(UserChangedEvent event) {
		setupViews();
	}

	/**
	 * Called from onCreate and both event handlers, so every lookup, click listener and title is
	 * set again on each call.
	 */
	private void setupViews() {

		/* BEGIN THEME */
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

		CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout)
				findViewById(R.id.collapsing_toolbar);
		collapsingToolbar.setContentScrimColor(ThemeUtils.getPrimaryColor(activity));
		collapsingToolbar.setStatusBarScrimColor(ThemeUtils.getPrimaryColor(activity));
		collapsingToolbar.setExpandedTitleGravity(Gravity.CENTER);

		// The expanded title sits 50dp from the top below Lollipop and 65dp from Lollipop on.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			collapsingToolbar.setExpandedTitleMarginTop((int) AppUtils.dpToPx(activity, 50));
		} else {
			collapsingToolbar.setExpandedTitleMarginTop((int) AppUtils.dpToPx(activity, 65));
		}

		signOutButton = (FloatingActionButton) findViewById(R.id.sign_out);
		if (signOutButton != null) {
			signOutButton.setBackgroundTintList(ColorStateList.valueOf(ThemeUtils.getPrimaryColor(activity)));
		}
		/* END THEME */

		setSupportActionBar(toolbar);

		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}

		final ImageView backdrop = (ImageView) findViewById(R.id.backdrop);
		ImageView avatar = (ImageView) findViewById(R.id.avatar);
		TextView username = (TextView) findViewById(R.id.username);
		TextView location = (TextView) findViewById(R.id.location);
		TextView age = (TextView) findViewById(R.id.age);

		TextView nrFavorites = (TextView) findViewById(R.id.nr_favorites);
		TextView nrCollection = (TextView) findViewById(R.id.nr_collection);
		TextView nrWatchList = (TextView) findViewById(R.id.nr_watchlist);
		TextView nrWatchedList = (TextView) findViewById(R.id.nr_watched);

		View wrapperFavorites = findViewById(R.id.wrapper_favorites);
		View wrapperWatchList = findViewById(R.id.wrapper_watchlist);
		View wrapperWatchedList = findViewById(R.id.wrapper_watchedlist);
		View wrapperCollection = findViewById(R.id.wrapper_collection);

		// Each tile opens the user lists screen at its own index: watched 0, watchlist 1,
		// favorites 2, collection 3.
		wrapperWatchedList.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = Navigator.createUserListsIntent(activity, 0);
				startActivity(intent);
			}
		});

		wrapperWatchList.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = Navigator.createUserListsIntent(activity, 1);
				startActivity(intent);
			}
		});

		wrapperFavorites.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = Navigator.createUserListsIntent(activity, 2);
				startActivity(intent);
			}
		});

		wrapperCollection.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = Navigator.createUserListsIntent(activity, 3);
				startActivity(intent);
			}
		});

		if (AppPreferences.isAmoledTheme(activity))  {
			CardView detailsCardView = (CardView) findViewById(R.id.content_view_details);
			detailsCardView.setCardBackgroundColor(Color.BLACK);
		}

		if (backdrop != null) {
			// The header image is the bg_header drawable tinted with the theme's primary color.
			Drawable d = AppUtils.getTintedDrawable(activity, R.drawable.bg_header, ThemeUtils.getPrimaryColor(activity));
			backdrop.setImageDrawable(d);
		}

		if (signOutButton != null) {
			signOutButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Empties the in-memory movies and custom lists, rebuilds the derived lists
					// from that empty state, saves the lists and drops the settings before the
					// stored data is cleared.
					MovieListManager.getInstance().setMovies(new CopyOnWriteArrayList<Movie>());
					MovieListManager.getInstance().saveCustomLists(new ArrayList());
					MovieListManager.getInstance().refreshDerivedLists();
					UserListsManager.getInstance().saveAllLists();
					MovieListManager.getInstance().setSettings(null);

					// All CustomList rows are deleted in one Realm transaction, and the instance
					// opened here is closed right after.
					Realm realm = Realm.getDefaultInstance();
					realm.executeTransaction(new Realm.Transaction() {
						@Override
						public void execute(Realm realm) {
							realm.delete(CustomList.class);
						}
					});
					realm.close();

					TraktPreferences.resetLastActivities(activity);
					// Empty strings are saved as access and refresh tokens, together with the
					// last-activity reset above.
					TraktPreferences.saveAccessTokenToPreferences(activity, "", "");

					AppPreferences.setUsername(activity, "");

					// Listeners learn the user changed and that no movie is selected anymore
					// before the logout page opens in a custom tab.
					EventBus.getDefault().post(new UserChangedEvent());
					EventBus.getDefault().post(new MovieSelectedEvent(null));
					Navigator.openCustomTab(MovieMateApp.getAppContext(), "https://trakt.tv/logout", ThemeUtils.getPrimaryColor(MovieMateApp.getAppContext()));

					ProfileActivity.this.finish();
				}
			});
		}

		// The count is concatenated to a String so the text overload of setText is used, not the
		// one taking a resource id.
		nrFavorites.setText("" + MovieListManager.getInstance().getFavorites().size());
		nrWatchList.setText("" + MovieListManager.getInstance().getWatchlist().size());
		nrWatchedList.setText("" + MovieListManager.getInstance().getWatchedlist().size());
		nrCollection.setText("" + MovieListManager.getInstance().getCollection().size());

		final Settings settings = MovieListManager.getInstance().getSettings();
		// Without settings only the saved username, when present, becomes the title, and loadStats
		// is skipped because it reads the username from settings.
		if (settings == null) {
			if (!TextUtils.isEmpty(AppPreferences.getUsername(activity))) {
				collapsingToolbar.setTitle(AppPreferences.getUsername(activity));
			}
			return;
		}

		if (avatar != null) {
			// The avatar loads only when a full-size URL exists; the generic figure is shown while
			// loading and on error.
			if (!TextUtils.isEmpty(settings.getUser().getImages().getAvatar().getFull())) {
				RequestCreator avatarRequest = Picasso.with(activity)
						.load(settings.getUser().getImages().getAvatar().getFull());
				avatarRequest.placeholder(R.drawable.ic_generic_man_56);
				avatarRequest.error(R.drawable.ic_generic_man_56);
				avatarRequest.into(avatar);
			}
		}

		if (username != null) {
			if (!TextUtils.isEmpty(settings.getUser().getUsername())) {
				username.setVisibility(View.VISIBLE);
				username.setText(settings.getUser().getUsername());
			} else {
				username.setVisibility(View.GONE);
			}
		}

		if (age != null) {
			// An age of zero or less counts as unknown and hides the age line.
			if (settings.getUser().getAge() > 0) {
				age.setVisibility(View.VISIBLE);
				age.setText(String.format(getString(R.string.bio_age), settings.getUser().getAge()));
			} else {
				age.setVisibility(View.GONE);
			}
		}

		if (location != null) {
			if (!TextUtils.isEmpty(settings.getUser().getLocation())) {
				location.setVisibility(View.VISIBLE);
				location.setText(settings.getUser().getLocation());
			} else {
				location.setVisibility(View.GONE);
			}
		}

		// The real name is preferred as title; when it is empty the username becomes the title and
		// the separate username line is hidden so it is not shown twice.
		if (!TextUtils.isEmpty(settings.getUser().getName())) {
			collapsingToolbar.setTitle(settings.getUser().getName());
		} else {
			collapsingToolbar.setTitle(settings.getUser().getUsername());
			username.setVisibility(View.GONE);
		}

		loadStats();
	}

	private void loadStats() {
		TraktApi.getInstance().getStats(MovieListManager.getInstance().getSettings().getUser().getUsername(),
				new TraktApi.ApiResultCallback() {
			@Override
			public void onResult(Response response, boolean success, Object result) {
				if (success && result != null) {
					final Stats stats = (Stats) result;
					final TextView tvMoviesStats = (TextView) findViewById(R.id.tv_stats_movies);

					// Example: 3005 minutes gives 2 days, 50 total hours minus 48 leaves 2 hours,
					// and 3005 minus 50 * 60 leaves 5 minutes.
					long totalMinutes = stats.getMovies().getMinutes();
					int totalDays = (int) TimeUnit.MINUTES.toDays(totalMinutes);
					long remainderHours = TimeUnit.MINUTES.toHours(totalMinutes) - (totalDays * 24);
					long remainderMinutes = TimeUnit.MINUTES.toMinutes(totalMinutes) -
							(TimeUnit.MINUTES.toHours(totalMinutes) * 60);

					tvMoviesStats.setText(String.format(getString(R.string.time_watching_movies),
							totalDays, remainderHours, remainderMinutes));
				}
			}
		});
	}
}
