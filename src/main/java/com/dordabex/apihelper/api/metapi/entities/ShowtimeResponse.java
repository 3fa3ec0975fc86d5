/*
 * Gson envelope for a showtimes request: movie id and title, a response string, the theater list
 * and a total. Metapi.getShowtimes reads only getTheaters from it and reports failure when that
 * list is null.
 */
package com.dordabex.apihelper.api.metapi.entities;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShowtimeResponse {
  private static final String FIELD_MOVIE_ID = "movie_id";
  private static final String FIELD_MOVIE_TITLE = "movie_title";
  private static final String FIELD_RESPONSE = "response";
  private static final String FIELD_THEATERS = "theaters";
  private static final String FIELD_TOTAL = "total";


  @SerializedName(FIELD_MOVIE_ID)
  private String mMovieId;
  @SerializedName(FIELD_MOVIE_TITLE)
  private String mMovieTitle;
  @SerializedName(FIELD_RESPONSE)
  private String mResponse;
  /**
   * If this stays null, Metapi.getShowtimes calls back with success false even on an HTTP 200.
   */
  @SerializedName(FIELD_THEATERS)
  private List<Theater> mTheaters;
  /**
   * A primitive int, 0 when absent, and never checked against the size of the theater list.
   */
  @SerializedName(FIELD_TOTAL)
  private int mTotal;


  public String getMovieId() {
    return mMovieId;
  }


  public String getMovieTitle() {
    return mMovieTitle;
  }


  public String getResponse() {
    return mResponse;
  }


  public List<Theater> getTheaters() {
    return mTheaters;
  }


  public int getTotal() {
    return mTotal;
  }


  public void setMovieId(String movieId) {
    this.mMovieId = movieId;
  }


  public void setMovieTitle(String movieTitle) {
    this.mMovieTitle = movieTitle;
  }


  public void setResponse(String response) {
    this.mResponse = response;
  }


  public void setTheaters(List<Theater> theaters) {
    this.mTheaters = theaters;
  }


  public void setTotal(int total) {
    this.mTotal = total;
  }
}
