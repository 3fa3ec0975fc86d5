/*
 * Builds poster image URLs at three sizes from the file path held in Picture. Each getter joins
 * the image host, a size segment and the path, or returns "" when there is no path.
 */
package com.dordabex.apihelper.api.tmdb.entities;

import android.text.TextUtils;

import com.dordabex.apihelper.api.tmdb.TmdbApi;

public class PosterPicture extends Picture {

    /**
     * Poster size segments. The small one matches those of ProfilePicture and StillsImage; the
     * medium "w342" is used only here.
     */
    private static class ImageSizePicture {
        public static String SIZE_BIG = "original";
        public static String SIZE_MEDIUM = "w342";
        public static String SIZE_SMALL = "w185";
    }

    public PosterPicture() {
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
        // Example: a path of "/x.jpg" gives HOST_IMAGES + "w185" + "/x.jpg", the same URL
        // StillsImage and ProfilePicture build for their small size.
        return TmdbApi.HOST_IMAGES + ImageSizePicture.SIZE_SMALL + mFilePath;
    }
}
