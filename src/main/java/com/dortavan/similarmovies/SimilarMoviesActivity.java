/*
 * Lists movies similar to the one passed as the "movie" extra. `onCreate` reads its title and IMDb
 * id and themes the header. It then either shows a retry dialog when offline or calls
 * `loadSimilarMovies`. That method inflates a grid or list container, shows a spinner and requests
 * similar movies by IMDb id through `SimilarMoviesCallback`. `showResults` later hides the spinner
 * and shows either a no-results text or an adapter in the saved mode. From `onCreate` to
 * `onDestroy` the activity listens to `DataManager` and forwards updated movies to whichever
 * adapter is active.
 */
package com.dortavan.similarmovies;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.d_2;
import com.dortavan.BaseActivity;
import com.dortavan.MovieUpdateListener;
import com.dortavan.R;
import com.dortavan.a.GridMovieAdapter;
import com.dortavan.a.ListMovieAdapter;
import com.dortavan.b.DataManager;
import com.dortavan.b.MovieApi;
import com.dortavan.components.Movie;
import com.dortavan.i.AlarmSettings;
import com.dortavan.i.FontManager;
import com.dortavan.i.GroupMode;
import com.dortavan.i.IntentFactory;
import com.dortavan.i.NetworkUtils;
import com.dortavan.i.ThemeUtils;
import com.stickygridheaders.StickyGridHeadersGridView;

import java.util.ArrayList;

public class SimilarMoviesActivity extends BaseActivity implements MovieUpdateListener {

	private String movieTitle;
	int movieId;
	private String movieImdbId;
	private LayoutInflater inflater;
	private AlertDialog.Builder errorDialog;
	private View contentView;
	/**
	 * One list per screen, cleared in onCreate; openMovieDetails indexes it by adapter position,
	 * so adapters must keep this list's order.
	 */
	ArrayList<Movie> similarMovies = new ArrayList<>();
	private GridMovieAdapter gridAdapter;
	private ListMovieAdapter listAdapter;
	/**
	 * Replaced by the extra when the intent carries extras. The default is kept otherwise.
	 */
	Movie movie = new Movie();

	/**
	 * Uses the poster image as the shared element for the transition. If the clicked row has no
	 * poster view, the whole row is used.
	 */
	final void openMovieDetails(int position, View v) {
		View imageView = v.findViewById(R.id.iv_poster_profile);
		Intent intent = IntentFactory.createMovieIntent(this, similarMovies.get(position));
		NetworkUtils.startSharedElementActivity(activity, intent, imageView != null ? imageView : v, getString(R.string.transition_movie_poster));
	}

	/**
	 * Each call inflates a fresh container for the saved mode and replaces whatever
	 * `listContainer` held. This lets the mode toggle rebuild the screen by calling it again.
	 */
	private void loadSimilarMovies() {
		if (AlarmSettings.isGridMode(activity, false))
			contentView = inflater.inflate(R.layout.layout_stickygrid_mode, null);
		else
			contentView = inflater.inflate(R.layout.layout_stickylist_mode, null);

		LinearLayout frontImageBacklay = (LinearLayout) findViewById(R.id.listContainer);
		frontImageBacklay.removeAllViews();
		frontImageBacklay.addView(contentView);

		contentView.findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
		// No request is sent when the IMDb id is empty.
		if (!TextUtils.isEmpty(movieImdbId))
			MovieApi.getInstance().getSimilarMovies(activity, movieImdbId, new SimilarMoviesCallback(this));

	}

	final void showResults() {
		// Does nothing while `activity` is null.
		if (activity == null)
			return;

		contentView.findViewById(R.id.progressBar).setVisibility(View.GONE);
		// An empty list shows the no-results text, coloured for the current theme, instead of an
		// adapter.
		if (similarMovies.isEmpty()) {
			TextView noResultsTextView = (TextView) contentView.findViewById(R.id.noresults);
			FontManager.getInstance().applyTo(noResultsTextView);

			if (AlarmSettings.isWhiteTheme(activity))
				noResultsTextView.setTextColor(getResources().getColor(R.color.list_title_white));
			else
				noResultsTextView.setTextColor(getResources().getColor(R.color.white));

			noResultsTextView.setVisibility(View.VISIBLE);
		} else {
			if (AlarmSettings.isGridMode(activity, false)) {
				StickyGridHeadersGridView stickyGrid = (StickyGridHeadersGridView) contentView.findViewById(R.id.GridView);
				if (stickyGrid != null) {
					// Only one adapter is kept non-null at a time, so `onMovieUpdated` reaches the
					// one on screen.
					listAdapter = null;
					gridAdapter = new GridMovieAdapter(activity, similarMovies, stickyGrid, GroupMode.NONE, false);
					stickyGrid.setAdapter(gridAdapter);
					stickyGrid.setOnItemClickListener(new GridItemClickListener(this));
				}
			} else {
				StickyGridHeadersGridView stickyList = (StickyGridHeadersGridView) contentView.findViewById(R.id.ListView);
				// Turns on text filtering for the list view.
				stickyList.setTextFilterEnabled(true);

				gridAdapter = null;
				listAdapter = new ListMovieAdapter(this, similarMovies, stickyList, GroupMode.NONE, false);
				stickyList.setAdapter(listAdapter);
				stickyList.setOnItemClickListener(new ListItemClickListener(this));
				// The data observer is registered only in list mode.
				stickyList.getAdapter().registerDataSetObserver(new AdapterDataObserver(this));
			}
		}
	}

	@Override
	public void onMovieUpdated(Movie movie) {
		// The adapter is redrawn only when `updateMovie` returns true; the grid adapter is checked
		// first.
		if (gridAdapter != null) {
			if (gridAdapter.updateMovie(movie))
				gridAdapter.notifyDataSetChanged();
		} else if (listAdapter != null && listAdapter.updateMovie(movie)) {
			listAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Paired with `removeListener` in `onDestroy`.
		DataManager.getInstance().addListener(this);

		// The request starts from an empty list.
		similarMovies.clear();

		Bundle extras = getIntent().getExtras();
		// Without extras the title and ids stay unset, and the header text is built from a null
		// title.
		if (extras != null) {
			movie = extras.getParcelable("movie");
			movieId = movie.getRottenTomatoesId();
			movieTitle = movie.getTitle();
			movieImdbId = movie.getImdbId();
		}

		setContentView(R.layout.similar_movies_activity);

		Toolbar toolbar = (Toolbar) findViewById(R.id.my_toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(true);
		getSupportActionBar().setTitle(getString(R.string.similar));
		ThemeUtils.styleActionBar(this, getSupportActionBar(), true);

		inflater = getLayoutInflater();

		AdView ad = (AdView) findViewById(R.id.ad);

		if (ad != null)
			if (!NetworkUtils.isAdFree()) {

				ad.a(new d_2().a());
				ad.setVisibility(View.VISIBLE);

			} else
				ad.setVisibility(View.GONE);


		// The page background follows the theme, as the header colour does below.
		if (AlarmSettings.isWhiteTheme(activity))
			((LinearLayout) findViewById(R.id.base)).setBackgroundColor(getResources().getColor(R.color.background));
		else
			((LinearLayout) findViewById(R.id.base)).setBackgroundColor(getResources().getColor(R.color.background_black));

		TextView similarTextView = (TextView) findViewById(R.id.like);
		FontManager.getInstance().applyTo(similarTextView);
		similarTextView.setText(getString(R.string.movieslike) + " " + movieTitle);

		if (AlarmSettings.isWhiteTheme(activity))
			similarTextView.setTextColor(getResources().getColor(R.color.list_title_white));
		else
			similarTextView.setTextColor(getResources().getColor(R.color.white));

		// Offline, the retry dialog is shown and nothing is loaded. Online, the request starts at
		// once.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			errorDialog = new AlertDialog.Builder(this);
			errorDialog.setTitle(R.string.error);
			errorDialog.setMessage(R.string.error_msg1);
			errorDialog.setPositiveButton(R.string.tryAgain, new SimilarRetryListener(this));
			errorDialog.show();
		} else {
			loadSimilarMovies();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// `onOptionsItemSelected` matches this literal title, so the two strings must stay equal.
		menu.add("List View <-> Grid View").
				setIcon(
						AlarmSettings.isGridMode(activity, false) ?
								R.drawable.ic_action_view_as_list_dark
								: R.drawable.ic_action_view_as_grid_dark
				).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

		getMenuInflater().inflate(R.menu.search_item, menu);

		return true;
	}

	@Override
	public void onDestroy() {
		DataManager.getInstance().removeListener(this);
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		if (TextUtils.isEmpty(item.getTitle()))
			item.setTitle("");

		// Home, or a title equal to the app name, closes the screen.
		if (item.getItemId() == android.R.id.home || item.getTitle().equals(getString(R.string.app_name_title))) {
			finish();
		} else if (item.getTitle().equals(getString(R.string.app_name_title)) || item.getTitle().equals(getString(R.string.similar)))
			finish();
		else {
			// Opens the search screen; the mode-toggle check below still runs for this item.
			if (item.getItemId() == R.id.search_menu_item) {
				Intent intent = IntentFactory.createSearchIntent(activity);
				startActivity(intent);
			}

			if (item.getTitle().equals("List View <-> Grid View")) {
	            /*
	             * 1. get current mode.
	             * 2. if it is grid mode, change to list mode and icon to table icon.
	             * 3. if it is list mode, change to grid mode and icon to list icon.
	             * 4. save the new mode.
	             */
				boolean isGridMode = !AlarmSettings.isGridMode(activity, false);

				if (isGridMode)
					item.setIcon(R.drawable.ic_action_view_as_list_dark);
				else
					item.setIcon(R.drawable.ic_action_view_as_grid_dark);


				AlarmSettings.setGridMode(activity, isGridMode, false);

				// Rebuilds the container in the new mode and requests the similar movies again.
				loadSimilarMovies();

			}
		}

		return true;
	}
}
