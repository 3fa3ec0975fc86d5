/*
 * Realm-stored filter and sort settings for one page, keyed by page name. Ten boolean flags choose
 * which kinds of show are visible, showDividers toggles dividers, and seven int fields hold sort
 * values that resetFilter zeroes together. show100Watched and the text filter are marked @Ignore,
 * so they live only on the Java object and are not persisted.
 */
package com.dortavan;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

public class PageFilter extends RealmObject {

    /**
     * Primary key: Realm keeps at most one PageFilter per page name.
     */
    @PrimaryKey
    private String pageName;
    private String filterName;
    private boolean showCompletedShows;
    private boolean showNotCompletedShows;
    private boolean showEndedShows;
    private boolean showCurrentlyAiringShows;
    private boolean showWatched;
    private boolean showRated;
    private boolean showListed;
    private boolean showUnlisted;
    /**
     * A boxed Boolean, so it starts null and reports a third, unset state until setShow100Watched
     * is called. It is not persisted.
     */
    @Ignore
    private Boolean show100Watched;
    private boolean showCollected;
    private boolean showUncollected;
    private boolean showDividers;

    /**
     * Sort fields are 0 after construction and after resetFilter; callers give the values their
     * meaning.
     */
    private int title;
    private int added;
    private int recentlyWatched;
    private int mostCompleted;
    private int mostEpisodesLeft;
    private int releaseDate;
    private int rating;

    /**
     * Not persisted; getTextFilter returns null until setTextFilter is called on this object.
     */
    @Ignore
    private String mTextFilter;

    /**
     * Every visibility flag starts true and showDividers starts false, so a new filter hides
     * nothing. Realm requires this public no-argument constructor.
     */
    public PageFilter() {
        showDividers = false;

        showCompletedShows = true;
        showNotCompletedShows = true;
        showEndedShows = true;
        showCurrentlyAiringShows = true;
        showWatched = true;
        showRated = true;
        showListed = true;
        showUnlisted = true;
        showCollected = true;
        showUncollected = true;
    }

    public int getAdded() {
        return added;
    }

    public String getFilterName() {
        return filterName;
    }

    public int getMostCompleted() {
        return mostCompleted;
    }

    public int getMostEpisodesLeft() {
        return mostEpisodesLeft;
    }

    public String getPageName() {
        return pageName;
    }

    public int getRating() {
        return rating;
    }

    public int getRecentlyWatched() {
        return recentlyWatched;
    }

    public int getReleaseDate() {
        return releaseDate;
    }

    public String getTextFilter() {
        return mTextFilter;
    }

    public int getTitle() {
        return title;
    }

    /**
     * Zeroes the seven sort fields and leaves the visibility flags, showDividers and the text
     * filter unchanged.
     */
    public void resetFilter() {
        setTitle(0);
        setAdded(0);
        setRating(0);
        setReleaseDate(0);
        setRecentlyWatched(0);
        setMostCompleted(0);
        setMostEpisodesLeft(0);
    }

    /**
     * Getter for showUnlisted.
     */
    public boolean sShowUnlisted() {
        return showUnlisted;
    }

    public void setAdded(int added) {
        this.added = added;
    }

    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }

    public void setMostCompleted(int mostCompleted) {
        this.mostCompleted = mostCompleted;
    }

    public void setMostEpisodesLeft(int mostEpisodesLeft) {
        this.mostEpisodesLeft = mostEpisodesLeft;
    }

    public void setPageName( String pageName) {
        this.pageName = pageName;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public void setRecentlyWatched(int recentlyWatched) {
        this.recentlyWatched = recentlyWatched;
    }

    public void setReleaseDate(int releaseDate) {
        this.releaseDate = releaseDate;
    }

    /**
     * null is accepted and returns the flag to its unset state.
     */
    public void setShow100Watched(Boolean show100Watched) {
        this.show100Watched = show100Watched;
    }

    public void setShowCollected(boolean showCollected) {
        this.showCollected = showCollected;
    }

    public void setShowCompletedShows(boolean showCompletedShows) {
        this.showCompletedShows = showCompletedShows;
    }

    public void setShowCurrentlyAiringShows(boolean showCurrentlyAiringShows) {
        this.showCurrentlyAiringShows = showCurrentlyAiringShows;
    }

    public void setShowDividers(boolean showDividers) {
        this.showDividers = showDividers;
    }

    public void setShowEndedShows(boolean showEndedShows) {
        this.showEndedShows = showEndedShows;
    }

    public void setShowListed(boolean showListed) {
        this.showListed = showListed;
    }

    public void setShowNotCompletedShows( boolean showNotCompletedShows) {
        this.showNotCompletedShows = showNotCompletedShows;
    }

    public void setShowRated(boolean showRated) {
        this.showRated = showRated;
    }

    public void setShowUncollected(boolean showUncollected) {
        this.showUncollected = showUncollected;
    }

    public void setShowUnlisted(boolean showUnlisted) {
        this.showUnlisted = showUnlisted;
    }

    public void setShowWatched(boolean showWatched) {
        this.showWatched = showWatched;
    }

    /**
     * Stores the value with leading and trailing whitespace removed, so " drama " becomes "drama".
     * A null argument throws NullPointerException.
     */
    public void setTextFilter(String newFilter) {
        this.mTextFilter = newFilter.trim();
    }

    public void setTitle(int title) {
        this.title = title;
    }

    /**
     * May return null, and unboxing that result into a boolean throws.
     */
    public Boolean show100Watched() {
        return show100Watched;
    }

    /**
     * Sets the ten visibility flags back to true and leaves showDividers, show100Watched and the
     * sort fields alone.
     */
    public void showAll() {
        showCompletedShows = true;
        showNotCompletedShows = true;
        showEndedShows = true;
        showCurrentlyAiringShows = true;
        showWatched = true;
        showRated = true;
        showListed = true;
        showUnlisted = true;
        showCollected = true;
        showUncollected = true;
    }

    public boolean showCollected() {
        return showCollected;
    }

    public boolean showCompletedShows() {
        return showCompletedShows;
    }

    public boolean showCurrentlyAiringShows() {
        return showCurrentlyAiringShows;
    }

    /**
     * Defaults to false, unlike the other flags.
     */
    public boolean showDividers() {
        return showDividers;
    }

    public boolean showEndedShows() {
        return showEndedShows;
    }

    public boolean showListed() {
        return showListed;
    }

    public boolean showNotCompletedShows() {
        return showNotCompletedShows;
    }

    public boolean showRated() {
        return showRated;
    }

    public boolean showUncollected() {
        return showUncollected;
    }

    public boolean showWatched() {
        return showWatched;
    }
}
