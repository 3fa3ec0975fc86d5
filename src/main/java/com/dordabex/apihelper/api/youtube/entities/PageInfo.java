/*
 * Gson model for the "pageInfo" object in a YouTube reply, mapping "resultsPerPage" and
 * "totalResults" to ints.
 */
package com.dordabex.apihelper.api.youtube.entities;

import com.google.gson.annotations.SerializedName;

public class PageInfo {

	private static final String FIELD_RESULTS_PER_PAGE = "resultsPerPage";
	private static final String FIELD_TOTAL_RESULTS = "totalResults";

	@SerializedName(FIELD_RESULTS_PER_PAGE)
	private int mResultsPerPage;

	/**
	 * The JSON key is plural while the field and accessors use the singular name; a missing key
	 * leaves 0.
	 */
	@SerializedName(FIELD_TOTAL_RESULTS)
	private int mTotalResult;

	/**
	 * @return The resultsPerPage
	 */
	public int getResultsPerPage() {
		return mResultsPerPage;
	}

	/**
	 * @return The totalResult
	 */
	public int getTotalResult() {
		return mTotalResult;
	}

	/**
	 * @param resultsPerPage The resultsPerPage
	 */
	public void setResultsPerPage(int resultsPerPage) {
		mResultsPerPage = resultsPerPage;
	}

	/**
	 * @param totalResult The totalResult
	 */
	public void setTotalResult(int totalResult) {
		mTotalResult = totalResult;
	}
}
