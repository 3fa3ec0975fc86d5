/*
 * Builds profile image URLs at three sizes from the file path held in Picture. Each getter joins
 * the image host, a size segment and the path, or returns "" when there is no path.
 */
package com.dordabex.apihelper.api.tmdb.entities;

import android.text.TextUtils;

import com.dordabex.apihelper.api.tmdb.TmdbApi;

public class ProfilePicture extends Picture {

    /**
     * The same segments as Person's headshot sizes, so a profile image and a Person headshot with
     * the same path give the same URL at each size.
     */
    private static class ImageSizePicture {
        public static String SIZE_BIG = "original";
        public static String SIZE_MEDIUM = "h632";
        public static String SIZE_SMALL = "w185";
    }

    public ProfilePicture() {
    }

    @Override
    public String getImageBig() {
        if (TextUtils.isEmpty(mFilePath)) {
            return "";
        }
        return TmdbApi.HOST_IMAGES + ImageSizePicture.SIZE_BIG + mFilePath;
    }

    @Override
    public String getImageMedium() {
        if (TextUtils.isEmpty(mFilePath)) {
            return "";
        }
        return TmdbApi.HOST_IMAGES + ImageSizePicture.SIZE_MEDIUM + mFilePath;
    }

    @Override
    public String getImageSmall() {
        if (TextUtils.isEmpty(mFilePath)) {
            return "";
        }
        return TmdbApi.HOST_IMAGES + ImageSizePicture.SIZE_SMALL + mFilePath;
    }
}
