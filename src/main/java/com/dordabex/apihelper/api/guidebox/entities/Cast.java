/*
 * Holds one cast member parsed by Gson, with id, name and character name, where identity rests on
 * the id alone.
 */
package com.dordabex.apihelper.api.guidebox.entities;

import com.google.gson.annotations.SerializedName;

public class Cast {

    /**
     * These are the keys given to the SerializedName annotations on the fields below.
     */
    private static final String FIELD_ID = "id";
    private static final String FIELD_NAME = "name";
    private static final String FIELD_CHARACTER_NAME = "character_name";

    @SerializedName(FIELD_ID)
    private long mId;

    @SerializedName(FIELD_NAME)
    private String mName;

    @SerializedName(FIELD_CHARACTER_NAME)
    private String mCharacterName;

    public Cast() {
        // Required empty public constructor
    }

    /**
     * Two entries with the same id are equal even if their names differ, so a HashSet keeps only
     * the first of such duplicates; an unparsed id defaults to 0.
     */
    @Override
    public boolean equals(Object object) {
        return object instanceof Cast &&
                ((Cast) object).getId() == mId;
    }

    public String getCharacterName() {
        return mCharacterName;
    }

    public long getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    /**
     * Agrees with equals by hashing only the id.
     */
    @Override
    public int hashCode() {
        return Long.valueOf(mId).hashCode();
    }

    public void setCharacterName(String characterName) {
        mCharacterName = characterName;
    }

    public void setId(long id) {
        mId = id;
    }

    public void setName(String name) {
        mName = name;
    }
}
