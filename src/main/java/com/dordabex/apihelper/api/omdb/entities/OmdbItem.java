/*
 * Holds one OMDb JSON reply as parsed by Gson, with each field bound to its JSON key through
 * @SerializedName, and copies that data into a Movie. convertToGenericMovie(Movie) merges the
 * scalar fields through Utils.copyIfNull and derives three poster sizes from the poster URL. It
 * then reads the Ratings list, where a Rotten Tomatoes entry overwrites the tomato rating. OmdbApi
 * checks the Response field before calling the conversion and keeps whole items in its cache.
 */
package com.dordabex.apihelper.api.omdb.entities;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import com.dordabex.apihelper.api.Utils;
import com.dordabex.apihelper.api.trakt.entities.Movie;
import com.dordabex.apihelper.api.trakt.entities.Poster;

import java.util.ArrayList;
import java.util.List;

/**
 * All scalar fields, numbers included, are kept as the strings received; conversion parses only
 * the runtime and splits only the genre text.
 */
public class OmdbItem {
    private static final String FIELD_ACTORS = "Actors";
    private static final String FIELD_AWARDS = "Awards";
    private static final String FIELD_BOX_OFFICE = "BoxOffice";
    private static final String FIELD_COUNTRY = "Country";
    private static final String FIELD_DIRECTOR = "Director";
    private static final String FIELD_DVD = "DVD";
    private static final String FIELD_GENRE = "Genre";
    private static final String FIELD_IMDB_ID = "imdbID";
    private static final String FIELD_IMDB_RATING = "imdbRating";
    private static final String FIELD_IMDB_VOTES = "imdbVotes";
    private static final String FIELD_LANGUAGE = "Language";
    private static final String FIELD_METASCORE = "Metascore";
    private static final String FIELD_PLOT = "Plot";
    private static final String FIELD_POSTER = "Poster";
    private static final String FIELD_PRODUCTION = "Production";
    private static final String FIELD_RATED = "Rated";
    private static final String FIELD_RELEASED = "Released";
    private static final String FIELD_RESPONSE = "Response";
    private static final String FIELD_RUNTIME = "Runtime";
    private static final String FIELD_TITLE = "Title";
    private static final String FIELD_TYPE = "Type";
    private static final String FIELD_WEBSITE = "Website";
    private static final String FIELD_WRITER = "Writer";
    private static final String FIELD_YEAR = "Year";
    private static final String FIELD_RATINGS = "Ratings";
    private static final String FIELD_TOMATO_CONSENSUS = "tomatoConsensus";
    private static final String FIELD_TOMATO_FRESH = "tomatoFresh";
    private static final String FIELD_TOMATO_IMAGE = "tomatoImage";
    private static final String FIELD_TOMATO_METER = "tomatoMeter";
    private static final String FIELD_TOMATO_RATING = "tomatoRating";
    private static final String FIELD_TOMATO_REVIEWS = "tomatoReviews";
    private static final String FIELD_TOMATO_ROTTEN = "tomatoRotten";
    private static final String FIELD_TOMATO_URL = "tomatoURL";
    private static final String FIELD_TOMATO_USER_METER = "tomatoUserMeter";
    private static final String FIELD_TOMATO_USER_RATING = "tomatoUserRating";
    private static final String FIELD_TOMATO_USER_REVIEWS = "tomatoUserReviews";

    @SerializedName(FIELD_ACTORS)
    private String mActor;
    @SerializedName(FIELD_AWARDS)
    private String mAward;
    @SerializedName(FIELD_BOX_OFFICE)
    private String mBoxOffice;
    @SerializedName(FIELD_COUNTRY)
    private String mCountry;
    @SerializedName(FIELD_DVD)
    private String mDVD;
    @SerializedName(FIELD_DIRECTOR)
    private String mDirector;
    @SerializedName(FIELD_GENRE)
    private String mGenre;
    @SerializedName(FIELD_IMDB_ID)
    private String mImdbID;
    @SerializedName(FIELD_IMDB_RATING)
    private String mImdbRating;
    @SerializedName(FIELD_IMDB_VOTES)
    private String mImdbVote;
    @SerializedName(FIELD_LANGUAGE)
    private String mLanguage;
    @SerializedName(FIELD_METASCORE)
    private String mMetascore;
    @SerializedName(FIELD_PLOT)
    private String mPlot;
    @SerializedName(FIELD_POSTER)
    private String mPoster;
    @SerializedName(FIELD_PRODUCTION)
    private String mProduction;
    @SerializedName(FIELD_RATED)
    private String mRated;
    /**
     * Starts as an empty list, so when Gson builds the object through the no-argument constructor
     * and the key is absent, the list is not null. A JSON null still replaces it, and the
     * conversion checks for that.
     */
    @SerializedName(value = FIELD_RATINGS)
    private List<Rating> mRatings = new ArrayList<>();
    @SerializedName(FIELD_RELEASED)
    private String mReleased;
    /**
     * OMDb's success flag as text; OmdbApi treats the item as valid only when this equals "true"
     * ignoring case.
     */
    @SerializedName(FIELD_RESPONSE)
    private String mResponse;
    @SerializedName(FIELD_RUNTIME)
    private String mRuntime;
    @SerializedName(FIELD_TITLE)
    private String mTitle;
    @SerializedName(value = FIELD_TOMATO_CONSENSUS)
    private String mTomatoConsensus;
    @SerializedName(value = FIELD_TOMATO_FRESH)
    private String mTomatoFresh;
    @SerializedName(value = FIELD_TOMATO_IMAGE)
    private String mTomatoImage;
    @SerializedName(value = FIELD_TOMATO_METER)
    private String mTomatoMeter;
    @SerializedName(value = FIELD_TOMATO_RATING)
    private String mTomatoRating;
    @SerializedName(value = FIELD_TOMATO_REVIEWS)
    private String mTomatoReview;
    @SerializedName(value = FIELD_TOMATO_ROTTEN)
    private String mTomatoRotten;
    @SerializedName(value = FIELD_TOMATO_URL)
    private String mTomatoURL;
    @SerializedName(value = FIELD_TOMATO_USER_METER)
    private String mTomatoUserMeter;
    @SerializedName(value = FIELD_TOMATO_USER_RATING)
    private String mTomatoUserRating;
    @SerializedName(value = FIELD_TOMATO_USER_REVIEWS)
    private String mTomatoUserReview;
    @SerializedName(FIELD_TYPE)
    private String mType;
    @SerializedName(FIELD_WEBSITE)
    private String mWebsite;
    @SerializedName(FIELD_WRITER)
    private String mWriter;
    @SerializedName(FIELD_YEAR)
    private String mYear;

    /**
     * Converts into a fresh Movie. The overload below calls getIds() without a null check, so a
     * new Movie must provide an ids object.
     */
    public Movie convertToGenericMovie() {
        Movie m = new Movie();
        return convertToGenericMovie(m);
    }

    public String getActor() {
        return mActor;
    }

    public String getAward() {
        return mAward;
    }

    public String getBoxOffice() {
        return mBoxOffice;
    }

    public String getCountry() {
        return mCountry;
    }

    public String getDVD() {
        return mDVD;
    }

    public String getDirector() {
        return mDirector;
    }

    public String getGenre() {
        return mGenre;
    }

    public String getImdbID() {
        return mImdbID;
    }

    public String getImdbRating() {
        return mImdbRating;
    }

    public String getImdbVote() {
        return mImdbVote;
    }

    public String getLanguage() {
        return mLanguage;
    }

    public String getMetascore() {
        return mMetascore;
    }

    public String getPlot() {
        return mPlot;
    }

    public String getPoster() {
        return mPoster;
    }

    public String getProduction() {
        return mProduction;
    }

    public String getRated() {
        return mRated;
    }

    /**
     * Returns the list itself, so changes made by the caller alter this item.
     */
    public List<Rating> getRatings() {
        return mRatings;
    }

    public String getReleased() {
        return mReleased;
    }

    public String getResponse() {
        return mResponse;
    }

    public String getRuntime() {
        return mRuntime;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getTomatoConsensus() {
        return mTomatoConsensus;
    }

    public String getTomatoFresh() {
        return mTomatoFresh;
    }

    public String getTomatoImage() {
        return mTomatoImage;
    }

    public String getTomatoMeter() {
        return mTomatoMeter;
    }

    public String getTomatoRating() {
        return mTomatoRating;
    }

    public String getTomatoReview() {
        return mTomatoReview;
    }

    public String getTomatoRotten() {
        return mTomatoRotten;
    }

    public String getTomatoURL() {
        return mTomatoURL;
    }

    public String getTomatoUserMeter() {
        return mTomatoUserMeter;
    }

    public String getTomatoUserRating() {
        return mTomatoUserRating;
    }

    public String getTomatoUserReview() {
        return mTomatoUserReview;
    }

    public String getType() {
        return mType;
    }

    public String getWebsite() {
        return mWebsite;
    }

    public String getWriter() {
        return mWriter;
    }

    public String getYear() {
        return mYear;
    }

    public void setActor(String actor) {
        mActor = actor;
    }

    public void setAward(String award) {
        mAward = award;
    }

    public void setBoxOffice(String boxOffice) {
        mBoxOffice = boxOffice;
    }

    public void setCountry(String country) {
        mCountry = country;
    }

    public void setDVD(String DVD) {
        mDVD = DVD;
    }

    public void setDirector(String director) {
        mDirector = director;
    }

    public void setGenre(String genre) {
        mGenre = genre;
    }

    public void setImdbID(String imdbID) {
        mImdbID = imdbID;
    }

    public void setImdbRating(String imdbRating) {
        mImdbRating = imdbRating;
    }

    public void setImdbVote(String imdbVote) {
        mImdbVote = imdbVote;
    }

    public void setLanguage(String language) {
        mLanguage = language;
    }

    public void setMetascore(String metascore) {
        mMetascore = metascore;
    }

    public void setPlot(String plot) {
        mPlot = plot;
    }

    public void setPoster(String poster) {
        mPoster = poster;
    }

    public void setProduction(String production) {
        mProduction = production;
    }

    public void setRated(String rated) {
        mRated = rated;
    }

    /**
     * Accepts null; the conversion then skips the ratings loop.
     */
    public void setRatings(List<Rating> ratings) {
        mRatings = ratings;
    }

    public void setReleased(String released) {
        mReleased = released;
    }

    public void setResponse(String response) {
        mResponse = response;
    }

    public void setRuntime(String runtime) {
        mRuntime = runtime;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setTomatoConsensus(String tomatoConsensus) {
        mTomatoConsensus = tomatoConsensus;
    }

    public void setTomatoFresh(String tomatoFresh) {
        mTomatoFresh = tomatoFresh;
    }

    public void setTomatoImage(String tomatoImage) {
        mTomatoImage = tomatoImage;
    }

    public void setTomatoMeter(String tomatoMeter) {
        mTomatoMeter = tomatoMeter;
    }

    public void setTomatoRating(String tomatoRating) {
        mTomatoRating = tomatoRating;
    }

    public void setTomatoReview(String tomatoReviews) {
        mTomatoReview = tomatoReviews;
    }

    public void setTomatoRotten(String tomatoRotten) {
        mTomatoRotten = tomatoRotten;
    }

    public void setTomatoURL(String tomatoURL) {
        mTomatoURL = tomatoURL;
    }

    public void setTomatoUserMeter(String tomatoUserMeter) {
        mTomatoUserMeter = tomatoUserMeter;
    }

    public void setTomatoUserRating(String tomatoUserRating) {
        mTomatoUserRating = tomatoUserRating;
    }

    public void setTomatoUserReview(String tomatoUserReviews) {
        mTomatoUserReview = tomatoUserReviews;
    }

    public void setType(String type) {
        mType = type;
    }

    public void setWebsite(String website) {
        mWebsite = website;
    }

    public void setWriter(String writer) {
        mWriter = writer;
    }

    public void setYear(String year) {
        mYear = year;
    }

    /**
     * Fills m in place and returns it. Every Utils.copyIfNull call receives the movie's current
     * value first and this item's value second. The ratings loop runs after those copies, so its
     * emptiness checks see the IMDb rating and metascore copied just before it.
     */
    public Movie convertToGenericMovie(Movie m) {
        m.setTitle(Utils.copyIfNull(m.getTitle(), mTitle));
        // Filling the id here lets OmdbApi's cache, keyed by IMDb id, serve this movie on its next
        // lookup.
        m.getIds().setImdb(Utils.copyIfNull(m.getIds().getImdb(), mImdbID));
        m.setRottenTomatoesUrl(Utils.copyIfNull(m.getRottenTomatoesUrl(), mTomatoURL));

        // Genres are set only when the movie already has an empty list, never when the list is
        // null, and an empty or "N/A" genre string is skipped. Splitting on commas keeps spaces,
        // so "Action, Drama" becomes "Action" and " Drama".
        if (m.getGenres() != null && m.getGenres().isEmpty()) {
            if (!TextUtils.isEmpty(mGenre) && !"N/A".equalsIgnoreCase(mGenre)) {
                String[] genres = mGenre.split(",");
                m.setGenres(new ArrayList<String>());
                for (String s : genres) {
                    m.getGenres().add(s);
                }
            }
        }


        // Build sized poster URLs from the part of the image URL up to "_V1"
        if (!TextUtils.isEmpty(mPoster)) {
            // The URL is cut just after "_V1" (idx + 3) and a size suffix appended, so
            // "img/abc._V1_SX300.jpg" yields "img/abc._V1_SX250.jpg" plus "_SX450.jpg" and
            // "_SX800.jpg" variants. The check idx > 0 skips URLs that lack "_V1" or start with
            // it.
            int idx = mPoster.indexOf("_V1");
            if (idx > 0) {
                try {
                    // Each size is written only when the movie's matching getter is empty. An
                    // exception, such as one from a null images or poster object, ends the block
                    // and leaves the remaining sizes unset.
                    if (TextUtils.isEmpty(m.getPosterThumbnail())) {
                        m.getImages().getPoster().setThumb(mPoster.substring(0, idx + 3) + "_SX250.jpg");
                    }
                    if (TextUtils.isEmpty(m.getPosterProfile())) {
                        m.getImages().getPoster().setMedium(mPoster.substring(0, idx + 3) + "_SX450.jpg");
                    }
                    if (TextUtils.isEmpty(m.getPosterOriginal())) {
                        Poster poster = m.getImages().getPoster();
                        poster.setFull(mPoster.substring(0, idx + 3) + "_SX800.jpg");
                    }
                } catch (Exception ex) {
                }
            }
        }
        // The tomato rating and tomato user rating are taken from the meter fields, not from the
        // tomato rating fields.
        m.setImdbRating(Utils.copyIfNull(m.getImdbRating(), mImdbRating));
        m.setImdbVote(Utils.copyIfNull(m.getImdbVote(), mImdbVote));
        m.setTomatoRating(Utils.copyIfNull(m.getTomatoRating(), mTomatoMeter));
        m.setTomatoUserRating(Utils.copyIfNull(m.getTomatoUserRating(), mTomatoUserMeter));
        m.setTomatoImage(Utils.copyIfNull(m.getTomatoImage(), mTomatoImage));
        m.setAward(Utils.copyIfNull(m.getAward(), mAward));
        m.setCountry(Utils.copyIfNull(m.getCountry(), mCountry));
        m.setReleasedDvd(Utils.copyIfNull(m.getReleasedDvd(), mDVD));
        m.setTomatoConsensus(Utils.copyIfNull(m.getTomatoConsensus(), mTomatoConsensus));
        m.setMetascore(Utils.copyIfNull(m.getMetascore(), mMetascore));
        m.setDirector(Utils.copyIfNull(m.getDirector(), mDirector));
        m.setCast(Utils.copyIfNull(m.getCast(), mActor));
        m.setCertification(Utils.copyIfNull(m.getCertification(), mRated));
        try {
            // parseInt accepts only an optional sign and digits, so null or text such as "142 min"
            // throws, and the runtime is left as it was.
            m.setRuntime(Utils.copyIfNull(m.getRuntime(), Integer.parseInt(mRuntime)));
        } catch (Exception ex) {
        }

        // Source names are compared ignoring case. IMDb and Metacritic entries are used only when
        // the movie still has no value after the copies above, while a usable Rotten Tomatoes
        // entry always replaces the tomato rating taken from the meter.
        if (mRatings != null) {
            try {
                for (Rating rt : mRatings) {
                    if ("Internet Movie Database".equalsIgnoreCase(rt.getSource()) && TextUtils.isEmpty(m.getImdbRating())) {
                        // Empty values and "N/A", in any letter case, are skipped for every
                        // source.
                        if (!TextUtils.isEmpty(rt.getValue()) && !"N/A".equalsIgnoreCase(rt.getValue())) {
                            try {
                                // Keeps only the first two characters of the value; a value
                                // shorter than two characters throws and is ignored.
                                m.setImdbRating(rt.getValue().substring(0, 2));
                            } catch (Exception ex) {
                            }
                        }
                    } else if ("Rotten Tomatoes".equalsIgnoreCase(rt.getSource())) {
                        if (!TextUtils.isEmpty(rt.getValue()) && !"N/A".equalsIgnoreCase(rt.getValue())) {
                            try {
                                // Strips every percent sign, so "87%" becomes "87".
                                m.setTomatoRating(rt.getValue().replace("%", ""));
                            } catch (Exception ex) {
                            }
                        }
                    } else if ("Metacritic".equalsIgnoreCase(rt.getSource()) && TextUtils.isEmpty(m.getMetascore())) {
                        if (!TextUtils.isEmpty(rt.getValue()) && !"N/A".equalsIgnoreCase(rt.getValue())) {
                            try {
                                // Removes the "/100" suffix, so "74/100" becomes "74".
                                m.setMetascore(rt.getValue().replace("/100", ""));
                            } catch (Exception ex) {
                            }
                        }
                    }
                }
            } catch (Exception ex) {
            }
        }
        // Returns the argument itself, so the no-argument overload gets back the Movie it created.
        return m;
    }
}
