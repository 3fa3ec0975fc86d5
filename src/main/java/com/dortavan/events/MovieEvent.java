/*
 * Event wrapping one Movie in a public field set at construction.
 */
package com.dortavan.events;

import com.dordabex.apihelper.api.trakt.entities.Movie;

public class MovieEvent {
    public Movie movie;

    public MovieEvent(Movie movie) {
        this.movie = movie;
    }
}
