/*
 * Shows a dialog for rating a movie on a RatingBar and sends the chosen value through
 * UserListsManager. show inflates R.layout.rate_dialog, shows the dialog, and then looks up its
 * three views into static fields. Both the Save handler and the bar's touch listener read those
 * fields, so the lookups must come after the show call. Save sends the rating, may also mark the
 * movie watched, and reports to the RatingListener; Cancel only reports. The bar starts at the
 * user's existing rating, or at 10 when there is none.
 */
package com.dortavan.dialogs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dortavan.R;
import com.dortavan.MovieListManager;
import com.dortavan.userlists.UserListsManager;
import com.dortavan.utils.AppPreferences;
import com.dortavan.utils.AppUtils;
import com.dortavan.utils.Navigator;
import com.dordabex.apihelper.api.trakt.TraktApi;
import com.dordabex.apihelper.api.trakt.entities.Movie;
import com.dordabex.apihelper.api.trakt.entities.SyncResponse;

import retrofit2.Response;

public class RatingDialog {

    /**
     * These are shared by every call: each show overwrites them with the newly shown dialog's
     * views, and the listeners created by that call read them back.
     */
    private static RatingBar ratingBar;
    private static TextView ratingText;
    private static TextView ratingDescription;

    /**
     * Callers pass a RatingListener or null; null skips both the onRated and onCancel callbacks.
     */
    public static void show(final Activity activity, final Movie movie, final RatingListener listener) {
        LayoutInflater li = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(li.inflate(R.layout.rate_dialog, null))
                // Add action buttons
                .setPositiveButton(R.string.save, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // An unauthenticated user is sent to the join screen, and nothing is rated
                        // or reported to the listener.
                        if (!MovieListManager.getInstance().isAuthenticated()) {
                            Navigator.openJoinTrakt(activity);
                            return;
                        }

                        // Progress is the bar's raw integer value, on the same scale as the
                        // initial setProgress(10) below.
                        int progress = ratingBar.getProgress();
                        // The result callback only shows a success or failure message; the
                        // listener below is called without waiting for this result.
                        UserListsManager.getInstance().rateMovie(activity, movie, progress, new TraktApi.ApiResultCallback<SyncResponse>() {
                            @Override
                            public void onResult(Response response, boolean isSuccess, SyncResponse result) {
                                AppUtils.showResultMessage(activity, isSuccess);
                            }
                        });

                        // A zero progress never marks the movie watched, so removing a rating does
                        // not add it to the watched list. The preference must also be on and the
                        // movie not already in the watched list.
                        if (!movie.isInWatchedlist() && AppPreferences.isTraktMarkAsSeen(activity) && progress > 0) {
                            UserListsManager.getInstance().addToWatched(activity, movie, null);
                        }
                        if (listener != null) {
                            listener.onRated(movie, progress);
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                });

        builder.create();
        // The views are looked up only after show, once the dialog content exists.
        AlertDialog dialog = builder.show();
        ratingText = (TextView) dialog.findViewById(R.id.tvRating);
        ratingDescription = (TextView) dialog.findViewById(R.id.tvRatingDescription);
        ratingBar = (RatingBar) dialog.findViewById(R.id.movieRatingBar);

        // Example: a user rating of 7 sets the bar and the label to 7 with its description; a
        // rating of 0 or a null movie falls to the default of 10.
        if (movie != null && movie.getUserRating() > 0) {
            ratingBar.setProgress(movie.getUserRating());
            ratingText.setText(String.valueOf(movie.getUserRating()));
            ratingDescription.setText(activity.getString(AppUtils.getRatingDescription(movie.getUserRating())));
        } else {
            ratingBar.setProgress(10);
            ratingDescription.setText(activity.getString(AppUtils.getRatingDescription(10)));
        }

        // The labels refresh on each touch event from the bar's progress; returning false leaves
        // the touch for the RatingBar itself to handle.
        ratingBar.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int progress = ratingBar.getProgress();
                // A progress of 0 or less shows the unrate text and blanks the description; Save
                // also excludes this case from marking the movie watched.
                if (progress <= 0) {
                    ratingText.setText(activity.getString(R.string.unrate));
                    ratingDescription.setText("");
                } else {
                    ratingText.setText(String.valueOf(progress));
                    ratingDescription.setText(activity.getString(AppUtils.getRatingDescription(progress)));
                }
                return false;
            }
        });
    }
}
