/*
 * Builds a request body that lists Trakt items under movies, shows, seasons and episodes, which
 * Gson serialises by their SerializedName keys. Each TraktItem is sorted by its runtime type into
 * the matching list as a Base wrapper. An episode or season is accepted only when its trakt id is
 * non-zero. The lists start empty, so unused groups serialise as empty arrays.
 */
package com.dordabex.apihelper.api.trakt.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PostBodyTraktItems {

    @Expose
    @SerializedName("movies")
    private List<BaseMovie> movies = new ArrayList<>();
    @Expose
    @SerializedName("shows")
    private List<BaseShow> shows = new ArrayList<>();
    @Expose
    @SerializedName("seasons")
    private List<BaseSeason> seasons = new ArrayList<>();
    @Expose
    @SerializedName("episodes")
    private List<BaseEpisode> episodes = new ArrayList<>();

    public PostBodyTraktItems(List<TraktItem> traktItems) {
        postBodyTraktItems(traktItems);
    }

    /**
     * With a show, every item goes into one BaseShowWithItems, and the movie, season and episode
     * lists stay empty. The per-item id checks below are not applied on this path.
     */
    public PostBodyTraktItems(Show show, List<TraktItem> traktItems) {
        if( show != null )
            shows.add(new BaseShowWithItems(show, traktItems));
        else
            postBodyTraktItems(traktItems);
    }

    /**
     * Items that match none of the four types are skipped. A throw for an episode or season stops
     * the loop after earlier items were added.
     */
    private void postBodyTraktItems(List<TraktItem> traktItems) {
        for (TraktItem traktItem : traktItems) {
            if (traktItem instanceof Movie) {
                movies.add(new BaseMovie((Movie)traktItem));
            } else if( traktItem instanceof Show) {
                shows.add(new BaseShow((Show)traktItem));
            } else if (traktItem instanceof Episode) {
                // An episode whose trakt id is 0 makes this throw instead of being added; getIds()
                // must not return null here.
                if( traktItem.getIds().getTrakt() != 0 )
                    episodes.add(new BaseEpisode((Episode) traktItem));
                else throw new IllegalArgumentException("Add episodes to trakt with show info");
            }  else if (traktItem instanceof Season) {
                if( traktItem.getIds().getTrakt() != 0 )
                    seasons.add(new BaseSeason((Season) traktItem));
                else throw new IllegalArgumentException("Add season to trakt with show info");
            }
        }
    };
}
