/*
 * Models a movie as one object that Gson fills from API responses, Realm stores as a database row,
 * and the app's own flat JSON format carries in and out. Persisted values live in plain fields
 * reached only through realmGet$/realmSet$ accessors, which the public getters and setters wrap.
 * Fields marked @Ignore exist only in memory, including the Joda DateTime caches and the attached
 * reviews, people and theaters. Each date is kept twice, as a persisted millisecond timestamp and
 * as a cached DateTime that the getters rebuild on first read. equals counts two movies as the
 * same when any one of several identifiers matches, and updateBadges depends on that.
 */
package com.dordabex.apihelper.api.trakt.entities;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.dordabex.apihelper.api.APIManager;
import com.dordabex.apihelper.api.Utils;
import com.dordabex.apihelper.api.Values;
import com.dordabex.apihelper.api.guidebox.entities.PurchaseWebSource;
import com.dordabex.apihelper.api.metapi.entities.Theater;
import com.dordabex.apihelper.api.tmdb.entities.Person;

import org.joda.time.DateTime;

import io.realm.MovieRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Movie extends RealmObject implements TraktItem, MovieRealmProxyInterface {
    // Keys of the local JSON representation
    @Ignore
    private final String ID = "id_rotten_tomatoes";
    @Ignore
    private final String IMDB = "id_IMDB";
    @Ignore
    private final String TITLE = "title";
    @Ignore
    private final String YEAR = "year";
    @Ignore
    private final String THUMBNAIL = "poster_thumbnail";
    @Ignore
    private final String PROFILE = "poster_profile";
    @Ignore
    private final String DETAILED = "poster_detailed";
    @Ignore
    private final String ORIGINAL = "poster_original";
    @Ignore
    private final String CRITICS_SCORE = "critics_score";
    @Ignore
    private final String AUDIENCE_SCORE = "audience_score";
    @Ignore
    private final String CRITICS_RATING = "critics_rating";
    @Ignore
    private final String AUDIENCE_RATING = "audience_rating";
    @Ignore
    private final String SYNOPSIS = "synopsis";
    @Ignore
    private final String RATING = "rating";
    @Ignore
    private final String CRITICS_CONSENSUS = "critics_consensus";
    /**
     * The certification value travels under this key in both directions.
     */
    @Ignore
    private final String MPAA_RATING = "mpaa_rating";
    @Ignore
    private final String RUNTIME = "runtime";
    @Ignore
    private final String TRAILER = "trailer";
    /**
     * The release date travels under this key as epoch milliseconds of the released DateTime, not
     * as a theater record.
     */
    @Ignore
    private final String THEATER = "theater";
    @Ignore
    private final String DVD = "dvd";
    @Ignore
    private final String GENRES = "genres";
    /**
     * Carries mDirector as a single string, both when writing and when reading.
     */
    @Ignore
    private final String ABRIDGED_DIRECTORS = "abridged_directors";
    @Ignore
    private final String STUDIO = "studio";
    @Ignore
    private final String TAG_LINE = "tag_line";
    @Ignore
    private final String ID_TMDB = "id_tmdb";
    @Ignore
    private final String IN_WATCHLIST = "in_watchlist";
    @Ignore
    private final String IN_WATCHEDLIST = "in_watchedlist";
    @Ignore
    private final String IN_COLLECTION = "in_collection";
    @Ignore
    private final String IN_FAVORITES = "in_favorites";
    /**
     * Carries mUserRating, the user's own rating, as an int.
     */
    @Ignore
    private final String ADVANCED_RATING = "advanced_rating";
    @Ignore
    private final String FAN_ART_LOW_QUALITY = "fnaart_low";
    @Ignore
    private final String FAN_ART_DETAILED_QUALITY = "fnaart_detailed";
    @Ignore
    private final String FAN_ART_ORIGINAL_QUALITY = "fnaart_original";
    @Ignore
    private final String ROTTEN_TOMATOES_ID = "rotten id";
    @Ignore
    private final String TOMATO_RATING = "tomato rating";
    @Ignore
    private final String TOMATO_IMAGE = "tomato image";
    /**
     * These four date keys hold epoch milliseconds; fromJson sets the matching date only when the
     * key is present.
     */
    @Ignore
    private final String LISTED_AT = "listedAt";
    @Ignore
    private final String RATED_AT = "ratedAt";
    @Ignore
    private final String COLLECTED_AT = "collectedAt";
    @Ignore
    private final String WATCHED_AT = "watchedAt";
    /**
     * In-memory only: Realm keeps no copy of these lists, so they hold only what was set on this
     * object.
     */
    @Ignore
    private List<Review> mReviews = new ArrayList<>();
    @Ignore
    private List<Person> mPeople = new ArrayList<>();
    @Ignore
    private List<Theater> mTheaters = new ArrayList<>();
    /**
     * Unlike the lists above this has no initializer and no accessor, so it stays null until
     * assigned directly.
     */
    @Ignore
    public List<PurchaseWebSource> mPurchaseWebSources;

    @SerializedName("ids")
    @Expose
    protected Ids ids;
    @SerializedName("title")
    @Expose
    protected String title;
    @SerializedName("original_title")
    @Expose
    protected String originalTitle;
    @SerializedName("year")
    @Expose
    protected int year;
    /**
     * Filled by Gson but not stored by Realm; releasedTimestamp is the persisted form, and
     * getReleased rebuilds this field from it.
     */
    @SerializedName("released")
    @Expose
    @Ignore
    private DateTime released;
    @SerializedName("language")
    @Expose
    private String language;
    @SerializedName("votes")
    @Expose
    protected int votes;
    @SerializedName("rating")
    @Expose
    protected double rating;
    @SerializedName("tagline")
    @Expose
    private String tagline;
    @SerializedName("trailer")
    @Expose
    private String trailer;
    @SerializedName("homepage")
    @Expose
    private String homepage;
    @SerializedName("runtime")
    @Expose
    private int runtime;
    @SerializedName("overview")
    @Expose
    private String overview;
    @SerializedName("certification")
    @Expose
    private String certification;
    /**
     * Filled by Gson yet ignored by Realm, so these lists live only on this object; genres leave
     * it only through the genres array of toJsonFullObject.
     */
    @SerializedName("available_translations")
    @Expose
    @Ignore
    private List<String> availableTranslations;
    /**
     * fromJson appends to this list, and the getter hands it out directly.
     */
    @SerializedName("genres")
    @Ignore
    @Expose
    private List<String> genres;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;
    /**
     * Realm primary key; only updatePrimaryKey assigns it here, so it is null until that runs.
     */
    @PrimaryKey
    private String id;
    /**
     * Poster and fanart URLs; the constructor makes it non-null so fromJson, the poster getters
     * and the JSON writers can dereference it.
     */
    private Images mImages;
    /**
     * The user's own rating; updateBadges copies it from the stored user movie and the JSON uses
     * the ADVANCED_RATING key.
     */
    protected int mUserRating;
    /**
     * Persisted flags that the shown code only stores and returns.
     */
    private boolean isMovieInfoSet;
    private boolean isOmdbInfoSet;
    /**
     * The four list flags are copied as a group by updateBadges and written and read as booleans
     * by the JSON methods.
     */
    private boolean isInWatchlist;
    private boolean isInWatchedlist;
    private boolean isInCollection;
    private boolean isInFavorites;
    private boolean isHidden;
    /**
     * Rotten Tomatoes values stay strings; the rating-type methods parse mTomatoRating and
     * mTomatoUserRating as integers only when no image text is set.
     */
    private String mTomatoRating;
    private String mTomatoConsensus;
    private String releasedDvd;
    /**
     * Epoch milliseconds of the release date; 0 counts as unknown, because getReleased rebuilds a
     * DateTime only from a value above 0.
     */
    private long releasedTimestamp;
    private String mDirector;
    private String mTomatoImage;
    private long mRottenTomatoesID;
    private String mMetascore;
    private String mImdbVote;
    private double mTmdbVote;
    private String mImdbRating;
    private String mTomatoUserRating;
    private String mTomatoUserImage;
    private long ratedAtTimestamp;

    @Ignore
    private DateTime ratedAt;

    private long listedAtTimestamp;

    @Ignore
    private DateTime listedAt;
    private long lastWatchedAtTimestamp;
    @Ignore
    private DateTime lastWatchedAt;

    private long collectedAtTimestamp;
    @Ignore
    private DateTime collectedAt;

    private String mCast;
    private String mRottenTomatoesUrl;
    /**
     * Persisted, and starts at Values.INVALID_ID from the constructor.
     */
    private int mMovieNumber;
    /**
     * Not persisted. mItemNumber starts at Values.INVALID_ID while mCollectionID keeps Java's
     * default of 0.
     */
    @Ignore
    private int mCollectionID,mItemNumber;
    @Ignore
    private String mCountry;
    private String mAward;
    private Translation mTranslations;

    /**
     * The injected object context matters only to RealmObjectProxy subclasses, so the call is
     * guarded by the instanceof check. The defaults that follow let other methods dereference ids
     * and mImages without null checks, and mark both numbers as unset with INVALID_ID rather than
     * 0.
     */
    public Movie() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy)this).realm$injectObjectContext();
        }
        realmSet$ids(new Ids());
        availableTranslations = new ArrayList<>();
        genres = new ArrayList<>();
        realmSet$mImages(new Images());
        realmSet$mMovieNumber(Values.INVALID_ID);
        mItemNumber= Values.INVALID_ID;
    }


    /**
     * Stores the given list object itself, so later changes by the caller show up here.
     */
    public void setAvailableTranslations(List<String> availableTranslations) {
        this.availableTranslations = availableTranslations;
    }

    public void setAward(String mAward) {
        realmSet$mAward( mAward);
    }

    public void setCast(String mCast) {
        realmSet$mCast(mCast);
    }

    public void setCertification(String certification) {
        realmSet$certification(certification);
    }

    /**
     * Fills the given movie from this one and returns that same instance. Each scalar passes the
     * target's value and this movie's value through Utils.copyIfNull, and the result is stored on
     * the target.
     */
    public Movie convertToGenericMovie(Movie movie) {
        movie.setTitle(Utils.copyIfNull(movie.getTitle(), realmGet$title()));
        movie.setYear(Utils.copyIfNull(movie.getYear(), realmGet$year()));
        // Uses the released cache field rather than getReleased, so a release date this movie
        // holds only as a timestamp is not rebuilt for the copy.
        movie.setReleased(Utils.copyIfNull(movie.getReleased(), released));
        movie.setCertification(Utils.copyIfNull(movie.getCertification(), realmGet$certification()));
        movie.setLanguage(Utils.copyIfNull(movie.getLanguage(), realmGet$language()));
        movie.setVotes(Utils.copyIfNull(movie.getVotes(), realmGet$votes()));
        movie.setRating(Utils.copyIfNull(movie.getRating(), realmGet$rating()));
        movie.setTagline(Utils.copyIfNull(movie.getTagline(), realmGet$tagline()));
        movie.setTrailer(Utils.copyIfNull(movie.getTrailer(), realmGet$trailer()));
        movie.setHomepage(Utils.copyIfNull(movie.getHomepage(), realmGet$homepage()));
        movie.setRuntime(Utils.copyIfNull(movie.getRuntime(), realmGet$runtime()));
        movie.setOverview(Utils.copyIfNull(movie.getOverview(), realmGet$overview()));
        // The slug and Trakt id overwrite whatever the target already held, unlike the fields
        // above.
        movie.getIds().setSlug(getIds().getSlug());
        movie.getIds().setTrakt(getIds().getTrakt());
        // The fanart set is replaced as a whole, and only when the target's fanart thumbnail is
        // null or zero-length.
        if (TextUtils.isEmpty(movie.getImages().getFanart().getThumb()))
            movie.getImages().setFanart(realmGet$mImages().getFanart());
        return movie;
    }

    @Override
    public void setImages(Images images) {
        realmSet$mImages(images);
    }

    /**
     * Returns 0 on a new object, because the constructor sets mItemNumber but not mCollectionID.
     */
    public int getCollectionID() {
        return mCollectionID;
    }

    public void setCollectionID(int collectionID) {
        mCollectionID = collectionID;
    }

    public String getCountry() {
        return mCountry;
    }

    public void setCountry(String country) {
        mCountry = country;
    }

    @Override
    public void setOriginalTitle(String originalTitle) {
        realmSet$originalTitle(originalTitle);
    }

    public void setHomepage(String homepage) {
        realmSet$homepage(homepage);
    }

    @Override
    public int getItemNumber() {
        return mItemNumber;
    }

    @Override
    public void setItemNumber(int itemNumber) {
        mItemNumber = itemNumber;
    }

    /**
     * IMDb rating and vote count are kept as strings, exactly as they were set.
     */
    public String getImdbRating() {
        return realmGet$mImdbRating();
    }

    public void setImdbRating(String imdbRating) {
        realmSet$mImdbRating(imdbRating);
    }

    public String getImdbVote() {
        return realmGet$mImdbVote();
    }

    public void setImdbVote(String mImdbVote) {
        realmSet$mImdbVote(mImdbVote);
    }

    /**
     * Non-null from the constructor onward unless setIds is given null; equals and the JSON
     * methods call through it without a check.
     */
    @Override
    public Ids getIds() {
        return realmGet$ids();
    }

    @Override
    public void setIds(Ids ids) {
        realmSet$ids(ids);
    }

    public String getTagline() {
        return realmGet$tagline();
    }

    public void setTagline(String tagline) {
        realmSet$tagline(tagline);
    }

    public String getTrailer() {
        return realmGet$trailer();
    }

    public void setTrailer(String trailer) {
        realmSet$trailer(trailer);
    }

    public String getHomepage() {
        return realmGet$homepage();
    }

    public int getRuntime() {
        return realmGet$runtime();
    }

    public void setRuntime(int runtime) {
        realmSet$runtime(runtime);
    }

    public String getCertification() {
        return realmGet$certification();
    }

    public List<String> getAvailableTranslations() {
        return availableTranslations;
    }

    public List<String> getGenres() {
        return genres;
    }

    public void setGenres(List<String> genres) {
        this.genres = genres;
    }

    public String getUpdatedAt() {
        return realmGet$updatedAt();
    }

    public void setUpdatedAt(String updatedAt) {
        realmSet$updatedAt(updatedAt);
    }

    public String getOverview() {
        return realmGet$overview();
    }

    public void setOverview(String overview) {
        realmSet$overview(overview);
    }


    @Override
    public String getTitle() {
        return realmGet$title();
    }

    @Override
    public void setTitle(String title) {
        realmSet$title(title);
    }

    /**
     * Returns the Realm key, which is null until updatePrimaryKey has run.
     */
    @Override
    public String getPrimaryKey() {
        return realmGet$id();
    }

    /**
     * Derives the key from the Trakt id, so a Trakt id of 12345 gives "12345". Run it after ids
     * are filled, because the key does not follow later changes to the Trakt id.
     */
    @Override
    public void updatePrimaryKey() {
        realmSet$id(String.valueOf(realmGet$ids().getTrakt()));
    }

    @Override
    public int getYear() {
        return realmGet$year();
    }

    @Override
    public void setYear(int year) {
        realmSet$year(year);
    }

    @Override
    public double getRating() {
        return realmGet$rating();
    }

    @Override
    public void setRating(double rating) {
        realmSet$rating(rating);
    }

    @Override
    public int getVotes() {
        return realmGet$votes();
    }

    @Override
    public void setVotes(int votes) {
        realmSet$votes(votes);
    }

    /**
     * Returns the live Images object, so changes made through it change this movie.
     */
    @Override
    public Images getImages() {
        return realmGet$mImages();
    }

    @Override
    public int getUserRating() {
        return realmGet$mUserRating();
    }

    @Override
    public void setUserRating(int rating) {
        realmSet$mUserRating(rating);
    }

    /**
     * The DVD release date is a free string, unlike the theatrical date, which is stored as a
     * timestamp.
     */
    public String getReleasedDvd() {
        return realmGet$releasedDvd();
    }

    public void setReleasedDvd(String dvd) {
        realmSet$releasedDvd(dvd);
    }

    public String getDirector() {
        return realmGet$mDirector();
    }

    public void setDirector(String director) {
        realmSet$mDirector(director);
    }

    public String getLanguage() {
        return realmGet$language();
    }

    public void setLanguage(String language) {
        realmSet$language(language);
    }

    public Translation getTranslations() {
        return realmGet$mTranslations();
    }

    public void setTranslations(Translation translation) {
        realmSet$mTranslations(translation);
    }

    public String getTomatoConsensus() {
        return realmGet$mTomatoConsensus();
    }

    public void setTomatoConsensus(String mConsensus) {
        realmSet$mTomatoConsensus(mConsensus);
    }

    public void setRottenTomatoesUrl(String rottenTomatoesUrl) {
        realmSet$mRottenTomatoesUrl(rottenTomatoesUrl);
    }

    @Override
    public String getOriginalTitle() {
        return realmGet$originalTitle();
    }

    public String getRottenTomatoesUrl(){
        return realmGet$mRottenTomatoesUrl();
    }

    /**
     * Returns Values.INVALID_ID until setMovieNumber is called.
     */
    public int getMovieNumber() {
        return realmGet$mMovieNumber();
    }

    public void setMovieNumber(int movieNumber) {
        realmSet$mMovieNumber(movieNumber);
    }

    // Copies the list flags and rating from the user's stored copy of this movie
    public void updateBadges() {
        // indexOf compares this movie with each stored movie through equals below, so any shared
        // IMDb id, TMDB id, title and year, or Rotten Tomatoes id picks the match. Any exception
        // ends the copy silently, and flags already copied before it stay set.
        try {
            int index = APIManager.getInstance().getAppInterface().getUserMovies().indexOf(this);
            if (index >= 0) {
                // The list is fetched again for the get, and its entry is cast to Movie.
                Movie userMovie = (Movie) APIManager.getInstance().getAppInterface().getUserMovies().get(index);
                if (userMovie != null) {
                    setInFavorites(userMovie.isInFavorites());
                    setInWatchlist(userMovie.isInWatchlist());
                    setInWatchedlist(userMovie.isInWatchedlist());
                    setInCollection(userMovie.isInCollection());
                    setUserRating(userMovie.getUserRating());
                }
            }
        } catch (Exception e) {

        }
    }

    public String getTomatoRating() {
        return realmGet$mTomatoRating();
    }

    public void setTomatoRating(String mRating) {
        realmSet$mTomatoRating(mRating);
    }

    public long getRottenTomatoesID() {
        return realmGet$mRottenTomatoesID();
    }

    public void setRottenTomatoesID(long rottenTomatoesID) {
        realmSet$mRottenTomatoesID(rottenTomatoesID);
    }

    public String getTomatoImage() {
        return realmGet$mTomatoImage();
    }

    public void setTomatoImage(String mImage) {
        realmSet$mTomatoImage(mImage);
    }

    public String getMetascore() {
        return realmGet$mMetascore();
    }

    public void setMetascore(String metascore) {
        realmSet$mMetascore(metascore);
    }

    /**
     * The public name differs from the stored field isOmdbInfoSet; both accessors go through that
     * field.
     */
    public boolean isOmdbMovieInfoSet() {
        return realmGet$isOmdbInfoSet();
    }

    public void setOmdbMovieInfoSet(boolean omdbMovieInfoSet) {
        realmSet$isOmdbInfoSet(omdbMovieInfoSet);
    }

    /**
     * Returns null when images or the poster set is absent. The thumb, medium and full poster
     * sizes back the thumbnail, profile and original getters and the JSON keys of the same names.
     */
    public String getPosterThumbnail() {
        if (realmGet$mImages()!=null && realmGet$mImages().getPoster()!=null)
            return realmGet$mImages().getPoster().getThumb();
        return null;
    }
    public String getPosterProfile() {
        if (realmGet$mImages()!=null && realmGet$mImages().getPoster()!=null)
            return realmGet$mImages().getPoster().getMedium();
        return null;
    }
    public String getPosterOriginal() {
        if (realmGet$mImages()!=null && realmGet$mImages().getPoster()!=null)
            return realmGet$mImages().getPoster().getFull();
        return null;
    }

    public String getCast() {
        return realmGet$mCast();
    }

    public String getAward() {
        return realmGet$mAward();
    }

    public String getTomatoUserRating() {
        return realmGet$mTomatoUserRating();
    }

    public void setTomatoUserRating(String tomatoUserRating) {
        realmSet$mTomatoUserRating(tomatoUserRating);
    }

    public String getTomatoUserImage() {
        return realmGet$mTomatoUserImage();
    }

    public void setTomatoUserImage(String tomatoUserImage) {
        realmSet$mTomatoUserImage(tomatoUserImage);
    }

    /**
     * Image text, when present, decides the result: "rotten" gives ROTTEN, "certified" or
     * "Certified Fresh" (case ignored) gives CERTIFIED, and any other text gives FRESH. Only when
     * the image is null or zero-length does the numeric score decide.
     */
    public RottenTomatoesRatingType getCriticsRatingType() {
        if (!TextUtils.isEmpty(realmGet$mTomatoImage())) { /*"rotten" "certified" */
            if (realmGet$mTomatoImage().equalsIgnoreCase("rotten"))
                return RottenTomatoesRatingType.ROTTEN;
            else if (realmGet$mTomatoImage().equalsIgnoreCase("certified") || realmGet$mTomatoImage().equalsIgnoreCase("Certified Fresh"))
                return RottenTomatoesRatingType.CERTIFIED;
            else
                return RottenTomatoesRatingType.FRESH;
        } else {
            try {
                // A null or non-numeric score makes parseInt throw, which falls through to FRESH.
                int rating = Integer.parseInt(realmGet$mTomatoRating());
                // For example, "80" gives CERTIFIED, "65" gives FRESH and "59" gives ROTTEN; 60
                // through 74 count as FRESH.
                if (rating > 74)
                    return RottenTomatoesRatingType.CERTIFIED;
                else if (rating < 60)
                    return RottenTomatoesRatingType.ROTTEN;
                else
                    return RottenTomatoesRatingType.FRESH;
            } catch (Exception e) {
                return RottenTomatoesRatingType.FRESH;
            }
        }
    }

    /**
     * Image text "spilled" or "upright" (case ignored) maps directly, and any other non-empty text
     * gives FRESH even though this is the audience rating.
     */
    public RottenTomatoesRatingType getAudienceRatingType() {
        if (!TextUtils.isEmpty(realmGet$mTomatoUserImage())) {
            if (realmGet$mTomatoUserImage().equalsIgnoreCase("spilled"))
                return RottenTomatoesRatingType.SPILLED;
            else if (realmGet$mTomatoUserImage().equalsIgnoreCase("upright"))
                return RottenTomatoesRatingType.UPRIGHT;
            else
                return RottenTomatoesRatingType.FRESH;
        } else {
            try {
                // "51" gives UPRIGHT and "50" gives SPILLED; a null or non-numeric score ends in
                // UNKNOWN here, whereas the critics score falls back to FRESH.
                int rating = Integer.parseInt(realmGet$mTomatoUserRating());
                if (rating > 50)
                    return RottenTomatoesRatingType.UPRIGHT;
                else
                    return RottenTomatoesRatingType.SPILLED;
            } catch (Exception e) {
                return RottenTomatoesRatingType.UNKNOWN;
            }
        }
    }

    /**
     * Builds the DateTime from the stored timestamp on first read and keeps it cached; a timestamp
     * of 0 or less leaves it null.
     */
    public DateTime getReleased() {
        if (released == null && realmGet$releasedTimestamp() > 0) released = new DateTime(realmGet$releasedTimestamp());
        return released;
    }

    /**
     * Null returns without touching the cache or the timestamp, so a known release date can't be
     * cleared through this setter.
     */
    public void setReleased(DateTime released) {
        if (released == null) {
            return;
        }
        realmSet$releasedTimestamp(released.getMillis());
        this.released = released;
    }

    @Override
    public DateTime getRatedAt() {
        if (ratedAt == null && realmGet$ratedAtTimestamp() > 0) ratedAt = new DateTime(realmGet$ratedAtTimestamp());
        return ratedAt;
    }

    /**
     * Null clears the cache but keeps the stored timestamp, so the next getRatedAt call rebuilds
     * the old date from it; the other date setters below behave the same way.
     */
    @Override
    public void setRatedAt(DateTime ratedAt) {
        if (ratedAt != null) realmSet$ratedAtTimestamp(ratedAt.getMillis());
        this.ratedAt = ratedAt;
    }

    @Override
    public DateTime getLastWatchedAt() {
        if (lastWatchedAt == null && realmGet$lastWatchedAtTimestamp() > 0) lastWatchedAt = new DateTime(realmGet$lastWatchedAtTimestamp());
        return lastWatchedAt;
    }

    @Override
    public void setLastWatchedAt(DateTime lastWatchedAt) {
        if (lastWatchedAt != null) {
            realmSet$lastWatchedAtTimestamp(lastWatchedAt.getMillis());
        }
        this.lastWatchedAt = lastWatchedAt;
    }


    @Override
    public DateTime getListedAt() {
        if (listedAt == null && realmGet$listedAtTimestamp() > 0) {
            listedAt = new DateTime(realmGet$listedAtTimestamp());
        }
        return listedAt;
    }

    @Override
    public void setListedAt(DateTime listedAt) {
        if (listedAt != null) {
            realmSet$listedAtTimestamp(listedAt.getMillis());
        }
        this.listedAt = listedAt;
    }

    @Override
    public DateTime getCollectedAt() {
        if (collectedAt == null && realmGet$collectedAtTimestamp() > 0) {
            collectedAt = new DateTime(realmGet$collectedAtTimestamp());
        }
        return collectedAt;
    }

    @Override
    public void setCollectedAt(DateTime collectedAt) {
        if (collectedAt != null) {
            realmSet$collectedAtTimestamp(collectedAt.getMillis());
        }
        this.collectedAt = collectedAt;
    }

    /**
     * The list flags implement TraktItem and are read and written as plain booleans; updateBadges
     * and fromJson overwrite them as a group.
     */
    @Override
    public boolean isInWatchlist() {
        return realmGet$isInWatchlist();
    }

    @Override
    public void setInWatchlist(boolean inWatchlist) {
        realmSet$isInWatchlist(inWatchlist);
    }

    @Override
    public boolean isInWatchedlist() {
        return realmGet$isInWatchedlist();
    }

    @Override
    public void setInWatchedlist(boolean inWatchedlist) {
        realmSet$isInWatchedlist(inWatchedlist);
    }

    @Override
    public boolean isInCollection() {
        return realmGet$isInCollection();
    }

    @Override
    public void setInCollection(boolean inCollection) {
        realmSet$isInCollection(inCollection);
    }

    @Override
    public boolean isHidden() {
        return realmGet$isHidden();
    }

    /**
     * The hidden flag is persisted but not part of either JSON form.
     */
    @Override
    public void setIsHidden(boolean hidden) {
        realmSet$isHidden(hidden);
    }

    @Override
    public boolean isInFavorites() {
        return realmGet$isInFavorites();
    }

    @Override
    public void setInFavorites(boolean inFavorites) {
        realmSet$isInFavorites(inFavorites);
    }


    /**
     * Returns the live list, so callers that add to it change this movie.
     */
    public  List<Person> getPeople() {
        return mPeople;
    }

    public void setPeople(List<Person> people) {
        mPeople = people;
    }

    /**
     * Stored in mTmdbVote, which is why the field and method names differ.
     */
    public double getTmdbRating() {
        return realmGet$mTmdbVote();
    }

    public void setTmdbRating(double tmdbRating) {
        realmSet$mTmdbVote(tmdbRating);
    }

    /**
     * Formatting of the genre list is left to Utils.getArrayToString.
     */
    public String getGenresToString() {
        return Utils.getArrayToString(genres);
    }

    public boolean isMovieInfoSet() {
        return realmGet$isMovieInfoSet();
    }

    public void setMovieInfoSet(boolean movieInfoSet) {
        realmSet$isMovieInfoSet(movieInfoSet);
    }

    public List<Review> getReviews() {
        return mReviews;
    }

    public void setReviews(List<Review> reviews) {
        mReviews = reviews;
    }


    public void setTheaters(List<Theater> theaters) {
        mTheaters = theaters;
    }

    public List<Theater> getTheaters() {
        return mTheaters;
    }



    /**
     * Any one match is enough: the same non-empty IMDb id, the same positive TMDB id, the same
     * title ignoring case plus the same year, or the same positive Rotten Tomatoes id. For
     * example, movies with different IMDb ids still match when both have TMDB id 550. Only this
     * movie's values are tested for presence, so a.equals(b) and b.equals(a) can differ.
     */
    @Override
    public boolean equals(Object object) {
        if (object != null && object instanceof Movie) {
            Movie movie = (Movie) object;
            return (!TextUtils.isEmpty(this.getIds().getImdb()) && this.getIds().getImdb().equals(movie.getIds().getImdb()))
                    || (this.getIds().getTmdb() > 0 && this.getIds().getTmdb() == movie.getIds().getTmdb())
                    || (!TextUtils.isEmpty(this.getTitle()) && this.getTitle().equalsIgnoreCase(movie.getTitle()) && this.getYear() == movie.getYear())
                    || (this.realmGet$mRottenTomatoesID() > 0 && this.realmGet$mRottenTomatoesID() == movie.getRottenTomatoesID());
        }
        return false;
    }

    /**
     * Reads the flat format written by toJsonSmallObject and toJsonFullObject and overwrites this
     * movie's fields. Malformed JSON, or a non-string entry in the genres array, is logged and
     * ends reading at that point, keeping whatever was set before it.
     */
    public void fromJson(String jsonString) {
        try {
            JSONObject json = new JSONObject(jsonString);
            // Android's opt getters never throw for a missing key: optString gives an empty
            // string, optInt and optLong give 0 and optBoolean gives false, so absent values
            // overwrite existing ones with those defaults.
            realmGet$ids().setImdb(json.optString(IMDB));
            realmGet$ids().setTmdb(json.optLong(ID_TMDB));
            setTitle(json.optString(TITLE));
            setYear(json.optInt(YEAR));
            setRuntime(json.optInt(RUNTIME));
            setTrailer(json.optString(TRAILER));
            // has guards the date, so a missing key leaves the release date alone instead of
            // setting the epoch.
            if (json.has(THEATER)) {
                long milliseconds = json.optLong(THEATER);
                setReleased(new DateTime(milliseconds));
            }

            // Writes into the existing poster set, so it needs mImages and its poster to be
            // non-null.
            realmGet$mImages().getPoster().setThumb(json.optString(THUMBNAIL));
            realmGet$mImages().getPoster().setMedium(json.optString(PROFILE));
            realmGet$mImages().getPoster().setFull(json.optString(ORIGINAL));

            realmSet$isInFavorites(json.optBoolean(IN_FAVORITES));
            realmSet$isInWatchlist(json.optBoolean(IN_WATCHLIST));
            realmSet$isInWatchedlist(json.optBoolean(IN_WATCHEDLIST));
            realmSet$isInCollection(json.optBoolean(IN_COLLECTION));

            realmSet$mUserRating(json.optInt(ADVANCED_RATING));

            realmGet$mImages().getFanart().setThumb(json.optString(FAN_ART_LOW_QUALITY));
            realmGet$mImages().getFanart().setMedium(json.optString(FAN_ART_DETAILED_QUALITY));
            realmGet$mImages().getFanart().setFull(json.optString(FAN_ART_ORIGINAL_QUALITY));

            // Genres are appended to the list already held, so reading the same JSON twice doubles
            // each entry.
            JSONArray genres = json.optJSONArray(GENRES);
            if (genres != null && genres.length() > 0) {
                for (int pos = 0; pos < genres.length(); pos++) {
                    getGenres().add(genres.getString(pos));
                }
            }

            realmSet$mDirector(json.optString(ABRIDGED_DIRECTORS));
            realmSet$mTomatoConsensus(json.optString(CRITICS_CONSENSUS));
            realmSet$tagline(json.optString(TAG_LINE));
            realmSet$overview(json.optString(SYNOPSIS));
            // optDouble returns NaN for a missing key, so the rating becomes NaN rather than 0.
            realmSet$rating(json.optDouble(RATING));
            realmSet$certification(json.optString(MPAA_RATING));

            realmSet$mRottenTomatoesID(json.optLong(ROTTEN_TOMATOES_ID));
            realmSet$mTomatoRating(json.optString(TOMATO_RATING));
            realmSet$mTomatoImage(json.optString(TOMATO_IMAGE));

            // Each date is set only when its key is present, through the setters, so both the
            // cache and the timestamp are updated.
            if(json.has(RATED_AT)) setRatedAt(new DateTime(json.optLong(RATED_AT)));
            if(json.has(LISTED_AT)) setListedAt(new DateTime(json.optLong(LISTED_AT)));
            if(json.has(COLLECTED_AT)) setCollectedAt(new DateTime(json.optLong(COLLECTED_AT)));
            if(json.has(WATCHED_AT)) setLastWatchedAt(new DateTime(json.optLong(WATCHED_AT)));

        } catch (JSONException e) {
            Log.e("Movie", "Movie toJSON:" + e.getLocalizedMessage());
            e.getStackTrace();
        }
    }

    /**
     * Writes the fields needed for list display and the user's list state. On Android, put with a
     * null value removes the key, so a missing poster or fanart URL leaves its key out of the
     * result.
     */
    public JSONObject toJsonSmallObject() {
        JSONObject json = new JSONObject();
        try {
            // Prefers the original title, so after a round trip through fromJson the title field
            // holds the original title when one was set.
            json.put(TITLE, !TextUtils.isEmpty(getOriginalTitle()) ? getOriginalTitle() : getTitle());
            json.put(YEAR, getYear());
            // Uses getReleased, so a date held only as a timestamp is rebuilt and included.
            if (getReleased()!=null) json.put(THEATER, getReleased().getMillis());
            json.put(THUMBNAIL, getPosterThumbnail());
            json.put(PROFILE, getPosterProfile());
            json.put(FAN_ART_LOW_QUALITY, realmGet$mImages().getFanart().getThumb());
            json.put(FAN_ART_DETAILED_QUALITY, realmGet$mImages().getFanart().getMedium());
            json.put(IMDB, realmGet$ids().getImdb());
            json.put(ID_TMDB, realmGet$ids().getTmdb());

            json.put(IN_FAVORITES, realmGet$isInFavorites());
            json.put(IN_WATCHLIST, realmGet$isInWatchlist());
            json.put(IN_WATCHEDLIST, realmGet$isInWatchedlist());
            json.put(IN_COLLECTION, realmGet$isInCollection());

            json.put(ADVANCED_RATING, realmGet$mUserRating());
            // These read the cached DateTime fields directly, so a date stored only as a timestamp
            // and never read through its getter is left out.
            if(ratedAt!=null) json.put(RATED_AT, ratedAt.getMillis());
            if(collectedAt!=null) json.put(COLLECTED_AT, collectedAt.getMillis());
            if(lastWatchedAt!=null) json.put(WATCHED_AT, lastWatchedAt.getMillis());
            if(listedAt!=null) json.put(LISTED_AT, listedAt.getMillis());
        } catch (JSONException e) {
            Log.e("Movie", "Movie toJSON:" + e.getLocalizedMessage());
            e.getStackTrace();
        }
        return json;
    }

    /**
     * Starts from the small object, then adds runtime, genres and the descriptive and Rotten
     * Tomatoes fields.
     */
    public JSONObject toJsonFullObject() {
        JSONObject json = new JSONObject();
        try {
            json = toJsonSmallObject();
            json.put("ID", "");
            json.put(RUNTIME, getRuntime());
            // An empty genre list adds no key at all, and fromJson then leaves genres untouched.
            if (!getGenres().isEmpty()) {
                JSONArray genresArray = new JSONArray();
                for (String genre : getGenres()) {
                    genresArray.put(genre);
                }
                json.put(GENRES, genresArray);
            }

            json.put(ABRIDGED_DIRECTORS, realmGet$mDirector());
            json.put(TRAILER, realmGet$trailer());
            json.put(TAG_LINE, realmGet$tagline());
            json.put(CRITICS_CONSENSUS, realmGet$mTomatoConsensus());
            json.put(SYNOPSIS, realmGet$overview());
            json.put(RATING, realmGet$rating());
            json.put(MPAA_RATING, realmGet$certification());
            json.put(ROTTEN_TOMATOES_ID, realmGet$mRottenTomatoesID());
            json.put(TOMATO_RATING, realmGet$mTomatoRating());
            json.put(TOMATO_IMAGE, realmGet$mTomatoImage());

        } catch (JSONException e) {
            Log.e("Movie", "Movie toJSON:" + e.getLocalizedMessage());
            e.getStackTrace();
        }
        return json;
    }

    @Override
    public String toString() {
        // A movie titled "Heat" from 1995 prints as "Heat (1995)"; with nothing set it prints
        // "null (0)".
        return realmGet$title() + " (" + realmGet$year() + ")";
    }

    @Override
    public void updateDates() {
        if (released!=null) realmSet$releasedTimestamp(released.getMillis());
        if (lastWatchedAt!=null)  realmSet$lastWatchedAtTimestamp(lastWatchedAt.getMillis());
        if (collectedAt!=null)  realmSet$collectedAtTimestamp(collectedAt.getMillis());
        if (listedAt!=null)  realmSet$listedAtTimestamp(listedAt.getMillis());
        if (ratedAt!=null)  realmSet$ratedAtTimestamp(ratedAt.getMillis());
    }

    /**
     * CERTIFIED, FRESH and ROTTEN come from getCriticsRatingType, while UPRIGHT, SPILLED and
     * UNKNOWN come from getAudienceRatingType, which can also return FRESH.
     */
    public enum RottenTomatoesRatingType {
        ROTTEN,
        FRESH,
        CERTIFIED,
        UPRIGHT,
        SPILLED,
        UNKNOWN
    }

    /**
     * On a plain object each realmGet$ reads its field directly. Every other accessor in the class
     * reads through these, so an overriding subclass such as a RealmObjectProxy can supply the
     * value instead.
     */
    @Override
    public String realmGet$certification() {
        return certification;
    }

    @Override
    public long realmGet$collectedAtTimestamp() {
        return collectedAtTimestamp;
    }

    @Override
    public String realmGet$homepage() {
        return homepage;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public Ids realmGet$ids() {
        return ids;
    }

    @Override
    public boolean realmGet$isHidden() {
        return isHidden;
    }

    @Override
    public boolean realmGet$isInCollection() {
        return isInCollection;
    }

    @Override
    public boolean realmGet$isInFavorites() {
        return isInFavorites;
    }

    @Override
    public boolean realmGet$isInWatchedlist() {
        return isInWatchedlist;
    }

    @Override
    public boolean realmGet$isInWatchlist() {
        return isInWatchlist;
    }

    @Override
    public boolean realmGet$isMovieInfoSet() {
        return isMovieInfoSet;
    }

    @Override
    public boolean realmGet$isOmdbInfoSet() {
        return isOmdbInfoSet;
    }

    @Override
    public String realmGet$language() {
        return language;
    }

    @Override
    public long realmGet$lastWatchedAtTimestamp() {
        return lastWatchedAtTimestamp;
    }

    @Override
    public long realmGet$listedAtTimestamp() {
        return listedAtTimestamp;
    }

    @Override
    public String realmGet$mAward() {
        return mAward;
    }

    @Override
    public String realmGet$mCast() {
        return mCast;
    }

    @Override
    public String realmGet$mDirector() {
        return mDirector;
    }

    @Override
    public Images realmGet$mImages() {
        return mImages;
    }

    @Override
    public String realmGet$mImdbRating() {
        return mImdbRating;
    }

    @Override
    public String realmGet$mImdbVote() {
        return mImdbVote;
    }

    @Override
    public String realmGet$mMetascore() {
        return mMetascore;
    }

    @Override
    public int realmGet$mMovieNumber() {
        return mMovieNumber;
    }

    @Override
    public long realmGet$mRottenTomatoesID() {
        return mRottenTomatoesID;
    }

    @Override
    public String realmGet$mRottenTomatoesUrl() {
        return mRottenTomatoesUrl;
    }

    @Override
    public double realmGet$mTmdbVote() {
        return mTmdbVote;
    }

    @Override
    public String realmGet$mTomatoConsensus() {
        return mTomatoConsensus;
    }

    @Override
    public String realmGet$mTomatoImage() {
        return mTomatoImage;
    }

    @Override
    public String realmGet$mTomatoRating() {
        return mTomatoRating;
    }

    @Override
    public String realmGet$mTomatoUserImage() {
        return mTomatoUserImage;
    }

    @Override
    public String realmGet$mTomatoUserRating() {
        return mTomatoUserRating;
    }

    @Override
    public Translation realmGet$mTranslations() {
        return mTranslations;
    }

    @Override
    public int realmGet$mUserRating() {
        return mUserRating;
    }

    @Override
    public String realmGet$originalTitle() {
        return originalTitle;
    }

    @Override
    public String realmGet$overview() {
        return overview;
    }

    @Override
    public long realmGet$ratedAtTimestamp() {
        return ratedAtTimestamp;
    }

    @Override
    public double realmGet$rating() {
        return rating;
    }

    @Override
    public String realmGet$releasedDvd() {
        return releasedDvd;
    }

    @Override
    public long realmGet$releasedTimestamp() {
        return releasedTimestamp;
    }

    @Override
    public int realmGet$runtime() {
        return runtime;
    }

    @Override
    public String realmGet$tagline() {
        return tagline;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public String realmGet$trailer() {
        return trailer;
    }

    @Override
    public String realmGet$updatedAt() {
        return updatedAt;
    }

    @Override
    public int realmGet$votes() {
        return votes;
    }

    @Override
    public int realmGet$year() {
        return year;
    }

    /**
     * Each realmSet$ writes its field directly on a plain object. Setters and fromJson write only
     * through these, so an overriding subclass can route the value elsewhere.
     */
    @Override
    public void realmSet$certification(String value) {
        certification = value;
    }

    @Override
    public void realmSet$collectedAtTimestamp(long value) {
        collectedAtTimestamp = value;
    }

    @Override
    public void realmSet$homepage(String value) {
        homepage = value;
    }

    /**
     * The only writer of the primary key; updatePrimaryKey calls it.
     */
    @Override
    public void realmSet$id(String value) {
        id = value;
    }

    @Override
    public void realmSet$ids(Ids value) {
        ids = value;
    }

    @Override
    public void realmSet$isHidden(boolean value) {
        isHidden = value;
    }

    @Override
    public void realmSet$isInCollection(boolean value) {
        isInCollection = value;
    }

    @Override
    public void realmSet$isInFavorites(boolean value) {
        isInFavorites = value;
    }

    @Override
    public void realmSet$isInWatchedlist(boolean value) {
        isInWatchedlist = value;
    }

    @Override
    public void realmSet$isInWatchlist(boolean value) {
        isInWatchlist = value;
    }

    @Override
    public void realmSet$isMovieInfoSet(boolean value) {
        isMovieInfoSet = value;
    }

    @Override
    public void realmSet$isOmdbInfoSet(boolean value) {
        isOmdbInfoSet = value;
    }

    @Override
    public void realmSet$language(String value) {
        language = value;
    }

    @Override
    public void realmSet$lastWatchedAtTimestamp(long value) {
        lastWatchedAtTimestamp = value;
    }

    @Override
    public void realmSet$listedAtTimestamp(long value) {
        listedAtTimestamp = value;
    }

    @Override
    public void realmSet$mAward(String value) {
        mAward = value;
    }

    @Override
    public void realmSet$mCast(String value) {
        mCast = value;
    }

    @Override
    public void realmSet$mDirector(String value) {
        mDirector = value;
    }

    @Override
    public void realmSet$mImages(Images value) {
        mImages = value;
    }

    @Override
    public void realmSet$mImdbRating(String value) {
        mImdbRating = value;
    }

    @Override
    public void realmSet$mImdbVote(String value) {
        mImdbVote = value;
    }

    @Override
    public void realmSet$mMetascore(String value) {
        mMetascore = value;
    }

    @Override
    public void realmSet$mMovieNumber(int value) {
        mMovieNumber = value;
    }

    @Override
    public void realmSet$mRottenTomatoesID(long value) {
        mRottenTomatoesID = value;
    }

    @Override
    public void realmSet$mRottenTomatoesUrl(String value) {
        mRottenTomatoesUrl = value;
    }

    @Override
    public void realmSet$mTmdbVote(double value) {
        mTmdbVote = value;
    }

    @Override
    public void realmSet$mTomatoConsensus(String value) {
        mTomatoConsensus = value;
    }

    @Override
    public void realmSet$mTomatoImage(String value) {
        mTomatoImage = value;
    }

    @Override
    public void realmSet$mTomatoRating(String value) {
        mTomatoRating = value;
    }

    @Override
    public void realmSet$mTomatoUserImage(String value) {
        mTomatoUserImage = value;
    }

    @Override
    public void realmSet$mTomatoUserRating(String value) {
        mTomatoUserRating = value;
    }

    @Override
    public void realmSet$mTranslations(Translation value) {
        mTranslations = value;
    }

    @Override
    public void realmSet$mUserRating(int value) {
        mUserRating = value;
    }

    @Override
    public void realmSet$originalTitle(String value) {
        originalTitle = value;
    }

    @Override
    public void realmSet$overview(String value) {
        overview = value;
    }

    @Override
    public void realmSet$ratedAtTimestamp(long value) {
        ratedAtTimestamp = value;
    }

    @Override
    public void realmSet$rating(double value) {
        rating = value;
    }

    @Override
    public void realmSet$releasedDvd(String value) {
        releasedDvd = value;
    }

    /**
     * Written by setReleased, fromJson and updateDates; never reset to 0 by the shown code.
     */
    @Override
    public void realmSet$releasedTimestamp(long value) {
        releasedTimestamp = value;
    }

    @Override
    public void realmSet$runtime(int value) {
        runtime = value;
    }

    @Override
    public void realmSet$tagline(String value) {
        tagline = value;
    }

    @Override
    public void realmSet$title(String value) {
        title = value;
    }

    @Override
    public void realmSet$trailer(String value) {
        trailer = value;
    }

    @Override
    public void realmSet$updatedAt(String value) {
        updatedAt = value;
    }

    @Override
    public void realmSet$votes(int value) {
        votes = value;
    }

    @Override
    public void realmSet$year(int value) {
        year = value;
    }

}
