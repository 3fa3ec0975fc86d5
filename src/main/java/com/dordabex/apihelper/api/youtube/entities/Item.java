package com.dordabex.apihelper.api.youtube.entities;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the items list in YoutubeTrailer.
 */
public class Item {

	private static final String FIELD_ETAG = "etag";
	private static final String FIELD_ID = "id";
	private static final String FIELD_KIND = "kind";
	private static final String FIELD_SNIPPET = "snippet";

	@SerializedName(FIELD_ETAG)
	private String mEtag;

	/**
	 * Preset to an empty Id, so getId is non-null when the JSON lacks "id"; mSnippet has no preset
	 * and is null then.
	 */
	@SerializedName(FIELD_ID)
	private Id mId = new Id();

	@SerializedName(FIELD_KIND)
	private String mKind;

	@SerializedName(FIELD_SNIPPET)
	private Snippet mSnippet;

	/**
	 * @return The etag
	 */
	public String getEtag() {
		return mEtag;
	}

	/**
	 * @return The id
	 */
	public Id getId() {
		return mId;
	}

	/**
	 * @return The kind
	 */
	public String getKind() {
		return mKind;
	}

	/**
	 * @return The snippet
	 */
	public Snippet getSnippet() {
		return mSnippet;
	}

	/**
	 * @param etag The etag
	 */
	public void setEtag(String etag) {
		mEtag = etag;
	}

	/**
	 * @param id The id
	 */
	public void setId(Id id) {
		mId = id;
	}

	/**
	 * @param kind The kind
	 */
	public void setKind(String kind) {
		mKind = kind;
	}

	/**
	 * @param snippet The snippet
	 */
	public void setSnippet(Snippet snippet) {
		mSnippet = snippet;
	}

}
