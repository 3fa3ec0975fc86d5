package com.dortavan.movieprofile;

import com.dortavan.BaseFragment;

/**
 * Abstract fragment used as super class in the tabs of MovieProfileActivity
 */
public abstract class ProfileTabFragment extends BaseFragment {
    // Handles back pressed event in fragment
    public abstract boolean onBackPressed();

    // Used to update the theme color of fragment elements
    public abstract void setThemeColor(int themeColor);
}
