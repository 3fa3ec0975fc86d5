package com.dordabex.apihelper.api.youtube.entities;

import com.google.gson.annotations.SerializedName;

/**
 * Details of one Item; every string field is null when its JSON key is missing.
 */
public class Snippet {

	private static final String FIELD_CHANNEL_ID = "channelId";
	private static final String FIELD_CHANNEL_TITLE = "channelTitle";
	private static final String FIELD_DESCRIPTION = "description";
	private static final String FIELD_LIVE_BROADCAST_CONTENT = "liveBroadcastContent";
	private static final String FIELD_PUBLISHED_AT = "publishedAt";
	private static final String FIELD_THUMBNAILS = "thumbnails";
	private static final String FIELD_TITLE = "title";

	@SerializedName(FIELD_CHANNEL_ID)
	private String mChannelId;

	@SerializedName(FIELD_CHANNEL_TITLE)
	private String mChannelTitle;

	@SerializedName(FIELD_DESCRIPTION)
	private String mDescription;

	@SerializedName(FIELD_LIVE_BROADCAST_CONTENT)
	private String mLiveBroadcastContent;

	/**
	 * Kept as the raw string from the JSON; nothing here parses it into a date.
	 */
	@SerializedName(FIELD_PUBLISHED_AT)
	private String mPublishedAt;

	@SerializedName(FIELD_TITLE)
	private String mTitle;

	/**
	 * The JSON key is "thumbnails" though the field and getter are singular. Preset to an empty
	 * Thumbnail, so getThumbnail is non-null when the key is missing.
	 */
	@SerializedName(FIELD_THUMBNAILS)
	private Thumbnail mThumbnail = new Thumbnail();

	/**
	 * @return The channelId
	 */
	public String getChannelId() {
		return mChannelId;
	}

	/**
	 * @return The channelTitle
	 */
	public String getChannelTitle() {
		return mChannelTitle;
	}

	/**
	 * @return The description
	 */
	public String getDescription() {
		return mDescription;
	}

	/**
	 * @return The liveBroadcastContent
	 */
	public String getLiveBroadcastContent() {
		return mLiveBroadcastContent;
	}

	/**
	 * @return The publishedAt
	 */
	public String getPublishedAt() {
		return mPublishedAt;
	}

	/**
	 * @return The thumbnail
	 */
	public Thumbnail getThumbnail() {
		return mThumbnail;
	}

	/**
	 * @return The title
	 */
	public String getTitle() {
		return mTitle;
	}

	/**
	 * @param channelId The channelId
	 */
	public void setChannelId(String channelId) {
		mChannelId = channelId;
	}

	/**
	 * @param channelTitle The channelTitle
	 */
	public void setChannelTitle(String channelTitle) {
		mChannelTitle = channelTitle;
	}

	/**
	 * @param description The description
	 */
	public void setDescription(String description) {
		mDescription = description;
	}

	/**
	 * @param liveBroadcastContent The liveBroadcastContent
	 */
	public void setLiveBroadcastContent(String liveBroadcastContent) {
		mLiveBroadcastContent = liveBroadcastContent;
	}

	/**
	 * @param publishedAt The publishedAt
	 */
	public void setPublishedAt(String publishedAt) {
		mPublishedAt = publishedAt;
	}

	/**
	 * @param thumbnail The thumbnail
	 */
	public void setThumbnail(Thumbnail thumbnail) {
		mThumbnail = thumbnail;
	}

	/**
	 * @param title The title
	 */
	public void setTitle(String title) {
		mTitle = title;
	}
}
