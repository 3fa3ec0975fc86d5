/*
 * Shared enums naming comment sort orders, user list sources, item kinds, progress types and
 * hideable sections, plus INVALID_ID set to -1.
 */
package com.dordabex.apihelper.api;

public class Values {

    public static int INVALID_ID = -1;

    public enum COMMENTS_SORT {
        NEWEST,
        OLDEST,
        LIKES,
        REPLIES
    }

     public enum DATASOURCE {
        RATED,
        WATCHLIST,
        WATCHEDLIST,
        COLLECTION,
        CUSTOM_LISTS
    }



    public enum ITEM {
        MOVIE,
        SHOW,
        SEASON,
        EPISODE,
        ALL
    }


    public enum PROGRESS {
        WATCHED,
        COLLECTED
    }

    public enum HIDDEN_SECTION {
        CALENDAR,
        PROGRESS_WATCHED,
        PROGRESS_COLLECTED,
        RECOMMENDATIONS
    }
}
