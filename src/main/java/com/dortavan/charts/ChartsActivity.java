/*
 * Shows the top lists as swipeable pages, one per entry in MovieListManager's top lists, under a
 * collapsing header whose title, backdrop and scrim colour follow the selected page. onCreate
 * reads an optional "page" extra, and initViews builds the pager and calls updateHeader, which in
 * turn loads the backdrop. When the backdrop loads and tinting is enabled, a Palette colour is
 * animated into the toolbar, the status bar, the progress strip and the task description.
 * updateProgress asks the current page's fragment for counts. It runs on resume, on page change,
 * on MovieSelectedEvent and on a TextEvent whose text matches the current list. currentScrimColor
 * is shared state: each animation starts from the last colour reached.
 */
package com.dortavan.charts;

import androidx.fragment.app.Fragment;
import androidx.palette.graphics.Palette;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.dortavan.BaseThemeActivity;
import com.dortavan.MovieListManager;
import com.dortavan.R;
import com.dortavan.events.MovieSelectedEvent;
import com.dortavan.events.SyncEvent;
import com.dortavan.events.TextEvent;
import com.dortavan.userlists.UserListsFragment;
import com.dortavan.utils.ApiKeys;
import com.dortavan.utils.AppPreferences;
import com.dortavan.utils.AppUtils;
import com.dortavan.utils.MovieListFragment;
import com.dortavan.utils.ThemeUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChartsActivity extends BaseThemeActivity implements ViewPager.OnPageChangeListener {

    private ImageView backdropImage;
    private ViewPager viewPager;
    private CollapsingToolbarLayout collapsingToolbar;
    private Toolbar toolbar;
    /**
     * Last colour the scrim animation reached, and the start colour of the next one; 0 means
     * nothing has been shown yet.
     */
    private int currentScrimColor;
    private TextView myProgressText, totalProgressText;
    private LinearLayout progressWrapper;
    private ProgressBar watchedProgressBar;
    /**
     * Page index taken from the "page" extra, 0 when absent; applied once in initViews.
     */
    private int startPage;
    private TopListsAdapter pagerAdapter;

    /**
     * Uses the backdrop of the top list at the pager's current index; an empty list or an empty
     * URL shows the fanart_dark drawable instead.
     */
    private void loadBackdrop() {
        int position = viewPager.getCurrentItem();
        String backDropUrl = null;
        if (!MovieListManager.getInstance().getTopLists().isEmpty()) {
            backDropUrl = MovieListManager.getInstance().getTopLists().get(position).getBackdrop();
        }
        if (!TextUtils.isEmpty(backDropUrl)) {
            RequestCreator request = Picasso.with(activity).load(backDropUrl);
            request.placeholder(R.drawable.fanart_dark);
            request.error(R.drawable.fanart_dark);
            request.into(backdropImage, new com.squareup.picasso.Callback.EmptyCallback() {
                @Override
                public void onError() {
                    super.onError();
                }

                @Override
                public void onSuccess() {
                    super.onSuccess();
                    // Tinting runs only after a successful load, because the bitmap is read back
                    // from the ImageView, not from Picasso.
                    if (activity != null && AppPreferences.isTintActionBar(activity)) {
                        try {
                            // The cast works only if Picasso left a BitmapDrawable; any exception
                            // here or in Palette is caught, and the scrim keeps its current
                            // colour.
                            Bitmap bitmap = ((BitmapDrawable) backdropImage.getDrawable()).getBitmap();
                            // Palette generates asynchronously, so onGenerated can run after the
                            // activity has gone, hence the second null check.
                            Palette.from(bitmap).generate(new Palette.PaletteAsyncListener() {
                                @Override
                                public void onGenerated(Palette palette) {
                                    if (palette != null && activity != null) {
                                        int primaryDark = ThemeUtils.getPrimaryColor(activity);
                                        int mutedColor = palette.getMutedColor(primaryDark);
                                        // A result equal to primaryDark counts as no match, so
                                        // palette.getVibrantColor is tried with the same fallback.
                                        if (mutedColor == primaryDark) {
                                            mutedColor = palette.getVibrantColor(primaryDark);
                                        }
                                        animateScrim(mutedColor);
                                    }
                                }

                            });
                        } catch (Exception e) {
                        }
                    }
                }
            });
        } else {
            backdropImage.setImageResource(R.drawable.fanart_dark);
        }
    }

    /**
     * Does nothing to the header when the views, the adapter or the list data are missing, but
     * still calls loadBackdrop so the fallback image appears. It also sends an analytics event
     * named after the list.
     */
    private void updateHeader() {
        if (collapsingToolbar != null && pagerAdapter != null && !MovieListManager.getInstance().getTopLists().isEmpty()) {
            int currentItem = viewPager.getCurrentItem();
            String title = MovieListManager.getInstance().getTopLists().get(currentItem).getTitle();
            tracker.send(new HitBuilders.EventBuilder().setCategory("Top list").setAction(title).build());
            collapsingToolbar.setTitle(title);
            // A 19-character title gets the small expanded style; an 18-character one keeps the
            // medium style.
            if (title.length() > 18) {
                collapsingToolbar.setExpandedTitleTextAppearance(R.style.ExpandedAppBarSmallText);
            } else {
                collapsingToolbar.setExpandedTitleTextAppearance(R.style.ExpandedAppBarMediumText);
            }
        }
        loadBackdrop();
    }

    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        progressWrapper = (LinearLayout) findViewById(R.id.ll_progress_wrapper);
        watchedProgressBar = (ProgressBar) findViewById(R.id.progressBarWatched);
        myProgressText = (TextView) findViewById(R.id.myProgress);
        totalProgressText = (TextView) findViewById(R.id.totalProgress);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // The adapter is set before setCurrentItem so that startPage can be applied; the listener
        // is added afterwards, so no onPageSelected fires for the start page and updateHeader is
        // called explicitly below.
        pagerAdapter = new TopListsAdapter(getSupportFragmentManager(), activity);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(startPage);
        viewPager.addOnPageChangeListener(this);
        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        // Starts the scrim at the theme's primary colour; with from and to equal, the animation
        // simply paints the views once. collapsingToolbar and progressWrapper must already be
        // found, or animateScrim does nothing or fails.
        currentScrimColor = ThemeUtils.getPrimaryColor(activity);
        animateScrim(currentScrimColor);
        // Must be assigned before updateHeader, because loadBackdrop draws into it.
        backdropImage = (ImageView) findViewById(R.id.backdrop);
        updateHeader();
        AppUtils.setupAdView(findViewById(R.id.adView));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 21+, clearing the translucent flag and setting a transparent status bar lets the
        // collapsing toolbar paint its own status bar scrim.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(0);
        }
        setContentView(R.layout.charts_activity);
        if (activity != null) {
            if (getIntent() != null && getIntent().hasExtra("page")) {
                startPage = getIntent().getExtras().getInt("page", 0);
            }
            initViews();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (activity == null)
            return false;
        // The item has no id and is matched later by this exact title. Its icon shows the mode it
        // switches to: in grid mode it shows the list icon.
        menu.add("List View <-> Grid View")
                .setIcon(AppPreferences.isGridModeMain(activity) ? R.drawable.ic_action_view_as_list_dark : R.drawable.ic_action_view_as_grid_dark)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    protected void onDestroy() {
        // Empties the shared per-list movie map held by the MovieListManager singleton when this
        // screen is destroyed.
        MovieListManager.getInstance().getMoviesByList().clear();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SyncEvent event) {
        // Because the adapter's getItemPosition reports every page as gone, this rebuilds all page
        // fragments; the grid toggle posts this same event.
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Titleless items, such as home, get an empty title so the equals check below has a
        // non-null value to compare.
        if (TextUtils.isEmpty(item.getTitle()))
            item.setTitle("");
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        if (item.getTitle().equals("List View <-> Grid View")) {
            // Flips the stored mode and sets the icon to the opposite of the new mode, matching
            // onCreateOptionsMenu, then posts SyncEvent so the pages redraw. Every other item is
            // also reported as handled.
            boolean gridMode = AppPreferences.isGridModeMain(activity);
            if (gridMode) {
                item.setIcon(R.drawable.ic_action_view_as_grid_dark);
            } else {
                item.setIcon(R.drawable.ic_action_view_as_list_dark);
            }
            AppPreferences.setGridModeMain(activity, !gridMode);
            EventBus.getDefault().post(new SyncEvent());
            return true;
        }
        return true;
    }

    @Override
    protected void onResume() {
        updateProgress();
        super.onResume();
    }

    /**
     * Interpolates ARGB over 400 ms from currentScrimColor to toColor. Each frame writes back into
     * currentScrimColor, so a new animation started mid-way begins from the colour on screen. If
     * the stored colour is still 0, it is replaced by the target and the animation is flat.
     */
    private void animateScrim(int toColor) {
        if (collapsingToolbar != null) {
            if (currentScrimColor == 0) {
                currentScrimColor = toColor;
            }
            int from = currentScrimColor;
            int to = toColor;
            ValueAnimator valueAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), from, to);
            valueAnimator.setDuration(400);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    if (activity != null) {
                        currentScrimColor = (Integer) animator.getAnimatedValue();
                        collapsingToolbar.setContentScrimColor(currentScrimColor);
                        // The status bar gets a brightness-adjusted copy of the colour, and the
                        // progress layer below gets a different adjustment.
                        collapsingToolbar.setStatusBarScrimColor(ThemeUtils.adjustBrightness(currentScrimColor, 60));
                        progressWrapper.setBackgroundColor(currentScrimColor);
                        try {
                            // Tints layer 1 of the progress drawable with SRC_IN; if the drawable
                            // is not a LayerDrawable with that layer, the exception is ignored.
                            LayerDrawable progressDrawable = (LayerDrawable) watchedProgressBar.getProgressDrawable();
                            Drawable progressDrawable1 = progressDrawable.getDrawable(1);
                            progressDrawable1.setColorFilter(ThemeUtils.adjustBrightness(currentScrimColor, 200), PorterDuff.Mode.SRC_IN);
                        } catch (Exception ignored) {
                        }
                        ThemeUtils.applyTaskDescriptionColor(activity, currentScrimColor);
                    }
                }
            });
            valueAnimator.start();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        updateHeader();
        updateProgress();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MovieSelectedEvent event) {
        updateProgress();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TextEvent event) {
        // Refreshes only when the event text equals the slug of the list on the current page;
        // events for other lists are ignored.
        if (!MovieListManager.getInstance().getTopLists().isEmpty() &&
                event.text.equals(MovieListManager.getInstance().getTopLists().get(viewPager.getCurrentItem()).getSlug())) {
            updateProgress();
        }
    }

    /**
     * instantiateItem returns the fragment already present for the current position, or creates
     * one. A fragment that is not a UserListsFragment leaves the strip unchanged.
     */
    private void updateProgress() {
        try {
            if (pagerAdapter != null) {
                Fragment frag = (Fragment) pagerAdapter.instantiateItem(viewPager, viewPager.getCurrentItem());
                if (frag != null && frag instanceof UserListsFragment) {
                    MovieListFragment userListsFragment = (UserListsFragment) frag;
                    int totalUnseen = userListsFragment.getVisibleMovieCount();
                    // The ApiKeys.noRequestCode sentinel hides the strip. Otherwise, 12 visible of
                    // 50 movies shows "12 " and " 50", with the bar's max at 50 and its progress
                    // at 12.
                    if (totalUnseen == ApiKeys.noRequestCode) {
                        progressWrapper.setVisibility(View.GONE);
                    } else {
                        myProgressText.setText(String.valueOf(totalUnseen) + " ");
                        totalProgressText.setText(" " + String.valueOf(userListsFragment.getMovies().size()));
                        watchedProgressBar.setMax(userListsFragment.getMovies().size());
                        watchedProgressBar.setProgress(totalUnseen);
                        progressWrapper.setVisibility(View.VISIBLE);
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }
}
