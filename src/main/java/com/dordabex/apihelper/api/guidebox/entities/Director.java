/*
 * Holds one director parsed by Gson from the id and name keys; equals and hashCode use only the
 * id, so two entries with id 7 match whatever their names.
 */
package com.dordabex.apihelper.api.guidebox.entities;

import com.google.gson.annotations.SerializedName;

public class Director {

    private static final String FIELD_ID = "id";
    private static final String FIELD_NAME = "name";

    /**
     * A missing id key leaves the primitive at 0, and all such directors compare equal.
     */
    @SerializedName(FIELD_ID)
    private long mId;

    @SerializedName(FIELD_NAME)
    private String mName;

    public Director() {
        // Required empty public constructor
    }

    @Override
    public boolean equals(Object object) {
        return object instanceof Director &&
                ((Director) object).getId() == mId;
    }

    public long getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    @Override
    public int hashCode() {
        return Long.valueOf(mId).hashCode();
    }

    public void setId(long id) {
        mId = id;
    }

    public void setName(String name) {
        mName = name;
    }
}
