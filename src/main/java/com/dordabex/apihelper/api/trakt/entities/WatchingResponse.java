package com.dordabex.apihelper.api.trakt.entities;

import b.c.c.x.Exposed;
import b.c.c.x.JsonName;

/**
 * Times stay raw strings here, not DateTime as in UserTraktItem. The fields are public, with no
 * accessors.
 */
public class WatchingResponse {

    @JsonName ("expires_at")
    @Exposed
    public String expiresAt;

    @JsonName ("started_at")
    @Exposed
    public String startedAt;

    @JsonName ("action")
    @Exposed
    public String action;

    @JsonName ("type")
    @Exposed
    public String type;

    @JsonName ("movie")
    @Exposed
    public Movie movie;

    @JsonName ("show")
    @Exposed
    public Show show;

    @JsonName ("episode")
    @Exposed
    public Episode episode;

}
