/*
 * Gson model for an episode query reply: the "data" array becomes a list of TvdbEpisode and
 * "links" becomes a Links object.
 */
package com.dordabex.apihelper.api.tvdb.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class EpisodeResponse {

	/**
	 * Starts as an empty list, so a reply without a "data" key still yields a list rather than
	 * null.
	 */
	@SerializedName("data")
	@Expose
	private List<TvdbEpisode> data = new ArrayList<TvdbEpisode>();

	@SerializedName("links")
	@Expose
	private Links links;

	public List<TvdbEpisode> getData() {
		return data;
	}

	public Links getLinks() {
		return links;
	}

	public void setData(List<TvdbEpisode> data) {
		this.data = data;
	}

	public void setLinks(Links links) {
		this.links = links;
	}
}
