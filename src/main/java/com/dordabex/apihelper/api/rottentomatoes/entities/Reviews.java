/*
 * Gson model of one reviews response: the review list, the server's total, a links object and a
 * link template. The list starts empty, so a response without a reviews key yields an empty list
 * rather than null. An explicit JSON null still replaces the list with null.
 */
package com.dordabex.apihelper.api.rottentomatoes.entities;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Reviews {
    private static final String FIELD_LINKS = "links";
    private static final String FIELD_LINK_TEMPLATE = "link_template";
    private static final String FIELD_REVIEWS = "reviews";
    private static final String FIELD_TOTAL = "total";
    @SerializedName(FIELD_LINKS)
    private Link mLink;
    @SerializedName(FIELD_LINK_TEMPLATE)
    private String mLinkTemplate;
    @SerializedName(FIELD_REVIEWS)
    private List<RottenTomatoesReview> mReviews = new ArrayList();
    /**
     * Copied from the JSON as is. Nothing here checks it against the size of mReviews.
     */
    @SerializedName(FIELD_TOTAL)
    private int mTotal;

    public Link getLink() {
        return this.mLink;
    }

    public String getLinkTemplate() {
        return this.mLinkTemplate;
    }

    public List<RottenTomatoesReview> getReviews() {
        return this.mReviews;
    }

    public int getTotal() {
        return this.mTotal;
    }

    public void setLink(Link link) {
        this.mLink = link;
    }

    public void setLinkTemplate(String linkTemplate) {
        this.mLinkTemplate = linkTemplate;
    }

    public void setReviews(List<RottenTomatoesReview> reviews) {
        this.mReviews = reviews;
    }

    public void setTotal(int total) {
        this.mTotal = total;
    }

}
