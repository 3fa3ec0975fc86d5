/*
 * Top-list descriptor parsed from JSON and made Parcelable so it can travel between Android
 * components. Only category, slug, title, url and user are written to and read from a Parcel.
 * Backdrop, description and the two show flags exist only on the object Gson produced.
 */
package com.dordabex.apihelper.api.metapi.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MetapiTopList implements Parcelable {
  private static final String FIELD_BACKDROP = "backdrop";
  private static final String FIELD_CATEGORY = "category";
  private static final String FIELD_DESCRIPTION = "description";
  private static final String FIELD_SHOW_DESCRIPTION = "showdescription";
  private static final String FIELD_SHOW_NUMBERS = "shownumbers";
  private static final String FIELD_SLUG = "slug";
  private static final String FIELD_TITLE = "title";
  private static final String FIELD_URL = "url";
  private static final String FIELD_USER = "user";

  @SerializedName(FIELD_BACKDROP)
  private String mBackdrop;
  @SerializedName(FIELD_DESCRIPTION)
  private String mDescription;
  @SerializedName(FIELD_SHOW_NUMBERS)
  private boolean mShowNumbers;
  /**
   * Not written to the parcel, so a copy rebuilt from a Parcel reports true here whatever the
   * original held.
   */
  @SerializedName(FIELD_SHOW_DESCRIPTION)
  private boolean mShowDescription = true;
  @SerializedName(FIELD_CATEGORY)
  private String mCategory;
  @SerializedName(FIELD_SLUG)
  private String mSlug;
  @SerializedName(FIELD_TITLE)
  private String mTitle;
  @SerializedName(FIELD_URL)
  private String mUrl;
  @SerializedName(FIELD_USER)
  private String mUser;


  /*-----------------------------------------------------------------------------*/
  /*                              Parcelable methods                              */
  /*-----------------------------------------------------------------------------*/

  public static final Parcelable.Creator<MetapiTopList> CREATOR = new Parcelable
      .Creator<MetapiTopList>() {

    // Android uses CREATOR to rebuild instances and arrays when unparceling; it delegates to the
    // Parcel constructor.
    @Override
    public MetapiTopList createFromParcel(Parcel parcel) {
      return new MetapiTopList(parcel);
    }


    @Override
    public MetapiTopList[] newArray(int size) {
      return new MetapiTopList[size];
    }
  };


  /**
   * Reads strings in exactly the order writeToParcel writes them: category, slug, title, url,
   * user. Reordering either side would shift values into the wrong fields. Backdrop, description
   * and showNumbers stay null or false on the rebuilt copy.
   */
  public MetapiTopList(Parcel parcel) {
    mCategory = parcel.readString();
    mSlug = parcel.readString();
    mTitle = parcel.readString();
    mUrl = parcel.readString();
    mUser = parcel.readString();
  }


  public String getBackdrop() {
    return mBackdrop;
  }


  public String getCategory() {
    return mCategory;
  }


  public String getDescription() {
    return mDescription;
  }


  public boolean getShowNumbers() {
    return mShowNumbers;
  }


  public String getSlug() {
    return mSlug;
  }


  public String getTitle() {
    return mTitle;
  }


  public String getUrl() {
    return mUrl;
  }


  public String getUser() {
    return mUser;
  }


  public void setCategory(String category) {
    this.mCategory = category;
  }


  public void setSlug(String slug) {
    this.mSlug = slug;
  }


  public void setTitle(String title) {
    this.mTitle = title;
  }


  public void setUrl(String url) {
    this.mUrl = url;
  }


  public void setUser(String user) {
    this.mUser = user;
  }


  public boolean showDescription() {
    return mShowDescription;
  }


  /**
   * Prints only the five parceled fields; backdrop, description and the flags are left out.
   */
  @Override
  public String toString() {
    return
        "category = "
        + mCategory
        + ", slug = "
        + mSlug
        + ", title = "
        + mTitle
        + ", url = "
        + mUrl
        + ", user = "
        + mUser;
  }


  /******************/
  /* Parcelable methods */
  /******************/

  @Override
  public int describeContents() {
    // Returns 0 because the parcel holds only strings and no file descriptors.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    parcel.writeString(mCategory);
    parcel.writeString(mSlug);
    parcel.writeString(mTitle);
    parcel.writeString(mUrl);
    parcel.writeString(mUser);
  }

}
