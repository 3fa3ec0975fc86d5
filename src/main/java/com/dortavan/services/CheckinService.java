/*
 * Runs a timed "watching" check-in for the movie passed as the "movie" extra, and stops at once
 * when that extra is absent. `startCheckin` sizes the run from the movie's runtime, clamped to
 * 2–150 minutes. It then schedules a ticker every minute and a timeout after that many minutes,
 * both on a single-thread scheduler. Notification changes are posted to the main looper through
 * small tasks that receive this service. `onEvent` handlers cancel the check-in or report the
 * current percent, and `onDestroy` stops the scheduler and posts the stop notice.
 */
package com.dortavan.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import com.dortavan.IntentReceiverActivity;
import com.dortavan.R;
import com.dortavan.b.DataManager;
import com.dortavan.b.MovieApi;
import com.dortavan.components.Movie;
import com.dortavan.i.IntentFactory;
import com.dortavan.i.NetworkUtils;

import java.net.URL;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class CheckinService extends Service {

	Movie movie;
	Context context;
	NotificationManager notificationManager;
	NotificationCompat.Builder notificationBuilder;
	/**
	 * Total length in minutes. It stays 0 until `startCheckin` runs, and `getProgressPercent`
	 * divides by it, so `startCheckin` must come first.
	 */
	private int maxProgress = 0;
	ScheduledFuture updateTask;
	private ScheduledFuture timeoutTask;
	/**
	 * Minutes counted so far. It is reset both per start command and per `startCheckin`.
	 */
	int progress = 0;


	/**
	 * One thread, so the ticker and the timeout task never run at the same time.
	 */
	private final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);

	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		// Started only, never bound.
		return null;
	}

	@Override
	public void onDestroy() {
		// The scheduler is shut down before the stop notice is posted, so no further tick runs
		// after it.
		scheduler.shutdownNow();
		postCheckinStop();
		a.a.a.c.a().b(this);
		stopForeground(true);
		super.onDestroy();
	}

	/**
	 * Interrupts the ticker if it is running, then asks `MovieApi` to cancel; `CancelCallback`
	 * handles the reply.
	 */
	public void onEvent(CancelCheckinEvent event) {
		//cancel checkin
		if (updateTask != null)
			updateTask.cancel(true);

		MovieApi.getInstance().cancelCheckin(this, new CancelCallback(this));
	}

	public void onEvent(CheckinProgressEvent event) {
		postProgress(getProgressPercent());
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		a.a.a.c.a().b(this);
		a.a.a.c.a().a(this);
		// `START_NOT_STICKY` below means the system will not restart this with a null intent after
		// it is killed.
		if (intent != null && intent.hasExtra("movie")) {
			this.context = this;
			movie = intent.getExtras().getParcelable("movie");
			progress = 0;

			postCheckinStart();

			startCheckin();

			notificationManager = (NotificationManager) getSystemService(android.content.Context.NOTIFICATION_SERVICE);
			// The fan art loads asynchronously; `ImageLoadTask` receives this service and the
			// movie.
			NetworkUtils.executeTask(new ImageLoadTask(this, this, movie, movie.getFanArtDetailed()), new URL[0]);

		} else {
			stopSelf();
		}
		return START_NOT_STICKY;
	}

	/**
	 * Ticks arrive on the scheduler thread, so the update is handed to the main looper.
	 */
	final void postProgress(int progress) {
		Handler mainHandler = new Handler(this.getMainLooper());
		mainHandler.post(new ProgressPostTask(this, progress));
	}

	/**
	 * With no photo, the notification has no big-picture style. Any exception is only printed,
	 * leaving the service without foreground status.
	 */
	final void showCheckinNotification(Context context, final Movie movie, final Bitmap photo) {
		try {
			notificationBuilder = new NotificationCompat.Builder(context)
					.setContentTitle(context.getString(R.string.checkin_im_wathing))
					.setContentText(movie.getTitle())
					.setSmallIcon(R.drawable.ic_notification);
			if (photo != null) {
				NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle();
				style.bigPicture(photo);
				style.setBigContentTitle(context.getString(R.string.checkin_im_wathing));
				style.setSummaryText(movie.getTitle());
				notificationBuilder.setStyle(style);
			}

			Intent intent = IntentFactory.createMovieIntent(context, movie);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// Both pending intents use request code 111, but they target different activities, so
			// they stay separate intents rather than replacing each other.
			PendingIntent testIntent = (PendingIntent.getActivity(context,
					111, intent, PendingIntent.FLAG_UPDATE_CURRENT));

			Intent checkinIntent = new Intent(context, IntentReceiverActivity.class);
			checkinIntent.putExtra("cancel checkin", true);
			checkinIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			PendingIntent pending = (PendingIntent.getActivity(context,
					111, checkinIntent, PendingIntent.FLAG_UPDATE_CURRENT));

			// The bar maxes at 100 so it matches the value from `getProgressPercent`.
			notificationBuilder.setProgress(100, 0, false);
			notificationBuilder.addAction(R.color.transparent, getString(R.string.cancel_checkin), pending);
			Notification notification = notificationBuilder.build();
			notification.contentIntent = testIntent;
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			startForeground(111, notification);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void postCheckinStart() {
		Handler mainHandler = new Handler(this.getMainLooper());
		mainHandler.post(new StartNotifyTask(this));
	}

	private void postCheckinStop() {
		Handler mainHandler = new Handler(this.getMainLooper());
		mainHandler.post(new StopNotifyTask(this));
	}

	final void postCheckinDone() {
		Handler mainHandler = new Handler(this.getMainLooper());
		mainHandler.post(new DoneNotifyTask(this));
	}

	final int getProgressPercent() {
		// Integer math. For example, with a 120-minute runtime and 30 minutes elapsed, 30·100/120
		// gives 25.
		return progress * 100 / maxProgress;
	}

	final void submitCheckin() {
		DataManager.getInstance().checkin(context, movie, new CheckinSubmitCallback(this));
	}

	public void startCheckin() {

		progress = 0;
		// A runtime of 0 or below becomes 2 minutes; 200 becomes 150; 95 stays 95.
		maxProgress = movie.getRuntime();

		if (maxProgress <= 0)
			maxProgress = 2;
		else if (maxProgress > 150)
			maxProgress = 150;

		// Cancels tasks from an earlier run so a second start leaves just one ticker and one
		// timeout.
		if (updateTask != null)
			updateTask.cancel(false);
		if (timeoutTask != null)
			timeoutTask.cancel(false);
		// The first tick comes one minute after the start, then once every minute. The timeout
		// fires after `maxProgress` minutes.
		updateTask = scheduler.scheduleAtFixedRate(progressTask, 1, 1, TimeUnit.MINUTES);
		timeoutTask = scheduler.schedule(new CheckinTimeoutTask(this), maxProgress, TimeUnit.MINUTES);
	}

	private final Runnable progressTask = new ProgressTicker(this);
}
