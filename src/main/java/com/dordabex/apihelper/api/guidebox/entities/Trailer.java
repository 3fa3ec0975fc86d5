/*
 * Gson-mapped holder for a trailer's per-platform entries: the "android", "ios" and "web" JSON
 * keys each fill a list of Android, Io or Web objects, exposed through plain getters and setters.
 */
package com.dordabex.apihelper.api.guidebox.entities;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Trailer {
  private static final String FIELD_ANDROID = "android";
  private static final String FIELD_IOS = "ios";
  private static final String FIELD_WEB = "web";

  /**
   * A platform key missing from the JSON leaves its list null, and the getters hand that null back
   * unchanged, so callers must null-check each list.
   */
  @SerializedName(FIELD_ANDROID)
  private List<Android> mAndroids;
  @SerializedName(FIELD_IOS)
  private List<Io> mIos;
  @SerializedName(FIELD_WEB)
  private List<Web> mWebs;


  public List<Android> getAndroids() {
    return mAndroids;
  }


  public List<Io> getIos() {
    return mIos;
  }


  public List<Web> getWebs() {
    return mWebs;
  }


  public void setAndroids(List<Android> mAndroids) {
    this.mAndroids = mAndroids;
  }


  public void setIos(List<Io> mIos) {
    this.mIos = mIos;
  }


  public void setWebs(List<Web> mWebs) {
    this.mWebs = mWebs;
  }
}
