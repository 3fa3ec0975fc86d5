package com.dordabex.apihelper.api.youtube.entities;

import com.google.gson.annotations.SerializedName;

/**
 * Maps the "kind" and "videoId" keys of an item's id object; each is null when its key is missing.
 */
public class Id {

	private static final String FIELD_KIND = "kind";
	private static final String FIELD_VIDEO_ID = "videoId";

	@SerializedName(FIELD_KIND)
	private String mKind;

	@SerializedName(FIELD_VIDEO_ID)
	private String mVideoId;

	/**
	 * @return The kind
	 */
	public String getKind() {
		return mKind;
	}

	/**
	 * @return The videoId
	 */
	public String getVideoId() {
		return mVideoId;
	}

	/**
	 * @param kind The kind
	 */
	public void setKind(String kind) {
		mKind = kind;
	}

	/**
	 * @param videoId The videoId
	 */
	public void setVideoId(String videoId) {
		mVideoId = videoId;
	}

}
