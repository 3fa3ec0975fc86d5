package com.dordabex.apihelper.api.youtube.entities;

import com.google.gson.annotations.SerializedName;

/**
 * Each size starts as an empty object, so every getter is non-null when its key is missing.
 */
public class Thumbnail {

	/**
	 * "default" is a Java keyword, hence the field mDefault and the setter parameter main_default.
	 */
	private static final String FIELD_DEFAULT = "default";
	private static final String FIELD_HIGH = "high";
	private static final String FIELD_MEDIUM = "medium";

	@SerializedName(FIELD_DEFAULT)
	private Default mDefault = new Default();

	@SerializedName(FIELD_MEDIUM)
	private Medium mMedium = new Medium();

	@SerializedName(FIELD_HIGH)
	private High mHigh = new High();

	/**
	 * @return The default
	 */
	public Default getDefault() {
		return mDefault;
	}

	/**
	 * @return The high
	 */
	public High getHigh() {
		return mHigh;
	}

	/**
	 * @return The medium
	 */
	public Medium getMedium() {
		return mMedium;
	}

	/**
	 * @param main_default The default
	 */
	public void setDefault(Default main_default) {
		mDefault = main_default;
	}

	/**
	 * @param high The high
	 */
	public void setHigh(High high) {
		mHigh = high;
	}

	/**
	 * @param medium The medium
	 */
	public void setMedium(Medium medium) {
		mMedium = medium;
	}
}
