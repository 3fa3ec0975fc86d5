/*
 * Feeds a RecyclerView with movie cards in one of four row or grid layouts, with an optional text
 * header card at position 0 and sticky section headers plus fast-scroll labels derived from the
 * active sort. setMovies drops untitled entries and, for sorted lists, pads each section with
 * invisible filler movies so every section begins on a fresh grid row. While binding, cards lazily
 * fetch OMDb ratings and TMDb backdrops, then refresh themselves when the results arrive. A scroll
 * listener pauses these fetches while the list moves and rebinds everything once it stops. The
 * overflow menu sends watchlist, watched, collection and custom-list changes through the list
 * managers.
 */
package com.dortavan.adapters;

import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.commonsware.cwac.anddown.AndDown;
import com.dortavan.MovieListManager;
import com.dortavan.MovieMateApp;
import com.dortavan.PageFilter;
import com.dortavan.R;
import com.dortavan.components.ActionItem;
import com.dortavan.components.ItemLabel;
import com.dortavan.customlists.CustomListsDialog;
import com.dortavan.dialogs.RatingDialog;
import com.dortavan.movieprofile.MovieProfileActivity;
import com.dortavan.userlists.UserListsFragment;
import com.dortavan.userlists.UserListsManager;
import com.dortavan.utils.ApiKeys;
import com.dortavan.utils.AppPreferences;
import com.dortavan.utils.AppUtils;
import com.dortavan.utils.FeatureFlags;
import com.dortavan.utils.Navigator;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;
import com.dordabex.apihelper.api.omdb.OmdbApi;
import com.dordabex.apihelper.api.tmdb.TmdbApi;
import com.dordabex.apihelper.api.tmdb.entities.TmdbImages;
import com.dordabex.apihelper.api.trakt.TraktApi;
import com.dordabex.apihelper.api.trakt.entities.CustomList;
import com.dordabex.apihelper.api.trakt.entities.Movie;
import com.dordabex.apihelper.api.trakt.entities.SyncResponse;

import io.realm.Realm;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import retrofit2.Response;

/**
 * Implements three contracts over one list: normal item binding for RecyclerView, header ids and
 * header views for the sticky-headers library, and section names for the fast-scroll popup; all
 * three index through getMovie, so position 0 means the header card whenever header is set.
 */
public class MovieListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder>, FastScrollRecyclerView.SectionedAdapter {

    /**
     * Backing list for the cards; after addDividers it can also hold filler Movie objects whose
     * title is null, which bind as invisible placeholders.
     */
    private List<Movie> movies;
    /**
     * Optional text card shown at position 0; when non-null every movie position is shifted by
     * one.
     */
    private ItemLabel header;
    private com.dortavan.adapters.MovieListAdapter.OnCardClickListener clickListener;
    /**
     * Slug of the custom list on screen, used by the remove-from-custom-list action; hasCustomList
     * mirrors whether it is non-empty.
     */
    private String customListSlug;
    private Realm realm;
    private androidx.fragment.app.FragmentActivity activity;
    private RecyclerView recyclerView;
    private boolean horizontal;
    private boolean shortcutsEnabled = false;
    /**
     * Number of grid columns; addDividers uses it to pad sections and getHeaderId uses it to find
     * the first item of a row, so both must see the same value.
     */
    private int columnCount = 1;
    private boolean hasCustomList = false;
    /**
     * True while the list is being dragged or flung; bindMovie skips network lookups while it is
     * set.
     */
    private boolean scrolling = false;
    private AndDown markdown = new AndDown();
    /**
     * Which user list is shown; only the ADDED sort reads it, to pick which timestamp (rated,
     * listed, watched or collected) groups the items.
     */
    private UserListsFragment.ListSource listType;
    /**
     * Default filter until setFilter is called; resolveSort turns it into a sort field and order.
     */
    private PageFilter filter = new PageFilter();
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Any non-idle state (dragging or settling) counts as scrolling; idle is state 0.
            if (newState != 0) {
                scrolling = true;
            } else {
                scrolling = false;
                // Once scrolling stops, rebinding every visible card lets the cards that were
                // skipped during the scroll start their OMDb and TMDb lookups.
                notifyDataSetChanged();
            }
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    /**
     * Constructor for lists that may scroll horizontally; each constructor starts with an empty
     * list and defers the rest to init.
     */
    public MovieListAdapter(Realm realm, androidx.fragment.app.FragmentActivity activity, RecyclerView recyclerView, RecyclerView.LayoutManager recyclerLayoutManager, boolean horizontal) {
        this.movies = new ArrayList<>();
        init(realm, activity, recyclerView, recyclerLayoutManager, horizontal, false);
    }

    public MovieListAdapter(Realm realm, androidx.fragment.app.FragmentActivity activity, RecyclerView recyclerView, RecyclerView.LayoutManager recyclerLayoutManager) {
        this.movies = new ArrayList<>();
        init(realm, activity, recyclerView, recyclerLayoutManager, false, false);
    }

    /**
     * Constructor that can enable launcher shortcuts for the first posters that load.
     */
    public MovieListAdapter(Realm realm, boolean shortcutsEnabled, androidx.fragment.app.FragmentActivity activity, RecyclerView recyclerView, RecyclerView.LayoutManager recyclerLayoutManager) {
        this.movies = new ArrayList<>();
        init(realm, activity, recyclerView, recyclerLayoutManager, false, shortcutsEnabled);
    }

    /**
     * Stores the collaborators, attaches the scroll listener and turns all item animations off, so
     * the many notify calls from network callbacks and scroll-idle refreshes redraw without
     * animation; it ends by sizing the columns.
     */
    public void init(Realm realm, androidx.fragment.app.FragmentActivity activity, RecyclerView recyclerView, RecyclerView.LayoutManager recyclerLayoutManager, boolean horizontal, boolean shortcutsEnabled) {
        this.activity = activity;
        this.realm = realm;
        this.recyclerView = recyclerView;
        this.horizontal = horizontal;
        this.shortcutsEnabled = shortcutsEnabled;
        this.recyclerView.addOnScrollListener(scrollListener);
        RecyclerView.ItemAnimator animator = this.recyclerView.getItemAnimator();
        if (animator != null) {
            animator.setChangeDuration(0);
            animator.setMoveDuration(0);
            animator.setAddDuration(0);
            animator.setRemoveDuration(0);
        }
        // Must run after horizontal and activity are set, since configureLayout reads both.
        configureLayout(recyclerLayoutManager);
    }

    /**
     * Sets columnCount and padding for vertical lists only. Horizontal lists keep one column.
     * addDividers and getHeaderId both depend on columnCount.
     */
    public void configureLayout(RecyclerView.LayoutManager recyclerLayoutManager) {
        if (!horizontal) {
            // Grid mode picks the column count from user preferences, list mode from an integer
            // resource, separately for landscape and portrait.
            boolean gridMode = AppPreferences.isGridModeMain(activity);
            boolean simpleRowMode = AppPreferences.isSimpleMode(activity);

            // Check if in landscape mode
            if(activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                columnCount = (gridMode ? AppPreferences.getGridColumnsLandscape(activity) : activity.getResources().getInteger(R.integer.number_columns_land));
            } else {
                columnCount = (gridMode ? AppPreferences.getGridColumnsPortrait(activity) : activity.getResources().getInteger(R.integer.number_columns));
            }

            // Only a GridLayoutManager gets the new span count; other managers keep their own
            // layout while columnCount still drives header grouping.
            if (recyclerLayoutManager != null && recyclerLayoutManager instanceof GridLayoutManager) {
                ((GridLayoutManager) recyclerLayoutManager).setSpanCount(columnCount);
            }
            // Simple grid cards sit 1dp apart; every other layout uses the card margin dimension
            // as padding on all four sides.
            float padding = (gridMode && simpleRowMode ? AppUtils.dpToPx(activity, 1) : activity.getResources().getDimension(R.dimen.cardview_margin_left_top));
            recyclerView.setPadding((int) padding, (int) padding, (int) padding, (int) padding);
        }
    }

    public ItemLabel getHeader() {
        return header;
    }

    /**
     * Setting or clearing the header changes every position by one, so the whole list is
     * refreshed; posting to the main looper lets callers use this from any thread.
     */
    public void setHeader(ItemLabel header) {
        this.header = header;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }

    public void setCustomListSlug(String customListSlug) {
        this.customListSlug = customListSlug;
        // Any non-empty slug enables the remove-from-custom-list menu entry.
        hasCustomList = !TextUtils.isEmpty(customListSlug);
    }

    public void setClickListener(com.dortavan.adapters.MovieListAdapter.OnCardClickListener clickListener){
        this.clickListener = clickListener;
    }

    /**
     * Only stores the filter and list type; the new sections appear the next time setMovies runs
     * addDividers.
     */
    public void setFilter(PageFilter filter, UserListsFragment.ListSource listType) {
        this.filter = filter;
        this.listType = listType;
    }

    /**
     * Translates an adapter position into a list index by subtracting one when a header exists,
     * and returns null for the header position or an index past the end.
     */
    public Movie getMovie(int position) {
        if (header != null && position == 0) {
            return null;
        }
        position = header != null ? position - 1 : position;
        if (!movies.isEmpty() && position < movies.size()) {
            return movies.get(position);
        }
        return null;
    }

    /**
     * The list is swapped on the main thread so that changes to movies never race with binding; a
     * null argument keeps the current list but still recomputes the fillers, for example after a
     * filter change.
     */
    public synchronized void setMovies(final List<Movie> movieList) {

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (movieList != null) {
                    movies.clear();
                    movies.addAll(movieList);
                }

                addDividers();

                notifyDataSetChanged();
            }
        });
    }

    /**
     * First removes null and untitled entries, which also strips the fillers from any earlier
     * call, then inserts new fillers where a section ends mid-row.
     */
    public void addDividers() {
        Iterator<Movie> iterator = movies.iterator();
        while (iterator.hasNext()) {
            Movie movie = iterator.next();
            if (movie == null || TextUtils.isEmpty(movie.getTitle())) {
                iterator.remove();
            }
        }

        // check if current sort type should display header
        Pair<UserListsFragment.SortField, Sort> sort = resolveSort(filter);
        // No fillers when nothing is sorted, the filter is invalid or dividers are turned off; the
        // list then only loses its untitled entries.
        if (sort.first == UserListsFragment.SortField.NONE || !filter.isValid() || !filter.showDividers()) {
            return;
        }

        // Starts at -1, the key getSectionKey gives untitled movies, so the first titled movie
        // always opens a section.
        long sectionKey = -1;
        for (int i = 0; i < movies.size(); i++) {
            Movie movie = movies.get(i);
            if (getSectionKey(movie) != sectionKey) {
                // Example with 3 columns and sections A,B | C: C sits at index 2, mod is 2, so one
                // filler is inserted at index 2; the loop then reaches C at index 3, mod 0, and
                // records its key as the new section.
                int mod = i % columnCount;
                if (mod > 0 && !TextUtils.isEmpty(movie.getTitle())) {
                    // we need to add some "emptyViews" before the section header
                    int addCount = columnCount - mod;
                    // Fillers go in at index i one after another; stepping i past all but the last
                    // one means the loop's own increment lands on the real movie that was pushed
                    // forward, which is then checked again at a row start.
                    for (int c = 0; c < addCount; c++) {
                        // add empty views
                        Movie dummy = new Movie();
                        dummy.setTitle(null);
                        movies.add(i, dummy);

                        if (c != addCount - 1) {
                            // not the last "empty item"
                            // increase "i" to jump over to the next item
                            i++;
                        }
                    }
                } else if (!TextUtils.isEmpty(movie.getTitle())) {
                    // The section key is only recorded once the movie sits at the start of a row,
                    // so a movie that needed fillers is visited twice.
                    sectionKey = getSectionKey(movie);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // The header card adds one item on top of the movies and fillers.
        return header != null ? movies.size() + 1 : movies.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header only while a header is set; otherwise it binds as a normal
        // movie.
        if (isHeaderPosition(position) && header != null) {
            return ViewType.HEADER.ordinal();
        }

        // Horizontal lists ignore the grid preference and choose only between the two grid cards;
        // vertical lists use both preferences, giving four layouts.
        boolean gridMode = AppPreferences.isGridModeMain(activity);
        boolean simpleRowMode = AppPreferences.isSimpleMode(activity);
        return horizontal ?
                (simpleRowMode ? ViewType.SIMPLE_GRID.ordinal() : ViewType.GRID_VIEW.ordinal()) :
                (gridMode ?
                        (simpleRowMode ? ViewType.SIMPLE_GRID.ordinal() : ViewType.GRID_VIEW.ordinal()) :
                        (simpleRowMode ? ViewType.SIMPLE_LIST.ordinal() : ViewType.LIST_VIEW.ordinal()));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View view;
        if (viewType == ViewType.HEADER.ordinal()) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_view_details, parent, false);
            viewHolder = new DetailsViewHolder(view);
        } else {
            view = viewType == ViewType.GRID_VIEW.ordinal() ? LayoutInflater.from(parent.getContext()).inflate(R.layout.row_grid_movie, parent, false) :
                    (viewType == ViewType.LIST_VIEW.ordinal() ? LayoutInflater.from(parent.getContext()).inflate(R.layout.row_list_movie, parent, false) :
                            viewType == ViewType.SIMPLE_GRID.ordinal() ? LayoutInflater.from(parent.getContext()).inflate(R.layout.row_simple_grid_movie, parent, false) :
                                    viewType == ViewType.SIMPLE_LIST.ordinal() ? LayoutInflater.from(parent.getContext()).inflate(R.layout.row_simple_list_movie, parent, false) : null);
            viewHolder = new MovieViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MovieViewHolder) {
            if (horizontal) {
                // Horizontal cards get a fixed poster width; a card whose layout params are not
                // grid params is hidden rather than bound.
                if (holder.itemView.getLayoutParams() instanceof GridLayoutManager.LayoutParams) {
                    GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
                    params.width = (int) activity.getResources().getDimension(R.dimen.profile_poster_width_horizontal_list);
                    holder.itemView.setLayoutParams(params);
                } else {
                    holder.itemView.setVisibility(View.GONE);
                    return;
                }
            }
            bindMovie((MovieViewHolder) holder, position);
        } else {
            if (holder instanceof DetailsViewHolder) {
                bindDetails((DetailsViewHolder) holder);
            }
        }
    }

    private void bindMovie(final com.dortavan.adapters.MovieListAdapter.MovieViewHolder holder, final int position) {
        // Header and out-of-range positions give null and bind nothing.
        final Movie movie = getMovie(position);

        if (movie == null) {
            return;
        }

        // filler item without a title: keeps its place in the grid but is not shown
        if (TextUtils.isEmpty(movie.getTitle())) {
            holder.itemView.setVisibility(View.INVISIBLE);
            return;
        }

        // Once OMDb data has arrived for a movie with an IMDb id, any missing poster size is
        // filled with an OMDb poster URL at height 800 for full, 450 for medium and 250 for thumb.
        if (!TextUtils.isEmpty(movie.getIds().getImdb()) && movie.isOmdbMovieInfoSet()) {
            if (TextUtils.isEmpty(movie.getImages().getPoster().getFull())) {
                movie.getImages().getPoster().setFull("http://img.omdbapi.com/?i=" + movie.getIds().getImdb() + "&h=800&apikey=" + ApiKeys.omdbApiKey);
            }
            if (TextUtils.isEmpty(movie.getImages().getPoster().getMedium())) {
                movie.getImages().getPoster().setMedium("http://img.omdbapi.com/?i=" + movie.getIds().getImdb() + "&h=450&apikey=" + ApiKeys.omdbApiKey);
            }
            if (TextUtils.isEmpty(movie.getImages().getPoster().getThumb())) {
                movie.getImages().getPoster().setThumb("http://img.omdbapi.com/?i=" + movie.getIds().getImdb() + "&h=250&apikey=" + ApiKeys.omdbApiKey);
            }
        }

        // Needed because a recycled holder may have been a filler that was made invisible.
        holder.itemView.setVisibility(View.VISIBLE);

        // Each movie is queried from OMDb at most once after the flag is set, and never while
        // scrolling; the scroll listener's rebind on idle picks up the movies skipped here.
        if (!scrolling && !movie.isOmdbMovieInfoSet()) {
            OmdbApi.getInstance().getMovie(movie, new OmdbApi.ApiResultCallback<Movie>() {
                @Override
                public void onResult(Response response, boolean success, Movie result) {
                    // The callback marks the returned movie as done and rebinds only the bound
                    // position, skipping the notify when RecyclerView is mid-layout.
                    result.setOmdbMovieInfoSet(true);
                    if (!recyclerView.isComputingLayout()) {
                        notifyItemChanged(position);
                    }
                }
            });

            // Backdrops are requested only for layouts with a fan-art view, a movie with a
            // positive TMDb id and no fan-art thumbnail yet.
            if (holder.fanArt != null && TextUtils.isEmpty(movie.getImages().getFanart().getThumb()) && movie.getIds().getTmdb() > 0) {
                TmdbApi.getInstance().getMovieImages(String.valueOf(movie.getIds().getTmdb()), new TmdbApi.ApiResultCallback<TmdbImages>() {
                    @Override
                    public void onResult(Response response, boolean success, TmdbImages result) {
                        if (activity != null && success && movie != null && result != null && result.getBackdrops() != null && !result.getBackdrops().isEmpty()) {
                            // The first backdrop fills all three fan-art sizes, medium for thumb
                            // and medium and the big image for full; the whole list is then
                            // refreshed.
                            movie.getImages().getFanart().setThumb(result.getBackdrops().get(0).getImageMedium());
                            movie.getImages().getFanart().setMedium(result.getBackdrops().get(0).getImageMedium());
                            movie.getImages().getFanart().setFull(result.getBackdrops().get(0).getImageBig());
                            if (!recyclerView.isComputingLayout()) {
                                notifyDataSetChanged();
                            }
                        }
                    }
                });
            }
        }

        if (holder.title != null) {
            String title = movie.getTitle();
            // The release year is appended only in the two list layouts, and only when the year
            // preference is on.
            if (AppPreferences.isShowMovieYear(activity) && ((getItemViewType(position) == ViewType.LIST_VIEW.ordinal() ||
                    (getItemViewType(position) == ViewType.SIMPLE_LIST.ordinal())))) {
                title = title + " (" + movie.getYear() + ")";
            }
            holder.title.setText(title);
        }

        if (holder.genres != null) {
            String genres = movie.getGenresToString();
            if (!TextUtils.isEmpty(genres)) {
                holder.genres.setText(genres);
            } else {
                // Missing genres and ratings show the shared empty placeholder, so recycled cards
                // never keep a previous movie's values.
                holder.genres.setText(ApiKeys.emptyValue);
            }
        }

        if (holder.imdbRating != null) {
            if (!TextUtils.isEmpty(movie.getImdbRating())) {
                holder.imdbRating.setText(movie.getImdbRating());
            } else {
                holder.imdbRating.setText(ApiKeys.emptyValue);
            }
        }

        if (holder.criticsRating != null) {
            if (!TextUtils.isEmpty(movie.getTomatoRating())) {
                // Rotten Tomatoes values are shown as percentages.
                holder.criticsRating.setText(movie.getTomatoRating() + "%");
            } else {
                holder.criticsRating.setText(ApiKeys.emptyValue);
            }
        }

        if (holder.audienceRating != null) {
            if (!TextUtils.isEmpty(movie.getTomatoUserRating())) {
                holder.audienceRating.setText(movie.getTomatoUserRating() + "%");
            } else {
                holder.audienceRating.setText(ApiKeys.emptyValue);
            }
        }

        if (holder.metacriticBackground != null) {

            if (!TextUtils.isEmpty(movie.getMetascore())) {

                holder.metacriticScore.setText(movie.getMetascore());

                // make fully opaque
                com.nineoldandroids.view.ViewHelper.setAlpha(holder.metacriticBackground, 1f);

                // rated = colored
                try{
                    int score = Integer.parseInt(movie.getMetascore());
                    // Thresholds: 61 and above is green, 41 to 60 yellow, 40 and below red; "61"
                    // is green, "60" yellow, "40" red. A score that does not parse leaves the
                    // background the recycled view already had.
                    if (score > 60) {
                        holder.metacriticBackground.setBackgroundColor(androidx.core.content.ContextCompat.getColor(activity, R.color.metacritic_green));
                    } else if (score > 40) {
                        holder.metacriticBackground.setBackgroundColor(androidx.core.content.ContextCompat.getColor(activity, R.color.metacritic_yellow));
                    } else {
                        holder.metacriticBackground.setBackgroundColor(androidx.core.content.ContextCompat.getColor(activity, R.color.metacritic_red));
                    }
                } catch (Exception e){}

            } else {

                holder.metacriticScore.setText(ApiKeys.emptyValue);

                // half transparent when there is no score
                com.nineoldandroids.view.ViewHelper.setAlpha(holder.metacriticBackground, 0.5f);
                holder.metacriticBackground.setBackgroundColor(androidx.core.content.ContextCompat.getColor(activity, R.color.metacritic_green));

            }
        }

        if (holder.criticsIcon != null) {
            Movie.RottenTomatoesRatingType type = movie.getCriticsRatingType();
            // Rating types other than the listed cases leave the icon the recycled view already
            // showed.
            switch (type) {
                case CERTIFIED: holder.criticsIcon.setImageResource(R.drawable.ic_score_superfresh);
                    break;
                case FRESH: holder.criticsIcon.setImageResource(R.drawable.ic_score_fresh);
                    break;
                case ROTTEN: holder.criticsIcon.setImageResource(R.drawable.ic_score_rotten);
                    break;
                default:
            }
        }

        if (holder.audienceIcon != null) {
            Movie.RottenTomatoesRatingType type = movie.getAudienceRatingType();
            switch (type) {
                case SPILLED: holder.audienceIcon.setImageResource(R.drawable.ic_audience_rotten);
                    break;
                case UPRIGHT: holder.audienceIcon.setImageResource(R.drawable.ic_score_audience);
                    break;
                case UNKNOWN: holder.audienceIcon.setImageResource(R.drawable.ic_audience_unknown);
                    break;
                default:
            }
        }

        // The badge is shown only when the movie carries a number other than the shared no-request
        // code.
        if (movie.getMovieNumber() != ApiKeys.noRequestCode) {
            holder.badgeText.setText(String.valueOf(movie.getMovieNumber()));
            holder.badgeFrame.setVisibility(View.VISIBLE);
        } else {
            holder.badgeFrame.setVisibility(View.GONE);
        }

        if (holder.userRatingIcon != null) {
            // A positive user rating picks a rating-specific badge drawable; zero or below hides
            // it.
            if (movie.getUserRating() > 0) {
                holder.userRatingIcon.setImageResource(AppUtils.getBadgeDrawable(movie.getUserRating()));
                holder.userRatingIcon.setVisibility(View.VISIBLE);
            } else {
                holder.userRatingIcon.setVisibility(View.GONE);
            }
        }

        if (holder.watchlistIcon != null) {
            if (movie.isInWatchlist()) {
                holder.watchlistIcon.setVisibility(View.VISIBLE);
            } else {
                holder.watchlistIcon.setVisibility(View.GONE);
            }
        }

        if (holder.watchedIcon != null) {
            if (movie.isInWatchedlist()) {
                holder.watchedIcon.setVisibility(View.VISIBLE);
            } else {
                holder.watchedIcon.setVisibility(View.GONE);
            }
        }

        if (holder.collectionIcon != null) {
            if (movie.isInCollection()) {
                holder.collectionIcon.setVisibility(View.VISIBLE);
            } else {
                holder.collectionIcon.setVisibility(View.GONE);
            }
        }

        if (holder.poster != null) {
            // The image-size preference chooses the URL: "Medium" uses the thumbnail, "High" the
            // profile poster, and any other setting or a missing URL falls back to the thumbnail,
            // then to the placeholder.
            if (AppPreferences.getImageSize(activity).equals("Medium") && !TextUtils.isEmpty(movie.getPosterThumbnail())) {
                com.squareup.picasso.RequestCreator request = com.squareup.picasso.Picasso.with(activity).load(movie.getPosterThumbnail());
                request.placeholder(R.drawable.poster_placeholder);
                request.error(R.drawable.poster_placeholder);
                // Each URL load gets a callback that may turn the poster into a launcher shortcut
                // once it has loaded.
                request.into(holder.poster, createPosterCallback(movie, position, holder.poster));

            } else if (AppPreferences.getImageSize(activity).equals("High") && !TextUtils.isEmpty(movie.getPosterProfile())) {
                com.squareup.picasso.RequestCreator request = com.squareup.picasso.Picasso.with(activity).load(movie.getPosterProfile());
                request.placeholder(R.drawable.poster_placeholder);
                request.error(R.drawable.poster_placeholder);
                request.into(holder.poster, createPosterCallback(movie, position, holder.poster));

            } else if (!TextUtils.isEmpty(movie.getPosterThumbnail())) {

                com.squareup.picasso.RequestCreator request = com.squareup.picasso.Picasso.with(activity).load(movie.getPosterThumbnail());
                request.placeholder(R.drawable.poster_placeholder);
                request.error(R.drawable.poster_placeholder);
                request.into(holder.poster, createPosterCallback(movie, position, holder.poster));

            } else {
                // The placeholder path passes no callback, so placeholder posters never become
                // shortcuts.
                com.squareup.picasso.RequestCreator request = com.squareup.picasso.Picasso.with(activity).load(R.drawable.poster_placeholder);
                request.placeholder(R.drawable.poster_placeholder);
                request.into(holder.poster);
            }
        }

        if (holder.fanArt != null) {
            if (!TextUtils.isEmpty(movie.getImages().getFanart().getThumb())) {
                com.squareup.picasso.RequestCreator request = com.squareup.picasso.Picasso.with(activity).load(movie.getImages().getFanart().getThumb());
                request.placeholder(R.drawable.fanart_dark);
                request.error(R.drawable.fanart_dark);
                request.into(holder.fanArt);

            } else {
                holder.fanArt.setImageResource(R.drawable.fanart_dark);
            }
        }

        // Transition names are cleared on every bind so a recycled card carries none from an
        // earlier bind into the profile transition.
        if (holder.poster != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            holder.poster.setTransitionName(null);
            holder.userRatingIcon.setTransitionName(null);
            holder.watchlistIcon.setTransitionName(null);
            holder.watchedIcon.setTransitionName(null);
            holder.collectionIcon.setTransitionName(null);
        }

        // Listeners are recreated on each bind so they capture the current movie and position.
        holder.menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOverflowMenu(holder.menuButton, movie, position);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The poster always joins the shared-element transition; each status icon joins
                // only when its flag is set, matching the icons that are visible.
                List<Pair<View, String>> elements = new ArrayList<>();
                elements.add(Pair.create((View) holder.poster, activity.getString(R.string.transition_movie_poster)));

                if (movie.getUserRating() > 0) {
                    elements.add(Pair.create((View) holder.userRatingIcon, activity.getString(R.string.transition_rated)));
                }
                if (movie.isInWatchlist()) {
                    elements.add(Pair.create((View) holder.watchlistIcon, activity.getString(R.string.transition_watchlist)));
                }
                if (movie.isInWatchedlist()) {
                    elements.add(Pair.create((View) holder.watchedIcon, activity.getString(R.string.transition_watchedlist)));
                }
                if (movie.isInCollection()) {
                    elements.add(Pair.create((View) holder.collectionIcon, activity.getString(R.string.transition_collection)));
                }

                Navigator.openMovieProfile(activity, movie, elements);
            }
        });
    }

    /**
     * Builds the Picasso callback for a poster load; only onSuccess does work, and only for
     * positions 0 to 3 when shortcuts are enabled on API 25 or later.
     */
    private com.squareup.picasso.Callback.EmptyCallback createPosterCallback(final Movie movie, final int position, final ImageView image) {
        return new com.squareup.picasso.Callback.EmptyCallback() {
            @Override
            public void onError() {
                super.onError();
            }

            @Override
            public void onSuccess() {
                super.onSuccess();

                if (activity != null && shortcutsEnabled && Build.VERSION.SDK_INT >= 25 && position < 4) {
                    // try to add new dynamic shortcut
                    try {
                        ShortcutManager manager = activity.getSystemService(ShortcutManager.class);
                        // At four dynamic shortcuts nothing more is added.
                        if (manager.getDynamicShortcuts().size() == 4) {
                            // there are 4 existing shortcuts: abort
                            return;
                        }

                        // The loaded poster bitmap becomes the shortcut icon, and the intent
                        // carries the movie as JSON so the profile screen can open without a
                        // lookup.
                        BitmapDrawable drawable = ((BitmapDrawable)image.getDrawable());
                        Bitmap bitmap = drawable.getBitmap();

                        Intent intent = new Intent(activity, MovieProfileActivity.class);
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.putExtra("from_shortcut", true);
                        intent.putExtra("movie", movie.toJsonFullObject().toString());

                        // The shortcut id is "id" plus the adapter position, so positions 0 to 3
                        // map to ids id0 to id3.
                        ShortcutInfo shortcut = new ShortcutInfo.Builder(activity, String.valueOf("id" + position))
                                .setShortLabel(movie.getTitle())
                                .setLongLabel(movie.getTitle())
                                .setIcon(Icon.createWithBitmap(bitmap))
                                .setIntent(intent)
                                .build();

                        manager.addDynamicShortcuts(Arrays.asList(shortcut));

                    } catch (Exception e) {
                        // Any failure, including a drawable that is not a bitmap, is logged and
                        // the shortcut is skipped.
                        Log.e("RecyclerViewMovies", e.getLocalizedMessage());
                    }
                }
            }
        };
    }

    /**
     * Maps a movie to a number shared by all movies in the same section under the current sort;
     * equal numbers mean same header. Null or untitled movies give -1, and any exception gives 0.
     */
    private int getSectionKey(final Movie movie) {
        try {
            if (movie == null || TextUtils.isEmpty(movie.getTitle())) {
                return -1;
            }

            final Pair<UserListsFragment.SortField, Sort> sort = resolveSort(filter);

            switch (sort.first) {
                case DATE:
                    try {
                        org.joda.time.DateTime released = movie.getReleased();
                        // Without a release date the key is the hash of the year's text; without
                        // either it is 0.
                        if (released == null && movie.getYear() > 0) {
                            return String.valueOf(movie.getYear()).hashCode();
                        } else if (released == null) {
                            return 0;
                        }

                        // Releases from today or yesterday share key 10, matching the single "this
                        // week" header in bindHeader.
                        if (AppUtils.isTodayOrYesterday(released)) {
                            // these movies share one section
                            return 10;
                        }

                        // Other releases group by year and month: the key is the hash of the
                        // year's digits followed by the month number.
                        String section = movie.getReleased().getYear() + "" + movie.getReleased().getMonthOfYear();
                        return section.hashCode();

                    } catch (Exception e) {
                        return 0;
                    }
                case RATING:
                    // Rating sections are the user rating itself, so all unrated movies share one
                    // section.
                    return movie.getUserRating();
                case NAME:
                    try {
                        String title = movie.getTitle();
                        String sortablePart = AppUtils.sortTitle(activity, title);
                        String section = sortablePart.substring(0, 1);
                        // Name sections use the character code of the first letter of the title
                        // after AppUtils.sortTitle, so each letter is its own section.
                        return (int) section.charAt(0);
                    } catch (Exception e) {
                        return 0;
                    }
                case ADDED:
                    try {
                        org.joda.time.base.AbstractDateTime timeItem;
                        // The ADDED sort groups by the timestamp that fits the shown list; a null
                        // list type throws and falls into the catch, giving 0.
                        switch (listType) {
                            case RATED:
                                timeItem = movie.getRatedAt();
                                break;
                            case WATCHLIST:
                            case CUSTOM_LISTS:
                                timeItem = movie.getListedAt();
                                break;
                            case WATCHEDLIST:
                                timeItem = movie.getLastWatchedAt();
                                break;
                            case COLLECTION:
                                timeItem = movie.getCollectedAt();
                                break;
                            default:
                                timeItem = null;
                        }

                        if (timeItem == null) {
                            // Movies without that timestamp share key 10.
                            return 10;
                        }

                        String section = timeItem.getDayOfMonth() + " " + timeItem.getMonthOfYear() + " " + timeItem.getYear();
                        // Each calendar day is one section; the abs keeps the key non-negative.
                        return Math.abs(section.hashCode());

                    } catch (Exception e) {
                        return 0;
                    }
                default:
                    return 0;
            }

        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Fills the header card from the header label; a label containing an asterisk is run through
     * the Markdown converter and shown as HTML, anything else as plain text.
     */
    private void bindDetails(DetailsViewHolder holder) {

        if (header.getLabel().contains("*")) {
            holder.text.setText(Html.fromHtml(markdown.markdownToHtml(header.getLabel())));
        } else {
            holder.text.setText(header.getLabel());
        }

        // The card is clamped to four lines until the user expands it.
        holder.text.setMaxLines(4);

        // The line count is only known after layout, hence the post: text of four lines or fewer
        // needs no expand button or fade, and the fade is kept only on the white theme that is not
        // AMOLED.
        holder.text.post(new Runnable() {
            @Override
            public void run() {
                if (holder.text.getLineCount() < 5) {
                    holder.expandButton.setVisibility(View.GONE);
                    holder.gradient.setVisibility(View.GONE);
                } else if (!AppPreferences.isWhiteTheme(activity) || AppPreferences.isAmoledTheme(activity)) {
                    holder.gradient.setVisibility(View.GONE);
                }
            }
        });

        holder.text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only clamped text forwards the click, letting the listener expand the card.
                if (holder.text.getLineCount() > 4 && clickListener != null) {
                    clickListener.onCardClick(holder.itemView);
                }
            }
        });
    }

    @Override
    public long getHeaderId(int position) {
        if (header != null && position == 0) {
            return 0;
        }

        // Example with 3 columns: position 5 has mod 2, so it defers to position 3, whose mod is
        // 0, and uses the section key of the movie there.
        int mod = position % columnCount;
        if (mod == 0) {
            // first item of a row: use its own section key
            return getSectionKey(getMovie(position));
        }

        // otherwise use the key of the first item of the row
        int headerIndex = position - mod;
        return getHeaderId(headerIndex);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(final ViewGroup parent) {

        // With dividers off, headers are blank views; otherwise the header layout with month and
        // year text views.
        if (!filter.isValid() || !filter.showDividers()) {
            return new EmptyViewHolder(new View(activity));

        } else {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_list_movies, parent, false);
            return new DateHeaderViewHolder(view);
        }
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DateHeaderViewHolder) {
            // Header binding reads the movie at the given position, the first in its row as chosen
            // by getHeaderId.
            bindHeader((DateHeaderViewHolder) holder, getMovie(position));
        }
    }

    /**
     * Writes the section label for the movie into the two header text views; the month view
     * carries the main label and the year view is hidden when a sort has no second part.
     */
    private void bindHeader(DateHeaderViewHolder holder, final Movie movie) {
        if (movie == null) {
            return;

        } else {
            final Pair<UserListsFragment.SortField, Sort> sort = resolveSort(filter);

            switch (sort.first) {
                case ADDED:
                    try {
                        final org.joda.time.DateTime timeItem;
                        // The timestamp is chosen exactly as in getSectionKey, so the label
                        // matches its section; a missing timestamp or any exception hides both
                        // views.
                        switch (listType) {
                            case RATED:
                                timeItem = movie.getRatedAt();
                                break;
                            case WATCHLIST:
                            case CUSTOM_LISTS:
                                timeItem = movie.getListedAt();
                                break;
                            case WATCHEDLIST:
                                timeItem = movie.getLastWatchedAt();
                                break;
                            case COLLECTION:
                                timeItem = movie.getCollectedAt();
                                break;
                            default:
                                timeItem = null;
                        }

                        if (timeItem == null) {
                            holder.month.setVisibility(View.GONE);
                            holder.year.setVisibility(View.GONE);
                            return;
                        }

                        holder.month.setVisibility(View.VISIBLE);
                        holder.year.setVisibility(View.VISIBLE);

                        String month = AppUtils.getMonthName(timeItem);
                        // Shows day and month name, with the year on its own line.
                        holder.month.setText(timeItem.getDayOfMonth() + " " + month);

                        holder.year.setText(Integer.toString(timeItem.getYear()));

                    } catch (Exception e) {
                        holder.month.setVisibility(View.GONE);
                        holder.year.setVisibility(View.GONE);
                    }
                    break;
                case DATE:

                    holder.month.setVisibility(View.VISIBLE);
                    String weekHeader = activity.getString(R.string.this_week_header);

                    // Releases from today or yesterday get the "this week" label and no year,
                    // matching key 10 in getSectionKey.
                    if (AppUtils.isTodayOrYesterday(movie.getReleased())) {
                        holder.month.setText(weekHeader);
                        holder.year.setVisibility(View.GONE);

                    } else {
                        String month = AppUtils.getMonthName(movie.getReleased());

                        if (!TextUtils.isEmpty(month)) {
                            holder.month.setText(month);
                        } else {
                            holder.month.setVisibility(View.GONE);
                        }

                        holder.month.setText(month);
                        holder.year.setVisibility(View.VISIBLE);
                        holder.year.setText(Integer.toString(movie.getYear()));
                    }
                    break;
                case NAME:
                    String title = movie.getTitle();
                    String sortablePart = AppUtils.sortTitle(activity, title);
                    if (!TextUtils.isEmpty(sortablePart)) {
                        // Name sections show the first character of the sortable title.
                        holder.month.setText(sortablePart.subSequence(0, 1));
                        holder.month.setVisibility(View.VISIBLE);
                    } else {
                        holder.month.setVisibility(View.GONE);
                    }
                    holder.year.setVisibility(View.GONE);
                    break;
                case RATING:

                    holder.month.setVisibility(View.VISIBLE);

                    // Zero or below shows the "not rated" text, which matches the shared rating
                    // section of unrated movies.
                    if (movie.getUserRating() <= 0) {
                        holder.month.setText(activity.getString(R.string.notRated));
                    } else {
                        holder.month.setText(Integer.toString(movie.getUserRating()));
                    }

                    holder.year.setVisibility(View.GONE);
                    break;
                case NONE:
                default:
                    holder.month.setVisibility(View.GONE);
                    holder.year.setVisibility(View.GONE);
                    break;
            }
        }
    }

    @Override
    public int getSpanCount() {
        return columnCount;
    }

    @Override
    public String getSectionName(int pos) {
        final Pair<UserListsFragment.SortField, Sort> sort = resolveSort(filter);

        if (sort.first == UserListsFragment.SortField.NONE || !filter.isValid() || !filter.showDividers()) {
            // current sort type doesn't support scroll-popups
            return "";
        }

        final Movie movie = getMovie(pos);

        if (movie == null) {
            return "";
        }

        switch (sort.first) {
            case ADDED:
                try {
                    org.joda.time.DateTime timeItem;
                    switch (listType) {
                        case RATED:
                            timeItem = movie.getRatedAt();
                            break;
                        case WATCHLIST:
                        case CUSTOM_LISTS:
                            timeItem = movie.getListedAt();
                            break;
                        case WATCHEDLIST:
                            timeItem = movie.getLastWatchedAt();
                            break;
                        case COLLECTION:
                            timeItem = movie.getCollectedAt();
                            break;
                        default:
                            timeItem = null;
                    }

                    // Items without the needed data borrow the label of the position before them,
                    // recursively, and position 0 gives an empty string.
                    if (timeItem == null) {
                        if (pos > 0) {
                            return getSectionName(pos - 1);
                        } else {
                            return "";
                        }
                    }

                    String month = AppUtils.getMonthName(timeItem);
                    // Month names longer than two characters are cut to three letters for the
                    // popup.
                    if (!TextUtils.isEmpty(month) && month.length() > 2) {
                        month = month.substring(0, 3);
                    }
                    return timeItem.getDayOfMonth() + " " + month + " " + Integer.toString(timeItem.getYear());

                } catch (Exception e) {
                    return "";
                }
            case DATE:
                String weekHeader = activity.getString(R.string.this_week_header);

                if (AppUtils.isTodayOrYesterday(movie.getReleased())) {
                    return weekHeader;
                }

                if (movie.getYear() > 0) {
                    String month = AppUtils.getMonthName(movie.getReleased());
                    if (!TextUtils.isEmpty(month) && month.length() > 2) {
                        month = month.substring(0, 3);
                    }
                    // Movies with a year show the short month and the year; others fall back to
                    // the previous position.
                    return month + " " + Integer.toString(movie.getYear());
                } else if (pos > 0) {
                    return getSectionName(pos - 1);
                } else {
                    return "";
                }
            case NAME:

                String title = movie.getTitle();
                String sortablePart = AppUtils.sortTitle(activity, title);
                if (!TextUtils.isEmpty(sortablePart)) {
                    return String.valueOf(sortablePart.subSequence(0, 1));
                } else if (pos > 0) {
                    return getSectionName(pos - 1);
                } else {
                    return "";
                }

            case RATING:
                if (movie.getUserRating() <= 0) {
                    // Unrated movies with a year show "not rated"; without a year they borrow the
                    // previous label, which covers fillers.
                    if (movie.getYear() > 0) {
                        return activity.getString(R.string.notRated);
                    } else if (pos > 0) {
                        return getSectionName(pos - 1);
                    } else {
                        return "";
                    }
                }
                return Integer.toString(movie.getUserRating());
            default:
                return "";
        }
    }

    /**
     * Turns the filter's signed fields into one sort field and order, checking them in the fixed
     * order added, rating, title, release date; the first non-zero field wins and a positive value
     * means ascending. Example: added 0, rating -1, title 1 gives RATING, DESCENDING. An invalid
     * filter or all zeros gives NONE, ASCENDING.
     */
    public static Pair<UserListsFragment.SortField, Sort> resolveSort(PageFilter filter) {
        UserListsFragment.SortField sortField = UserListsFragment.SortField.NONE;
        Sort sortOrder = Sort.ASCENDING;

        if (filter.isValid()) {
            // any one of these sort options is being used
            if (filter.getAdded() != 0) {
                sortField = UserListsFragment.SortField.ADDED;
                sortOrder = filter.getAdded() > 0 ? Sort.ASCENDING : Sort.DESCENDING;

            } else if (filter.getRating() != 0) {
                sortField = UserListsFragment.SortField.RATING;
                sortOrder = filter.getRating() > 0 ? Sort.ASCENDING : Sort.DESCENDING;

            } else if (filter.getTitle() != 0) {
                sortField = UserListsFragment.SortField.NAME;
                sortOrder = filter.getTitle() > 0 ? Sort.ASCENDING : Sort.DESCENDING;

            } else if (filter.getReleaseDate() != 0) {
                sortField = UserListsFragment.SortField.DATE;
                sortOrder = filter.getReleaseDate() > 0 ? Sort.ASCENDING : Sort.DESCENDING;
            }
        }

        return new Pair<>(sortField, sortOrder);
    }

    /**
     * Builds the card's overflow menu from the movie's current flags; a null movie shows nothing.
     */
    private void showOverflowMenu(ImageView view, final Movie movie, final int position) {
        if (movie == null) {
            return;
        }

        ArrayList<ActionItem> actions = new ArrayList<>();
        // Each action records the list size at the moment it is added, which is its index in
        // actions; that number becomes the menu item id, so handleMenuAction can look the action
        // back up by id.
        actions.add(new ActionItem(ActionItem.ActionType.ADD_FAVORITES, activity.getString(R.string.rate_movie), actions.size()));

        if (movie.isInWatchedlist()) {
            actions.add(new ActionItem(ActionItem.ActionType.REMOVE_WATCHEDLIST, activity.getString(R.string.remove_watched), actions.size()));
        } else {
            actions.add(new ActionItem(ActionItem.ActionType.ADD_WATCHEDLIST, activity.getString(R.string.add_watched), actions.size()));
        }

        if (movie.isInWatchlist()) {
            actions.add(new ActionItem(ActionItem.ActionType.REMOVE_WATCHLIST, activity.getString(R.string.remove_watchlist), actions.size()));
        } else {
            actions.add(new ActionItem(ActionItem.ActionType.ADD_WATCHLIST, activity.getString(R.string.add_watchlist), actions.size()));
        }

        // Collection and custom-list actions are offered only when the feature flag is on and the
        // user is authenticated.
        if (FeatureFlags.isEnabled(activity) && MovieListManager.getInstance().isAuthenticated()) {
            if (movie.isInCollection()) {
                actions.add(new ActionItem(ActionItem.ActionType.REMOVE_COLLECTION, activity.getString(R.string.remove_from_collection), actions.size()));
            } else {
                actions.add(new ActionItem(ActionItem.ActionType.ADD_COLLECTION, activity.getString(R.string.add_to_collection), actions.size()));
            }

            actions.add(new ActionItem(ActionItem.ActionType.ADD_CUSTOM_LIST, activity.getString(R.string.add_to_custom_list), actions.size()));

            // Removing from a custom list needs the slug, so it is offered only when one is set.
            if (hasCustomList) {
                actions.add(new ActionItem(ActionItem.ActionType.REMOVE_CUSTOM_LIST, activity.getString(R.string.remove_from_custom_list), actions.size()));
            }
        }

        final PopupMenu menu = new PopupMenu(activity, view);
        for (ActionItem item : actions) {
            menu.getMenu().add(0, item.getCount(), 0, item.getKey());
        }
        menu.show();

        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                handleMenuAction(actions, movie, position, item.getItemId());
                return true;
            }
        });
    }

    /**
     * Runs the chosen action; list changes go through UserListsManager and each result is reported
     * with the shared result message.
     */
    private void handleMenuAction(ArrayList<ActionItem> actions, final Movie movie, final int position, int itemId) {

        // The item id equals the action's index, as set in showOverflowMenu.
        ActionItem action = actions.get(itemId);

        switch (action.getActionType()) {
            case ADD_FAVORITES:
                RatingDialog.show(activity, movie, null);
                break;
            case ADD_WATCHLIST:
                UserListsManager.getInstance().addToWatchlist(activity, movie, new TraktApi.ApiResultCallback<SyncResponse>() {
                    @Override
                    public void onResult(Response response, boolean isSuccess, SyncResponse result) {
                        AppUtils.showResultMessage(activity, isSuccess);
                    }
                });
                break;
            case ADD_WATCHEDLIST:
                UserListsManager.getInstance().addToWatched(activity, movie, new TraktApi.ApiResultCallback<SyncResponse>() {
                    @Override
                    public void onResult(Response response, boolean isSuccess, SyncResponse result) {
                        AppUtils.showResultMessage(activity, isSuccess);
                    }
                });
                break;
            case REMOVE_WATCHLIST:
                UserListsManager.getInstance().removeFromWatchlist(activity, movie, new TraktApi.ApiResultCallback<SyncResponse>() {
                    @Override
                    public void onResult(Response response, boolean isSuccess, SyncResponse result) {
                        AppUtils.showResultMessage(activity, isSuccess);
                    }
                });
                break;
            case REMOVE_WATCHEDLIST:
                UserListsManager.getInstance().removeFromWatched(activity, movie, new TraktApi.ApiResultCallback<SyncResponse>() {
                    @Override
                    public void onResult(Response response, boolean isSuccess, SyncResponse result) {
                        AppUtils.showResultMessage(activity, isSuccess);
                    }
                });
                break;
            case ADD_COLLECTION:
                UserListsManager.getInstance().addToCollection(activity, movie, new TraktApi.ApiResultCallback<SyncResponse>() {
                    @Override
                    public void onResult(Response response, boolean isSuccess, SyncResponse result) {
                        AppUtils.showResultMessage(activity, isSuccess);
                    }
                });
                break;
            case REMOVE_COLLECTION:
                UserListsManager.getInstance().removeFromCollection(activity, movie, new TraktApi.ApiResultCallback<SyncResponse>() {
                    @Override
                    public void onResult(Response response, boolean isSuccess, SyncResponse result) {
                        AppUtils.showResultMessage(activity, isSuccess);
                    }
                });
                break;
            case ADD_CUSTOM_LIST:
                CustomListsDialog customListsDialog = CustomListsDialog.getInstance();
                customListsDialog.show(realm, activity, movie);
                break;
            case REMOVE_CUSTOM_LIST:
                // A list object carrying only the slug is enough to name the list in the removal
                // request.
                CustomList customList = new CustomList();
                customList.getIds().setSlug(customListSlug);

                TraktApi.getInstance().removeFromCustomList(customList, movie, new TraktApi.ApiResultCallback<SyncResponse>() {
                    @Override
                    public void onResult(Response response, boolean isSuccess, SyncResponse result) {
                        // On success the movie leaves both the cached list in MovieListManager and
                        // this adapter, and its card is removed with an animation-free removal
                        // notify.
                        if (isSuccess) {
                            if (MovieListManager.getInstance().getMoviesByList().containsKey(customListSlug)) {
                                MovieListManager.getInstance().getMoviesByList().get(customListSlug).remove(movie);
                            }
                            movies.remove(movie);
                            notifyItemRemoved(position);
                        }
                        AppUtils.showResultMessage(activity, isSuccess);
                    }
                });
                break;
        }

        // Runs right away for every action, before any request answers, so the card is rebound
        // from whatever flags the movie holds at that moment.
        notifyItemChanged(position);
    }

    /**
     * True for position 0 whether or not a header is set; callers also check header.
     */
    public boolean isHeaderPosition(int position) {
        return position == 0;
    }

    /**
     * The ordinal of each value is the int view type RecyclerView passes around, so the order of
     * the values matters only within this adapter.
     */
    private enum ViewType {
        HEADER,
        GRID_VIEW,
        LIST_VIEW,
        SIMPLE_GRID,
        SIMPLE_LIST
    }

    /**
     * Holder for the blank sticky header used when dividers are turned off.
     */
    public static class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View itemView) {super(itemView);}
    }

    /**
     * Holder for all four movie layouts; views missing from a layout stay null, and bindMovie
     * skips them.
     */
    public static class MovieViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public TextView genres;
        public TextView imdbRating;
        public TextView criticsRating;
        public TextView audienceRating;
        public ImageView poster;
        public ImageView fanArt;
        public TextView metacriticScore;
        public RelativeLayout metacriticBackground;
        public ImageView criticsIcon;
        public ImageView audienceIcon;
        public ImageView userRatingIcon;
        public ImageView watchlistIcon;
        public ImageView watchedIcon;
        public ImageView collectionIcon;
        public ImageView menuButton;
        public CardView cardView;
        public FrameLayout badgeFrame;
        public TextView badgeText;

        public MovieViewHolder(View v) {
            super(v);
            title = v.findViewById(R.id.title);
            genres = v.findViewById(R.id.genres);
            poster = v.findViewById(R.id.iv_poster_profile);
            fanArt = v.findViewById(R.id.poster_fan_art);
            criticsRating = v.findViewById(R.id.txt_rating_critics);
            audienceRating = v.findViewById(R.id.txt_rating_audience);
            imdbRating = v.findViewById(R.id.txt_rating_imdb);
            metacriticBackground = v.findViewById(R.id.rl_metacritic_rating_background);
            metacriticScore = v.findViewById(R.id.tv_metacritic_score1);
            criticsIcon = v.findViewById(R.id.img_critics);
            audienceIcon = v.findViewById(R.id.img_audience);
            userRatingIcon = v.findViewById(R.id.iv_poster_rating);
            watchlistIcon = v.findViewById(R.id.iv_poster_watchlist);
            watchedIcon = v.findViewById(R.id.iv_poster_watchedlist);
            collectionIcon = v.findViewById((R.id.iv_poster_collection));
            menuButton = v.findViewById(R.id.menu_overflow);
            badgeFrame = v.findViewById(R.id.fl_bagde);
            badgeText = v.findViewById(R.id.tv_badge);
            cardView = v.findViewById(R.id.cardview);

            // AMOLED theme cards are painted black when the layout has a card view.
            if (AppPreferences.isAmoledTheme(MovieMateApp.getAppContext()) && cardView != null) {
                cardView.setCardBackgroundColor(Color.BLACK);
            }
        }
    }

    /**
     * Holder for the header text card with its expand button and fade overlay.
     */
    public static class DetailsViewHolder extends RecyclerView.ViewHolder {
        public View expandButton;
        public TextView text;
        public View gradient;

        public DetailsViewHolder(View v) {
            super(v);

            text = v.findViewById(R.id.tv_details);
            gradient = v.findViewById(R.id.view_gradient);
            expandButton = v.findViewById(R.id.btn_expand);

            if (AppPreferences.isAmoledTheme(MovieMateApp.getAppContext())) {
                v.setBackgroundColor(Color.BLACK);
            }
        }
    }

    /**
     * Holder for the sticky section header; bindHeader reuses the month and year views for
     * letters, ratings and day labels.
     */
    public static class DateHeaderViewHolder extends RecyclerView.ViewHolder {

        public TextView month;
        public TextView year;

        public DateHeaderViewHolder(View v) {
            super(v);
            year = v.findViewById(R.id.header_year);
            month = v.findViewById(R.id.header_month);

            if (AppPreferences.isAmoledTheme(MovieMateApp.getAppContext())) {
                v.setBackgroundColor(Color.BLACK);
            }
        }
    }

    /**
     * Called when a clamped header card is tapped.
     */
    public interface OnCardClickListener {
        void onCardClick(View view);
    }
}
