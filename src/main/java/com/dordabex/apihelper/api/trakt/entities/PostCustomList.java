package com.dordabex.apihelper.api.trakt.entities;

import b.c.c.x.a_2;
import b.c.c.x.c_2;

public class PostCustomList {

    @a_2
    @c_2("name")
    private String name;
    @a_2
    @c_2("description")
    private String description;
    @a_2
    @c_2("privacy")
    private String privacy;
    @a_2
    @c_2("display_numbers")
    private boolean displayNumbers;
    @a_2
    @c_2("allow_comments")
    private boolean allowComments;
    @a_2
    @c_2("ids")
    private Ids ids;

    /**
     * Only slug and trakt are copied into a fresh Ids, so the other ids stay at 0 or null. list
     * and list.getIds() must not be null.
     */
    public PostCustomList(CustomList list) {
        ids = new Ids();
        this.name = list.getName();
        this.description = list.getDescription();
        this.privacy = list.getPrivacy();
        this.displayNumbers = list.isDisplayNumbers();
        this.allowComments = list.isAllowComments();
        this.ids.setSlug(list.getIds().getSlug());
        this.ids.setTrakt(list.getIds().getTrakt());
    }
}
