/*
 * Counts of ratings for each score from 1 to 10, read by Gson from JSON keys "1" to "10" into
 * fields _1 to _10; a key absent from the JSON leaves its count at 0.
 */
package com.dordabex.apihelper.api.trakt.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RatingsDistibution
{
	    @Expose @SerializedName("1") public int _1;
	    @Expose @SerializedName("2") public int _2;
	    @Expose @SerializedName("3") public int _3;
	    @Expose @SerializedName("4") public int _4;
	    @Expose @SerializedName("5") public int _5;
	    @Expose @SerializedName("6") public int _6;
	    @Expose @SerializedName("7") public int _7;
	    @Expose @SerializedName("8") public int _8;
	    @Expose @SerializedName("9") public int _9;
	    @Expose @SerializedName("10") public int _10;
}
