/*
 * Wraps the single "tv_on_demand" list from the JSON. When that key is absent, Gson leaves the
 * list null and the getter returns that null unchanged.
 */
package com.dordabex.apihelper.api.guidebox.entities;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OtherSource {
    //region field
    private static final String FIELD_TV_ON_DEMAND = "tv_on_demand";
    //endregion

    @SerializedName(FIELD_TV_ON_DEMAND)
    private List<TvOnDemand> mTvOnDemands;

    public List<TvOnDemand> getTvOnDemands() {
        return mTvOnDemands;
    }

    public void setTvOnDemands(List<TvOnDemand> tvOnDemands) {
        mTvOnDemands = tvOnDemands;
    }
}
