/*
 * Holds one purchase entry decoded by Gson, with the same eight keys and field types as
 * PurchaseAndroidSource. The two classes share no code, so a key or type change made in one is not
 * reflected in the other. Gson fills the fields by reflection, absent keys stay null or 0, and
 * getters return the stored references without copying.
 */
package com.dordabex.apihelper.api.guidebox.entities;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PurchaseIosSource {
    //region field
    private static final String FIELD_APP_DOWNLOAD_LINK = "app_download_link";
    private static final String FIELD_APP_LINK = "app_link";
    private static final String FIELD_APP_NAME = "app_name";
    private static final String FIELD_APP_REQUIRED = "app_required";
    private static final String FIELD_DISPLAY_NAME = "display_name";
    private static final String FIELD_FORMATS = "formats";
    private static final String FIELD_LINK = "link";
    private static final String FIELD_SOURCE = "source";
    //endregion

    @SerializedName(FIELD_APP_DOWNLOAD_LINK)
    private String mAppDownloadLink;

    /**
     * This field is int-typed. Gson takes a JSON number or numeric string here, fails on other
     * text, and leaves 0 when the key is absent.
     */
    @SerializedName(FIELD_APP_LINK)
    private int mAppLink;

    @SerializedName(FIELD_APP_NAME)
    private String mAppName;

    /**
     * Also int-typed, so Gson rejects a JSON boolean under "app_required" instead of mapping it to
     * 0 or 1.
     */
    @SerializedName(FIELD_APP_REQUIRED)
    private int mAppRequired;

    @SerializedName(FIELD_DISPLAY_NAME)
    private String mDisplayName;

    /**
     * A list of Format objects held per source. getFormats returns this same list, so edits
     * through it change this entry.
     */
    @SerializedName(FIELD_FORMATS)
    private List<Format> mFormats;

    @SerializedName(FIELD_LINK)
    private String mLink;

    @SerializedName(FIELD_SOURCE)
    private String mSource;

    public String getAppDownloadLink() {
        return mAppDownloadLink;
    }

    public int getAppLink() {
        return mAppLink;
    }

    public String getAppName() {
        return mAppName;
    }

    public int getAppRequired() {
        return mAppRequired;
    }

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

    public void setAppDownloadLink(String appDownloadLink) {
        mAppDownloadLink = appDownloadLink;
    }

    public void setAppLink(int appLink) {
        mAppLink = appLink;
    }

    public void setAppName(String appName) {
        mAppName = appName;
    }

    public void setAppRequired(int appRequired) {
        mAppRequired = appRequired;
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
