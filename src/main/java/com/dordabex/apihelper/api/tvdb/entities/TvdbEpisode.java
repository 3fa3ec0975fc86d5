/*
 * Holds one episode as Gson reads it from TVDB JSON; the aired season and episode numbers place it
 * in its series, and no accessors are declared.
 */
package com.dordabex.apihelper.api.tvdb.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One episode of a series.
 */
public class TvdbEpisode {

	@SerializedName("id")
	@Expose
	private long id;

	/**
	 * A missing number key leaves the field at 0.
	 */
	@SerializedName("airedSeason")
	@Expose
	private int airedSeason;

	@SerializedName("airedEpisodeNumber")
	@Expose
	private int airedEpisodeNumber;

	@SerializedName("episodeName")
	@Expose
	private String episodeName;

	@SerializedName("firstAired")
	@Expose
	private String firstAired;

	@SerializedName("overview")
	@Expose
	private String overview;
}
