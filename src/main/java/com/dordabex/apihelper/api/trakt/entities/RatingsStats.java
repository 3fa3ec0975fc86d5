package com.dordabex.apihelper.api.trakt.entities;

import b.c.c.x.a_2;
import b.c.c.x.c_2;

public class RatingsStats
{
	@a_2 @c_2("total") private int total;
	/**
	 * Starts non-null, so getDistribution returns an object unless null is set explicitly.
	 */
	@a_2 @c_2("distribution") private RatingsDistibution distribution = new RatingsDistibution();
	
	public int getTotal() { return total; }
	public void setTotal(int total) { this.total = total; }
	public RatingsDistibution getDistribution() { return distribution; }
	public void setDistribution(RatingsDistibution dist) { this.distribution = dist; }
}
