/*
 * Keeps a single lazily created instance holding the app's AppInterface and Context, so other
 * classes reach both through getInstance without passing them around.
 */
package com.dordabex.apihelper.api;

import android.content.Context;

public class APIManager {


    private static APIManager sInstance;
    private Context  mContext;
    private AppInterface mAppInterface;


    public static APIManager getInstance()
    {
        if(sInstance == null) {
            sInstance = new APIManager();
        }
        return sInstance;

    }

    /**
     * Must run first; until then both getters return null.
     */
    public void AppInitialization(AppInterface mAppInterface, Context mContext){
        this.mAppInterface = mAppInterface;
        this.mContext = mContext;
    }

    public AppInterface getAppInterface(){
        return mAppInterface;
    }

    public Context getContext(){
        return mContext;
    }

}
