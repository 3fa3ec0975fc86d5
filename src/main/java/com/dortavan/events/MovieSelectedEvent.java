/*
 * Event wrapping one Movie in a public field set at construction.
 */
package com.dortavan.events;

import com.dordabex.apihelper.api.trakt.entities.Movie;

public class MovieSelectedEvent {
    public Movie movie;

    public MovieSelectedEvent(Movie movie) {
        this.movie = movie;
    }
}
