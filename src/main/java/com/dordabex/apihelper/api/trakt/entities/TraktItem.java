/*
 * Common view over the movies, shows, seasons and episodes that UserTraktItem.getItem returns. It
 * covers titles, ids, images, the user's list flags, ratings and per-user timestamps. getItem
 * copies the timestamps from the wrapping response onto whichever implementation it returns.
 */
package com.dordabex.apihelper.api.trakt.entities;

import org.joda.time.DateTime;

public interface TraktItem {

    String getTitle();
    void setTitle(String title);

    int getYear();
    void setYear(int year);

    String getOriginalTitle();
    void setOriginalTitle(String originalTitle);

    int getItemNumber();
    void setItemNumber(int itemNumber);

    boolean isHidden();
    void setIsHidden(boolean isHidden);

    Ids getIds();
    void setIds(Ids ids);

    Images getImages();
    void setImages(Images images);

    /**
     * Thumb.updatePrimaryKey copies whatever this returns at the moment it is called.
     */
    String getPrimaryKey();
    void updatePrimaryKey();

    boolean isInFavorites();
    void setInFavorites(boolean inFavorites);

    boolean isInWatchedlist();
    void setInWatchedlist(boolean inWatchedlist);

    boolean isInWatchlist();
    void setInWatchlist(boolean inWatchlist);

    boolean isInCollection();
    void setInCollection(boolean inCollection);

    double getRating();
    void setRating(double rating);

    int getVotes();
    void setVotes(int votes);

    /**
     * These four timestamps are the ones UserTraktItem.getItem overwrites with its own response
     * values, whenever those values are non-null.
     */
    DateTime getLastWatchedAt();
    void setLastWatchedAt(DateTime lastWatchedAt);

    DateTime getCollectedAt();
    void setCollectedAt(DateTime collectedAt);

    DateTime getListedAt();
    void setListedAt(DateTime listedAt);

    DateTime getRatedAt();
    void setRatedAt(DateTime ratedAt);

    int getUserRating();
    void setUserRating(int userRating);

    void updateDates();
}
