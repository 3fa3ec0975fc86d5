/*
 * Builds and posts movie release notifications on the "new_movie" channel. notifyMovies shows one
 * movie as a single notification and several as an inbox list, and notifyMovie shows one movie
 * with an optional fan art picture. Both builders format the release date as day, short month and
 * year, open NotificationsActivity when tapped, and post with the same id, so each notification
 * replaces the previous one. Any exception while building is caught and its stack trace printed.
 */
package com.dortavan.notifications;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.core.app.NotificationCompat;

import com.dortavan.R;
import com.dordabex.apihelper.api.trakt.entities.Movie;

import java.util.List;

public class MovieNotifier {

    /**
     * Fetched from the context again before every post, so it is never read before being set.
     */
    private NotificationManager notificationManager;

    private void showInboxNotification(Context context, List<Movie> movies) {

        try {
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "new_movie");
            mBuilder.setContentTitle(context.getString(R.string.app_name));
            // The count comes first, then the localized new movies text, for example "3 " plus
            // notifications_new_movies.
            mBuilder.setContentText(movies.size() + " " + context.getString(R.string.notifications_new_movies));
            // Notification light blinks 1000 ms on and 1000 ms off.
            mBuilder.setLights(-1, 1000, 1000);
            mBuilder.setContentInfo((CharSequence) (movies.size() + ""));
            mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_notification));
            mBuilder.setSmallIcon(R.drawable.ic_notification);

            NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();

            // Each movie becomes one inbox line with its title, a dash and its formatted release
            // date.
            for (Movie movie : movies) {

                if (movie.getReleased() == null)
                    return;

                org.joda.time.format.DateTimeFormatter formatter = org.joda.time.format.DateTimeFormat.forPattern("d MMM, yyyy");
                String date = movie.getReleased().toString(formatter);

                inboxStyle.addLine(movie.getTitle() + " - " + date);

            }
            inboxStyle.setSummaryText("");
            inboxStyle.setBigContentTitle(movies.size() + " " + context.getString(R.string.notifications_new_movies));

            mBuilder.setStyle(inboxStyle);

            Intent notIntent = new Intent(context, NotificationsActivity.class);
            notIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // With CLEAR_TOP and SINGLE_TOP, tapping brings back an existing NotificationsActivity
            // on top of the stack instead of stacking a new copy.
            PendingIntent contIntent = PendingIntent.getActivity(
                    context, 0, notIntent, 0);

            Notification mNote = mBuilder.build();
            mNote.contentIntent = contIntent;
            // hide the notification after its selected
            mNote.flags |= Notification.FLAG_AUTO_CANCEL;

            // Sets an ID for the notification, so it can be updated
            int notifyID = 105;

            notificationManager = (NotificationManager) context.getSystemService(
                    Context.NOTIFICATION_SERVICE);

            // Builds the notification and issues it.
            notificationManager.notify(notifyID, mNote);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing for a null or empty list. One movie goes to the single-notification path
     * without fan art, and several go to the inbox path.
     */
    public void notifyMovies(Context context, List<Movie> movies) {

        notificationManager = (NotificationManager) context.getSystemService(
                Context.NOTIFICATION_SERVICE);

        if (context != null && movies != null && !movies.isEmpty()) {

            // only one movie, show it without fan art
            if (movies.size() == 1)
                showMovieNotification(context, movies.get(0), null);

            // more than one movie, show inbox
            else showInboxNotification(context, movies);


        }

    }

    /**
     * Entry point for a single movie whose fan art bitmap may already be loaded; a null bitmap
     * gives a plain notification.
     */
    public void notifyMovie(Context context, Movie movie, Bitmap fanart) {

        showMovieNotification(context, movie, fanart);
    }

    private void showMovieNotification(Context context, Movie movie, Bitmap fanart) {

        try {

            // A movie without a release date posts no notification, because the date text is
            // required.
            if (movie.getReleased() == null)
                return;

            org.joda.time.format.DateTimeFormatter formatter = org.joda.time.format.DateTimeFormat.forPattern("d MMM, yyyy");
            String date = movie.getReleased().toString(formatter);

            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "new_movie");
            mBuilder.setContentTitle(movie.getTitle());
            mBuilder.setContentText(date);
            mBuilder.setLights(-1, 1000, 1000);
            mBuilder.setSmallIcon(R.drawable.ic_notification);

            // The big picture style is added only when a bitmap is given, with the title and date
            // repeated as its expanded heading and summary.
            if (fanart != null) {
                NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle();
                style.bigPicture(fanart);
                style.setBigContentTitle(movie.getTitle());
                style.setSummaryText(date);

                mBuilder.setStyle(style);
            }

            Intent notIntent = new Intent(context, NotificationsActivity.class);
            notIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            PendingIntent contIntent = PendingIntent.getActivity(
                    context, 0, notIntent, 0);

            Notification mNote = mBuilder.build();
            mNote.contentIntent = contIntent;
            // hide the notification after its selected
            mNote.flags |= Notification.FLAG_AUTO_CANCEL;

            // Sets an ID for the notification, so it can be updated
            int notifyID = 105;

            notificationManager = (NotificationManager) context.getSystemService(
                    Context.NOTIFICATION_SERVICE);

            // Builds the notification and issues it.
            notificationManager.notify(notifyID, mNote);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
