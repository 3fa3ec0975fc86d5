/*
 * Gson-mapped record for one on-demand offer. Display name, link, platform, source and source type
 * are kept as raw strings, and formats as a list of Format objects. Each field is bound to its
 * snake_case JSON key through a FIELD_ constant. Getters return the stored values as they are, and
 * setters replace them, with no validation or normalisation.
 */
package com.dordabex.apihelper.api.guidebox.entities;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TvOnDemand {
  /**
   * These constants must match the JSON keys exactly; a misspelt key compiles fine but leaves its
   * field null after parsing.
   */
  private static final String FIELD_DISPLAY_NAME = "display_name";
  private static final String FIELD_FORMATS = "formats";
  private static final String FIELD_LINK = "link";
  private static final String FIELD_PLATFORM = "platform";
  private static final String FIELD_SOURCE = "source";
  private static final String FIELD_SOURCE_TYPE = "source_type";

  @SerializedName(FIELD_DISPLAY_NAME)
  private String mDisplayName;
  /**
   * Stays null when the JSON has no "formats" key, and getFormats returns that null rather than an
   * empty list.
   */
  @SerializedName(FIELD_FORMATS)
  private List<Format> mFormats;
  @SerializedName(FIELD_LINK)
  private String mLink;
  @SerializedName(FIELD_PLATFORM)
  private String mPlatform;
  @SerializedName(FIELD_SOURCE)
  private String mSource;
  /**
   * Bound to "source_type", which differs from "source" above. Swapping the two constants would
   * silently exchange the values.
   */
  @SerializedName(FIELD_SOURCE_TYPE)
  private String mSourceType;


  public String getDisplayName() {
    return mDisplayName;
  }


  public List<Format> getFormats() {
    return mFormats;
  }

  public String getLink() {
    return mLink;
  }


  public String getPlatform() {
    return mPlatform;
  }


  public String getSource() {
    return mSource;
  }


  public String getSourceType() {
    return mSourceType;
  }


  public void setDisplayName(String mDisplayName) {
    this.mDisplayName = mDisplayName;
  }


  public void setFormats(List<Format> mFormats) {
    this.mFormats = mFormats;
  }


  public void setLink(String mLink) {
    this.mLink = mLink;
  }


  public void setPlatform(String mPlatform) {
    this.mPlatform = mPlatform;
  }


  public void setSource(String mSource) {
    this.mSource = mSource;
  }


  public void setSourceType(String mSourceType) {
    this.mSourceType = mSourceType;
  }

}
