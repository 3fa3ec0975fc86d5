package com.dordabex.apihelper.api.guidebox.entities;

import com.google.gson.annotations.SerializedName;

/**
 * A class representing a facebook page.
 */
public class Facebook {

    /**
     * These are the keys given to the SerializedName annotations below.
     */
    private static final String FIELD_FACEBOOK_ID = "facebook_id";
    private static final String FIELD_LINK = "link";

    /**
     * The id is a boxed Long, so it is null rather than 0 when not set.
     */
    @SerializedName(FIELD_FACEBOOK_ID) private Long mFacebookId;
    @SerializedName(FIELD_LINK) private String mLink;

    public Long getFacebookId() {
        return mFacebookId;
    }

    public String getLink() {
        return mLink;
    }

    public void setFacebookId(Long facebookId) {
        mFacebookId = facebookId;
    }

    public void setLink(String link) {
        mLink = link;
    }
}
