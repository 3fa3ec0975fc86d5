package com.dordabex.apihelper.api.trakt.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A user's images. The avatar starts empty, so getAvatar is non-null when the key is missing.
 */
public class AvatarImages {

    @SerializedName("avatar")
    @Expose
    private Avatar avatar = new Avatar();

    public Avatar getAvatar() {
        return avatar;
    }

    public static class Avatar {

        @SerializedName("full")
        @Expose
        private String full;

        public String getFull() {
            return full;
        }
    }
}
