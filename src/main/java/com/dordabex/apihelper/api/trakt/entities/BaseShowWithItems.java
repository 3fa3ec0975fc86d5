/*
 * Extends the show payload with a list of seasons built from a mixed list of items, grouping each
 * episode under the season that has the same number.
 */
package com.dordabex.apihelper.api.trakt.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class BaseShowWithItems extends BaseShow {

    @Expose
    @SerializedName("seasons")
    protected List<BaseSeason> seasons = new ArrayList<>();

    public BaseShowWithItems(Show show, List<TraktItem> items) {
        super(show);
        // Items are handled in list order, and items that are neither Season nor Episode are
        // skipped. A Season seen after one of its episodes adds a second entry rather than
        // merging: items [episode S1E2, season 1] give two seasons numbered 1, the first holding
        // E2. An empty list gives no seasons.
        for(TraktItem item : items) {
            if(item instanceof Season) {
                this.seasons.add(new BaseSeason((Season) item));
            } else if(item instanceof Episode) {
                boolean linked = false;
                for(BaseSeason season : seasons) {
                    if(season.number == ((Episode) item).getSeason()) {
                        season.episodes.add(new BaseEpisode((Episode) item));
                        linked = true;
                        break;
                    }
                }
                if(!linked) {
                    // No season entry yet for this episode, create one to hold it
                    Season season = new Season();
                    season.setNumber(((Episode) item).getSeason());
                    BaseSeason seasonBase = new BaseSeason(season);
                    seasonBase.episodes.add(new BaseEpisode((Episode) item));
                    this.seasons.add(seasonBase);
                }
            }
        }
    }

}
