package com.dordabex.apihelper.api.youtube.entities;

import com.google.gson.annotations.SerializedName;

/**
 * One size of a video thumbnail.
 */
public class Default {

	@SerializedName("url")
	private String mUrl;

	@SerializedName("width")
	private int mWidth;

	@SerializedName("height")
	private int mHeight;
}
