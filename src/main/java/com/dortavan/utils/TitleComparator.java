/*
 * Orders movies by String.compareTo on the title forms that AppUtils.sortTitle returns with the
 * application context; any exception, such as a null title, makes the pair compare equal.
 */
package com.dortavan.utils;

import com.dortavan.MovieMateApp;
import com.dordabex.apihelper.api.trakt.entities.Movie;

import java.util.Comparator;

public class TitleComparator implements Comparator<Movie> {

    @Override
    public int compare(Movie o1, Movie o2) {
        try {
            String title1 = o1.getTitle();
            String sortTitle1 = AppUtils.sortTitle(MovieMateApp.getAppContext(), title1);
            String title2 = o2.getTitle();
            String sortTitle2 = AppUtils.sortTitle(MovieMateApp.getAppContext(), title2);
            return sortTitle1.compareTo(sortTitle2);
        } catch (Exception ex) {
            return 0;
        }
    }
}
