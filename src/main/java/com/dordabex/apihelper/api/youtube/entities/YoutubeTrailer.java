package com.dordabex.apihelper.api.youtube.entities;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Body of the getTrailer call made by YoutubeApi.
 */
public class YoutubeTrailer {

	private static final String FIELD_ETAG = "etag";
	private static final String FIELD_ITEMS = "items";
	private static final String FIELD_KIND = "kind";
	private static final String FIELD_NEXT_PAGE_TOKEN = "nextPageToken";
	private static final String FIELD_PAGE_INFO = "pageInfo";
	private static final String FIELD_REGION_CODE = "regionCode";

	@SerializedName(FIELD_ETAG)
	private String mEtag;

	/**
	 * items starts empty and pageInfo as an empty PageInfo. When those keys are missing, callers
	 * can loop and read counts without null checks.
	 */
	@SerializedName(FIELD_ITEMS)
	private List<Item> mItems = new ArrayList<>();

	@SerializedName(FIELD_KIND)
	private String mKind;

	/**
	 * Null when the response has no nextPageToken.
	 */
	@SerializedName(FIELD_NEXT_PAGE_TOKEN)
	private String mNextPageToken;

	@SerializedName(FIELD_PAGE_INFO)
	private PageInfo mPageInfo = new PageInfo();

	@SerializedName(FIELD_REGION_CODE)
	private String mRegionCode;

	/**
	 * @return The etag
	 */
	public String getEtag() {
		return mEtag;
	}

	/**
	 * @return The items
	 */
	public List<Item> getItems() {
		return mItems;
	}

	/**
	 * @return The kind
	 */
	public String getKind() {
		return mKind;
	}

	/**
	 * @return The nextPageToken
	 */
	public String getNextPageToken() {
		return mNextPageToken;
	}

	/**
	 * @return The pageInfo
	 */
	public PageInfo getPageInfo() {
		return mPageInfo;
	}

	/**
	 * @return The regionCode
	 */
	public String getRegionCode() {
		return mRegionCode;
	}

	/**
	 * @param etag The etag
	 */
	public void setEtag(String etag) {
		mEtag = etag;
	}

	/**
	 * @param items The items
	 */
	public void setItems(List<Item> items) {
		mItems = items;
	}

	/**
	 * @param kind The kind
	 */
	public void setKind(String kind) {
		mKind = kind;
	}

	/**
	 * @param nextPageToken The nextPageToken
	 */
	public void setNextPageToken(String nextPageToken) {
		mNextPageToken = nextPageToken;
	}

	/**
	 * @param pageInfo The pageInfo
	 */
	public void setPageInfo(PageInfo pageInfo) {
		mPageInfo = pageInfo;
	}

	/**
	 * @param regionCode The regionCode
	 */
	public void setRegionCode(String regionCode) {
		mRegionCode = regionCode;
	}

}
