/*
 * Carries three counters that Gson reads from JSON: friends, followers and following. Each is an
 * int that stays 0 when its key is absent. It is a plain object rather than a Realm entity, and
 * its getters and setters read and write the fields directly, with no checks.
 */
package com.dordabex.apihelper.api.trakt.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NetworkStats {

    /**
     * Counts are not checked for sign or range; any int value is stored as given.
     */
    @Expose
    @SerializedName("friends")
    private int friends;
    @Expose
    @SerializedName("followers")
    private int followers;
    @Expose
    @SerializedName("following")
    private int following;

    /**
     *
     * @return
     * The friends
     */
    public int getFriends() {
        return friends;
    }

    /**
     *
     * @param friends
     * The friends
     */
    public void setFriends(int friends) {
        this.friends = friends;
    }

    /**
     *
     * @return
     * The followers
     */
    public int getFollowers() {
        return followers;
    }

    /**
     *
     * @param followers
     * The followers
     */
    public void setFollowers(int followers) {
        this.followers = followers;
    }

    /**
     *
     * @return
     * The following
     */
    public int getFollowing() {
        return following;
    }

    /**
     *
     * @param following
     * The following
     */
    public void setFollowing(int following) {
        this.following = following;
    }

}
