/*
 * Shows one list of a movie's reviews that mixes Rotten Tomatoes critic reviews with Trakt
 * comments, and lets a signed-in user post a comment from a sheet behind a floating button.
 * onActivityCreated takes the movie and its reviews from the host MovieProfileActivity, then
 * initViews wires the list, sort chips and comment sheet and starts a load. loadReviews clears the
 * reviews list and sends up to two requests whose callbacks append to it, while a request counter
 * drops answers from older loads. updateList then sorts the list and hands it to the adapter, and
 * updateEmptyState switches between spinner, empty message and list.
 */
package com.dortavan.movieprofile;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.dortavan.MovieListManager;
import com.dortavan.MovieMateApp;
import com.dortavan.R;
import com.dortavan.adapters.ReviewAdapter;
import com.dortavan.components.CustomFloatingActionButton;
import com.dortavan.events.MovieEvent;
import com.dortavan.utils.ApiKeys;
import com.dortavan.utils.AppPreferences;
import com.dortavan.utils.AppUtils;
import com.dortavan.utils.Navigator;
import com.dortavan.utils.ThemeUtils;
import com.dordabex.apihelper.api.Values;
import com.dordabex.apihelper.api.rottentomatoes.RottenTomatoesApi;
import com.dordabex.apihelper.api.rottentomatoes.entities.RottenTomatoesReview;
import com.dordabex.apihelper.api.trakt.TraktApi;
import com.dordabex.apihelper.api.trakt.entities.Comment;
import com.dordabex.apihelper.api.trakt.entities.Movie;
import com.dordabex.apihelper.api.trakt.entities.Review;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

/**
 * Reviews tab of MovieProfileActivity
 */
public class ReviewsFragment extends ProfileTabFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Replaced by the host's movie in onActivityCreated and by newer copies from MovieEvent.
     */
    private Movie movie = new Movie();
    private ReviewAdapter reviewsAdapter;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView recyclerView;
    private TextView noResultsView;
    /**
     * Taken from movie.getReviews() in onActivityCreated; loadReviews clears it, both API
     * callbacks append to it and postComment inserts at its front.
     */
    private List<Review> reviews = new ArrayList<>();
    /**
     * Set when a load starts and cleared by the first of its callbacks to answer; while set, a
     * non-forced loadReviews only refreshes the empty state.
     */
    private boolean loading = false;
    /**
     * Incremented per load and captured by its callbacks, which return early if the numbers
     * differ: with loads 1 and 2 started, a late answer for load 1 sees 2 and is dropped.
     */
    private int reviewRequest = 0;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Filled once in onActivityCreated with POPULAR then RECENT, which is also the chip order.
     */
    private List<ReviewFilter> filters = new ArrayList<>();
    private LinearLayout filterWrapper;
    private HorizontalScrollView filterScroll;
    /**
     * RECENT asks Trakt for newest comments, any other value for most liked.
     */
    private ReviewFilter sortFilter;

    // FAB and comment sheet
    private com.gordonwong.materialsheetfab.MaterialSheetFab materialSheet;
    private CustomFloatingActionButton fabComment;
    private AppCompatEditText commentInput;
    private AppCompatButton postButton;
    private AppCompatCheckBox spoilerCheckbox;
    private View writeCommentFab;
    /**
     * Null until initViews assigns it, so the first sheet built by setThemeColor inside initViews
     * gets null; later rebuilds get this listener.
     */
    private com.gordonwong.materialsheetfab.MaterialSheetFabEventListener sheetListener;

    /**
     * Saved under "theme color" and used to tint the sort chips.
     */
    private int themeColor;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() != null) {
            activity = getActivity();
            // All setup, initViews included, runs only inside MovieProfileActivity; any other host
            // leaves the fragment unpopulated.
            if (activity instanceof MovieProfileActivity) {
                movie = ((MovieProfileActivity) activity).getMovie();
                reviews = movie.getReviews();
                filters.add(ReviewFilter.POPULAR);
                filters.add(ReviewFilter.RECENT);
                sortFilter = ReviewFilter.POPULAR;
                initViews();
                // Applied after initViews, so a saved color replaces the host's primary color set
                // there.
                if (savedInstanceState != null && savedInstanceState.containsKey("theme color")) {
                    setThemeColor(savedInstanceState.getInt("theme color"));
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.reviews_fragment, container, false);
    }

    /**
     * Reacts only to events whose movie equals the shown one. The ids are compared before movie is
     * overwritten: a changed Rotten Tomatoes id or IMDb id forces a reload that drops current
     * reviews, otherwise loadReviews(false) fetches only if the list is empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MovieEvent movieEvent) {
        if (activity != null && movie.equals(movieEvent.movie)) {
            boolean hasReviews = movieEvent.movie.getRottenTomatoesID() != movie.getRottenTomatoesID()
                    || !movieEvent.movie.getIds().getImdb().equals(movie.getIds().getImdb());
            movie = movieEvent.movie;
            reviewsAdapter.setMovie(movie);
            loadReviews(hasReviews);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Read back in onActivityCreated so a recreated fragment keeps its color.
        outState.putInt("theme color", themeColor);
        super.onSaveInstanceState(outState);
    }

    private TextWatcher commentWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            //nothing
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            if (postButton != null) {
                // Posting needs more than 20 characters: 20 keeps the button off, 21 turns it on.
                postButton.setEnabled(charSequence.toString().length() > 20);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
            //nothing
        }
    };

    /**
     * Hides the button wrapper and sheet, shows an indefinite posting snackbar, and sends the text
     * and spoiler flag to Trakt. The wrapper reappears only when the result snackbar is dismissed,
     * on success or error alike.
     */
    private void postComment() {
        if (activity != null && view != null) {
            final View fabWrapper = view.findViewById(R.id.fab_comment_wrapper);

            if (fabWrapper != null) {
                fabWrapper.setVisibility(View.GONE);
            }

            materialSheet.hideSheet();
            final Snackbar postingBar = Snackbar.make(view, activity.getString(R.string.trakt_comments_posting_comment), Snackbar.LENGTH_INDEFINITE);
            postingBar.show();
            TraktApi.getInstance().postComment(movie,
                    commentInput.getText().toString(), spoilerCheckbox.isChecked(), new TraktApi.ApiResultCallback<Comment>() {
                        @Override
                        public void onResult(Response response, boolean result, Comment content) {
                            // The answer may come after the view or activity is gone; then nothing
                            // here runs and the wrapper stays hidden.
                            if (view != null && activity != null) {
                                postingBar.dismiss();
                                Snackbar snackbar = null;
                                if (result) {
                                    commentInput.setText("");
                                    snackbar = Snackbar.make(view, activity.getString(R.string.sucess), Snackbar.LENGTH_SHORT);
                                    if (MovieListManager.getInstance().getSettings() != null && MovieListManager.getInstance().getSettings().getUser() != null) {
                                        // Attaches the signed-in user, when settings hold one, so
                                        // the new comment shows its author.
                                        content.setUser(MovieListManager.getInstance().getSettings().getUser());
                                    }
                                    content.setUserRating(movie.getUserRating());
                                    // Put at index 0; the stable sort in updateList keeps it first
                                    // among comments, after any critic reviews, and
                                    // updateList(true) scrolls to the comments header.
                                    reviews.add(0, content);
                                    ((MovieProfileActivity) activity).getMovie().setReviews(reviews);
                                    updateList(true);
                                } else {
                                    snackbar = Snackbar.make(view, activity.getString(R.string.error), Snackbar.LENGTH_SHORT);
                                }
                                snackbar.setCallback(new Snackbar.Callback() {
                                    @Override
                                    public void onDismissed(Snackbar snackbar, int event) {
                                        super.onDismissed(snackbar, event);
                                        if (view != null && fabWrapper != null) {
                                            fabWrapper.setVisibility(View.VISIBLE);
                                        }
                                    }
                                });
                                snackbar.show();
                            }
                        }
                    });
        }

    }

    // Setting up list and enabling loading working
    private void initViews() {
        // Every lookup below needs the inflated layout.
        if (view == null) {
            return;
        }

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        noResultsView = (TextView) view.findViewById(R.id.noresults);

        if (AppPreferences.isAmoledTheme(activity)) {
            if (noResultsView != null) {
                noResultsView.setBackgroundColor(Color.BLACK);
            }
        }

        postButton = (AppCompatButton) view.findViewById(R.id.post_comment_button);
        spoilerCheckbox = (AppCompatCheckBox) view.findViewById(R.id.checkbox_spoiler);
        commentInput = (AppCompatEditText) view.findViewById(R.id.input_comment);
        filterWrapper = (LinearLayout) view.findViewById(R.id.filter_wrapper);
        filterScroll = (HorizontalScrollView) view.findViewById(R.id.sv_filter_wrapper);

        if (AppPreferences.isAmoledTheme(MovieMateApp.getAppContext())) {
            filterWrapper.setBackgroundColor(Color.BLACK);
        }

        // Column count comes from integer resources chosen by orientation.
        int numberColumns;
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            numberColumns = activity.getResources().getInteger(R.integer.number_columns_land);
        } else {
            numberColumns = activity.getResources().getInteger(R.integer.number_columns);
        }
        layoutManager = new StaggeredGridLayoutManager(numberColumns, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setHasFixedSize(true);
        reviewsAdapter = new ReviewAdapter(activity, recyclerView, layoutManager);
        reviewsAdapter.setMovie(movie);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(reviewsAdapter);
        recyclerView.setEnabled(false);

        fabComment = (CustomFloatingActionButton) view.findViewById(R.id.fabComment);
        int color ;

        // The host's primary color wins; the theme's primary color is only the fallback.
        if (activity != null && activity instanceof MovieProfileActivity) {
            color = ((MovieProfileActivity) activity).getPrimaryColor();
        } else {
            color = ThemeUtils.getPrimaryColor(activity);
        }

        postButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                postComment();
            }
        });

        // Stays off until commentWatcher sees more than 20 characters.
        postButton.setEnabled(false);
        commentInput.addTextChangedListener(commentWatcher);

        writeCommentFab = view.findViewById(R.id.fab_sheet_write_comment);
        if (AppPreferences.isAmoledTheme(activity)) {
            writeCommentFab.setBackgroundColor(Color.BLACK);
        }
        /**
         * Block touch events to views under sheet
         */
        writeCommentFab.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return true;
            }
        });

        // On tablets the sheet width is set after layout, once the list width is known: the list
        // width minus AppUtils.dpToPx(activity, 50).
        if (AppUtils.isTablet()) {
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    ViewGroup.LayoutParams layoutParams = writeCommentFab.getLayoutParams();
                    layoutParams.width = recyclerView.getWidth() - (int) AppUtils.dpToPx(activity, 50.0F);
                    writeCommentFab.setLayoutParams(layoutParams);
                }
            });
        }

        // setThemeColor creates materialSheet, so it must run before the app bar listener and
        // setEventListener below use it.
        setThemeColor(color);
        recyclerView.setPadding(recyclerView.getPaddingLeft(), recyclerView.getPaddingTop(),
                recyclerView.getPaddingRight(), (int) AppUtils.dpToPx(activity, 80.0F));
        if (AppPreferences.isAmoledTheme(activity)) {
            recyclerView
                    .setBackgroundColor(Color.BLACK);
        } else {
            recyclerView.setBackgroundColor(ContextCompat.getColor(activity, MovieMateApp.getThemeResourceId(activity, R.attr.cardViewBackgroundColor)));
        }

        // Setting refresh listener
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeColors(ThemeUtils.getPrimaryColor(activity));

        // reloadReviews first shows any reviews the movie already carries; loadReviews(false) then
        // fetches only when that list is empty, no load runs and an IMDb id exists.
        reloadReviews();
        loadReviews(false);

        AppBarLayout appBarLayout = (AppBarLayout) activity.findViewById(R.id.appbar);

        if (appBarLayout != null && activity instanceof MovieProfileActivity) {
            appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                    // A fully collapsed app bar has an absolute offset at or above the total
                    // scroll range. Either fabComment call is skipped while materialSheet.isSheetVisible()
                    // holds.
                    if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {
                        if (materialSheet != null
                                && fabComment.getVisibility() != View.VISIBLE
                                && !materialSheet.isSheetVisible()) {
                            fabComment.show();
                        }
                    } else {
                        if (materialSheet != null && !materialSheet.isSheetVisible()) {
                            fabComment.hide();
                        }
                    }
                }
            });
        }

        // Opening the sheet while not authenticated closes it at once and opens the Trakt join
        // screen.
        materialSheet.setEventListener(sheetListener = new com.gordonwong.materialsheetfab.MaterialSheetFabEventListener() {
            @Override
            public void onShowSheet() {
                super.onShowSheet();
                if (!MovieListManager.getInstance().isAuthenticated()) {
                    materialSheet.hideSheet();
                    Navigator.openJoinTrakt(activity);
                }
            }
        });

        // Runs after setThemeColor has already built the chips once; setupFilters clears the old
        // ones before adding.
        setupFilters();
    }

    /**
     * Refreshes without scrolling, unlike the post-comment path.
     */
    private void reloadReviews() {
        updateList(false);
    }

    /**
     * Loading shows the list only if it already has items and turns the spinner on; an empty
     * finished list shows the message; otherwise the list shows and the spinner stops.
     * setRefreshing is posted to the refresh layout rather than called directly.
     */
    private void updateEmptyState() {
        if (loading) {
            if (reviews.isEmpty()) {
                recyclerView.setVisibility(View.GONE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
            }
            noResultsView.setVisibility(View.GONE);
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(true);
                }
            });
        } else if (reviews.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            noResultsView.setVisibility(View.VISIBLE);
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(false);
                }
            });
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            noResultsView.setVisibility(View.GONE);
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(false);
                }
            });
        }
    }

    // Setup filter for item list
    private void setupFilters() {
        // Null before initViews finds the views, as when setThemeColor is called early.
        if (filterWrapper == null) {
            return;
        }

        if (filters.isEmpty()) {
            filterWrapper.setVisibility(View.GONE);
            filterScroll.setVisibility(View.GONE);
        } else {
            // Clearing first lets setupFilters run again on each color change without duplicating
            // chips.
            filterWrapper.removeAllViews();
            filterWrapper.setVisibility(View.VISIBLE);
            filterScroll.setVisibility(View.VISIBLE);
            LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            for (ReviewFilter filter : filters) {
                // A ColorStateList uses the first matching row, so the empty row catches only
                // selected chips: unselected ones get the theme color at alpha 200 on the white
                // theme or 30 otherwise, selected ones the full color.
                final int[][] states = new int[][]{
                        new int[]{-android.R.attr.state_selected},
                        new int[]{},
                };
                final int[] colors = new int[]{
                        androidx.core.graphics.ColorUtils.setAlphaComponent(themeColor, AppPreferences.isWhiteTheme(activity) ? 200 : 30),
                        themeColor
                };
                final ColorStateList colorStateList = new ColorStateList(states, colors);

                AppCompatTextView filterView = (AppCompatTextView) layoutInflater.inflate(R.layout.top_filter, filterWrapper, false);
                filterView.setSupportBackgroundTintList(colorStateList);
                filterView.setText(activity.getString(filter.getLabelRes()));
                filterView.setSelected(filter == sortFilter);
                // The selected chip is bold, the others normal.
                filterView.setTypeface(filterView.getTypeface(), filterView.isSelected() ? Typeface.BOLD : Typeface.NORMAL);

                filterWrapper.addView(filterView);

                filterView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deselects every chip and resets its typeface before marking the tapped
                        // one.
                        for (int i = 0; i < filterWrapper.getChildCount(); i++) {
                            View filterItemView = filterWrapper.getChildAt(i);
                            filterItemView.setSelected(false);
                            if (filterItemView instanceof TextView) {
                                ((TextView) filterItemView).setTypeface(Typeface.DEFAULT);
                            }
                        }

                        v.setSelected(true);
                        if (v instanceof TextView) {
                            ((TextView) v).setTypeface(((TextView) v).getTypeface(), Typeface.BOLD);
                        }

                        if (v instanceof TextView) {
                            // The filter is found again from the chip text; an unknown label gives
                            // null and nothing reloads.
                            String label = ((TextView) v).getText().toString();
                            ReviewFilter filter = ReviewFilter.fromLabel(activity, label);

                            // Only a real change of filter forces a reload, which clears the list.
                            if (filter != sortFilter && filter != null) {
                                sortFilter = filter;
                                loadReviews(true);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Sorts every Rotten Tomatoes review ahead of every Trakt comment and treats all other pairs
     * as equal; Collections.sort is stable, so [comment A, review R, comment B] becomes [R, A, B].
     * The adapter gets the list in a posted runnable, and isSorted scrolls to the comments header
     * unless the adapter reports ApiKeys.noRequestCode.
     */
    private void updateList(final boolean isSorted) {
        updateEmptyState();
        Collections.sort(reviews, new Comparator<Review>() {
            @Override
            public int compare(Review surveyResult, Review t1) {
                if (surveyResult instanceof RottenTomatoesReview && t1 instanceof Comment) {
                    return -1;
                }
                if (t1 instanceof RottenTomatoesReview && surveyResult instanceof Comment) {
                    return 1;
                }
                return 0;
            }
        });
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                reviewsAdapter.setReviews(reviews);

                if (isSorted) {
                    int index = reviewsAdapter.getCommentsHeaderPosition();
                    if (index != ApiKeys.noRequestCode) {
                        recyclerView.scrollToPosition(index);
                    }
                }
            }

        });
    }

    public static ReviewsFragment newInstance() {
        ReviewsFragment fragment = new ReviewsFragment();
        return fragment;
    }

    private void loadReviews(boolean removeItems) {
        // A forced call always clears and reloads when the activity exists; a non-forced one stops
        // here while a load runs, without an IMDb id, or when reviews exist.
        if (!removeItems && (loading || TextUtils.isEmpty(movie.getIds().getImdb()) || !reviews.isEmpty())) {
            updateEmptyState();
            return;
        }
        if (activity == null) {
            return;
        }

        reviews.clear();
        // Captured before either request is sent so both callbacks can tell whether a newer load
        // has started.
        final int request = ++reviewRequest;
        loading = true;
        updateEmptyState();

        // Critic reviews are asked for only with a positive Rotten Tomatoes id; Trakt comments are
        // always asked for.
        if (movie.getRottenTomatoesID() > 0) {
            RottenTomatoesApi.getInstance().getReviews(movie.getRottenTomatoesID(),
                    new RottenTomatoesApi.ApiResultCallback<List<RottenTomatoesReview>>() {
                        @Override
                        public void onResult(Response response, boolean result, List<RottenTomatoesReview> content) {
                            if (request != reviewRequest) {
                                return;
                            }
                            // Whichever request answers first stops loading, and each answer
                            // re-sorts and re-shows the whole list.
                            loading = false;
                            if (result) {
                                reviews.addAll(content);
                                ((MovieProfileActivity) activity).getMovie().setReviews(reviews);
                            }
                            reloadReviews();
                        }
                    });
        }

        // Only the Trakt order follows the chosen filter; critic reviews come in the order
        // received.
        TraktApi.getInstance().getComments(movie, sortFilter == ReviewFilter.RECENT ?
                Values.COMMENTS_SORT.NEWEST : Values.COMMENTS_SORT.LIKES, new TraktApi.ApiResultCallback<List<Comment>>() {
            @Override
            public void onResult(Response response, boolean result, List<Comment> content) {
                if (request != reviewRequest) {
                    return;
                }
                loading = false;
                if (result) {
                    reviews.addAll(content);
                    ((MovieProfileActivity) activity).getMovie().setReviews(reviews);
                }
                reloadReviews();
            }
        });
    }

    @Override
    public boolean onBackPressed() {
        // Back is consumed only to close an open sheet; false leaves it to the host.
        if (materialSheet != null && materialSheet.isSheetVisible()) {
            materialSheet.hideSheet();
            return true;
        }
        return false;
    }

    @Override
    public void onRefresh() {
        // A pull to refresh drops the current reviews and fetches both sources again.
        loadReviews(true);
    }

    @Override
    public void setThemeColor(int color) {
        // Before the activity and view exist the call is ignored, and the color is not stored
        // either.
        if (activity == null || view == null) {
            return;
        }
        this.themeColor = color;
        // Enabled views take the theme color; disabled ones take the disabled-button color for the
        // white or dark theme.
        final int[][] states = new int[][]{
                new int[]{android.R.attr.state_enabled}, // enabled
                new int[]{-android.R.attr.state_enabled}, // disabled
                new int[]{-android.R.attr.state_checked}, // unchecked
                new int[]{android.R.attr.state_pressed}  // pressed
        };

        final int[] colors = new int[]{
                color,
                ContextCompat.getColor(activity, AppPreferences.isWhiteTheme(activity) ? R.color.button_disable : R.color.button_disable_dark),
                color,
                color
        };

        final ColorStateList colorStateList = new ColorStateList(states, colors);
        fabComment.setBackgroundTintList(ColorStateList.valueOf(color));
        postButton.setSupportBackgroundTintList(colorStateList);
        commentInput.setSupportBackgroundTintList(colorStateList);

        View sheetView = view.findViewById(R.id.overlay_write_comment);

        // A new sheet is built on each call, with the card background color and the theme color,
        // and replaces the old one in materialSheet.
        materialSheet = new com.gordonwong.materialsheetfab.MaterialSheetFab<>(fabComment, writeCommentFab, sheetView,
                ContextCompat.getColor(activity, MovieMateApp.getThemeResourceId(activity, R.attr.cardViewBackgroundColor)),
                color);
        // The rebuilt sheet keeps the sign-in check set up in initViews.
        materialSheet.setEventListener(sheetListener);

        if (reviewsAdapter != null) {
            // The adapter exists only once initViews has created it.
            reviewsAdapter.setAccentColor(this.themeColor);
        }

        // Rebuilds the chips so their tint follows the new color.
        setupFilters();
    }

    /**
     * Sort choices for the chips, each tied to the string resource shown as its label.
     */
    public enum ReviewFilter {
        POPULAR(R.string.top_filter_popular),
        RECENT(R.string.top_filter_recent);

        private int labelRes;

        ReviewFilter(int labelRes) {
            this.labelRes = labelRes;
        }

        /**
         * Compares the label with the current localized strings, so it matches only text made from
         * these resources; any other text returns null.
         */
        public static ReviewFilter fromLabel(Context context, String label) {
            if (context.getString(R.string.top_filter_popular).equals(label)) {
                return ReviewFilter.POPULAR;
            }

            if (context.getString(R.string.top_filter_recent).equals(label)) {
                return ReviewFilter.RECENT;
            }

            return null;
        }

        public int getLabelRes() {
            // A non-positive resource id is returned as 0.
            return labelRes > 0 ? labelRes : 0;
        }
    }
}
