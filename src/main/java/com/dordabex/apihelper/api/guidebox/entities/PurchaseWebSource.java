/*
 * Holds one web purchase entry decoded by Gson. It has the display name, format list, link and
 * source keys of the Android and iOS purchase entries, without their app keys. Absent keys leave
 * fields null, and each accessor only reads or replaces one field.
 */
package com.dordabex.apihelper.api.guidebox.entities;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PurchaseWebSource {
    //region field
    private static final String FIELD_DISPLAY_NAME = "display_name";
    private static final String FIELD_FORMATS = "formats";
    private static final String FIELD_LINK = "link";
    private static final String FIELD_SOURCE = "source";
    //endregion

    @SerializedName(FIELD_DISPLAY_NAME)
    private String mDisplayName;

    /**
     * A missing "formats" key leaves this null, and getFormats returns that null as is.
     */
    @SerializedName(FIELD_FORMATS)
    private List<Format> mFormats;

    @SerializedName(FIELD_LINK)
    private String mLink;

    @SerializedName(FIELD_SOURCE)
    private String mSource;

    public String getDisplayName() {
        return mDisplayName;
    }

    public List<Format> getFormats() {
        return mFormats;
    }

    public String getLink() {
        return mLink;
    }

    public String getSource() {
        return mSource;
    }

    public void setDisplayName(String displayName) {
        mDisplayName = displayName;
    }

    public void setFormats(List<Format> formats) {
        mFormats = formats;
    }

    public void setLink(String link) {
        mLink = link;
    }

    public void setSource(String source) {
        mSource = source;
    }
}
