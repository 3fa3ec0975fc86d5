/*
 * Holds one TMDB person as parsed by Gson. It serves as the entry type in TmdbCredits and
 * PeopleResults and also carries detail fields such as biography and birthday, so which fields are
 * set depends on the response. The headshot getters build image URLs from the profile path and a
 * size segment. getKnownFors converts the known-for movies into Trakt Movie objects.
 */
package com.dordabex.apihelper.api.tmdb.entities;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.dordabex.apihelper.api.tmdb.TmdbApi;
import com.dordabex.apihelper.api.trakt.entities.Movie;

import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.List;

/**
 * The Person class is used for TheMovieDB JSON response communication.
 */
public class Person {

    private static final String FIELD_ADULT = "adult";
    private static final String FIELD_CHARACTER = "character";
    private static final String FIELD_CREDIT_ID = "credit_id";
    private static final String FIELD_DEPARTMENT = "department";
    private static final String FIELD_ID = "id";
    private static final String FIELD_JOB = "job";
    private static final String FIELD_KNOWN_FOR = "known_for";
    private static final String FIELD_NAME = "name";
    private static final String FIELD_POPULARITY = "popularity";
    private static final String FIELD_PROFILE_PATH = "profile_path";

    @SerializedName(FIELD_ADULT)
    private boolean mAdult;

    @SerializedName(FIELD_CHARACTER)
    private String mCharacter;

    @SerializedName(FIELD_CREDIT_ID)
    private String mCreditId;

    @SerializedName(FIELD_DEPARTMENT)
    private String mDepartment;

    @SerializedName(FIELD_ID)
    private long mId;

    @SerializedName(FIELD_JOB)
    private String mJob;

    /**
     * Starts empty so that getKnownFors returns an empty list when "known_for" is absent.
     */
    @SerializedName(FIELD_KNOWN_FOR)
    private List<TmdbMovie> mKnownFors = new ArrayList<TmdbMovie>();

    @SerializedName(FIELD_NAME)
    private String mName;

    @SerializedName(FIELD_POPULARITY)
    private double mPopularity;

    @SerializedName(FIELD_PROFILE_PATH)
    private String mProfilePath;

    private String mImageHeadshotBig;

    private String mImageHeadshotMedium;

    private String mImageHeadshotSmall;

    @SerializedName("biography")
    private String biography;

    private boolean isCrew;

    /**
     * A Joda DateTime, so reading it from JSON depends on the Gson instance in use knowing how to
     * build a DateTime; the same holds for deathday.
     */
    @SerializedName("birthday")
    private DateTime birthday;

    @SerializedName("place_of_birth")
    private String placeOfBirth;

    @SerializedName("deathday")
    private DateTime deathday;

    @Expose
    @SerializedName("gender")
    private int gender;

    @SerializedName("homepage")
    private String homepage;

    /**
     * Headshot size segments; the values match ProfilePicture's, so both build the same URL for
     * the same path and size.
     */
    private static class ImageSizePeople {
        public static String SIZE_BIG = "original";
        public static String SIZE_MEDIUM = "h632";
        public static String SIZE_SMALL = "w185";
    }

    public Person() {
    }

    public String getBiography() {
        return biography;
    }

    public DateTime getBirthday() {
        return birthday;
    }

    public String getCharacter() {
        return mCharacter;
    }

    public String getCreditId() {
        return mCreditId;
    }

    public DateTime getDeathday() {
        return deathday;
    }

    public String getDepartment() {
        return mDepartment;
    }

    public int getGender() {
        return gender;
    }

    public String getHomepage() {
        return homepage;
    }

    public long getId() {
        return mId;
    }

    /**
     * Returns "", not null, when the profile path is null or empty. Example: a path of "/p.jpg"
     * gives HOST_IMAGES + "original" + "/p.jpg".
     */
    public String getImageHeadshotBig() {
        if (TextUtils.isEmpty(mProfilePath)) {
            return "";
        }
        return TmdbApi.HOST_IMAGES + ImageSizePeople.SIZE_BIG + mProfilePath;
    }

    /**
     * Follows the same empty-path rule; the three headshot getters differ only in the size segment
     * they insert.
     */
    public String getImageHeadshotMedium() {
        if (TextUtils.isEmpty(mProfilePath)) {
            return "";
        }
        return TmdbApi.HOST_IMAGES + ImageSizePeople.SIZE_MEDIUM + mProfilePath;
    }

    public String getImageHeadshotSmall() {
        if (TextUtils.isEmpty(mProfilePath)) {
            return "";
        }
        return TmdbApi.HOST_IMAGES + ImageSizePeople.SIZE_SMALL + mProfilePath;
    }

    public String getJob() {
        return mJob;
    }

    /**
     * Gets known fors.
     *
     * @return the known fors
     */
    public List<Movie> getKnownFors() {
        List<Movie> movies = new ArrayList<Movie>();
        for (TmdbMovie tmdbmovie : mKnownFors) {
            Movie m = tmdbmovie.convertToGenericMovie();
            m.updateBadges();
            movies.add(m);
        }
        return movies;
    }

    public String getName() {
        return mName;
    }

    public String getPlaceOfBirth() {
        return placeOfBirth;
    }

    public double getPopularity() {
        return mPopularity;
    }

    public String getProfilePath() {
        return mProfilePath;
    }

    public boolean isAdult() {
        return mAdult;
    }

    public boolean isCrew() {
        return isCrew;
    }

    public void setAdult(boolean adult) {
        this.mAdult = adult;
    }

    public void setBiography(String biography) {
        this.biography = biography;
    }

    public void setBirthday(DateTime birthday) {
        this.birthday = birthday;
    }

    public void setCharacter(String character) {
        this.mCharacter = character;
    }

    public void setCreditId(String creditId) {
        this.mCreditId = creditId;
    }

    public void setDeathday(DateTime deathday) {
        this.deathday = deathday;
    }

    public void setDepartment(String department) {
        this.mDepartment = department;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setHomepage(String homepage) {
        this.homepage = homepage;
    }

    public void setId(long id) {
        this.mId = id;
    }

    public void setIsCrew(boolean isCrew) {
        this.isCrew = isCrew;
    }

    public void setJob(String job) {
        this.mJob = job;
    }

    public void setKnownFors(List<TmdbMovie> knownFors) {
        this.mKnownFors = knownFors;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public void setPlaceOfBirth(String placeOfBirth) {
        this.placeOfBirth = placeOfBirth;
    }

    public void setPopularity(double popularity) {
        this.mPopularity = popularity;
    }

    public void setProfilePath(String profilePath) {
        this.mProfilePath = profilePath;
    }
}
