package standin;

/**
 * Stand-in for the Trakt, TMDB, OMDb, Rotten Tomatoes, ratings (metapi), YouTube Data, Guidebox
 * and TVDB web APIs: the one place that holds the placeholder keys the local stand-in accepts.
 * Each value can be overridden with the System property named next to it; the app's placeholder
 * key class is meant to use the same defaults.
 */
public final class StandInKeys {

    public static final String TRAKT_CLIENT_ID = "standin-trakt-client-id";          // standin.key.trakt
    public static final String TRAKT_CLIENT_SECRET = "standin-trakt-client-secret";  // standin.key.trakt.secret
    public static final String TRAKT_REDIRECT = "standin://oauth";                   // standin.key.trakt.redirect
    public static final String TMDB = "standin-tmdb-key";                            // standin.key.tmdb
    public static final String OMDB = "standin-omdb-key";                            // standin.key.omdb
    public static final String ROTTEN_TOMATOES = "standin-rt-key";                   // standin.key.rottentomatoes
    public static final String GUIDEBOX = "standin-guidebox-key";                    // standin.key.guidebox
    public static final String METAPI_CODE = "standin-metapi-code";                  // standin.key.metapi
    public static final String YOUTUBE = "standin-youtube-key";                      // standin.key.youtube
    /** The library logs in to TVDB with a null key, so by default only a login without a key passes. */
    public static final String TVDB = null;                                          // standin.key.tvdb

    private StandInKeys() {
    }

    public static String traktClientId() { return get("standin.key.trakt", TRAKT_CLIENT_ID); }
    public static String traktClientSecret() { return get("standin.key.trakt.secret", TRAKT_CLIENT_SECRET); }
    public static String traktRedirect() { return get("standin.key.trakt.redirect", TRAKT_REDIRECT); }
    public static String tmdb() { return get("standin.key.tmdb", TMDB); }
    public static String omdb() { return get("standin.key.omdb", OMDB); }
    public static String rottenTomatoes() { return get("standin.key.rottentomatoes", ROTTEN_TOMATOES); }
    public static String guidebox() { return get("standin.key.guidebox", GUIDEBOX); }
    public static String metapiCode() { return get("standin.key.metapi", METAPI_CODE); }
    public static String youtube() { return get("standin.key.youtube", YOUTUBE); }
    public static String tvdb() { return get("standin.key.tvdb", TVDB); }

    private static String get(String property, String fallback) {
        String v = System.getProperty(property);
        return v == null || v.isEmpty() ? fallback : v;
    }
}
