/*
 * Builds full backdrop image URLs at three sizes. Each getter joins the image host, a size segment
 * and the file path that Picture reads from JSON, and returns "" when no path is set.
 */
package com.dordabex.apihelper.api.tmdb.entities;

import android.text.TextUtils;

import com.dordabex.apihelper.api.tmdb.TmdbApi;

public class BackdropPicture extends Picture {

    /**
     * Size segments for backdrops. PosterPicture, ProfilePicture and StillsImage each keep their
     * own set under this same class name.
     */
    private static class ImageSizePicture {
        public static String SIZE_BIG = "original";
        public static String SIZE_MEDIUM = "w780";
        public static String SIZE_SMALL = "w300";
    }

    public BackdropPicture() {
    }

    @Override
    public String getImageBig() {
        if (TextUtils.isEmpty(mFilePath)) {
            return "";
        }
        // Example: a path of "/b.jpg" gives HOST_IMAGES + "original" + "/b.jpg". No separator is
        // added between segment and path, so the path must supply its own.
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
