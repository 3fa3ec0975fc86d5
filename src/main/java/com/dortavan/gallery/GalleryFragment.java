/*
 * Shows one gallery page as a zoomable image, loading the small size first and then replacing it
 * with the medium size. newInstance packs the item, the fragment's own position and the start page
 * into its arguments, and onActivityCreated unpacks them and calls loadImage. The fragment whose
 * position equals the start page carries the shared-element transition name and releases the
 * activity's postponed enter transition. Once the medium image has loaded, tapping it switches the
 * window between immersive full screen and normal mode with the toolbar shown.
 */
package com.dortavan.gallery;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.dortavan.BaseFragment;
import com.dortavan.R;

public class GalleryFragment extends BaseFragment {

    private GalleryItem item = new GalleryItem();
    private int position, page;

    /**
     * page is the index the gallery opened on; loadImage compares it with position to decide which
     * fragment takes the shared-element transition.
     */
    public static GalleryFragment newInstance(GalleryItem item, int position, int page) {

        GalleryFragment fragment = new GalleryFragment();
        Bundle args = new Bundle();
        args.putParcelable("items", item);
        args.putInt("position", position);
        args.putInt("page", page);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.gallery_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getActivity() != null) {

            activity = getActivity();

            Bundle bundle = getArguments();
            // Each key is read only when present, so a missing one keeps its default: an empty
            // item, or 0 for the indexes.
            if (bundle.containsKey("items")) {
                item = bundle.getParcelable("items");
            }
            if (bundle.containsKey("position")) {
                position = bundle.getInt("position");
            }
            if (bundle.containsKey("page")) {
                page = bundle.getInt("page");
            }

            loadImage();
        }
    }

    private void loadImage() {

        // Without the inflated view there is no image view to fill, so nothing is loaded.
        if (view == null) {
            return;
        }

        final PhotoView imageView = view.findViewById(R.id.image);

        if (imageView != null) {
            if (!TextUtils.isEmpty(item.getSmallUrl())) {
                // The small image is shown first as a quick preview.
                Picasso.with(activity).load(item.getSmallUrl()).into(imageView);
            }

            if (!TextUtils.isEmpty(item.getMediumUrl())) {
                // noPlaceholder and noFade let the medium image replace the preview directly,
                // without blanking it or fading in.
                RequestCreator request = Picasso.with(activity).load(item.getMediumUrl());
                request.noPlaceholder();
                request.noFade();
                request.into(imageView, new Callback() {

                        @Override
                        public void onSuccess() {

                            // The tap toggle is attached only after the medium image loads; if
                            // that load fails, the preview stays and taps do nothing.
                            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            imageView.setOnPhotoTapListener(new OnPhotoTapListener() {

                                @Override
                                public void onPhotoTap(ImageView view, float x, float y) {
                                    toggleFullscreen();
                                }
                            });
                        }

                        @Override
                        public void onError() {
                        }
                    });
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Only the start page gets the name transition_photo plus its index, for example
                // ending in "3" for page 3, and it releases the transition postponed in
                // GalleryActivity; other pages clear the name so that only one view can be the
                // shared element.
                if (position == page) {
                    imageView.setTransitionName(activity.getString(R.string.transition_photo) + (position));
                    activity.startPostponedEnterTransition();
                } else {
                    imageView.setTransitionName(null);
                }
            }
        }
    }

    private void toggleFullscreen() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && activity != null) {
            Toolbar toolbar = activity.findViewById(R.id.toolbar);

            // A set IMMERSIVE bit means full screen is active; the layout-only flags then bring
            // the bars back while the content stays laid out behind them.
            if ((activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_IMMERSIVE) == View.SYSTEM_UI_FLAG_IMMERSIVE) {
                activity.getWindow()
                    .getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                if (toolbar != null) {
                    toolbar.setVisibility(View.VISIBLE);
                }
            } else {
                // Hides the status and navigation bars in immersive mode and keeps the same layout
                // flags, so the image does not move when the bars come and go.
                activity.getWindow()
                    .getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE
                        | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                if (toolbar != null) {
                    toolbar.setVisibility(View.GONE);
                }
            }
        }
    }
}
