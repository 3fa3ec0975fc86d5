/*
 * Gson model of one cast entry holding the actor's name, id and character names.
 * RottenTomatoesMovie collects only the names when it builds the cast string.
 */
package com.dordabex.apihelper.api.rottentomatoes.entities;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AbridgedCast {
    private static final String FIELD_CHARACTERS = "characters";
    private static final String FIELD_ID = "id";
    private static final String FIELD_NAME = "name";
    @SerializedName(FIELD_CHARACTERS)
    private List<String> mCharacters;
    /**
     * Boxed, so an id missing from the JSON stays null rather than 0. getId unboxes it.
     */
    @SerializedName(FIELD_ID)
    private Long mId;
    @SerializedName(FIELD_NAME)
    private String mName;

    public List<String> getCharacters() {
        return this.mCharacters;
    }

    public long getId() {
        return this.mId;
    }

    public String getName() {
        return this.mName;
    }

    public void setCharacters(List<String> characters) {
        this.mCharacters = characters;
    }

    public void setId(long id) {
        this.mId = id;
    }

    public void setName(String name) {
        this.mName = name;
    }
}
