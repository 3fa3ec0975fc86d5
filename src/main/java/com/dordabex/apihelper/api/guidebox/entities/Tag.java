/*
 * Holds one id and tag-text pair read by Gson, with equals and hashCode based on the id alone.
 * This keeps equal tags in the same hash bucket.
 */
package com.dordabex.apihelper.api.guidebox.entities;

import com.google.gson.annotations.SerializedName;

public class Tag {
    //region field
    private static final String FIELD_ID = "id";
    private static final String FIELD_TAG = "tag";
    //endregion

    @SerializedName(FIELD_ID)
    private long mId;

    @SerializedName(FIELD_TAG)
    private String mTag;

    @Override
    public boolean equals(Object o) {
        if (o instanceof Tag) {
            // The tag text is ignored, so two tags with id 5 and different texts are equal.
            return ((Tag) o).getId() == mId;
        } else {
            return false;
        }
    }

    public long getId() {
        return mId;
    }

    public String getTag() {
        return mTag;
    }

    @Override
    public int hashCode() {
        // Hashes only the id, to match equals; for id 5 the hash is 5.
        return Long.valueOf(mId).hashCode();
    }

    /**
     * Changing the id of a tag already stored in a HashSet or HashMap changes its hash, so later
     * lookups miss it.
     */
    public void setId(long id) {
        mId = id;
    }

    public void setTag(String tag) {
        mTag = tag;
    }
}
