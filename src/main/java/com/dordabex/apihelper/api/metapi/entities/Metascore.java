/*
 * Gson-mapped score result holding the metacritic score, the review count, and the response and
 * score-type strings. It is the payload Metapi.getMetascore passes to its callback on success.
 */
package com.dordabex.apihelper.api.metapi.entities;

import com.google.gson.annotations.SerializedName;

import com.dordabex.apihelper.api.Values;

public class Metascore {
  private static final String FIELD_METACRITIC = "metacritic";
  private static final String FIELD_NUMBER_OF_REVIEWS = "numberOfReviews";
  private static final String FIELD_RESPONSE = "response";
  private static final String FIELD_SCORE_TYPE = "score_type";


  /**
   * Starts at Values.INVALID_ID, so a response without a "metacritic" key reads as INVALID_ID
   * rather than 0.
   */
  @SerializedName(FIELD_METACRITIC)
  private int mMetacritic = Values.INVALID_ID;
  /**
   * The JSON key is camelCase "numberOfReviews", unlike the snake_case keys elsewhere. A primitive
   * int, so it is 0 when that key is missing.
   */
  @SerializedName(FIELD_NUMBER_OF_REVIEWS)
  private int mNumberOfReview;
  @SerializedName(FIELD_RESPONSE)
  private String mResponse;
  @SerializedName(FIELD_SCORE_TYPE)
  private String mScoreType;


  public int getMetacritic() {
    return mMetacritic;
  }


  public int getNumberOfReview() {
    return mNumberOfReview;
  }


  public String getResponse() {
    return mResponse;
  }


  public String getScoreType() {
    return mScoreType;
  }


  public void setMetacritic(int metacritic) {
    this.mMetacritic = metacritic;
  }


  public void setNumberOfReview(int numberOfReview) {
    this.mNumberOfReview = numberOfReview;
  }


  public void setResponse(String response) {
    this.mResponse = response;
  }


  public void setScoreType(String scoreType) {
    this.mScoreType = scoreType;
  }

}
