package com.dordabex.apihelper.api.trakt.entities;

import b.c.c.x.a_2;
import b.c.c.x.c_2;

public class PostComment {
    @a_2
    @c_2("movie")
    private BaseMovie mMovie;
    @a_2
    @c_2("show")
    private BaseShow mShow;
    @a_2
    @c_2("season")
    private BaseSeason mSeason;
    @a_2
    @c_2("episode")
    private BaseEpisode mEpisode;
    @a_2
    @c_2("comment")
    private String mComment;
    @a_2
    @c_2("spoiler")
    private boolean isSpoiler;

    /**
     * At most one of the four item fields is set, and an item of any other type leaves all four
     * null. Season is tested before Show, so an item that is both is sent as a season.
     */
    public PostComment(TraktItem mediaFragment, String comment, boolean spolier) {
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
