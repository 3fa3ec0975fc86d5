package com.dordabex.apihelper.api.trakt.entities;

import b.c.c.x.a_2;
import b.c.c.x.c_2;

/**
 * Three int counts (friends, followers and following), each 0 until set. This is a plain object
 * with no Realm backing.
 */
public class NetworkStats {

    @a_2
    @c_2("friends")
    private int friends;
    @a_2
    @c_2("followers")
    private int followers;
    @a_2
    @c_2("following")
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
