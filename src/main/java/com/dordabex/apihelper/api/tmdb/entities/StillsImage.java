/*
 * Builds still image URLs at three sizes from the file path held in Picture. Each getter joins the
 * image host, a size segment and the path, or returns "" when there is no path.
 */
package com.dordabex.apihelper.api.tmdb.entities;

import android.text.TextUtils;

import com.dordabex.apihelper.api.tmdb.TmdbApi;

public class StillsImage extends Picture {

    /**
     * Still size segments; the medium "w300" equals the small segment of BackdropPicture.
     */
    private static class ImageSizePicture {
        public static String SIZE_BIG = "original";
        public static String SIZE_MEDIUM = "w300";
        public static String SIZE_SMALL = "w185";
    }

    public StillsImage() {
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
