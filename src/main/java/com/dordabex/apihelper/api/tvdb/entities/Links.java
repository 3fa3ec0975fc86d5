package com.dordabex.apihelper.api.tvdb.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The paging links of a response: page numbers, null where there is no such page.
 */
public class Links {

	@SerializedName("first")
	@Expose
	private Integer first;

	@SerializedName("last")
	@Expose
	private Integer last;

	@SerializedName("next")
	@Expose
	private Integer next;

	@SerializedName("prev")
	@Expose
	private Integer prev;
}
