/*
 * Callback pair for the rating dialog's Save and Cancel buttons.
 */
package com.dortavan.dialogs;

import com.dordabex.apihelper.api.trakt.entities.Movie;

public interface RatingListener {
    void onRated(Movie movie, int number);

    void onCancel();
}
