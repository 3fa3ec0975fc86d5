/*
 * Builds the body for posting a comment on one Trakt item. At most one of movie, show, season or
 * episode is filled, alongside the comment text and the spoiler flag.
 */
package com.dordabex.apihelper.api.trakt.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PostComment {
    @Expose
    @SerializedName("movie")
    private BaseMovie mMovie;
    @Expose
    @SerializedName("show")
    private BaseShow mShow;
    @Expose
    @SerializedName("season")
    private BaseSeason mSeason;
    @Expose
    @SerializedName("episode")
    private BaseEpisode mEpisode;
    @Expose
    @SerializedName("comment")
    private String mComment;
    @Expose
    @SerializedName("spoiler")
    private boolean isSpoiler;

    public PostComment(TraktItem mediaFragment, String comment, boolean spolier) {
        // Season is tested before Show. An item of none of these four types leaves all four fields
        // null, so only the text and flag are sent.
        if (mediaFragment instanceof Movie) {
            this.mMovie = new BaseMovie((Movie) mediaFragment);
        } else if (mediaFragment instanceof Season) {
            this.mSeason = new BaseSeason((Season) mediaFragment);
        } else if (mediaFragment instanceof Show) {
            this.mShow = new BaseShow((Show) mediaFragment);
        } else if (mediaFragment instanceof Episode) {
            this.mEpisode = new BaseEpisode((Episode) mediaFragment);
        }
        this.mComment = comment;
        this.isSpoiler = spolier;
    }
}
