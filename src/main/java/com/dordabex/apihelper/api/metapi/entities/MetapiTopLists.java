/*
 * Gson-mapped top-lists response: a list of MetapiTopList entries plus reason and response
 * strings. Metapi.getTopLists returns a Call typed to this class.
 */
package com.dordabex.apihelper.api.metapi.entities;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MetapiTopLists {
  private static final String FIELD_LISTS = "lists";
  private static final String FIELD_REASON = "reason";
  private static final String FIELD_RESPONSE = "response";

  @SerializedName(FIELD_LISTS)
  private List<MetapiTopList> mLists;
  @SerializedName(FIELD_REASON)
  private String mReason;
  @SerializedName(FIELD_RESPONSE)
  private String mResponse;


  public List<MetapiTopList> getLists() {
    // An absent "lists" key yields a new empty ArrayList on every call. Items added to that
    // returned list are therefore not kept by this object.
    return mLists == null ? new ArrayList<MetapiTopList>() : mLists;
  }


  public String getReason() {
    return mReason;
  }


  public String getResponse() {
    return mResponse;
  }


  public void setLists(List<MetapiTopList> lists) {
    this.mLists = lists;
  }


  public void setResponse(String response) {
    this.mResponse = response;
  }


  @Override
  public String toString() {
    // Prints the raw field, so an absent list shows as "null" here, even though getLists returns
    // an empty list.
    return "response = " + mResponse +
           ", lists = " + mLists;
  }
}
