/*
 * Callback receiving a loaded list of Movie entities in one call.
 */
package com.dortavan.events;

import com.dordabex.apihelper.api.trakt.entities.Movie;

import java.util.List;

public interface MoviesListener {
    void onMoviesLoaded(List<Movie> movies);
}
