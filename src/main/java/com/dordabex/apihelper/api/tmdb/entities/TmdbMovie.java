/*
 * Holds one movie record parsed by Gson, where each JSON key comes from a FIELD_ constant through
 * SerializedName, and exposes it through plain getters and setters. Two getters derive their
 * result instead of returning a field: getYear falls back to the release date's year, and
 * getRevenue narrows the stored long to an int. convertToGenericMovie copies ids, titles, year,
 * release date, rating, collection id and image URLs into a shared Movie. That Movie is either a
 * new one or one passed in that may already hold data. Image URLs are built by joining the image
 * host from TmdbApi, a size token from one of the two nested size holders, and the stored file
 * path.
 */
package com.dordabex.apihelper.api.tmdb.entities;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import com.dordabex.apihelper.api.Utils;
import com.dordabex.apihelper.api.tmdb.TmdbApi;
import com.dordabex.apihelper.api.trakt.entities.Movie;

import org.joda.time.DateTime;

/**
 * Movie record. Every field except mYear carries a SerializedName annotation naming its matching FIELD_
 * constant. convertToGenericMovie merges this data into the shared Movie type.
 */
public class TmdbMovie {

    /**
     * JSON keys for the SerializedName annotations below; changing a constant's value changes
     * which response key Gson reads into that field, while the Java field name plays no part in
     * parsing.
     */
    private static final String FIELD_ADULT = "adult";

    private static final String FIELD_BACKDROP_PATH = "backdrop_path";

    private static final String FIELD_BELONGS_TO_COLLECTION = "belongs_to_collection";

    private static final String FIELD_BUDGET = "budget";

    private static final String FIELD_HOMEPAGE = "homepage";

    private static final String FIELD_ID = "id";

    private static final String FIELD_IMDB_ID = "imdb_id";

    private static final String FIELD_ORIGINAL_LANGUAGE = "original_language";

    private static final String FIELD_ORIGINAL_TITLE = "original_title";

    private static final String FIELD_OVERVIEW = "overview";

    private static final String FIELD_POPULARITY = "popularity";

    private static final String FIELD_POSTER_PATH = "poster_path";

    private static final String FIELD_RELEASE_DATE = "release_date";

    private static final String FIELD_REVENUE = "revenue";

    private static final String FIELD_RUNTIME = "runtime";

    private static final String FIELD_STATUS = "status";

    private static final String FIELD_TAGLINE = "tagline";

    private static final String FIELD_TITLE = "title";

    private static final String FIELD_VIDEO = "video";

    private static final String FIELD_VOTE_AVERAGE = "vote_average";

    private static final String FIELD_VOTE_COUNT = "vote_count";

    @SerializedName(FIELD_ADULT)
    private boolean mAdult;

    @SerializedName(FIELD_BACKDROP_PATH)
    private String mBackdropPath;

    /**
     * Holds the movie's collection, if any; convertToGenericMovie copies only its id, and only
     * when this is non-null.
     */
    @SerializedName(FIELD_BELONGS_TO_COLLECTION)
    private Collection collection;

    @SerializedName(FIELD_BUDGET)
    private int mBudget;

    @SerializedName(FIELD_HOMEPAGE)
    private String mHomepage;

    @SerializedName(FIELD_ID)
    private long mId;

    @SerializedName(FIELD_IMDB_ID)
    private String mImdbId;

    @SerializedName(FIELD_ORIGINAL_LANGUAGE)
    private String mOriginalLanguage;

    @SerializedName(FIELD_ORIGINAL_TITLE)
    private String mOriginalTitle;

    @SerializedName(FIELD_OVERVIEW)
    private String mOverview;

    @SerializedName(FIELD_POPULARITY)
    private double mPopularity;

    @SerializedName(FIELD_POSTER_PATH)
    private String mPosterPath;

    @SerializedName(FIELD_RELEASE_DATE)
    private DateTime mReleaseDate;

    /**
     * Stored as a long although getRevenue and setRevenue use int, so a parsed value above
     * Integer.MAX_VALUE survives here and is only clamped on read.
     */
    @SerializedName(FIELD_REVENUE)
    private long mRevenue;

    @SerializedName(FIELD_RUNTIME)
    private int mRuntime;

    @SerializedName(FIELD_STATUS)
    private String mStatus;

    @SerializedName(FIELD_TAGLINE)
    private String mTagline;

    @SerializedName(FIELD_TITLE)
    private String mTitle;

    @SerializedName(FIELD_VIDEO)
    private boolean mVideo;

    @SerializedName(FIELD_VOTE_AVERAGE)
    private double mVoteAverage;

    @SerializedName(FIELD_VOTE_COUNT)
    private int mVoteCount;

    /**
     * Unlike the other fields, this has no SerializedName annotation and is set only through setYear. A value
     * of zero or below counts as unset in getYear.
     */
    protected int mYear;

    /**
     * Fills a freshly constructed Movie through the overload below; call the overload directly to
     * merge into a Movie that already holds data.
     */
    public Movie convertToGenericMovie() {
        return convertToGenericMovie(new Movie());
    }

    public String getBackdropPath() {
        return mBackdropPath;
    }

    public int getBudget() {
        return mBudget;
    }

    public Collection getCollection() {
        return collection;
    }

    public String getHomepage() {
        return mHomepage;
    }

    public long getId() {
        return mId;
    }

    public String getImdbId() {
        return mImdbId;
    }

    public String getOriginalLanguage() {
        return mOriginalLanguage;
    }

    public String getOriginalTitle() {
        return mOriginalTitle;
    }

    public String getOverview() {
        return mOverview;
    }

    public double getPopularity() {
        return mPopularity;
    }

    public String getPosterPath() {
        return mPosterPath;
    }

    public DateTime getReleaseDate() {
        return mReleaseDate;
    }

    /**
     * Clamps the stored long on the high side: a revenue of 3,000,000,000 exceeds 2,147,483,647
     * and comes back as 2,147,483,647, while 500,000 passes through unchanged.
     */
    public int getRevenue() {
        return (int) Math.min(mRevenue, Integer.MAX_VALUE);
    }

    public int getRuntime() {
        return mRuntime;
    }

    public String getStatus() {
        return mStatus;
    }

    public String getTagline() {
        return mTagline;
    }

    public String getTitle() {
        return mTitle;
    }

    public double getVoteAverage() {
        return mVoteAverage;
    }

    public int getVoteCount() {
        return mVoteCount;
    }

    /**
     * Prefers an explicitly set positive year. When mYear is zero or negative and a release date
     * exists, the date's year is returned instead. With no release date the non-positive mYear
     * itself comes back, so callers may see 0.
     */
    public int getYear() {
        if (mYear <= 0 && mReleaseDate != null) {
            return mReleaseDate.getYear();
        } else {
            return mYear;
        }
    }

    public boolean isAdult() {
        return mAdult;
    }

    public boolean isVideo() {
        return mVideo;
    }

    public void setAdult(boolean adult) {
        mAdult = adult;
    }

    public void setBackdropPath(String backdropPath) {
        mBackdropPath = backdropPath;
    }

    public void setBudget(int budget) {
        mBudget = budget;
    }

    public void setCollection(Collection collection) {
        this.collection = collection;
    }

    public void setHomepage(String homepage) {
        mHomepage = homepage;
    }

    public void setId(long id) {
        mId = id;
    }

    public void setImdbId(String imdbId) {
        mImdbId = imdbId;
    }

    public void setOriginalLanguage(String originalLanguage) {
        mOriginalLanguage = originalLanguage;
    }

    public void setOriginalTitle(String originalTitle) {
        mOriginalTitle = originalTitle;
    }

    public void setOverview(String overview) {
        mOverview = overview;
    }

    public void setPopularity(double popularity) {
        mPopularity = popularity;
    }

    public void setPosterPath(String posterPath) {
        mPosterPath = posterPath;
    }

    public void setReleaseDate(DateTime releaseDate) {
        mReleaseDate = releaseDate;
    }

    /**
     * Widens the int into the long field, so a value set here never reaches the clamp in
     * getRevenue.
     */
    public void setRevenue(int revenue) {
        mRevenue = revenue;
    }

    public void setRuntime(int runtime) {
        mRuntime = runtime;
    }

    public void setStatus(String status) {
        mStatus = status;
    }

    public void setTagline(String tagline) {
        mTagline = tagline;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setVideo(boolean video) {
        mVideo = video;
    }

    public void setVoteAverage(double voteAverage) {
        mVoteAverage = voteAverage;
    }

    public void setVoteCount(int voteCount) {
        mVoteCount = voteCount;
    }

    public void setYear(int year) {
        mYear = year;
    }

    /**
     * Titles, year, ids and release date pass through Utils.copyIfNull with the Movie's current
     * value first and this record's value second. Image slots are written only while empty, so
     * image URLs already on the Movie are kept. Returns the same instance it was given.
     */
    public Movie convertToGenericMovie(Movie movie) {
        movie.setTitle(Utils.copyIfNull(movie.getTitle(), mTitle));
        movie.setOriginalTitle(Utils.copyIfNull(movie.getOriginalTitle(), mOriginalTitle));
        movie.setYear(Utils.copyIfNull(movie.getYear(), getYear()));
        movie.getIds().setTmdb(Utils.copyIfNull(movie.getIds().getTmdb(), mId));
        movie.getIds().setImdb(Utils.copyIfNull(movie.getIds().getImdb(), mImdbId));
        movie.setReleased(Utils.copyIfNull(movie.getReleased(), mReleaseDate));

        // Written unconditionally, unlike the fields above: an existing rating on the Movie is
        // replaced, and a record parsed without vote_average passes the primitive default 0.0.
        movie.setTmdbRating(mVoteAverage);

        // Also unconditional whenever a collection is present, so it replaces any collection id
        // already on the Movie.
        if (collection != null) {
            movie.setCollectionID(collection.getId());
        }

        // A null or empty poster path leaves all three poster slots alone. Otherwise each empty
        // slot gets host, size token and path concatenated with nothing inserted between them.
        if (!TextUtils.isEmpty(mPosterPath)) {
            if (TextUtils.isEmpty(movie.getPosterThumbnail())) {
                movie.getImages().getPoster().setThumb(TmdbApi.HOST_IMAGES + ImageSizeMovie.SIZE_SMALL + mPosterPath);
            }
            if (TextUtils.isEmpty(movie.getPosterProfile())) {
                movie.getImages().getPoster().setMedium(TmdbApi.HOST_IMAGES + ImageSizeMovie.SIZE_MEDIUM + mPosterPath);
            }
            if (TextUtils.isEmpty(movie.getPosterOriginal())) {
                movie.getImages().getPoster().setFull(TmdbApi.HOST_IMAGES + ImageSizeMovie.SIZE_BIG + mPosterPath);
            }
        }

        // Same pattern for the backdrop, written into the fanart slots and using the backdrop size
        // tokens instead of the poster ones.
        if (!TextUtils.isEmpty(mBackdropPath)) {
            if (TextUtils.isEmpty(movie.getImages().getFanart().getThumb())) {
                movie.getImages().getFanart()
                        .setThumb(TmdbApi.HOST_IMAGES + ImageSizeMovieBackdrop.SIZE_SMALL + mBackdropPath);
            }
            if (TextUtils.isEmpty(movie.getImages().getFanart().getMedium())) {
                movie.getImages().getFanart()
                        .setMedium(TmdbApi.HOST_IMAGES + ImageSizeMovieBackdrop.SIZE_MEDIUM + mBackdropPath);
            }
            if (TextUtils.isEmpty(movie.getImages().getFanart().getFull())) {
                movie.getImages().getFanart()
                        .setFull(TmdbApi.HOST_IMAGES + ImageSizeMovieBackdrop.SIZE_BIG + mBackdropPath);
            }
        }

        return movie;
    }

    /**
     * Size tokens placed between the image host and the poster path, one per poster slot: small
     * for thumb, medium for medium, big for full.
     */
    private static class ImageSizeMovie {

        public static String SIZE_BIG = "w780";

        public static String SIZE_MEDIUM = "w500";

        public static String SIZE_SMALL = "w185";
    }

    /**
     * Backdrop counterpart of ImageSizeMovie, read only by the fanart branch of
     * convertToGenericMovie.
     */
    private static class ImageSizeMovieBackdrop {

        public static String SIZE_BIG = "original";

        public static String SIZE_MEDIUM = "w1280";

        public static String SIZE_SMALL = "w780";
    }
}
