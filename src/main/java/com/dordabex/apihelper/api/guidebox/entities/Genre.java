/*
 * Holds one genre parsed by Gson from the id and title keys; equality and hash use only the id, so
 * genres with id 12 and different titles are equal.
 */
package com.dordabex.apihelper.api.guidebox.entities;

import com.google.gson.annotations.SerializedName;

public class Genre {

    private static final String FIELD_ID = "id";
    private static final String FIELD_TITLE = "title";

    /**
     * When the key is absent from the input the id stays 0, which then makes all such genres
     * equal.
     */
    @SerializedName(FIELD_ID)
    private long mId;

    @SerializedName(FIELD_TITLE)
    private String mTitle;

    public Genre() {
        // Required empty public constructor
    }

    @Override
    public boolean equals(Object object) {
        return object instanceof Genre &&
                ((Genre) object).getId() == mId;
    }

    public long getId() {
        return mId;
    }

    public String getTitle() {
        return mTitle;
    }

    @Override
    public int hashCode() {
        return Long.valueOf(mId).hashCode();
    }

    public void setId(long id) {
        mId = id;
    }

    public void setTitle(String title) {
        mTitle = title;
    }
}
