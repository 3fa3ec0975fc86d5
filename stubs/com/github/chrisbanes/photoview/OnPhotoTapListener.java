// Stand-in for PhotoView's OnPhotoTapListener (com.github.chrisbanes.photoview): told of a tap
// on the shown image, with the tap's place as fractions (0 to 1) of the image's width and height.
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public interface OnPhotoTapListener {

    void onPhotoTap(ImageView view, float x, float y);
}
