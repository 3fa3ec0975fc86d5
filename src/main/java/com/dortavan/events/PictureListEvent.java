/*
 * Event holding a ProfilePicture list; the constructor stores the given reference, not a copy.
 */
package com.dortavan.events;

import com.dordabex.apihelper.api.tmdb.entities.ProfilePicture;

import java.util.List;

public class PictureListEvent {
    public List<ProfilePicture> pictures;

    public PictureListEvent(List<ProfilePicture> pictures) {
        this.pictures = pictures;
    }
}
