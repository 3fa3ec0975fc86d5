package com.dortavan.gallery;

import a.j.a.d_2;
import a.j.a.e_2;
import a.j.a.i;
import a.j.a.n;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates one GalleryFragment per item and passes the starting page to each, so only that page
 * claims the shared-element name.
 */
public class GalleryPagerAdapter extends n {

  private List<GalleryItem> items = new ArrayList<>();
  private int page;

  public GalleryPagerAdapter(i fragmentManager, e_2 context, List<GalleryItem> items, int page) {
    super(fragmentManager);
    this.items = items;
    this.page = page;
  }

  @Override
  public d_2 c(int position) {
    return GalleryFragment.newInstance(items.get(position), position, page);
  }

  @Override
  public int a() {
    return items.size();
  }

  @Override
  public int a(Object object) {
    // POSITION_NONE, so pages are recreated when the data changes
    return -2;
  }
}
