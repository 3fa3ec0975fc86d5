/*
 * Gson model of one Rotten Tomatoes movie that is converted into the generic trakt Movie. Gson
 * builds it through the no-arg constructor, so the field initializers run first, and every nested
 * object and list exists even when its JSON key is missing. convertToGenericMovie relies on that
 * and reads mRating and the director and cast lists without null checks. The no-arg
 * convertToGenericMovie fills a new Movie, and the one-argument form merges into a movie the
 * caller already holds.
 */
package com.dordabex.apihelper.api.rottentomatoes.entities;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import com.dordabex.apihelper.api.Utils;
import com.dordabex.apihelper.api.Values;
import com.dordabex.apihelper.api.trakt.entities.Movie;

import java.util.ArrayList;
import java.util.List;

public class RottenTomatoesMovie {
    private static final String FIELD_ABRIDGED_CAST = "abridged_cast";
    private static final String FIELD_ABRIDGED_DIRECTORS = "abridged_directors";
    private static final String FIELD_ALTERNATE_IDS = "alternate_ids";
    private static final String FIELD_CRITICS_CONSENSUS = "critics_consensus";
    private static final String FIELD_GENRES = "genres";
    private static final String FIELD_ID = "id";
    private static final String FIELD_LINKS = "links";
    private static final String FIELD_MPAA_RATING = "mpaa_rating";
    private static final String FIELD_POSTERS = "posters";
    private static final String FIELD_RATINGS = "ratings";
    private static final String FIELD_RELEASE_DATES = "release_dates";
    private static final String FIELD_RUNTIME = "runtime";
    private static final String FIELD_STUDIO = "studio";
    private static final String FIELD_SYNOPSIS = "synopsis";
    private static final String FIELD_TITLE = "title";
    private static final String FIELD_YEAR = "year";
    @SerializedName(FIELD_CRITICS_CONSENSUS)
    private String mCriticsConsensus;
    @SerializedName(FIELD_GENRES)
    private List<String> mGenres;
    /**
     * Uses the literal "id", the same text as FIELD_ID. A primitive long, so a missing id reads as
     * 0.
     */
    @SerializedName("id")
    private long mId;
    @SerializedName(FIELD_MPAA_RATING)
    private String mMpaaRating;
    /**
     * Runtime and year are boxed, so missing values stay null. Their getters unbox them to int.
     */
    @SerializedName(FIELD_RUNTIME)
    private Integer mRuntime;
    @SerializedName(FIELD_STUDIO)
    private String mStudio;
    @SerializedName(FIELD_SYNOPSIS)
    private String mSynopsis;
    @SerializedName(FIELD_TITLE)
    private String mTitle;
    @SerializedName(FIELD_YEAR)
    private Integer mYear;
    /**
     * These defaults apply only when the key is absent. An explicit JSON null replaces them with
     * null.
     */
    @SerializedName(FIELD_RELEASE_DATES)
    private ReleaseDate mReleaseDate = new ReleaseDate();
    @SerializedName(FIELD_ABRIDGED_DIRECTORS)
    private List<AbridgedDirector> mAbridgedDirectors = new ArrayList();
    @SerializedName(FIELD_LINKS)
    private Link mLink = new Link();
    @SerializedName(FIELD_ABRIDGED_CAST)
    private List<AbridgedCast> mAbridgedCasts = new ArrayList();
    @SerializedName(FIELD_ALTERNATE_IDS)
    private AlternateId mAlternateId = new AlternateId();
    @SerializedName(FIELD_POSTERS)
    private Poster mPoster = new Poster();
    @SerializedName(FIELD_RATINGS)
    private Rating mRating = new Rating();

    /**
     * Genres also start empty, so getGenres returns a list unless the JSON or a setter supplies
     * null.
     */
    public RottenTomatoesMovie() {
        mGenres = new ArrayList();
    }

    /**
     * Shares the merge path with the one-argument form, applied to a new Movie.
     */
    public Movie convertToGenericMovie(){
        Movie movie = new Movie();
        return convertToGenericMovie(movie);
    }

    public List<AbridgedCast> getAbridgedCasts() {
        return this.mAbridgedCasts;
    }

    public List<AbridgedDirector> getAbridgedDirectors() {
        return this.mAbridgedDirectors;
    }

    public AlternateId getAlternateId() {
        return this.mAlternateId;
    }

    public String getCriticsConsensus() {
        return this.mCriticsConsensus;
    }

    public List<String> getGenres() {
        return this.mGenres;
    }

    public long getId() {
        return this.mId;
    }

    public Link getLink() {
        return this.mLink;
    }

    public String getMpaaRating() {
        return this.mMpaaRating;
    }

    public Poster getPoster() {
        return this.mPoster;
    }

    public Rating getRating() {
        return this.mRating;
    }

    public ReleaseDate getReleaseDate() {
        return this.mReleaseDate;
    }

    public int getRuntime() {
        return this.mRuntime;
    }

    public String getStudio() {
        return this.mStudio;
    }

    public String getSynopsis() {
        return this.mSynopsis;
    }

    public String getTitle() {
        return this.mTitle;
    }

    public int getYear() {
        return this.mYear;
    }

    public void setAbridgedCasts(List<AbridgedCast> abridgedCasts) {
        this.mAbridgedCasts = abridgedCasts;
    }

    public void setAbridgedDirectors(List<AbridgedDirector> mAbridgedDirectors) {
        this.mAbridgedDirectors = mAbridgedDirectors;
    }

    public void setAlternateId(AlternateId alternateId) {
        this.mAlternateId = alternateId;
    }

    public void setCriticsConsensus(String criticsConsensus) {
        this.mCriticsConsensus = criticsConsensus;
    }

    public void setGenres(List<String> genres) {
        this.mGenres = genres;
    }

    public void setId(long id) {
        this.mId = id;
    }

    public void setLink(Link mLink) {
        this.mLink = mLink;
    }

    public void setMpaaRating(String mpaaRating) {
        this.mMpaaRating = mpaaRating;
    }

    public void setPoster(Poster poster) {
        this.mPoster = poster;
    }

    public void setRating(Rating rating) {
        this.mRating = rating;
    }

    public void setReleaseDate(ReleaseDate releaseDate) {
        this.mReleaseDate = releaseDate;
    }

    public void setRuntime(int runtime) {
        this.mRuntime = runtime;
    }

    public void setStudio(String studio) {
        this.mStudio = studio;
    }

    public void setSynopsis(String synopsis) {
        this.mSynopsis = synopsis;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public void setYear(int year) {
        this.mYear = year;
    }

    /**
     * Merges this response into movie. Title, year, imdb id, director and cast go through
     * Utils.copyIfNull with the movie's current value passed first. The Rotten Tomatoes URL, id
     * and scores are written directly.
     */
    public Movie convertToGenericMovie(Movie movie) {

        // Both values go to Utils.copyIfNull, which decides between the existing title and year
        // and the ones from this response.
        movie.setTitle(Utils.copyIfNull(movie.getTitle(), mTitle));
        movie.setYear(Utils.copyIfNull(movie.getYear(), mYear));

        // getImdb re-adds the "tt" prefix, so the id from this response has the same form as the
        // ids in Movie.
        movie.getIds().setImdb(Utils.copyIfNull(movie.getIds().getImdb(), getAlternateId().getImdb()));

        // The URL is replaced only when the response has a non-empty alternate link. A links key
        // set to JSON null would leave mLink null.
        if (mLink != null && !TextUtils.isEmpty(mLink.getAlternate())) {
            movie.setRottenTomatoesUrl(mLink.getAlternate());
        }
        
        // Always written, so a response without an id sets the movie's Rotten Tomatoes id to 0.
        movie.setRottenTomatoesID(mId);

        // For example a critics_score of 91 is stored as "91", with the critics label as the
        // image. When the score is the sentinel, both earlier values stay as they were.
        if (mRating.getCriticsScore() != Values.INVALID_ID) {
            movie.setTomatoRating(String.valueOf(mRating.getCriticsScore()));
            movie.setTomatoImage(mRating.getCriticsRating());
        }

        // Same rule as above, for the audience score and its label.
        if (mRating.getAudienceScore() != Values.INVALID_ID) {
            movie.setTomatoUserRating(String.valueOf(mRating.getAudienceScore()));
            movie.setTomatoUserImage(mRating.getAudienceRating());
        }

        // With directors "A" and "B" the list ["A", "B"] is joined by Utils.getArrayToString. With
        // no directors the step is skipped, so the movie's director is never touched.
        if (!mAbridgedDirectors.isEmpty()) {
            List<String> directorList = new ArrayList<>();
            for (AbridgedDirector dir : mAbridgedDirectors) {
                directorList.add(dir.getName());
            }
            movie.setDirector(Utils.copyIfNull(movie.getDirector(), Utils.getArrayToString(directorList)));
        }

        // Cast names are joined the same way as the directors and pass through Utils.copyIfNull
        // against the movie's current cast.
        if (!mAbridgedCasts.isEmpty()) {
            List<String> castList = new ArrayList<>();
            for (AbridgedCast cst : mAbridgedCasts) {
                castList.add(cst.getName());
            }
            movie.setCast(Utils.copyIfNull(movie.getCast(), Utils.getArrayToString(castList)));
        }

        return movie;
    }
}
