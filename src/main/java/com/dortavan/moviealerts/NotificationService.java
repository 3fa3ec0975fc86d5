/*
 * Runs when the service receives an intent and stops at once if notifications are off in settings.
 * It then gets the watchlist either online, through MovieApi.loadWatchlist with a
 * WatchlistCallback holding this service, or from DataManager's stored copy. The offline path
 * calls showMovieNotification directly. That method keeps the movies whose theater date falls in
 * the current week, sorts them, and shows an inbox notification for two or more, or starts a
 * PosterLoadTask for exactly one.
 */
package com.dortavan.moviealerts;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.google.b.a.a.au;
import com.google.b.a.a.p;
import com.dortavan.b.DataManager;
import com.dortavan.b.MovieApi;
import com.dortavan.components.Movie;
import com.dortavan.i.AlarmSettings;
import com.dortavan.i.AppData;
import com.dortavan.i.MovieDateComparator;
import com.dortavan.i.NetworkUtils;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Intent Service that handle the background process of loading the watchlist
 * and showing a notification for all movies in the current theater week
 */
public class NotificationService  extends IntentService {

	@Override
	protected void onHandleIntent(Intent intent) {
		Log.d("NotificationService", "notification service called, start handeling intent...");

		// Assigned before any early return, because showMovieNotification calls tracker at its
		// end.
		tracker = p.a(this);

		//Check the option in settings if notification is enabled
		if (!AlarmSettings.isNotificationEnabled(this))
		{
			Log.d("NotificationService", "notification disable, discarding intent...");
			return;
		}

		Log.d("NotificationService", "loading preferences to get user data");
		AlarmSettings.loadPreferences(this);

		ArrayList<Movie> movies = new ArrayList<Movie>();

		Log.d("NotificationService", "user has login: " + NetworkUtils.isNotEmpty(AppData.userLogin) +
				" user is online: " + NetworkUtils.isOnline(this));
		// The online load needs both a non-empty login and a connection. Otherwise the stored
		// watchlist is used, so a notification can still appear without network.
		if (NetworkUtils.isNotEmpty(AppData.userLogin) &&
				NetworkUtils.isOnline(this))
		{
			Log.d("NotificationService", "load online trakt watchlist...");
			MovieApi.getInstance().loadWatchlist(this, AppData.userLogin, new WatchlistCallback(this));
		}
		else
		{
			Log.d("NotificationService", "load offline trakt watchlist...");
			// showMovieNotification reads AppData.watchlist itself, so this assignment has to come
			// before the call.
			AppData.watchlist = DataManager.getInstance().getWatchlist();

			showMovieNotification(AppData.watchlist);
		}

	}

	public NotificationService() {
		super("NotificationService");
	}

	private p tracker = null;

	/**
	 * Needs AppData.watchlist and tracker to be set. When no movie falls in the current week, it
	 * returns before any notification or tracker call. Example: a watchlist of five with two
	 * opening this week gives an inbox notification listing those two.
	 */
	final void showMovieNotification(ArrayList<Movie> list)
	{
		//works on the shared watchlist
		ArrayList<Movie> watchlist = AppData.watchlist;

		if (watchlist != null)
		{
			Log.d("NotificationService", "loaded total of " + watchlist.size() + " movies ");
		}
		else
		{
			Log.e("NotificationService", "ERROR: null watchlist, impossible to show notification...");
			return;
		}

		ArrayList<Movie> movies = new ArrayList<Movie>();

		AlarmSettings.loadNotificationSettings(this);
		
		Log.d("NotificationService", "check for movies in this week");

		//check for movies in this week
		for (Movie m : watchlist)
		{
			if (NetworkUtils.isInCurrentWeek(m.getTheaterDate()))
			{
				Log.d("NotificationService", "movie " + m.getTitle() + " belong to this week add to list...");
				movies.add(m);				
			}
		}
		
		// An empty result ends here, which also guarantees that movies.get(0) below has an
		// element.
		if (movies == null || movies.isEmpty())
			return;
		
		Log.d("NotificationService", "rever order of movies list: " + movies.size());
		// Sorted in the reverse of MovieDateComparator's order before either notification path.
		Collections.sort(movies, Collections.reverseOrder(new MovieDateComparator()));
		
		// Only size() > 1 decides the branch. The earlier return already rules out an empty list,
		// so the else branch means exactly one movie.
		if (movies != null && !movies.isEmpty() && movies.size() > 1)
		{
			Log.d("NotificationService", "show inbox notification");
			NotificationHelper.getInstance().showInboxNotification(this, movies);
		}
		else
		{
			Log.d("NotificationService", "only one movie, start task to load image and show notification");
			PosterLoadTask task = new PosterLoadTask(this, this, movies.get(0), movies.get(0).getFanArtOriginal());
			NetworkUtils.executeTask(task, new URL[0]);
		}
		
		 // With three matching movies the message reads "Show notification, total movies: 3".
		 String message = "Show notification, total movies: " + movies.size();
         
         tracker.a(au.a("Notification Service", message,
		           "notification service", null).a());
		
	}

	
}
