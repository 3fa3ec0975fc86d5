/*
 * Base for TMDB image entries parsed by Gson, holding the file path, pixel size, aspect ratio,
 * language code and vote figures. BackdropPicture, PosterPicture, ProfilePicture and StillsImage
 * turn the shared file path into URLs through the three abstract getters, each with its own size
 * segments. Because the class is abstract, Gson can only build it through the concrete element
 * types that TmdbImages declares.
 */
package com.dordabex.apihelper.api.tmdb.entities;

import com.google.gson.annotations.SerializedName;

/**
 * The Picture class is used for TheMovieDB JSON response communication.
 */
public abstract class Picture {

    private static final String FIELD_ASPECT_RATIO = "aspect_ratio";
    private static final String FIELD_FILE_PATH = "file_path";
    private static final String FIELD_HEIGHT = "height";
    private static final String FIELD_ISO_639_1 = "iso_639_1";
    private static final String FIELD_VOTE_AVERAGE = "vote_average";
    private static final String FIELD_VOTE_COUNT = "vote_count";
    private static final String FIELD_WIDTH = "width";

    @SerializedName(FIELD_ASPECT_RATIO)
    private double mAspectRatio;

    /**
     * Protected so that subclasses can read it directly when building URLs; it is the only field
     * the shown subclasses use.
     */
    @SerializedName(FIELD_FILE_PATH)
    protected String mFilePath;

    @SerializedName(FIELD_HEIGHT)
    private int mHeight;

    /**
     * Holds the raw "iso_639_1" string as it appears in the response.
     */
    @SerializedName(FIELD_ISO_639_1)
    private String mIso6391;

    @SerializedName(FIELD_VOTE_AVERAGE)
    private double mVoteAverage;

    @SerializedName(FIELD_VOTE_COUNT)
    private int mVoteCount;

    @SerializedName(FIELD_WIDTH)
    private int mWidth;

    public Picture() {
    }

    public double getAspectRatio() {
        return mAspectRatio;
    }

    /**
     * Every subclass here returns HOST_IMAGES + its size segment + mFilePath, or "" when mFilePath
     * is null or empty.
     */
    public abstract String getImageBig();

    public abstract String getImageMedium();

    public abstract String getImageSmall();

    public String getFilePath() {
        return mFilePath;
    }

    public int getHeight() {
        return mHeight;
    }

    public String getIso6391() {
        return mIso6391;
    }

    public double getVoteAverage() {
        return mVoteAverage;
    }

    public int getVoteCount() {
        return mVoteCount;
    }

    public int getWidth() {
        return mWidth;
    }

    public void setAspectRatio(double aspectRatio) {
        this.mAspectRatio = aspectRatio;
    }

    public void setFilePath(String filePath) {
        this.mFilePath = filePath;
    }

    public void setHeight(int height) {
        this.mHeight = height;
    }

    public void setIso6391(String iso6391) {
        this.mIso6391 = iso6391;
    }

    public void setVoteAverage(double voteAverage) {
        this.mVoteAverage = voteAverage;
    }

    public void setVoteCount(int voteCount) {
        this.mVoteCount = voteCount;
    }

    public void setWidth(int width) {
        this.mWidth = width;
    }
}
