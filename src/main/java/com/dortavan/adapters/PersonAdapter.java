/*
 * Shows people in a grid with sticky section headers, non-crew people in one section and crew in
 * another. setPeople posts to the main thread, stores the list and calls padToSpan so each section
 * starts in the first column; the nameless Person entries it inserts are bound as hidden cells.
 * getHeaderId maps every position to the section of its row's first cell, and
 * onBindHeaderViewHolder gives a label only to the crew section. The column count is read once in
 * the constructor from preferences for the current orientation and is shared by padding, header
 * ids and getSpanCount.
 */
package com.dortavan.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.dortavan.MovieMateApp;
import com.dortavan.R;
import com.dortavan.utils.AppPreferences;
import com.dortavan.utils.AppUtils;
import com.dortavan.utils.ApiKeys;
import com.dortavan.utils.Navigator;
import com.dordabex.apihelper.api.tmdb.entities.Person;

import java.util.ArrayList;
import java.util.List;

public class PersonAdapter extends RecyclerView.Adapter<PersonAdapter.PersonViewHolder>
        implements com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {
    private Activity activity;
    private RecyclerView recyclerView;
    private List<Person> people = new ArrayList<>();
    /**
     * Column count; padToSpan and getHeaderId divide positions by it, so it must match the span
     * count given to the grid in the constructor.
     */
    private int spanCount;


    public PersonAdapter(Activity activity, RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager) {
        this.activity = activity;
        this.recyclerView = recyclerView;

        // All item animations get zero duration, so full-list refreshes redraw at once.
        RecyclerView.ItemAnimator animator = this.recyclerView.getItemAnimator();

        if (animator != null) {
            animator.setChangeDuration(0);
            animator.setMoveDuration(0);
            animator.setAddDuration(0);
            animator.setRemoveDuration(0);
        }

        Configuration configuration = this.activity.getResources().getConfiguration();
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // The preference differs by orientation and is read only here, so a rotation takes
            // effect only when a new adapter is built.
            spanCount = AppPreferences.getGridColumnsLandscape(activity);
        } else {
            spanCount = AppPreferences.getGridColumnsPortrait(activity);
        }

        // Only a GridLayoutManager gets the span count; any other manager is left as it is.
        if (layoutManager != null) {
            if (layoutManager instanceof GridLayoutManager) {
                ((GridLayoutManager) layoutManager).setSpanCount(spanCount);
            }
        }
    }

    // Inserts empty placeholders so that every section starts on a new grid row
    public void padToSpan() {
        // getSectionId only returns 0, 1 or 2, so -1 matches nothing and the first named person
        // always starts a section.
        long sectionId = -1L;

        for (int i = 0; i < people.size(); i++) {
            Person p = people.get(i);

            if (getSectionId(p) != sectionId) {
                // Column where a new section's first person would land. Example with spanCount 3:
                // non-crew people at 0 and 1 and the first crew person at 2 give 2 % 3 = 2, so 3 -
                // 2 = 1 placeholder goes in at 2 and the crew person moves to 3, the start of the
                // next row.
                int padding = i % spanCount;
                if (padding > 0 && !TextUtils.isEmpty(p.getName())) {
                    padding = spanCount - padding;
                    for (int j = 0; j < padding; j++) {
                        Person temp = new Person();
                        temp.setName(null);
                        // Each placeholder is inserted at i, pushing the current person right; i
                        // advances for all but the last, so after the outer i++ the loop meets the
                        // same person again at a row start, where padding is 0 and sectionId is
                        // updated.
                        people.add(i, temp);
                        if (j != padding - 1)
                            i++;
                    }
                } else {
                    // Nameless entries never change the current section, so placeholders are not
                    // taken for the start of a new one.
                    if (!TextUtils.isEmpty(p.getName()))
                        sectionId = getSectionId(p);
                }
            }
        }
    }

    /**
     * Null for positions at or past the end; getSectionId turns that null into section 0.
     */
    public Person getPerson(int position) {
        if (position >= people.size()) {
            return null;
        }
        return people.get(position);
    }


    @Override
    public PersonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.row_grid_movie, parent, false);
        return new PersonViewHolder(view);
    }

    public void setPeople(final List<Person> people) {
        // Posting to the main looper lets callers on any thread hand over a list; the swap,
        // padding and notify then run together on the UI thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override public void run() {
                // A null argument keeps the current list but still pads and redraws it. The given
                // list is stored without copying, so padToSpan inserts its placeholders into the
                // caller's list.
                if (people != null)
                    PersonAdapter.this.people = people;

                padToSpan();

                notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onBindViewHolder(final PersonViewHolder holder, int p) {
        final Person person = getPerson(p);
        if (person != null) {
            // Padding placeholders have no name and are hidden; the VISIBLE branch restores
            // holders recycled from a placeholder.
            if (TextUtils.isEmpty(person.getName())) {
                holder.itemView.setVisibility(View.GONE);
                return;
            } else {
                holder.itemView.setVisibility(View.VISIBLE);
            }

            if (holder.titleView != null)
                holder.titleView.setText(person.getName());

            if (holder.genresView != null) {
                // The character is preferred over the department; with neither, the line is
                // hidden.
                if (!TextUtils.isEmpty(person.getCharacter())) {
                    holder.genresView.setText(person.getCharacter());
                    holder.genresView.setVisibility(View.VISIBLE);
                } else if (!TextUtils.isEmpty(person.getDepartment())) {
                    holder.genresView.setText(person.getDepartment());
                    holder.genresView.setVisibility(View.VISIBLE);
                } else
                    holder.genresView.setVisibility(View.GONE);
            }
            if (holder.posterView != null) {
                // The medium headshot is used only when the image-size preference equals "High"
                // and that URL exists; otherwise the small one is used, and with no URL the
                // placeholder drawable is loaded so a recycled view does not keep an earlier
                // person's photo.
                String quality = AppPreferences.getImageSize(activity);
                if (quality.equals("High") && !TextUtils.isEmpty(person.getImageHeadshotMedium())) {
                    RequestCreator request = Picasso.with(activity).load(person.getImageHeadshotMedium());
                    request.placeholder(R.drawable.poster_placeholder);
                    request.error(R.drawable.poster_placeholder);
                    request.into(holder.posterView);
                } else if (!TextUtils.isEmpty(person.getImageHeadshotSmall())) {
                    RequestCreator request = Picasso.with(activity).load(person.getImageHeadshotSmall());
                    request.placeholder(R.drawable.poster_placeholder);
                    request.error(R.drawable.poster_placeholder);
                    request.into(holder.posterView);
                } else {
                    RequestCreator request = Picasso.with(activity).load(R.drawable.poster_placeholder);
                    request.placeholder(R.drawable.poster_placeholder);
                    request.into(holder.posterView);
                }
            }

            // Transition names exist from Lollipop on; they are cleared here so no stale name
            // stays on a recycled view.
            if (holder.posterView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                holder.posterView.setTransitionName(null);
                if (holder.ratingView != null) {
                    holder.ratingView.setTransitionName(null);
                    holder.watchlistView.setTransitionName(null);
                    holder.watchedView.setTransitionName(null);
                    holder.collectionView.setTransitionName(null);
                }

            }

            // The overflow menu is always hidden for people.
            holder.menuView.setVisibility(View.GONE);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    Intent i = Navigator.createPeopleProfileIntent(activity, person);
                    List<Pair<View, String>> pairs = new ArrayList<>();
                    // The poster is paired with the user-photo transition name for the
                    // shared-element animation into the profile screen.
                    pairs.add(Pair.create(holder.posterView, activity.getString(R.string.transition_user_photo)));
                    AppUtils.startActivityWithTransition(activity, i, ApiKeys.noRequestCode, pairs);
                }
            });
        }
    }

    // Every item in a grid row uses the id of the row's first item
    @Override
    public long getHeaderId(int position) {
        // Example with spanCount 3: position 5 gives remainder 2, so the call becomes
        // getHeaderId(3), which returns the section of the person at 3. Because padToSpan starts
        // sections at row starts, a whole row shares one header id.
        int remainder = position % spanCount;

        if (remainder == 0) {
            return getSectionId(getPerson(position));
        } else {
            return getHeaderId(position - remainder);
        }
    }

    @Override
    public int getItemCount() {
        return people.size();
    }

    /**
     * Non-crew people get 1, crew 2, and null (a position past the end) gets 0.
     */
    public long getSectionId(Person p) {
        if (p != null) {
            if (!p.isCrew())
                return 1;
            else
                return 2;
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.header_list_movies, parent, false);
        return new HeaderViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int p) {
        // The person at the given position decides the label: non-crew shows no text and crew
        // shows the crew label.
        final Person person = getPerson(p);
        if (person != null && viewHolder instanceof HeaderViewHolder) {
            if (!person.isCrew()) {
                ((HeaderViewHolder) viewHolder).monthView.setVisibility(View.GONE);
            } else {
                HeaderViewHolder holder = (HeaderViewHolder) viewHolder;
                holder.monthView.setVisibility(View.VISIBLE);
                holder.monthView.setText(activity.getString(R.string.crew_lable));
            }
        }
    }

    @Override
    public int getSpanCount() {
        return spanCount;
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView monthView;
        public TextView yearView;

        public HeaderViewHolder(View view) {
            super(view);
            monthView = view.findViewById(R.id.header_month);
            yearView = view.findViewById(R.id.header_year);
            // The year line is hidden and never filled by this adapter.
            yearView.setVisibility(View.GONE);
        }
    }

    public static class PersonViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView, genresView;
        public ImageView posterView, menuView, ratingView, watchlistView, watchedView, collectionView;
        public CardView cardView;

        public PersonViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.title);
            genresView = view.findViewById(R.id.genres);
            posterView = view.findViewById(R.id.iv_poster_profile);
            menuView = view.findViewById(R.id.menu_overflow);
            ratingView = view.findViewById(R.id.iv_poster_rating);
            watchlistView = view.findViewById(R.id.iv_poster_watchlist);
            watchedView = view.findViewById(R.id.iv_poster_watchedlist);
            collectionView = view.findViewById(R.id.iv_poster_collection);
            cardView = view.findViewById(R.id.cardview);

            // With the AMOLED theme preference on, cards get a black background; the null check
            // covers layouts without a card.
            if (AppPreferences.isAmoledTheme(MovieMateApp.getAppContext()) && cardView != null)
                cardView.setCardBackgroundColor(Color.BLACK);
        }
    }

}
