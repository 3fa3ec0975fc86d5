/*
 * Lets the host app supply shared state and credentials: a map of cached OMDb items, a
 * copy-on-write list of the user's movies, and the API keys, secrets and version string that
 * clients such as GuideboxApi read for each request.
 */
package com.dordabex.apihelper.api;

import com.dordabex.apihelper.api.omdb.entities.OmdbItem;
import com.dordabex.apihelper.api.trakt.entities.Movie;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public interface AppInterface {
    public HashMap<String, OmdbItem> getOmdbCache();
    public CopyOnWriteArrayList<Movie> getUserMovies();

    public String  getMetapiApiPassword();
    public String  getTvdbApiKey();
    public String  getRottenTomatoesApiKey();
    public String  getTraktClientId();
    public String  getTraktClientSecret();
    public String  getTraktRedirectUrl();
    public String  getOmdbApiKey();
    public String  getAppVersion();
    public String  getTmdbApiKey();
    public String  getYoutubeApiKey();
    public String  getGuideBoxApiKey();

}
