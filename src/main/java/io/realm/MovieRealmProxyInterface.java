/*
 * Declares the accessor pairs Realm uses for each persisted field of a movie. Each field has a
 * realmGet$ method that reads it and a realmSet$ method that writes it, both with the same type. A
 * model class that implements this interface routes its field access through these methods, so a
 * managed object reads and writes the stored record instead of a plain Java field. Ids,
 * Translation and Images are separate Realm objects held as single links, not as columns of the
 * movie.
 */
package io.realm;

import com.dordabex.apihelper.api.trakt.entities.Ids;
import com.dordabex.apihelper.api.trakt.entities.Images;
import com.dordabex.apihelper.api.trakt.entities.Translation;

public interface MovieRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    /**
     * Ids is its own Realm object, stored as a link from the movie rather than copied into the
     * movie's own fields.
     */
    public Ids realmGet$ids();
    public void realmSet$ids(Ids value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public String realmGet$originalTitle();
    public void realmSet$originalTitle(String value);
    /**
     * Year, runtime, votes and the other int, long, double and boolean fields are primitives, so
     * they cannot be null; an unset value can only be told apart by its number.
     */
    public int realmGet$year();
    public void realmSet$year(int value);
    public String realmGet$tagline();
    public void realmSet$tagline(String value);
    public String realmGet$overview();
    public void realmSet$overview(String value);
    /**
     * The DVD release date is a String, while releasedTimestamp holds a separate long. The two are
     * independent columns, and nothing here keeps them in step.
     */
    public String realmGet$releasedDvd();
    public void realmSet$releasedDvd(String value);
    public long realmGet$releasedTimestamp();
    public void realmSet$releasedTimestamp(long value);
    public int realmGet$runtime();
    public void realmSet$runtime(int value);
    public String realmGet$trailer();
    public void realmSet$trailer(String value);
    public String realmGet$homepage();
    public void realmSet$homepage(String value);
    public String realmGet$updatedAt();
    public void realmSet$updatedAt(String value);
    public String realmGet$language();
    public void realmSet$language(String value);
    /**
     * Translation is a single link, not a list, so the movie holds at most one translation object.
     */
    public Translation realmGet$mTranslations();
    public void realmSet$mTranslations(Translation value);
    public String realmGet$certification();
    public void realmSet$certification(String value);
    public double realmGet$rating();
    public void realmSet$rating(double value);
    public int realmGet$votes();
    public void realmSet$votes(int value);
    public long realmGet$lastWatchedAtTimestamp();
    public void realmSet$lastWatchedAtTimestamp(long value);
    public long realmGet$ratedAtTimestamp();
    public void realmSet$ratedAtTimestamp(long value);
    public long realmGet$collectedAtTimestamp();
    public void realmSet$collectedAtTimestamp(long value);
    public long realmGet$listedAtTimestamp();
    public void realmSet$listedAtTimestamp(long value);
    public boolean realmGet$isHidden();
    public void realmSet$isHidden(boolean value);
    public boolean realmGet$isInCollection();
    public void realmSet$isInCollection(boolean value);
    public boolean realmGet$isInWatchlist();
    public void realmSet$isInWatchlist(boolean value);
    public boolean realmGet$isInWatchedlist();
    public void realmSet$isInWatchedlist(boolean value);
    public boolean realmGet$isInFavorites();
    public void realmSet$isInFavorites(boolean value);
    /**
     * mImdbRating and mImdbVote are Strings while mTmdbVote is a double, so numeric comparisons on
     * the first two need parsing first.
     */
    public String realmGet$mImdbRating();
    public void realmSet$mImdbRating(String value);
    public String realmGet$mImdbVote();
    public void realmSet$mImdbVote(String value);
    public double realmGet$mTmdbVote();
    public void realmSet$mTmdbVote(double value);
    public String realmGet$mDirector();
    public void realmSet$mDirector(String value);
    public String realmGet$mMetascore();
    public void realmSet$mMetascore(String value);
    public String realmGet$mAward();
    public void realmSet$mAward(String value);
    public String realmGet$mCast();
    public void realmSet$mCast(String value);
    public String realmGet$mRottenTomatoesUrl();
    public void realmSet$mRottenTomatoesUrl(String value);
    /**
     * mRottenTomatoesID is a long stored apart from the String mRottenTomatoesUrl; writing one
     * does not change the other.
     */
    public long realmGet$mRottenTomatoesID();
    public void realmSet$mRottenTomatoesID(long value);
    public String realmGet$mTomatoImage();
    public void realmSet$mTomatoImage(String value);
    public String realmGet$mTomatoRating();
    public void realmSet$mTomatoRating(String value);
    public String realmGet$mTomatoConsensus();
    public void realmSet$mTomatoConsensus(String value);
    public String realmGet$mTomatoUserImage();
    public void realmSet$mTomatoUserImage(String value);
    public String realmGet$mTomatoUserRating();
    public void realmSet$mTomatoUserRating(String value);
    /**
     * isOmdbInfoSet and isMovieInfoSet are stored like any other boolean, and nothing in these
     * accessors sets them when related fields are filled.
     */
    public boolean realmGet$isOmdbInfoSet();
    public void realmSet$isOmdbInfoSet(boolean value);
    public boolean realmGet$isMovieInfoSet();
    public void realmSet$isMovieInfoSet(boolean value);
    public int realmGet$mMovieNumber();
    public void realmSet$mMovieNumber(int value);
    public Images realmGet$mImages();
    public void realmSet$mImages(Images value);
    /**
     * mUserRating is an int, unlike the double rating, so it holds whole numbers only.
     */
    public int realmGet$mUserRating();
    public void realmSet$mUserRating(int value);
}
