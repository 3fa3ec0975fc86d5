/*
 * Orders movies by user rating, lowest first; the int is boxed only to use compareTo, and any
 * exception makes the pair compare equal.
 */
package com.dortavan.utils;

import com.dordabex.apihelper.api.trakt.entities.Movie;

import java.util.Comparator;

public class UserRatingComparator implements Comparator<Movie> {

    @Override
    public int compare(Movie o1, Movie o2) {
        try {
            int rating1 = o1.getUserRating();
            int rating2 = o2.getUserRating();
            return Integer.valueOf(rating1).compareTo(rating2);
        } catch (Exception ex) {
            return 0;
        }
    }
}
