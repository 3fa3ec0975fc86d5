/*
 * Orders movies ascending by the date that matches the list source given at construction: listed,
 * collected, last-watched or rated time.
 */
package com.dortavan.utils;

import com.dortavan.userlists.UserListsFragment;
import com.dordabex.apihelper.api.trakt.entities.Movie;

import java.util.Comparator;

public class ListTypeComparator implements Comparator<Movie> {

    private UserListsFragment.ListSource listType;

    public ListTypeComparator(UserListsFragment.ListSource listType) {
        this.listType = listType;
    }

    @Override
    public int compare(Movie o1, Movie o2) {
        int result = 0;

        // Any exception, such as a missing date or a null list type, makes the pair compare equal,
        // and a source not matched in the switch also yields 0.
        try {
            switch (this.listType) {
                case WATCHLIST:
                case CUSTOM_LISTS:
                    return o1.getListedAt().compareTo(o2.getListedAt());
                case COLLECTION:
                    return o1.getCollectedAt().compareTo(o2.getCollectedAt());
                case WATCHEDLIST:
                    return o1.getLastWatchedAt().compareTo(o2.getLastWatchedAt());
                case RATED:
                    result = o1.getRatedAt().compareTo(o2.getRatedAt());
                    break;
            }
        } catch (Exception ex) {
            return 0;
        }

        return result;
    }
}
