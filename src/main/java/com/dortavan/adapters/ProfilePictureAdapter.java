/*
 * Shows profile pictures as thumbnails and opens a gallery of all of them when one is tapped.
 * setPictures swaps the list on the main thread and redraws; each bound thumbnail loads its small
 * image with Picasso, and its click listener turns the whole list into GalleryItem objects and
 * starts the gallery with a shared-element transition from the tapped view. The transition name
 * given to the constructor is passed to the gallery intent.
 */
package com.dortavan.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import com.dortavan.R;
import com.dortavan.gallery.GalleryItem;
import com.dortavan.utils.Navigator;
import com.dordabex.apihelper.api.tmdb.entities.ProfilePicture;

import java.util.ArrayList;
import java.util.List;

public class ProfilePictureAdapter extends RecyclerView.Adapter<ProfilePictureAdapter.PictureViewHolder> {
    private Activity activity;
    private List<ProfilePicture> pictures = new ArrayList<>();

    /**
     * Handed unchanged to Navigator.createGalleryIntent on every click.
     */
    private String transitionName;

    public ProfilePictureAdapter(Activity activity, String transitionName) {
        this.activity = activity;
        this.transitionName = transitionName;
    }

    /**
     * Null for positions at or past the end, so onBindViewHolder binds nothing there.
     */
    public ProfilePicture getPicture(int position) {
        if (position >= pictures.size()) {
            return null;
        }
        return pictures.get(position);
    }

    public void setPictures(final List<ProfilePicture> pictures) {
        Handler handler = new Handler(Looper.getMainLooper());
        // Posting to the main looper lets callers on other threads supply the list; it is stored
        // as given, not copied, and every row is rebound.
        handler.post(new Runnable() {
            @Override public void run() {
                ProfilePictureAdapter.this.pictures = pictures;
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public ProfilePictureAdapter.PictureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.picture_thumbail, parent, false);
        return new ProfilePictureAdapter.PictureViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ProfilePictureAdapter.PictureViewHolder holder, int p) {
        final ProfilePicture picture = getPicture(p);
        if (picture != null) {
            // Only the small image is loaded for the thumbnail; the medium and big URLs are
            // carried into the gallery.
            Picasso
                    .with(activity)
                    .load(picture.getImageSmall())
                    .into(holder.pictureView);

            holder.pictureView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    // The list is read at click time, so the gallery reflects any setPictures call
                    // made since this view was bound, with each item carrying all three sizes.
                    ArrayList<GalleryItem> items = new ArrayList<>();
                    for (ProfilePicture pp: pictures) {
                        GalleryItem item = new GalleryItem();
                        item.setSmallUrl(pp.getImageSmall());
                        item.setMediumUrl(pp.getImageMedium());
                        item.setBigUrl(pp.getImageBig());

                        items.add(item);
                    }

                    // The same holder.getAdapterPosition() value is passed to both calls.
                    Intent payloadData = Navigator.createGalleryIntent(activity, items, transitionName,
                            holder.getAdapterPosition());
                    // The tapped thumbnail view is the shared element of the transition into the
                    // gallery.
                    Navigator.startSharedElementTransition(activity, payloadData, holder.pictureView,
                            holder.getAdapterPosition());
                }
            });


        }
    }


    @Override
    public int getItemCount() {
        return pictures.size();
    }

    public static class PictureViewHolder extends RecyclerView.ViewHolder {
        public ImageView pictureView;

        public PictureViewHolder(View view) {
            super(view);
            pictureView = view.findViewById(R.id.picture);
        }
    }

}
