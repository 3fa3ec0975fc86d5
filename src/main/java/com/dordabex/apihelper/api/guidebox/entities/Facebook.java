package com.dordabex.apihelper.api.guidebox.entities;

import b.c.c.x.c_2;

/**
 * A class representing a facebook page.
 */
public class Facebook {

    /**
     * These are the keys given to the c_2 annotations below.
     */
    private static final String FIELD_FACEBOOK_ID = "facebook_id";
    private static final String FIELD_LINK = "link";

    /**
     * The id is a boxed Long, so it is null rather than 0 when not set.
     */
    @c_2(FIELD_FACEBOOK_ID) private Long mFacebookId;
    @c_2(FIELD_LINK) private String mLink;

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
