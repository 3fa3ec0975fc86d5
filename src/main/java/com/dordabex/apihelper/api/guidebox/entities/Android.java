/*
 * Holds one Android link parsed by Gson: type, display name, source, link and embed strings, each
 * filled from the JSON key named in the matching constant, with plain getters and setters.
 */
package com.dordabex.apihelper.api.guidebox.entities;

import com.google.gson.annotations.SerializedName;

/**
 * A class representing a link for android.
 */
public class Android {

    /**
     * These constants are the keys given to the SerializedName annotations below. Changing one changes which
     * input key fills the field.
     */
    private static final String FIELD_TYPE = "type";
    private static final String FIELD_DISPLAY_NAME = "display_name";
    private static final String FIELD_SOURCE = "source";
    private static final String FIELD_LINK = "link";
    private static final String FIELD_EMBED = "embed";

    /**
     * Gson sets these by reflection through the annotations, so parsing does not need the setters;
     * an absent key leaves its field null.
     */
    @SerializedName(FIELD_TYPE) private String mType;
    @SerializedName(FIELD_DISPLAY_NAME) private String mDisplayName;
    @SerializedName(FIELD_SOURCE) private String mSource;
    @SerializedName(FIELD_LINK) private String mLink;
    @SerializedName(FIELD_EMBED) private String mEmbed;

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
