/*
 * Holds the small, medium and big URLs of one gallery image and carries them between the activity,
 * the adapter and the fragments as a Parcelable.
 */
package com.dortavan.gallery;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class GalleryItem implements Parcelable {

  private String smallUrl, mediumUrl, bigUrl;

  public String getMediumUrl() {
    return mediumUrl;
  }

  public String getBigUrl() {
    return bigUrl;
  }

  public String getSmallUrl() {
    return smallUrl;
  }

  public GalleryItem() {
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Two items are equal when both have the same non-empty small URL; otherwise only the same
   * instance is equal, so two items with null small URLs differ unless they are one object.
   */
  @Override
  public boolean equals(Object newItem) {
    if (newItem != null && newItem instanceof GalleryItem) {
      if (!TextUtils.isEmpty(smallUrl) && smallUrl.equals(((GalleryItem) newItem).getSmallUrl())) {
        return true;
      } else {
        return super.equals(newItem);
      }
    }

    return false;
  }

  /**
   * Written in the order small, medium, big; the Parcel constructor must read them in the same
   * order or the fields swap.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.smallUrl);
    dest.writeString(this.mediumUrl);
    dest.writeString(this.bigUrl);
  }

  protected GalleryItem(Parcel in) {
    this.smallUrl = in.readString();
    this.mediumUrl = in.readString();
    this.bigUrl = in.readString();
  }

  public static final Creator<GalleryItem> CREATOR = new Creator<GalleryItem>() {
    @Override
    public GalleryItem createFromParcel(Parcel source) {
      return new GalleryItem(source);
    }

    @Override
    public GalleryItem[] newArray(int size) {
      return new GalleryItem[size];
    }
  };

  public void setMediumUrl(String mediumUrl) {
    this.mediumUrl = mediumUrl;
  }

  public void setBigUrl(String bigUrl) {
    this.bigUrl = bigUrl;
  }

  public void setSmallUrl(String smallUrl) {
    this.smallUrl = smallUrl;
  }
}
