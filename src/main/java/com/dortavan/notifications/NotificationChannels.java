/*
 * Registers the two notification channels the app posts to: "new_movie", which MovieNotifier uses,
 * at default importance, and "images_download" at minimum importance. Both allow full content on
 * the lock screen.
 */
package com.dortavan.notifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import com.dortavan.utils.AppUtils;

public class NotificationChannels {
    public static void createChannels(Context context) {

        // Notification channels exist only from API 26, so older versions skip registration;
        // NotificationCompat ignores the channel id passed to builders there.
        if (AppUtils.isSdkAtLeast(26)) {
            NotificationManager mNotificationManager = getNotificationManager(context);

            /*notification channel "new_movie"*/

            NotificationChannel newMovie = new NotificationChannel("new_movie", "Movie releases",
                    NotificationManager.IMPORTANCE_DEFAULT);
            newMovie.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

            mNotificationManager.createNotificationChannel(newMovie);

            /*notification channel "images_download"*/

            NotificationChannel images = new NotificationChannel("images_download", "Download complete",
                    NotificationManager.IMPORTANCE_MIN);
            images.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

            mNotificationManager.createNotificationChannel(images);
        }
    }

    public static NotificationManager getNotificationManager(Context context) {

        if (context == null)
            return null;

        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

}
