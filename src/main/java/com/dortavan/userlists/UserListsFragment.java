/*
 * Shows one movie list: the user's watched history, collection, ratings, watchlist or a named
 * custom list. The list is read from MovieListManager's in-memory caches, refetched through
 * TraktApi when needed, then filtered and sorted for the adapter. A PageFilter stored in Realm for
 * each kind of list holds the sort field, the show/hide flags, the text filter and the divider
 * setting. The right-hand filter drawer edits it inside Realm transactions, and each edit calls
 * loadMovies again. loadMovies copies the cached list, removes filtered movies and calls
 * runSortTask, whose MoviesLoadTask sorts on the UI thread and gives the list to the adapter.
 */
package com.dortavan.userlists;

import androidx.core.view.ViewCompat;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Pair;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;

import com.google.android.gms.analytics.HitBuilders;
import com.dortavan.PageFilter;
import com.dortavan.MovieListManager;
import com.dortavan.R;
import com.dortavan.adapters.MovieListAdapter;
import com.dortavan.components.ItemLabel;
import com.dortavan.components.NoSwipeViewPager;
import com.dortavan.components.actions.DescriptionDialogCallback;
import com.dortavan.components.actions.EventBusRegistrar;
import com.dortavan.events.RefreshEvent;
import com.dortavan.events.TextEvent;
import com.dortavan.notifications.NotificationsActivity;
import com.dortavan.utils.ApiKeys;
import com.dortavan.utils.AppUtils;
import com.dortavan.utils.ListTypeComparator;
import com.dortavan.utils.MovieListFragment;
import com.dortavan.utils.ReleasedComparator;
import com.dortavan.utils.TitleComparator;
import com.dortavan.utils.UserRatingComparator;
import com.dordabex.apihelper.api.Values;
import com.dordabex.apihelper.api.trakt.TraktApi;
import com.dordabex.apihelper.api.trakt.entities.CustomList;
import com.dordabex.apihelper.api.trakt.entities.Movie;
import com.dordabex.apihelper.api.trakt.entities.TraktItem;

import io.realm.Realm;
import io.realm.Sort;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import retrofit2.Response;

/**
 * Builds on MovieListFragment, which supplies the view, activity, adapter, layoutManager, realm2,
 * movies, page and loading flags used here; readArguments, initData and loadMovies override its
 * hooks.
 */
public class UserListsFragment extends MovieListFragment {
    private DrawerLayout drawerLayout;
    private FrameLayout filterDrawer;
    /**
     * Spinner position last written into pageFilter; onItemSelected compares against it so that
     * choosing the current position again triggers no reset or reload.
     */
    private int sortIndex;
    /**
     * Defaults kept when the arguments bundle lacks the matching key; readArguments only
     * overwrites a field whose key is present.
     */
    private boolean showDescription = true;
    private boolean showNumbers = false;
    private boolean fromNotification = false;
    private View wrapperHideWatched;
    private View wrapperHideRated;
    private View wrapperHideCollected;
    private View wrapperHideUncollected;
    private View wrapperShowAll;
    private CheckBox cbHideWatched;
    private CheckBox cbHideRated;
    private CheckBox cbHideCollected;
    private CheckBox cbHideUncollected;
    /**
     * username and slug identify a custom list for TraktApi, and slug also keys the per-list
     * caches in MovieListManager.
     */
    private String username;
    private String slug;
    private String description;
    private String title;
    /**
     * Chooses the cached list loadMovies reads, the TraktApi call that refreshes it and the name
     * of the stored PageFilter; a null value makes loadMovies return at once.
     */
    private ListSource source;
    /**
     * Unmanaged placeholder until loadPageFilter replaces it with the Realm-stored filter for this
     * list; after that every write to it must be inside a Realm transaction.
     */
    private PageFilter pageFilter = new PageFilter();

    /**
     * resolveSort in MovieListAdapter turns pageFilter into one of these fields paired with a
     * Realm Sort direction, and sortMovies switches on it.
     */
    public enum SortField {NAME, DATE, RATING, ADDED, NONE}
    public enum ListSource {RATED, WATCHLIST, WATCHEDLIST, COLLECTION, CUSTOM_LISTS}

    /**
     * Set when a server fetch started by this fragment has returned; for built-in lists it stops a
     * date sort from refetching on every reload. loadMovies declares a local of the same name with
     * a different role for custom lists.
     */
    private boolean serverLoaded = false;

    /**
     * Adds the description card above the list at most once: it needs showDescription, a non-empty
     * description and no header already set. It runs on every custom-list load and again after the
     * list details arrive.
     */
    private void showListHeader() {
        if (showDescription && !TextUtils.isEmpty(description) && adapter.getHeader() == null) {

            // A plain linear layout needs no span lookup; in a grid the header would otherwise
            // take a single cell.
            if (layoutManager instanceof GridLayoutManager) {
                GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                final GridLayoutManager finalGridLayoutManager = gridLayoutManager;
                // header rows span the full grid width
                gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        return adapter.isHeaderPosition(position) ? finalGridLayoutManager.getSpanCount() : 1;
                    }
                });
            }

            // Tapping the header card does not open the details directly; it registers a callback
            // with EventBusRegistrar for the activity, and that callback opens them.
            adapter.setHeader(new ItemLabel(description));
            adapter.setClickListener(new MovieListAdapter.OnCardClickListener() {
                @Override
                public void onCardClick(View v) {
                    EventBusRegistrar.getInstance().register(activity, new DescriptionDialogCallback() {
                        @Override
                        public void onShowDescription() {
                            // Records the read in analytics under the list title, then opens
                            // ListDetailsActivity with the description and title as extras.
                            tracker.send(new HitBuilders.EventBuilder().setCategory("Read top list description").setAction(title).build());
                            Intent intent = new Intent(activity, ListDetailsActivity.class);
                            intent.putExtra("description", description);
                            intent.putExtra("title", title);

                            List<Pair<View, String>> transitions = new ArrayList();

                            // The card's content view is shared with the new screen under the
                            // transition name, so the card appears to grow into the details page.
                            transitions.add(Pair.create(v.findViewById(R.id.content_view_details), activity.getString(R.string.transition_card)));

                            AppUtils.startActivityWithTransition(activity, intent, ApiKeys.noRequestCode, transitions);
                        }
                    });
                }
            });
        }
    }

    /**
     * The checkboxes mean "hide" while the filter stores "show", so each state is inverted; for
     * example, showWatched false checks cbHideWatched.
     */
    private void syncFilterCheckboxes() {
        cbHideWatched.setChecked(!pageFilter.showWatched());
        cbHideRated.setChecked(!pageFilter.showRated());
        cbHideCollected.setChecked(!pageFilter.showCollected());
        cbHideUncollected.setChecked(!pageFilter.showUncollected());
    }

    /**
     * Builds the drawer controls from the current pageFilter each time the drawer opens; it does
     * nothing until the view and activity exist and the filter is a valid Realm object.
     */
    private void setupFilterControls() {
        if (view != null && activity != null && pageFilter.isValid()) {
            Spinner sortSpinner = (Spinner) view.findViewById(R.id.spinner_sort_by);
            View sortDirection = view.findViewById(R.id.iv_sorting_direction);
            final EditText filterView = (EditText) view.findViewById(R.id.et_filter);
            View clear = view.findViewById(R.id.iv_clear_filter);

            ArrayAdapter<CharSequence> adapter = null;
            int sortIndex = 0;

            adapter = ArrayAdapter.createFromResource(activity, R.array.sorting_options_default, android.R.layout.simple_spinner_item);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            sortSpinner.setAdapter(adapter);

            // The first non-zero sort field in this fixed order gives the spinner position. For
            // example, title 0 and added -1 give index 1; with no field set, the index stays 0.
            if (pageFilter.getTitle() != 0) {
                sortIndex = 0;
            } else if (pageFilter.getAdded() != 0) {
                sortIndex = 1;
            } else if (pageFilter.getRating() != 0) {
                sortIndex = 2;
            } else if (pageFilter.getReleaseDate() != 0) {
                sortIndex = 3;
            } else if (pageFilter.getRecentlyWatched() != 0) {
                sortIndex = 4;
            } else if (pageFilter.getMostCompleted() != 0) {
                sortIndex = 5;
            } else if (pageFilter.getMostEpisodesLeft() != 0) {
                sortIndex = 6;
            }

            // A position beyond the items in the sorting array is not selected and falls back to
            // 0. For example, index 4 against a four-item spinner keeps the spinner where it is.
            if (sortIndex < sortSpinner.getCount()) {
                sortSpinner.setSelection(sortIndex);
            } else {
                sortIndex = 0;
            }

            // Stored before the listener is attached, so the selection event for the current item
            // returns early instead of resetting the filter.
            this.sortIndex = sortIndex;

            sortSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, final int position, long id) {
                    if (UserListsFragment.this.sortIndex == position)
                        return;

                    UserListsFragment.this.sortIndex = position;

                    // pageFilter is a managed Realm object, so its setters only work inside a
                    // write transaction on realm2.
                    realm2.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            // The filter is reset first, then exactly one field is set for
                            // positions 0 to 6; any other position leaves the reset filter.
                            pageFilter.resetFilter();

                            switch (position) {
                                case 0:
                                    pageFilter.setTitle(1);
                                    break;
                                case 1:
                                    pageFilter.setAdded(-1);
                                    break;
                                case 2:
                                    pageFilter.setRating(-1);
                                    break;
                                case 3:
                                    pageFilter.setReleaseDate(-1);
                                    break;
                                case 4:
                                    pageFilter.setRecentlyWatched(-1);
                                    break;
                                case 5:
                                    pageFilter.setMostCompleted(-1);
                                    break;
                                case 6:
                                    pageFilter.setMostEpisodesLeft(-1);
                                    break;
                            }
                        }
                    });

                    // Every filter or sort change restarts from the first page before reloading
                    // from the cached data.
                    page = 1;
                    endlessLoadDefault = true;
                    loadMovies(false);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            sortDirection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View clickedView) {
                    // Rotation goes back to 0 before animating to 360, so each tap shows one full
                    // turn even though the view ended at 360 last time.
                    clickedView.setRotation(0f);
                    final androidx.core.view.ViewPropertyAnimatorCompat viewCompat = ViewCompat.animate(clickedView);
                    viewCompat.rotation(360f);
                    viewCompat.setDuration(250L);
                    viewCompat.setInterpolator(new AccelerateInterpolator());

                    // flip the direction of whichever sort field is active
                    realm2.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            // The active field is found in the same order used to pick the spinner
                            // index, and multiplying by -1 only flips its sign; for example, added
                            // -1 becomes 1.
                            if (pageFilter.getTitle() != 0) {
                                pageFilter.setTitle(pageFilter.getTitle() * -1);
                            } else if (pageFilter.getAdded() != 0) {
                                pageFilter.setAdded(pageFilter.getAdded() * -1);
                            } else if (pageFilter.getRating() != 0) {
                                pageFilter.setRating(pageFilter.getRating() * -1);
                            } else if (pageFilter.getReleaseDate() != 0) {
                                pageFilter.setReleaseDate(pageFilter.getReleaseDate() * -1);
                            } else if (pageFilter.getRecentlyWatched() != 0) {
                                pageFilter.setRecentlyWatched(pageFilter.getRecentlyWatched() * -1);
                            } else if (pageFilter.getMostCompleted() != 0) {
                                pageFilter.setMostCompleted(pageFilter.getMostCompleted() * -1);
                            } else if (pageFilter.getMostEpisodesLeft() != 0) {
                                pageFilter.setMostEpisodesLeft(pageFilter.getMostEpisodesLeft() * -1);
                            }
                        }
                    });


                    page = 1;
                    endlessLoadDefault = true;
                    loadMovies(false);
                }
            });

            // Show-all changes several flags at once, so the checkboxes are synced from the filter
            // afterwards instead of being set one by one.
            wrapperShowAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    realm2.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            pageFilter.showAll();
                        }
                    });

                    syncFilterCheckboxes();

                    page = 1;
                    endlessLoadDefault = true;
                    loadMovies(false);
                }
            });

            // All four hide options are made visible each time the drawer is set up.
            wrapperHideWatched.setVisibility(View.VISIBLE);
            wrapperHideRated.setVisibility(View.VISIBLE);
            wrapperHideCollected.setVisibility(View.VISIBLE);
            wrapperHideUncollected.setVisibility(View.VISIBLE);

            syncFilterCheckboxes();

            // By the time onClick runs the CheckBox has already toggled, so isChecked is the new
            // "hide" state and its inverse is stored as "show".
            cbHideWatched.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    realm2.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            pageFilter.setShowWatched(!cbHideWatched.isChecked());
                        }
                    });

                    page = 1;
                    endlessLoadDefault = true;
                    loadMovies(false);
                }
            });

            cbHideRated.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    realm2.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            pageFilter.setShowRated(!cbHideRated.isChecked());
                        }
                    });

                    page = 1;
                    endlessLoadDefault = true;
                    loadMovies(false);
                }
            });

            cbHideCollected.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    realm2.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            pageFilter.setShowCollected(!cbHideCollected.isChecked());
                        }
                    });

                    page = 1;
                    endlessLoadDefault = true;
                    loadMovies(false);
                }
            });

            cbHideUncollected.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    realm2.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            pageFilter.setShowUncollected(!cbHideUncollected.isChecked());
                        }
                    });

                    page = 1;
                    endlessLoadDefault = true;
                    loadMovies(false);
                }
            });

            // Clearing the text goes through the TextWatcher below, which stores the empty filter
            // and reloads.
            clear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    filterView.setText("");
                }
            });

            filterView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(final Editable s) {
                    // Every edit, one keystroke at a time, writes the text to the filter and
                    // reloads; unlike the other controls it leaves page and endlessLoadDefault as
                    // they are.
                    realm2.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            pageFilter.setTextFilter(s.toString());
                        }
                    });

                    loadMovies(false);
                }
            });
        }
    }

    @Override
    protected void initData() {
        // The stored filter must be loaded before the adapter gets it and before any drawer
        // control reads it.
        loadPageFilter();
        adapter.setFilter(pageFilter, source);

        drawerLayout = (DrawerLayout) view.findViewById(R.id.right_drawer_layout);
        filterDrawer = (FrameLayout) view.findViewById(R.id.fl_filter_drawer);

        // Locked closed so a swipe cannot open the drawer; only toggleFilterDrawer opens and
        // closes it from code.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        // consume touches so they don't reach the list behind the drawer
        filterDrawer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // The Done button closes the drawer through the same toggle, so the pager swipe and
        // keyboard are restored there too.
        View done = view.findViewById(R.id.btn_done);

        wrapperShowAll = view.findViewById(R.id.wrapper_show_all);
        wrapperHideWatched = view.findViewById(R.id.wrapper_hide_watched);
        wrapperHideRated = view.findViewById(R.id.wrapper_hide_rated);
        wrapperHideCollected = view.findViewById(R.id.wrapper_hide_collected);
        wrapperHideUncollected = view.findViewById(R.id.wrapper_hide_uncollected);
        cbHideWatched = (CheckBox) view.findViewById(R.id.cb_hide_watched);
        cbHideRated = (CheckBox) view.findViewById(R.id.cb_hide_rated);
        cbHideCollected = (CheckBox) view.findViewById(R.id.cb_hide_collected);
        cbHideUncollected = (CheckBox) view.findViewById(R.id.cb_hide_uncollected);

        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFilterDrawer();
            }
        });
    }

    /**
     * Returns false before initData has found the drawer layout.
     */
    public boolean isFilterDrawerOpen() {
        return drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.END);
    }

    /**
     * Flips the stored divider flag, then asks the adapter to rebuild its dividers and redraw;
     * nothing happens without a valid stored filter.
     */
    public void toggleShowDividers() {
        if (pageFilter != null && realm2 != null && pageFilter.isValid()) {
            realm2.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    pageFilter.setShowDividers(!pageFilter.showDividers());
                }
            });

            adapter.addDividers();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Closing turns horizontal pager swipes back on and hides the keyboard raised by the text
     * filter. Opening first rebuilds the controls from the current filter, then turns swipes off
     * so drags inside the drawer do not switch tabs.
     */
    public void toggleFilterDrawer() {
        if (drawerLayout != null) {
            if (drawerLayout.isDrawerOpen(Gravity.END)) {
                drawerLayout.closeDrawer(Gravity.END);

                NoSwipeViewPager noSwipeViewPager = (NoSwipeViewPager) activity.findViewById(R.id.viewpager);
                if (noSwipeViewPager != null) {
                    noSwipeViewPager.setSwipeEnabled(true);
                }

                // The keyboard is hidden using the window token of the filter field, which is
                // where it was opened.
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

                if (imm != null) {
                    EditText editText = (EditText) view.findViewById(R.id.et_filter);

                    imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                }
            } else {
                setupFilterControls();

                drawerLayout.openDrawer(Gravity.END);

                NoSwipeViewPager noSwipeViewPager = (NoSwipeViewPager) activity.findViewById(R.id.viewpager);
                if (noSwipeViewPager != null) {
                    noSwipeViewPager.setSwipeEnabled(false);
                }
            }
        }
    }

    /**
     * Used for the built-in lists; no username, slug or description is set, so the custom-list
     * branch of loadMovies does not apply.
     */
    public static UserListsFragment newInstance(ListSource source) {
        return newInstance(source, false);
    }

    /**
     * fromNotification is read back as the "notification" key and restricts a watchlist to movies
     * that are due or already released.
     */
    public static UserListsFragment newInstance(ListSource source, boolean fromNotification) {
        UserListsFragment fragment = new UserListsFragment();
        Bundle bundle = new Bundle();

        bundle.putSerializable("dataSource", source);
        bundle.putBoolean("notification", fromNotification);

        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Custom-list form that always shows the description header.
     */
    public static UserListsFragment newInstance(ListSource source, String username, String slug, String title, String description, boolean showNumbers) {
        return newInstance(source, username, slug, title, description, true, showNumbers);
    }

    public static UserListsFragment newInstance(ListSource source, String username, String slug, String title, String description, boolean showDescription, boolean showNumbers) {
        UserListsFragment fragment = new UserListsFragment();
        Bundle bundle = new Bundle();

        bundle.putSerializable("dataSource", source);
        bundle.putSerializable("username", username);
        bundle.putSerializable("slug", slug);

        // An empty description is left out of the bundle, so the field stays null and loadMovies
        // fetches the list details to fill it.
        if (!TextUtils.isEmpty(description)) {
            bundle.putSerializable("description", description);
        }

        bundle.putSerializable("show_description", showDescription);
        bundle.putSerializable("show_numbers", showNumbers);
        bundle.putSerializable("title", title);

        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected void readArguments(Bundle arguments) {
        if (arguments != null) {
            if (arguments.containsKey("dataSource")) {
                source = (ListSource) arguments.get("dataSource");
            }
            if (arguments.containsKey("username")) {
                username = (String) arguments.get("username");
            }
            if (getArguments().containsKey("slug")) {
                slug = (String) arguments.get("slug");
            }
            if (arguments.containsKey("description")) {
                description = (String) arguments.get("description");
            }
            if (arguments.containsKey("show_description")) {
                // The stored Boolean is unboxed into the primitive field.
                showDescription = (Boolean) arguments.get("show_description");
            }
            if (arguments.containsKey("notification")) {
                fromNotification = (Boolean) arguments.get("notification");
            }
            if (arguments.containsKey("show_numbers")) {
                showNumbers = (Boolean) arguments.get("show_numbers");
            }
            if (arguments.containsKey("title")) {
                title = (String) arguments.get("title");
            }
        }
    }

    /**
     * Loads or creates the PageFilter for this list. source must already be set, because a switch
     * on a null enum throws NullPointerException.
     */
    private void loadPageFilter() {
        String pageFilterName;
        switch (source) {
            default:
            case WATCHEDLIST:
                pageFilterName = "history";
                break;
            case COLLECTION:
                pageFilterName = "collection";
                break;
            case RATED:
                pageFilterName = "ratings";
                break;
            case WATCHLIST:
                // A watchlist inside NotificationsActivity uses its own stored filter, so its sort
                // and flags stay separate from the watchlist tab.
                if (activity instanceof NotificationsActivity) {
                    pageFilterName = "notifications";
                } else {
                    pageFilterName = "watchlist";
                }
                break;
            case CUSTOM_LISTS:
                pageFilterName = "dafaultPage";
                break;
        }

        // The first stored filter whose pageName ends with the chosen name is reused, so settings
        // survive across fragments and app runs.
        pageFilter = realm2.where(PageFilter.class).endsWith("pageName", pageFilterName).findFirst();

        if (pageFilter == null) {
            pageFilter = new PageFilter();
            pageFilter.setPageName(pageFilterName);

            // Defaults for a new filter: dividers on for every built-in list, and one signed sort
            // field per source. For example, ratings start with rating -1 and a custom list sets
            // no sort field.
            switch (source) {
                default:
                case WATCHEDLIST:
                    pageFilter.setShowDividers(true);
                    pageFilter.setAdded(-1);
                    break;
                case COLLECTION:
                    pageFilter.setShowDividers(true);
                    pageFilter.setAdded(1);
                    break;
                case RATED:
                    pageFilter.setShowDividers(true);
                    pageFilter.setRating(-1);
                    break;
                case WATCHLIST:
                    if (activity instanceof NotificationsActivity) {
                        pageFilter.setShowDividers(true);
                        pageFilter.setReleaseDate(1);
                    } else {
                        pageFilter.setShowDividers(true);
                        pageFilter.setTitle(1);
                    }
                    break;
                case CUSTOM_LISTS:
                    pageFilter.setShowDividers(false);
                    break;
            }

            // The new filter is stored before this method returns, and the field then refers to
            // the stored copy.
            realm2.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    pageFilter = realm.copyToRealmOrUpdate(pageFilter);
                }
            });
        }
    }

    @Override
    protected void loadMovies(boolean refresh) {
        if(activity == null || source == null){
            return;
        }

        // Any request still running from the base class is cancelled before a new load begins.
        if (apiCall != null && !apiCall.isCanceled()) {
            apiCall.cancel();
        }
        // For custom lists this local means that the next request should go to the server; the
        // serverLoaded field only records that such a request has already returned.
        boolean serverLoaded = false;

        switch (source) {
            case WATCHEDLIST:
                // Contents are copied into movies, so the removals further down leave the
                // manager's list unchanged.
                movies.clear();
                movies.addAll(MovieListManager.getInstance().getWatchedlist());

                // A server refresh happens only under a date sort and only with at least one
                // movie. For example, a first movie with a release date still refetches once,
                // until the field records a completed fetch.
                if (MovieListAdapter.resolveSort(pageFilter).first == SortField.DATE && movies.size() >= 1 && (movies.get(0).getReleased() == null || !this.serverLoaded)) {
                    isLoading = true;

                    TraktApi.getInstance().getWatchedlist(Values.ITEM.MOVIE, true, new TraktApi.ApiResultCallback<List<TraktItem>>() {
                        @Override
                        public void onResult(Response response, boolean success, List<TraktItem> result) {
                            isLoading = false;

                            if (success) {
                                // After success the manager list is replaced and saved, and a
                                // RefreshEvent lets other screens reload; the sort runs whether or
                                // not the request succeeded.
                                UserListsFragment.this.serverLoaded = true;

                                MovieListManager.getInstance().updateWatchedlist(result);

                                UserListsManager.getInstance().saveAllLists();

                                EventBus.getDefault().post(new RefreshEvent());
                            }

                            runSortTask();
                        }
                    });
                }

                break;
            // Same steps as the watched branch, using the collection list and its own TraktApi
            // call.
            case COLLECTION:
                movies.clear();
                movies.addAll(MovieListManager.getInstance().getCollection());

                if (MovieListAdapter.resolveSort(pageFilter).first == SortField.DATE && movies.size() >= 1 && (movies.get(0).getReleased() == null || !this.serverLoaded)) {
                    isLoading = true;

                    TraktApi.getInstance().getCollection(Values.ITEM.MOVIE, true, new TraktApi.ApiResultCallback<List<TraktItem>>() {
                        @Override
                        public void onResult(Response response, boolean success, List<TraktItem> result) {
                            isLoading = false;

                            if (success) {
                                UserListsFragment.this.serverLoaded = true;

                                MovieListManager.getInstance().updateCollection(result);

                                UserListsManager.getInstance().saveAllLists();

                                EventBus.getDefault().post(new RefreshEvent());
                            }

                            runSortTask();
                        }
                    });
                }

                break;
            // Same steps for rated movies, which come from the manager's favorites list.
            case RATED:
                movies.clear();
                movies.addAll(MovieListManager.getInstance().getFavorites());

                if (MovieListAdapter.resolveSort(pageFilter).first == SortField.DATE && movies.size() >= 1 && (movies.get(0).getReleased() == null || !this.serverLoaded)) {
                    isLoading = true;

                    TraktApi.getInstance().getRatings(Values.ITEM.MOVIE, true, new TraktApi.ApiResultCallback<List<TraktItem>>() {
                        @Override
                        public void onResult(Response response, boolean success, List<TraktItem> result) {
                            isLoading = false;

                            if (success) {
                                UserListsFragment.this.serverLoaded = true;

                                MovieListManager.getInstance().updateRated(result);

                                UserListsManager.getInstance().saveAllLists();

                                EventBus.getDefault().post(new RefreshEvent());
                            }

                            runSortTask();
                        }
                    });
                }
                break;
            // Unlike the other built-in lists, the watchlist refetches whenever the first movie
            // lacks a release date, even after an earlier fetch.
            case WATCHLIST:
                movies.clear();
                movies.addAll(MovieListManager.getInstance().getWatchlist());

                // From a notification only movies that AppUtils treats as due or past stay; for
                // example, a movie with a later release date is dropped.
                if (fromNotification) {
                    List<Movie> filteredList = new ArrayList<>(movies);

                    Iterator<Movie> iterator = filteredList.iterator();

                    while (iterator.hasNext()) {
                        Movie movie = iterator.next();

                        if (!AppUtils.isDueOrPast(movie.getReleased())) {
                            iterator.remove();
                        }
                    }

                    // movies now points to the filtered copy, so the date check below looks at the
                    // first remaining movie.
                    movies = filteredList;
                }

                if (MovieListAdapter.resolveSort(pageFilter).first == SortField.DATE && movies.size() >= 1 && movies.get(0).getReleased() == null) {
                    isLoading = true;

                    TraktApi.getInstance().getWatchlist(Values.ITEM.MOVIE, true, new TraktApi.ApiResultCallback<List<TraktItem>>() {
                        @Override
                        public void onResult(Response response, boolean success, List<TraktItem> result) {
                            isLoading = false;

                            if (success) {
                                UserListsFragment.this.serverLoaded = true;

                                MovieListManager.getInstance().updateWatchlist(result);

                                UserListsManager.getInstance().saveAllLists();

                                EventBus.getDefault().post(new RefreshEvent());
                            }

                            runSortTask();
                        }
                    });
                }
                break;
            // Custom lists cache their movies under the slug, and this branch decides between that
            // cache and a server request.
            case CUSTOM_LISTS:
                showListHeader();

                List<Movie> cachedMovies = MovieListManager.getInstance().getMoviesByList().get(slug);

                if (cachedMovies != null && !cachedMovies.isEmpty()) {
                    // A non-empty cache under a date sort is refetched once when its first movie
                    // lacks a release date and no fetch has returned yet.
                    if (MovieListAdapter.resolveSort(pageFilter).first == SortField.DATE && cachedMovies.get(0).getReleased() == null && !this.serverLoaded) {
                        serverLoaded = true;
                    }
                } else {
                    // No cache, or an empty one, under a date sort also forces a server request.
                    // An empty cache under another sort makes no request and shows the empty copy.
                    if (MovieListAdapter.resolveSort(pageFilter).first == SortField.DATE) {
                        serverLoaded = true;
                    }
                }

                // A missing cache always triggers a request, even when the local flag is false;
                // that flag is passed through to getTraktListItems.
                if (cachedMovies == null || serverLoaded) {
                    isLoading = true;
                    // Copied to a final local so the callback can read it after this method has
                    // returned.
                    final boolean finalServerLoaded = serverLoaded;

                    TraktApi.getInstance().getTraktListItems(serverLoaded, username, slug, Values.ITEM.MOVIE, showNumbers, new TraktApi.ApiResultCallback<List<TraktItem>>() {
                        @Override
                        public void onResult(Response response, boolean success, List<TraktItem> result) {
                            isLoading = false;

                            if (finalServerLoaded) {
                                UserListsFragment.this.serverLoaded = true;
                            }

                            if (success) {
                                // On success movies is rebuilt from the Movie items only, and that
                                // list object is stored as the cache entry for the slug.
                                movies.clear();

                                for (TraktItem item : result) {
                                    if (item instanceof Movie) {
                                        movies.add((Movie) item);
                                    }
                                }

                                MovieListManager.getInstance().getMoviesByList().put(slug, movies);
                            }

                            runSortTask();

                            // Posted with the slug whether or not the request succeeded, so
                            // listeners learn the load for this list has finished.
                            EventBus.getDefault().post(new TextEvent(slug));
                        }
                    });

                    // With no description from the arguments, the list details are fetched to fill
                    // it; the result is also cached under the slug and the header is added.
                    if (showDescription && TextUtils.isEmpty(description)) {
                        TraktApi.getInstance().getTraktList(username, slug, new TraktApi.ApiResultCallback<CustomList>() {
                            @Override
                            public void onResult(Response response, boolean success, CustomList result) {
                                if (success && result != null) {
                                    MovieListManager.getInstance().getCustomLists().put(slug, result);

                                    description = result.getDescription();

                                    showListHeader();
                                }
                            }
                        });
                    }
                } else {
                    // The cached list is copied so the removals below do not shrink the cache; the
                    // request branch is skipped, so no TextEvent comes from a callback.
                    movies = new ArrayList<>(cachedMovies);

                    EventBus.getDefault().post(new TextEvent(slug));
                }
                break;
        }

        // The removals only run when the stored filter is valid; each pass removes in place
        // through the iterator.
        if (pageFilter.isValid()) {
            // Hiding rated removes every movie with a user rating above 0.
            if (!pageFilter.showRated()) {
                Iterator<Movie> iterator = movies.iterator();
                while (iterator.hasNext()) {
                    Movie movie = iterator.next();
                    if (movie.getUserRating() > 0) {
                        iterator.remove();
                    }
                }
            }

            if (!pageFilter.showCollected()) {
                Iterator<Movie> iterator = movies.iterator();
                while (iterator.hasNext()) {
                    Movie movie = iterator.next();
                    if (movie.isInCollection()) {
                        iterator.remove();
                    }
                }
            }

            if (!pageFilter.showWatched()) {
                Iterator<Movie> iterator = movies.iterator();
                while (iterator.hasNext()) {
                    Movie movie = iterator.next();
                    if (movie.isInWatchedlist()) {
                        iterator.remove();
                    }
                }
            }

            // Hiding uncollected removes movies outside the collection, so turning on both
            // collection options empties the list.
            if (!pageFilter.showUncollected()) {
                Iterator<Movie> iterator = movies.iterator();
                while (iterator.hasNext()) {
                    Movie movie = iterator.next();
                    if (!movie.isInCollection()) {
                        iterator.remove();
                    }
                }
            }

            // Case-insensitive substring match on the title, using the default locale. For
            // example, "star" keeps "Star Wars". Movies with a null or empty title are removed
            // whenever any text is set.
            if (!TextUtils.isEmpty(pageFilter.getTextFilter())) {
                Iterator<Movie> iterator = movies.iterator();
                while (iterator.hasNext()) {
                    Movie movie = iterator.next();
                    if (movie == null || TextUtils.isEmpty(movie.getTitle()) || !movie.getTitle().toLowerCase().contains(pageFilter.getTextFilter().toLowerCase())) {
                        iterator.remove();
                    }
                }
            }
        }

        // Sorting always runs on the data loaded so far; request callbacks run it again when new
        // data arrives.
        runSortTask();
    }

    /**
     * Sorts movies in place with the comparator chosen by the field, reversed for any direction
     * other than ascending. NONE and any other field leave the order unchanged.
     */
    private void sortMovies(Pair<SortField, Sort> result) {
        try {
            switch (result.first) {
                case NAME:
                    if (result.second == Sort.ASCENDING) {
                        Collections.sort(movies, new TitleComparator());
                    } else {
                        Collections.sort(movies, Collections.reverseOrder(new TitleComparator()));
                    }
                    break;
                case DATE:
                    if (result.second == Sort.ASCENDING) {
                        Collections.sort(movies, new ReleasedComparator());
                    } else {
                        Collections.sort(movies, Collections.reverseOrder(new ReleasedComparator()));
                    }
                    break;
                case RATING:
                    if (result.second == Sort.ASCENDING) {
                        Collections.sort(movies, new UserRatingComparator());
                    } else {
                        Collections.sort(movies, Collections.reverseOrder(new UserRatingComparator()));
                    }
                    break;
                case ADDED:
                    if (result.second == Sort.ASCENDING) {
                        // Order by date added depends on the list, so the comparator is given the
                        // source.
                        Collections.sort(movies, new ListTypeComparator(source));
                    } else {
                        Collections.sort(movies, Collections.reverseOrder(new ListTypeComparator(source)));
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception ex) {
            Log.e("UserListsActivity", "Unable to sort movies");
        }
    }

    /**
     * Each call starts a new task; the work happens in its UI-thread callbacks, not in the
     * background.
     */
    protected void runSortTask() {
        AppUtils.executeTask(new MoviesLoadTask(), new Void[0]);
    }

    /**
     * The sort is resolved in onPreExecute, on the UI thread, because pageFilter is a Realm object
     * and Realm objects can only be read on the thread that owns their Realm. The sort also runs
     * there, since movies is changed on the UI thread.
     */
    private class MoviesLoadTask extends AsyncTask<Void, Void, Void> {
        /**
         * The sort field and direction resolved from pageFilter when the task starts.
         */
        Pair<SortField, Sort> result;

        @Override
        protected Void doInBackground(Void... params) {
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The refresh indicator is turned on through post, so it is shown even if the layout
            // has not been measured yet.
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(true);
                }
            });
            // Uses the filter as it is when the task runs, so a sort change made after loadMovies
            // still takes effect.
            result = MovieListAdapter.resolveSort(pageFilter);
            try {
                sortMovies(result);
            } catch (Exception e) {

            }
        }

        @Override
        protected void onPostExecute(Void result1) {
            super.onPostExecute(result1);
            // Handled by the base class before the adapter gets the sorted list.
            updateViewVisibility();

            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    // The slug is passed to the adapter only when the list's owner ("me" for the
                    // user's own tabs) matches the signed-in user; with no settings it is skipped.
                    if (!TextUtils.isEmpty(slug) && MovieListManager.getInstance().getSettings() != null &&
                            ("me".equals(username) || username.equals(MovieListManager.getInstance().getSettings().getUser().getUsername()))) {
                        adapter.setCustomListSlug(slug);
                    }

                    // The adapter receives the movies list itself, after the optional slug above,
                    // inside a posted runnable so the change happens outside the current layout
                    // pass.
                    adapter.setMovies(movies);
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        if(source == ListSource.CUSTOM_LISTS) {
            MovieListManager.getInstance().getMoviesByList().remove(slug);
        }

        super.onDestroy();
    }
}
