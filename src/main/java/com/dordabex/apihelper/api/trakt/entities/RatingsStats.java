/*
 * Pairs the total number of ratings with their per-score distribution. The distribution starts as
 * an empty instance, so it is non-null unless the parsed JSON or setDistribution replaces it.
 */
package com.dordabex.apihelper.api.trakt.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RatingsStats
{
	@Expose @SerializedName("total") private int total;
	@Expose @SerializedName("distribution") private RatingsDistibution distribution = new RatingsDistibution();
	
	public int getTotal() { return total; }
	public void setTotal(int total) { this.total = total; }
	public RatingsDistibution getDistribution() { return distribution; }
	public void setDistribution(RatingsDistibution dist) { this.distribution = dist; }
}
