/*
 * Gson-mapped web entry with five string fields: display name, embed, link, source and type. Each
 * is read from the matching JSON key and returned by its getter exactly as parsed. Nothing here
 * parses or checks the embed or link text.
 */
package com.dordabex.apihelper.api.guidebox.entities;

import com.google.gson.annotations.SerializedName;

public class Web {
  /**
   * The constant values are the JSON keys. Changing one does not fail at build time; the field
   * just stays null for every parsed entry.
   */
  private static final String FIELD_DISPLAY_NAME = "display_name";
  private static final String FIELD_EMBED = "embed";
  private static final String FIELD_LINK = "link";
  private static final String FIELD_SOURCE = "source";
  private static final String FIELD_TYPE = "type";

  @SerializedName(FIELD_DISPLAY_NAME)
  private String mDisplayName;
  @SerializedName(FIELD_EMBED)
  private String mEmbed;
  @SerializedName(FIELD_LINK)
  private String mLink;
  @SerializedName(FIELD_SOURCE)
  private String mSource;
  /**
   * Kept as a free-form string; no set of allowed type values is enforced here.
   */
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


  public void setDisplayName(String mDisplayName) {
    this.mDisplayName = mDisplayName;
  }


  public void setEmbed(String mEmbed) {
    this.mEmbed = mEmbed;
  }


  public void setLink(String mLink) {
    this.mLink = mLink;
  }


  public void setSource(String mSource) {
    this.mSource = mSource;
  }


  public void setType(String mType) {
    this.mType = mType;
  }
}
