/*
 * One group of showtimes, holding a type string and the list of hour strings exactly as the JSON
 * gives them. The hours are not parsed into times.
 */
package com.dordabex.apihelper.api.metapi.entities;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Showtime {
  private static final String FIELD_HOURS = "hours";
  private static final String FIELD_SHOWTIME_TYPE = "showtime_type";

  /**
   * Null when the JSON has no "hours" key; the getter returns that null unchanged.
   */
  @SerializedName(FIELD_HOURS)
  private List<String> mHours;
  @SerializedName(FIELD_SHOWTIME_TYPE)
  private String mShowtimeType;


  public List<String> getHours() {
    return mHours;
  }


  public String getShowtimeType() {
    return mShowtimeType;
  }


  public void setHours(List<String> hours) {
    this.mHours = hours;
  }


  public void setShowtimeType(String showtimeType) {
    this.mShowtimeType = showtimeType;
  }
}
