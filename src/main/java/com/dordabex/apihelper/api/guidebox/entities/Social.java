/*
 * Wraps a single nested "facebook" object. Gson leaves it null when the key is absent, so callers
 * check before calling into Facebook.
 */
package com.dordabex.apihelper.api.guidebox.entities;

import com.google.gson.annotations.SerializedName;

public class Social {
    //region field
    private static final String FIELD_FACEBOOK = "facebook";
    //endregion

    @SerializedName(FIELD_FACEBOOK)
    private Facebook mFacebook;

    public Facebook getFacebook() {
        return mFacebook;
    }

    public void setFacebook(Facebook facebook) {
        mFacebook = facebook;
    }
}
