/*
 * Stores the sort and filter settings for a page, each read and written through a Realm getter and
 * setter pair. pageName and filterName are Strings, the sort fields from title through
 * mostEpisodesLeft are ints, and the rest are boolean toggles.
 */
package io.realm;

public interface PageFilterRealmProxyInterface {
    public String realmGet$pageName();
    public void realmSet$pageName(String value);
    public String realmGet$filterName();
    public void realmSet$filterName(String value);
    /**
     * The sort fields are ints rather than booleans, so each can hold more than two states; the
     * meaning of each number is decided by the code that reads it.
     */
    public int realmGet$title();
    public void realmSet$title(int value);
    public int realmGet$rating();
    public void realmSet$rating(int value);
    public int realmGet$releaseDate();
    public void realmSet$releaseDate(int value);
    public int realmGet$added();
    public void realmSet$added(int value);
    public int realmGet$recentlyWatched();
    public void realmSet$recentlyWatched(int value);
    public int realmGet$mostCompleted();
    public void realmSet$mostCompleted(int value);
    public int realmGet$mostEpisodesLeft();
    public void realmSet$mostEpisodesLeft(int value);
    /**
     * Each boolean toggle is stored on its own. Pairs such as showCollected and showUncollected
     * can both be true or both be false, since nothing here ties them together.
     */
    public boolean realmGet$showCollected();
    public void realmSet$showCollected(boolean value);
    public boolean realmGet$showUncollected();
    public void realmSet$showUncollected(boolean value);
    public boolean realmGet$showEndedShows();
    public void realmSet$showEndedShows(boolean value);
    public boolean realmGet$showCurrentlyAiringShows();
    public void realmSet$showCurrentlyAiringShows(boolean value);
    public boolean realmGet$showWatched();
    public void realmSet$showWatched(boolean value);
    public boolean realmGet$showNotCompletedShows();
    public void realmSet$showNotCompletedShows(boolean value);
    public boolean realmGet$showCompletedShows();
    public void realmSet$showCompletedShows(boolean value);
    public boolean realmGet$showListed();
    public void realmSet$showListed(boolean value);
    public boolean realmGet$showUnlisted();
    public void realmSet$showUnlisted(boolean value);
    public boolean realmGet$showDividers();
    public void realmSet$showDividers(boolean value);
    public boolean realmGet$showRated();
    public void realmSet$showRated(boolean value);
}
