/*
 * Feeds the gallery ViewPager with one GalleryFragment per item in the list it shares with
 * GalleryActivity.
 */
package com.dortavan.gallery;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class GalleryPagerAdapter extends FragmentStatePagerAdapter {

  private List<GalleryItem> items = new ArrayList<>();
  private int page;

  /**
   * Keeps the caller's list rather than a copy, so items the activity appends later are counted by
   * getCount.
   */
  public GalleryPagerAdapter(FragmentManager fragmentManager, FragmentActivity context, List<GalleryItem> items, int page) {
    super(fragmentManager);
    this.items = items;
    this.page = page;
  }

  @Override
  public Fragment getItem(int position) {
    // Every page gets the same start page so that GalleryFragment can tell whether it is the page
    // that takes the shared-element transition.
    return GalleryFragment.newInstance(items.get(position), position, page);
  }

  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public int getItemPosition(Object object) {
    // POSITION_NONE, so pages are recreated when the data changes
    return -2;
  }
}
