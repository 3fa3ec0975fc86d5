/*
 * One theater within a showtimes response: name, address and phone as plain strings, plus its
 * Showtime groups. Instances reach callers through Metapi.getShowtimes as the list taken from
 * ShowtimeResponse.
 */
package com.dordabex.apihelper.api.metapi.entities;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Theater {
  private static final String FIELD_SHOWTIMES = "showtimes";
  private static final String FIELD_THEATER_ADDRESS = "theater_address";
  private static final String FIELD_THEATER_NAME = "theater_name";
  private static final String FIELD_THEATER_PHONE = "theater_phone";


  /**
   * Null when the JSON omits "showtimes"; callers walking a theater's showtime groups must check
   * for it.
   */
  @SerializedName(FIELD_SHOWTIMES)
  private List<Showtime> mShowtimes;
  /**
   * The address is kept as a single free-form string, not split into parts.
   */
  @SerializedName(FIELD_THEATER_ADDRESS)
  private String mTheaterAddress;
  @SerializedName(FIELD_THEATER_NAME)
  private String mTheaterName;
  @SerializedName(FIELD_THEATER_PHONE)
  private String mTheaterPhone;


  public List<Showtime> getShowtimes() {
    return mShowtimes;
  }


  public String getTheaterAddress() {
    return mTheaterAddress;
  }


  public String getTheaterName() {
    return mTheaterName;
  }


  public String getTheaterPhone() {
    return mTheaterPhone;
  }


  public void setShowtimes(List<Showtime> showtimes) {
    this.mShowtimes = showtimes;
  }


  public void setTheaterAddress(String theaterAddress) {
    this.mTheaterAddress = theaterAddress;
  }


  public void setTheaterName(String theaterName) {
    this.mTheaterName = theaterName;
  }


  public void setTheaterPhone(String theaterPhone) {
    this.mTheaterPhone = theaterPhone;
  }

}
