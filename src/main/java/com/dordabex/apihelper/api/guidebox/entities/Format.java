/*
 * Holds one purchase format parsed by Gson: type and format strings, a price and a pre-order flag,
 * with getters and setters.
 */
package com.dordabex.apihelper.api.guidebox.entities;

import com.google.gson.annotations.SerializedName;

/**
 * A class representing a single purchase format.
 */
public class Format {

    /**
     * These are the keys given to the SerializedName annotations below.
     */
    private static final String FIELD_TYPE = "type";
    private static final String FIELD_FORMAT = "format";
    private static final String FIELD_PRICE = "price";
    private static final String FIELD_PRE_ORDER = "pre_order";

    @SerializedName(FIELD_TYPE) private String mType;
    @SerializedName(FIELD_FORMAT) private String mFormat;
    /**
     * Primitives take defaults when their keys are absent: a missing price reads as 0.0 and a
     * missing pre_order as false, so 0.0 cannot be told apart from a price of zero without the raw
     * data.
     */
    @SerializedName(FIELD_PRICE) private double mPrice;
    @SerializedName(FIELD_PRE_ORDER) private boolean mPreOrder;

    public String getFormat() {
        return mFormat;
    }

    public double getPrice() {
        return mPrice;
    }

    public String getType() {
        return mType;
    }

    public boolean isPreOrder() {
        return mPreOrder;
    }

    public void setFormat(String format) {
        mFormat = format;
    }

    public void setPreOrder(boolean preOrder) {
        mPreOrder = preOrder;
    }

    public void setPrice(double price) {
        mPrice = price;
    }

    public void setType(String type) {
        mType = type;
    }

}
