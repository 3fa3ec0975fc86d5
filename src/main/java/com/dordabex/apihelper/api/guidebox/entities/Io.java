/*
 * Holds one Gson-decoded JSON object with five string keys. Each field binds to its key through a
 * FIELD_ constant, absent keys stay null, and values are read or replaced only through the plain
 * getters and setters.
 */
package com.dordabex.apihelper.api.guidebox.entities;

import com.google.gson.annotations.SerializedName;

public class Io {
    //region field
    private static final String FIELD_DISPLAY_NAME = "display_name";
    private static final String FIELD_EMBED = "embed";
    private static final String FIELD_LINK = "link";
    private static final String FIELD_SOURCE = "source";
    private static final String FIELD_TYPE = "type";
    //endregion

    @SerializedName(FIELD_DISPLAY_NAME)
    private String mDisplayName;

    /**
     * Because the field is a String, Gson reads a JSON number or boolean under "embed" as its
     * text.
     */
    @SerializedName(FIELD_EMBED)
    private String mEmbed;

    @SerializedName(FIELD_LINK)
    private String mLink;

    @SerializedName(FIELD_SOURCE)
    private String mSource;

    @SerializedName(FIELD_TYPE)
    private String mType;

    public String getDisplayName() {
        return mDisplayName;
    }

    public String getEmbed() {
        return mEmbed;
    }

    public String getLink() {
        return mLink;
    }

    public String getSource() {
        return mSource;
    }

    public String getType() {
        return mType;
    }

    public void setDisplayName(String displayName) {
        mDisplayName = displayName;
    }

    public void setEmbed(String embed) {
        mEmbed = embed;
    }

    public void setLink(String link) {
        mLink = link;
    }

    public void setSource(String source) {
        mSource = source;
    }

    public void setType(String type) {
        mType = type;
    }
}
