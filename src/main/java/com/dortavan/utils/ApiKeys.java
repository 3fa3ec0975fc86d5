package com.dortavan.utils;

/*
        Placeholders accepted by the local API stand-in in stubs/; the real keys are unknown.
        Also holds two shared values: noRequestCode and emptyValue.
 */

public class ApiKeys {

    // Trakt client id
    public static final String apiSecret = "standin-trakt-client-id";
    // Trakt client secret
    public static final String sessionSecret = "standin-trakt-client-secret";
    // Trakt redirect uri
    public static final String appUrlScheme = "standin://oauth";
    // TMDB
    public static final String apiToken = "standin-tmdb-key";
    // OMDb
    public static final String shortHash = "standin-omdb-key";
    // OMDb posters (img.omdbapi.com)
    public static final String omdbApiKey = "standin-omdb-key";
    // Rotten Tomatoes
    public static final String apiKey = "standin-rt-key";
    // Guidebox
    public static final String backupKey = "standin-guidebox-key";
    // Metapi password
    public static final String supportName = "standin-metapi-code";
    // YouTube
    public static final String mapsApiKey = "standin-youtube-key";
    // Key for the stored promo code: none is held
    public static final String supportEmail = "";

    // "None" marker: no request code, no index, no movie number (equals Values.INVALID_ID)
    public static final int noRequestCode = -1;
    // Text shown in place of an empty field
    public static final String emptyValue = "-";
}
