/*
 * Writer record holding a numeric id and a name, where identity rests on the id alone, for both
 * equality and hashing.
 */
package com.dordabex.apihelper.api.guidebox.entities;

import com.google.gson.annotations.SerializedName;

public class Writer {
  private static final String FIELD_ID = "id";
  private static final String FIELD_NAME = "name";

  /**
   * A primitive long, so a JSON object without "id" parses with id 0.
   */
  @SerializedName(FIELD_ID)
  private long mId;
  @SerializedName(FIELD_NAME)
  private String mName;


  /**
   * Only ids are compared: a writer with id 5 named "A" equals one with id 5 named "B". Writers
   * that both lacked an id in the JSON (id 0) also compare equal.
   */
  @Override
  public boolean equals(Object obj) {
    if (obj instanceof Writer) {
      return ((Writer)obj).getId() == mId;
    }

    return false;
  }


  public long getId() {
    return mId;
  }


  public String getName() {
    return mName;
  }


  @Override
  public int hashCode() {
    // Hashes the same long that equals compares, which keeps equal writers in the same hash bucket
    // in sets and maps.
    return Long.valueOf(mId).hashCode();
  }


  public void setId(long mId) {
    this.mId = mId;
  }


  public void setName(String mName) {
    this.mName = mName;
  }

}
