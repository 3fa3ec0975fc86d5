/*
 * Orders movies by release value, ascending; any exception while comparing, such as a missing
 * release value, makes the pair compare equal.
 */
package com.dortavan.utils;

import com.dordabex.apihelper.api.trakt.entities.Movie;

import java.util.Comparator;

public class ReleasedComparator implements Comparator<Movie> {

    @Override
    public int compare(Movie o1, Movie o2) {
        try {
            return o1.getReleased().compareTo(o2.getReleased());
        } catch (Exception ex) {
            return 0;
        }
    }
}
