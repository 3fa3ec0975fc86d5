/*
 * Shows one movie's profile screen: a collapsing header with backdrop, poster, titles and list
 * badges, a tabbed pager, a trailer button and a floating sheet of actions for rating, lists and
 * check-in. onCreate resolves the Movie from saved state or intent extras, then initViews looks up
 * the views, tints them through applyColor, builds the sheet and starts the poster and backdrop
 * loads. A loaded poster can feed a Palette color back into applyColor, which rebuilds the sheet
 * and retints the tabs. Methods marked @Subscribe handle MovieEvent and MovieSelectedEvent on the
 * main thread for the same movie, replacing or refreshing what is shown. The flags posterLoaded,
 * backdropLoaded and fabSheetOpen are shared by the loaders, the event handlers, the sheet
 * listener and the app bar offset listener.
 */
package com.dortavan.movieprofile;

import android.animation.Animator;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.dortavan.BaseThemeActivity;
import com.dortavan.MovieListManager;
import com.dortavan.MovieMateApp;
import com.dortavan.R;
import com.dortavan.api.TraktUpdatedManager;
import com.dortavan.components.CustomFloatingActionButton;
import com.dortavan.customlists.CustomListsDialog;
import com.dortavan.dialogs.RatingDialog;
import com.dortavan.events.MovieEvent;
import com.dortavan.events.MovieSelectedEvent;
import com.dortavan.gallery.GalleryItem;
import com.dortavan.main.MainActivity;
import com.dortavan.userlists.UserListsManager;
import com.dortavan.utils.ApiKeys;
import com.dortavan.utils.AppPreferences;
import com.dortavan.utils.AppUtils;
import com.dortavan.utils.Navigator;
import com.dortavan.utils.ThemeUtils;
import com.dordabex.apihelper.api.trakt.TraktApi;
import com.dordabex.apihelper.api.trakt.entities.CheckinResponse;
import com.dordabex.apihelper.api.trakt.entities.Movie;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

/**
 * Implements ViewPager.OnPageChangeListener so the pager reports page changes to this screen; of
 * the three callbacks, only onPageSelected(int) acts.
 */
public class MovieProfileActivity extends BaseThemeActivity implements ViewPager.OnPageChangeListener {

    private ImageView posterView;
    /**
     * Becomes true the first time the header collapses past three quarters; after that the ad view
     * is only made visible again, not set up again.
     */
    private boolean adShown = false;
    private AppBarLayout appBar;
    private TabLayout tabLayout;
    /**
     * Set true when a real poster URL is handed to Picasso, not when the download succeeds; it
     * stays false only after the placeholder-only branch, which lets a later MovieEvent retry
     * loadPoster().
     */
    private boolean posterLoaded;
    /**
     * True only after a fanart URL was requested; the poster fallback leaves it false, which
     * blocks the backdrop tap and lets applyColor keep tinting the backdrop background.
     */
    private boolean backdropLoaded;
    private FloatingActionButton trailerFab;
    private CustomFloatingActionButton moreFab;
    private CollapsingToolbarLayout collapsingToolbar;
    /**
     * Replaced by a new sheet on every applyColor call through createFabSheet, and null until the
     * first call; click handlers read the field when tapped, so they always reach the current
     * sheet.
     */
    private com.gordonwong.materialsheetfab.MaterialSheetFab fabSheet;
    /**
     * Read by the app bar offset listener so header changes are skipped while the sheet animates
     * open or closed.
     */
    private boolean fabSheetOpen;
    /**
     * Created at the end of initViews; it loads an ad only after a trailer is opened and is shown
     * from onResume while the show flag preference is set.
     */
    private InterstitialAd interstitialAd;
    private View adView;
    private ImageView backdrop;
    private TextView titleView;
    private TextView subtitleView;
    private View movieInfoWrapper;
    private ImageView ratingIcon;
    private ImageView watchlistIcon;
    private ImageView watchedlistIcon;
    private ImageView collectionIcon;
    /**
     * Last color applied by applyColor, black under the AMOLED theme; used for backdrop
     * placeholder tints and passed to Navigator.openExternalRating.
     */
    private int primaryColor;
    private MovieProfilePagerAdapter pagerAdapter;
    private ViewPager viewPager;
    private Toolbar toolbar;
    private View colorBarInfo;
    /**
     * Starts as an empty Movie so the equals checks in the event handlers always have a receiver;
     * onCreate replaces it, and onMessageEvent(MovieEvent) swaps in the event's instance.
     */
    private Movie movie = new Movie();

    /**
     * Result handler shared by the watchlist, watched-list and collection actions. Both snackbar
     * callbacks check activity and fabSheet first: one calls fabSheet.showFab(), the other shifts the
     * sheet by 50 dp upward.
     */
    private TraktApi.ApiResultCallback apiCallback = new TraktApi.ApiResultCallback() {
        @Override
        public void onResult(Response response, boolean success, Object value) {
            AppUtils.showResultMessage(activity, success, false, new Snackbar.Callback() {

                @Override
                public void onDismissed(Snackbar snackbar, int event) {
                    super.onDismissed(snackbar, event);
                    if (activity != null && fabSheet != null) {
                        fabSheet.showFab();
                    }
                }

                @Override
                public void onShown(Snackbar snackbar) {
                    super.onShown(snackbar);
                    if (activity != null && fabSheet != null) {
                        fabSheet.showFab(0, -AppUtils.dpToPx(activity, 50));
                    }
                }
            });
        }
    };

    /**
     * Passed to Picasso only with real poster URLs in loadPoster; the placeholder-only branch
     * loads without it, so no palette tint comes from the placeholder.
     */
    private com.squareup.picasso.Callback.EmptyCallback posterListener = new com.squareup.picasso.Callback.EmptyCallback() {
        @Override
        public void onError() {
            super.onError();
        }

        @Override
        public void onSuccess() {
            super.onSuccess();
            // Poster tinting is skipped when action bar tinting is off or the AMOLED theme is on;
            // in both cases the color set by initViews stays.
            if (activity != null && AppPreferences.isTintActionBar(activity)
                    && !AppPreferences.isAmoledTheme(activity)) {
                // The cast assumes Picasso left a BitmapDrawable in posterView; any exception from
                // the cast or the palette call is swallowed and the screen keeps its current
                // color.
                try {
                    // Palette.generate with a listener works off the main thread and calls
                    // onGenerated back on it, so applyColor runs some time after onSuccess
                    // returns.
                    androidx.palette.graphics.Palette.from(((BitmapDrawable) posterView.getDrawable()).getBitmap()).generate(new androidx.palette.graphics.Palette.PaletteAsyncListener() {
                        @Override
                        public void onGenerated(androidx.palette.graphics.Palette palette) {
                            // activity is checked again because the screen may be gone by the time
                            // the palette is ready.
                            if (palette != null && activity != null) {
                                int defaultColor = ThemeUtils.getPrimaryColor(activity);
                                int vibrant = palette.getMutedColor(defaultColor);
                                // palette.getMutedColor() returning the default unchanged is treated as
                                // "nothing found", so palette.getVibrantColor() gets a try with the same
                                // default.
                                if (vibrant == defaultColor) {
                                    vibrant = palette.getVibrantColor(defaultColor);
                                }

                                applyColor(vibrant);
                            }
                        }
                    });
                } catch (Exception ignored) {

                }
            }
        }
    };

    @Override
    public void onBackPressed() {
        // While fabSheet.isSheetVisible() is true, back only calls fabSheet.hideSheet() and the screen stays.
        if (fabSheet != null && fabSheet.isSheetVisible()) {
            fabSheet.hideSheet();
            return;
        }

        // Next, the visible tab gets a chance to consume back: instantiateItem is used to look up
        // the fragment for the current page, and a true from ProfileTabFragment.onBackPressed()
        // ends the handling here.
        if (viewPager != null && pagerAdapter != null) {
            androidx.fragment.app.Fragment fragment = (androidx.fragment.app.Fragment) pagerAdapter.instantiateItem
                    (viewPager, viewPager.getCurrentItem());

            if (fragment != null && fragment instanceof ProfileTabFragment) {
                if (((ProfileTabFragment) fragment).onBackPressed()) {
                    return;
                }
            }
        }

        // On API 25 and later, a screen started with the extra from_shortcut opens MainActivity
        // and finishes on back instead of the default back handling.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 && getIntent() != null && getIntent().hasExtra("from_shortcut")){
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }else{
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On Lollipop and later the translucent status bar flag is cleared and the bar color set
        // to transparent; applyColor later sets the collapsing toolbar's status bar scrim.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        setContentView(R.layout.movie_profile);

        // The enter transition is held until the first pre-draw after setContentView, so a
        // shared-element transition starts only once the layout has been measured; the listener
        // removes itself so it fires once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && AppPreferences.isAnimationsEnabled(activity)) {
            postponeEnterTransition();
            final View decor = getWindow().getDecorView();
            decor.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    decor.getViewTreeObserver().removeOnPreDrawListener(this);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        startPostponedEnterTransition();
                    }
                    return true;
                }
            });
        }

        final Intent intent = getIntent();
        if (intent != null) {
            // tmdb starts at ApiKeys.noRequestCode and is used only when it ends up greater than
            // zero.
            int tmdb = ApiKeys.noRequestCode;
            String json = "";
            String imdb = "";
            // Saved state wins over the intent; within the extras the order is movie JSON, then
            // imdb id, then tmdb id, and only the first key present is read even if others exist.
            if (savedInstanceState != null && savedInstanceState.containsKey("movie")) {
                json = savedInstanceState.getString("movie");
            } else {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    if (bundle.containsKey("movie")) {
                        json = bundle.getString("movie");
                    } else if (bundle.containsKey("imdb")) {
                        imdb = bundle.getString("imdb", "");
                    } else if (bundle.containsKey("tmdb")) {
                        tmdb = bundle.getInt("tmdb", 0);
                    }
                }
            }

            // Example: extras holding only tmdb 603 and no saved state give json and imdb empty
            // and tmdb 603 > 0, so movie becomes a new Movie carrying just that tmdb id and
            // TraktUpdatedManager.getInstance().onResume() is called; with none of the three keys,
            // movie stays the empty instance from the field.
            if (!TextUtils.isEmpty(json)) {
                movie = new Movie();
                movie.fromJson(json);
            } else if (!TextUtils.isEmpty(imdb)) {
                movie = new Movie();
                movie.getIds().setImdb(imdb);
                TraktUpdatedManager.getInstance().onResume();
            } else if (tmdb > 0) {
                movie = new Movie();
                movie.getIds().setTmdb(tmdb);
                TraktUpdatedManager.getInstance().onResume();
            }

            if (movie == null) {
                finish();
            }

            // initViews reads movie's title and ids, so it must run after movie has been chosen
            // above.
            initViews();
        } else {
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Items are added by title with no ids; onOptionsItemSelected tells them apart by
        // comparing titles with the same string resources, so each of those strings must stay
        // distinct.
        menu.add(getString(R.string.checkin)).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        menu.add(getString(R.string.settings_share_category)).setIcon(R.drawable.ic_action_share_dark).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        menu.add(getString(R.string.viewRottenTomatoes)).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        menu.add(getString(R.string.viewIMDB)).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MovieEvent event) {
        // Only events whose movie equals the current one are handled; events for other movies are
        // ignored.
        if (activity != null && movie.equals(event.movie)) {
            // Read from the event's movie, which replaces the stored one.
            boolean hasFanart = !TextUtils.isEmpty(event.movie.getImages().getFanart().getThumb());
            movie = event.movie;
            // The backdrop is reloaded only if the new movie has a fanart thumb and none has
            // loaded yet. A poster used as a fallback counts as not loaded.
            if (hasFanart && !backdropLoaded) {
                loadBackdrop();
            }
            // posterLoaded false means only the placeholder was shown, so the new movie's poster
            // URLs are tried.
            if (!posterLoaded) {
                loadPoster();
            }
            // Titles and the trailer button are refreshed on every matching event, since the new
            // movie may bring translations or a trailer.
            updateTitles();
            updateTrailerButton();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // A null or empty title is replaced by an empty string, so the equals calls below never
        // run on null.
        if (TextUtils.isEmpty(item.getTitle())) {
            item.setTitle("");
        }

        int i = item.getItemId();
        // The up arrow goes through onBackPressed, so it follows the same sheet, tab and shortcut
        // rules as the back key.
        if (i == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (item.getTitle().equals(getString(R.string.checkin))) {
            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("Checkin")
                    .setAction("Options menu")
                    .build());

            showCheckinDialog();
            return true;
        }else if (item.getTitle().equals(getString(R.string.settings_share_category))) {
            shareMovie();
            return true;
        } else if (item.getTitle().equals(movie.getTitle()) || item.getTitle().equals(getString(R.string.app_name))) {
            supportFinishAfterTransition();
            return true;
        } else if (item.getTitle().equals(getString(R.string.viewIMDB))) {
            Navigator.openExternalRating(activity, movie, Navigator.RatingSite.IMDB, primaryColor);
            return true;
        } else if (item.getTitle().equals(getString(R.string.viewRottenTomatoes))) {
            Navigator.openExternalRating(activity, movie, Navigator.RatingSite.ROTTEN_TOMATOES, primaryColor);
            return true;
        }
        // Unmatched items are still reported as handled.
        return true;
    }

    @Override
    protected void onResume() {
        // The interstitial is shown at most once per trailer launch: playTrailer sets the
        // preference flag and it is cleared here before show(), so later resumes do not repeat it;
        // if the ad has not finished loading, the flag stays set for a later resume.
        if (AppPreferences.isShowBigAdd(this) && interstitialAd != null && interstitialAd.isLoaded()) {
            AppPreferences.setShowBigAdd(this, false);
            interstitialAd.show();
        }
        super.onResume();
    }

    /**
     * Stores the whole movie as JSON under the key movie, which onCreate reads before any intent
     * extras, so a recreated screen keeps data that arrived after launch.
     */
    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        if (savedInstanceState != null && movie != null) {
            savedInstanceState.putString("movie", movie.toJsonFullObject().toString());
        }
        super.onSaveInstanceState(savedInstanceState);
    }

    /**
     * Sends a Trakt check-in for the current movie with the dialog text as comment; a non-empty
     * message gets fixed tag text appended, while an empty one is sent unchanged.
     */
    private void checkin2(String message) {
        final String comment;
        if (activity == null) {
            return;
        }

        if (!TextUtils.isEmpty(message)) {
            comment = message + " #MovieMate @example_account";
        } else {
            comment = message;
        }

        // Any unsuccessful result is reported as a check-in already in progress, with a snackbar
        // action that calls cancelCheckin().
        TraktApi.getInstance().checkin
                (movie, comment, new TraktApi.ApiResultCallback<CheckinResponse>() {
                    @Override
                    public void onResult(
                            Response response,
                            boolean success,
                            CheckinResponse result) {
                        // activity is checked because the result arrives after the request and the
                        // screen may be gone.
                        if (activity != null) {
                            if (success) {
                                String message = activity
                                        .getString(R.string.checked_into) +
                                        " " + movie.getTitle();
                                Snackbar.make(findViewById(android.R.id.content),
                                        message,
                                        Snackbar.LENGTH_LONG)
                                        .show();
                            } else {
                                String message = activity
                                        .getString(R.string.checkin_already_in_progress);

                                Snackbar snackbar = Snackbar.make(
                                        findViewById(android.R.id.content),
                                        message,
                                        Snackbar.LENGTH_LONG);

                                snackbar.setAction(R.string.cancel_checkin,
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Only a successful cancel shows a message; a failed
                                                // cancel shows nothing.
                                                TraktApi.getInstance().cancelCheckin(
                                                        new TraktApi.ApiResultCallback
                                                                <CheckinResponse>() {
                                                            @Override
                                                            public void onResult(
                                                                    Response
                                                                            response,
                                                                    boolean success,
                                                                    CheckinResponse result) {
                                                                if (success) {
                                                                    String message =
                                                                            activity.
                                                                                    getString
                                                                                            (R.string
                                                                                                    .checkin_canceled);

                                                                    Snackbar.make
                                                                            (findViewById
                                                                                            (android
                                                                                                    .R.id.content),
                                                                                    message,
                                                                                    Snackbar
                                                                                            .LENGTH_LONG)
                                                                            .show();
                                                                }
                                                            }
                                                        });
                                            }
                                        });
                                snackbar.show();
                            }
                        }
                    }
                });
    }

    /**
     * Every color change goes through here, first the theme default from initViews, later any
     * palette color from the poster; under the AMOLED theme the input is replaced by black.
     */
    private void applyColor(int color) {
        if (AppPreferences.isAmoledTheme(activity)) {
            color = Color.BLACK;
        }

        primaryColor = color;
        tabLayout.setBackgroundColor(color);
        colorBarInfo.setBackgroundColor(color);
        collapsingToolbar.setContentScrimColor(color);
        // The status bar scrim uses the same color passed through ThemeUtils.adjustBrightness with
        // 60, the same value used for backdrop placeholders.
        collapsingToolbar.setStatusBarScrimColor(ThemeUtils.adjustBrightness(color, 60));
        // The play icon is wrapped and mutated before tinting, so the tint stays on this copy and
        // does not change the shared drawable from resources.
        Drawable drawable = androidx.core.graphics.drawable.DrawableCompat.wrap(ContextCompat.getDrawable(activity, R.drawable.ic_play_arrow_white));
        androidx.core.graphics.drawable.DrawableCompat.setTint(drawable.mutate(), color);
        trailerFab.setImageDrawable(drawable);

        // Under the AMOLED theme moreFab uses the dark card color rather than the black passed in.
        if (AppPreferences.isAmoledTheme(activity)) {
            moreFab.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.cardViewBackgroundColorDarkenDark)));
        } else {
            moreFab.setBackgroundTintList(ColorStateList.valueOf(color));
        }

        // Once fanart has been requested the backdrop's own background color is left alone.
        if (!backdropLoaded) {
            backdrop.setBackgroundColor(ThemeUtils.adjustBrightness(primaryColor, 60));
        }

        // A new sheet with the new color replaces fabSheet on each call, together with a new event
        // listener.
        createFabSheet(color);

        // On the first call from initViews pagerAdapter is still null, so only later calls, such
        // as the one from the poster palette, reach the tab fragments.
        if (pagerAdapter != null) {
            for (int i = 0; i < pagerAdapter.getCount(); i++) {
                androidx.fragment.app.Fragment fragment = (androidx.fragment.app.Fragment) pagerAdapter.instantiateItem(viewPager, i);
                if (fragment != null && fragment instanceof ProfileTabFragment) {
                    ((ProfileTabFragment) fragment).setThemeColor(color);
                }
            }
        }
        ThemeUtils.applyTaskDescriptionColor(activity, color);
    }

    /**
     * fabSheetOpen is set true in the listener's onHideSheet() and onShowSheet() and false in onSheetHidden() and onSheetShown(). The app bar
     * offset listener reads it so the header does not change while the sheet is in use.
     */
    private void createFabSheet(int color) {
        final View sheetView = findViewById(R.id.fab_sheet);
        final View overlay = findViewById(R.id.overlay);

        // The sheet background comes from the theme's cardViewBackgroundColor attribute; the tint
        // color passed in is the last argument.
        int fabSheetColor = ContextCompat.getColor(activity, MovieMateApp.getThemeResourceId(activity, R.attr.cardViewBackgroundColor));
        fabSheet = new com.gordonwong.materialsheetfab.MaterialSheetFab<>(
                moreFab, sheetView, overlay, fabSheetColor, color);

        fabSheet.setEventListener(new com.gordonwong.materialsheetfab.MaterialSheetFabEventListener() {
            @Override
            public void onHideSheet() {
                fabSheetOpen = true;

                super.onHideSheet();
            }

            @Override
            public void onSheetHidden() {
                fabSheetOpen = false;
                updateFabSheetLabels();
                updateTrailerButton();

                super.onSheetHidden();

                // After the sheet is fully hidden, labels and trailer button are refreshed to
                // reflect list changes made from the sheet, and moreFab is shown again.
                moreFab.show();
            }

            @Override
            public void onSheetShown() {
                fabSheetOpen = false;

                super.onSheetShown();
            }

            @Override
            public void onShowSheet() {
                fabSheetOpen = true;

                // trailerFab is hidden while the sheet opens; onSheetHidden calls
                // updateTrailerButton to bring it back when a trailer exists.
                trailerFab.hide();

                super.onShowSheet();
            }
        });
    }

    /**
     * Builds an editable share text of the title plus optional Trakt and IMDb links, whose
     * defaults come from saved preferences; the check boxes edit the text live, and their states
     * are saved only when the share button is pressed.
     */
    private void shareMovie() {
        if (activity == null) {
            return;
        }

        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_input, null);
        final EditText input = view.findViewById(R.id.editTextDialogUserInput);
        final CheckBox shareTrakt = view.findViewById(R.id.include_trakt);
        final CheckBox shareImdb = view.findViewById(R.id.include_imdb);

        shareTrakt.setVisibility(View.VISIBLE);
        shareImdb.setVisibility(View.VISIBLE);

        shareTrakt.setChecked(AppPreferences.isShareTraktLink(activity));
        shareImdb.setChecked(AppPreferences.isShareImdbLink(activity));

        // Any failure from appending the title is ignored and the text starts without it.
        try {
            input.append(movie.getTitle());
        } catch (Exception ignored) { }
        final String imdb;

        imdb = "http://www.imdb.com/title/" + movie.getIds().getImdb();

        final String trakt;
        // The Trakt link uses the slug when there is one and the imdb id otherwise. It starts with
        // a space and is appended after one more, so with both links on the text is the title, two
        // spaces, the Trakt link, one space, then the IMDb link.
        if (!TextUtils.isEmpty(movie.getIds().getSlug())) {
            trakt = " https://trakt.tv/movies/" + movie.getIds().getSlug();
        } else {
            trakt = " https://trakt.tv/movies/" + movie.getIds().getImdb();
        }

        if (AppPreferences.isShareTraktLink(activity)) {
            input.append(" " + trakt);
        }

        if (AppPreferences.isShareImdbLink(activity)) {
            input.append(" " + imdb);
        }

        // Moves the cursor to the end so typing continues after the links.
        input.setSelection(input.getText().length());

        final String title = movie.getTitle();
        builder.setView(view);
        builder.setPositiveButton(activity.getString(R.string.settings_share_category),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // The text is trimmed and the field cleared; a text of 1000 characters or
                        // more is not shared and a too-long toast shows, but the check box states
                        // are saved in both cases.
                        String text = input.getText().toString().trim();
                        input.setText("");
                        try {
                            if (text.length() < 1000) {
                                // The share intent is built and the chooser started inside a new
                                // thread, and any exception there is ignored.
                                new Thread() {
                                    @Override
                                    public void run() {
                                        try {
                                            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                                            sharingIntent.setType("text/plain");
                                            sharingIntent.
                                                    putExtra(Intent.EXTRA_SUBJECT, title);
                                            sharingIntent.putExtra(Intent.EXTRA_TEXT, text);

                                            startActivity(Intent.createChooser(sharingIntent, activity.getString(R.string.settings_share_category)));
                                        } catch (Exception ignored) { }
                                    }
                                }.start();
                            } else {
                                Toast.makeText(
                                        getApplicationContext(),
                                        R.string.tooLong, Toast.LENGTH_LONG)
                                        .show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        AppPreferences.setShareImdbLink(activity, shareImdb.isChecked());
                        AppPreferences.setShareTraktLink(activity, shareTrakt.isChecked());
                    }
                });

        // Toggling removes every occurrence of space plus link from the current text, then appends
        // it once if checked, so repeated toggles never duplicate the link and user edits
        // elsewhere are kept.
        shareTrakt.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String text = input.getText().toString().replace(" " + trakt, "");
                if (isChecked) {
                    text += " " + trakt;
                }

                input.setText(text);
                input.setSelection(input.getText().length());
            }
        });

        shareImdb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String text = input.getText().toString().replace(" " + imdb, "");
                if (isChecked) {
                    text += " " + imdb;
                }

                input.setText(text);
                input.setSelection(input.getText().length());
            }
        });

        androidx.appcompat.app.AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Does nothing when there is no movie or its trailer is empty; otherwise tries the YouTube app
     * first and falls back to a plain view intent on the raw URL when anything throws, such as no
     * app handling the vnd.youtube URI.
     */
    private void playTrailer() {
        if (movie != null && !TextUtils.isEmpty(movie.getTrailer())) {
            try {
                Toast.makeText(this, activity.getString(R.string.opening_youtube), Toast.LENGTH_SHORT).show();
                tracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Youtube trailer")
                        .setAction(movie.getTitle())
                        .build());

                // Extract the video id from the trailer URL
                String trailer = movie.getTrailer();
                String v = trailer.substring(trailer.indexOf("watch?v=") + 8, trailer.length());
                v = v.replace("&amp", "");
                v = v.replace("&feature=youtube_gdata_player", "");
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube://" + v));
                startActivity(intent);

                // When ads are not hidden, loading starts now and the show flag is set, so
                // onResume shows the ad when this screen comes back to the front.
                if (!AppUtils.shouldHideAds()) {
                    loadInterstitialAd();
                    AppPreferences.setShowBigAdd(this, true);
                }
            } catch (Exception ignored) {
                try {
                    final Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(movie.getTrailer()));
                    startActivity(intent);
                } catch (Exception ignored2) { }
            }
        }
    }

    /**
     * interstitialAd is created in initViews, which runs before any trailer tap or ad close can
     * reach this; onAdClosed calls it again so the next trailer has a fresh ad loading.
     */
    private void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    /**
     * Picks the first available image: medium fanart on tablets, then the fanart thumb, then the
     * medium poster. Only the two fanart branches mark backdropLoaded; for example a phone with no
     * fanart but a poster shows the poster as backdrop with backdropLoaded false, so taps do
     * nothing and a later MovieEvent with a fanart thumb reloads it.
     */
    private void loadBackdrop() {
        if (backdrop != null) {
            if (movie != null) {
                if ((AppUtils.isTablet()) && !TextUtils.isEmpty(movie.getImages().getFanart().getMedium())) {
                    RequestCreator aBuilder = Picasso.with(activity).load(movie.getImages().getFanart().getMedium());
                    // The placeholder matches the background applyColor gives the backdrop, so the
                    // color does not jump while the image loads.
                    aBuilder.placeholder(new ColorDrawable(ThemeUtils.adjustBrightness(primaryColor, 60)));
                    aBuilder.into(backdrop);
                    backdropLoaded = true;
                } else if (!TextUtils.isEmpty(movie.getImages().getFanart().getThumb())) {
                    RequestCreator aBuilder = Picasso.with(activity).load(movie.getImages().getFanart().getThumb());
                    aBuilder.placeholder(new ColorDrawable(ThemeUtils.adjustBrightness(primaryColor, 60)));
                    aBuilder.into(backdrop);
                    backdropLoaded = true;
                } else if (!TextUtils.isEmpty(movie.getImages().getPoster().getMedium())) {
                    RequestCreator aBuilder = Picasso.with(activity).load(movie.getImages().getPoster().getMedium());
                    aBuilder.placeholder(new ColorDrawable(ThemeUtils.adjustBrightness(primaryColor, 60)));
                    aBuilder.into(backdrop);
                    backdropLoaded = false;
                } else {
                    backdropLoaded = false;
                }

                // The listener is set on each call and reads movie when tapped, so it follows
                // later replacements of the field.
                backdrop.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (!backdropLoaded) {
                            return;
                        }

                        ArrayList<GalleryItem> images = new ArrayList<>();
                        GalleryItem galleryItem = new GalleryItem();
                        galleryItem.setSmallUrl(movie.getImages().getFanart().getThumb());
                        galleryItem.setMediumUrl(movie.getImages().getFanart().getMedium());
                        galleryItem.setBigUrl(movie.getImages().getFanart().getFull());
                        images.add(galleryItem);

                        // The gallery gets one item at index 0; query and id extras are added only
                        // when an imdb id exists.
                        Intent galleryIntent = Navigator.createGalleryIntent(activity, images, movie.getTitle(), 0);
                        if (!TextUtils.isEmpty(movie.getIds().getImdb())) {
                            galleryIntent.putExtra("query", "backdrop");
                            galleryIntent.putExtra("id", movie.getIds().getImdb());
                        }
                        Navigator.startSharedElementTransition(activity, galleryIntent, backdrop, 0);
                    }
                });
            }
        }
    }

    /**
     * Chooses by the image size preference: Medium uses the thumbnail, High the profile poster,
     * and any other value or a missing URL falls back to the thumbnail; with no thumbnail at all
     * only the placeholder is loaded and posterLoaded stays false.
     */
    private void loadPoster() {
        if (posterView != null) {
            if (movie != null) {
                if (AppPreferences.getImageSize(activity).equals("Medium") && !TextUtils.isEmpty(movie.getPosterThumbnail())) {
                    RequestCreator aBuilder = Picasso.with(activity).load(movie.getPosterThumbnail());
                    aBuilder.placeholder(R.drawable.poster_placeholder);
                    aBuilder.error(R.drawable.poster_placeholder);
                    // The error drawable is the placeholder, so a failed download leaves the
                    // placeholder while posterLoaded is already true and a MovieEvent will not
                    // retry.
                    aBuilder.into(posterView, posterListener);
                    posterLoaded = true;
                } else if (AppPreferences.getImageSize(activity).equals("High") && !TextUtils.isEmpty(movie.getPosterProfile())) {
                    RequestCreator aBuilder = Picasso.with(activity).load(movie.getPosterProfile());
                    aBuilder.placeholder(R.drawable.poster_placeholder);
                    aBuilder.error(R.drawable.poster_placeholder);
                    aBuilder.into(posterView, posterListener);
                    posterLoaded = true;
                } else if (!TextUtils.isEmpty(movie.getPosterThumbnail())) {
                    RequestCreator aBuilder = Picasso.with(activity).load(movie.getPosterThumbnail());
                    aBuilder.placeholder(R.drawable.poster_placeholder);
                    aBuilder.error(R.drawable.poster_placeholder);
                    aBuilder.into(posterView, posterListener);
                    posterLoaded = true;
                } else {
                    RequestCreator aBuilder = Picasso.with(activity).load(R.drawable.poster_placeholder);
                    aBuilder.placeholder(R.drawable.poster_placeholder);
                    aBuilder.into(posterView);
                    posterLoaded = false;
                }

                // Unlike the backdrop, a poster tap always opens the gallery, even when only the
                // placeholder is shown.
                posterView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArrayList<GalleryItem> images = new ArrayList<>();
                        GalleryItem galleryItem = new GalleryItem();
                        galleryItem.setSmallUrl(movie.getImages().getPoster().getThumb());
                        galleryItem.setMediumUrl(movie.getImages().getPoster().getMedium());
                        galleryItem.setBigUrl(movie.getImages().getPoster().getFull());
                        images.add(galleryItem);

                        Intent galleryIntent = Navigator.createGalleryIntent(activity, images, movie.getTitle(), 0);
                        if (!TextUtils.isEmpty(movie.getIds().getImdb())) {
                            galleryIntent.putExtra("query", "poster");
                            galleryIntent.putExtra("id", movie.getIds().getImdb());
                        }
                        Navigator.startSharedElementTransition(activity, galleryIntent, posterView, 0);
                    }
                });
            }
        }
    }

    /**
     * Wires the sheet actions. Each one calls fabSheet.hideSheet() first, the same call back uses.
     * Collection, custom lists and check-in need Trakt sign-in; the two watch lists do not.
     */
    private void setupFabSheetButtons() {
        if (activity != null) {
            View sheetView = findViewById(R.id.fab_sheet);

            // Any wrapper missing from the layout is skipped by the null checks below.
            View rateWrapper = sheetView.findViewById(R.id.fab_sheet_rate_wrapper);
            View watchlistWrapper = sheetView.findViewById(R.id.fab_sheet_watchlist_wrapper);
            View watchedlistWrapper = sheetView.findViewById(R.id.fab_sheet_watchedlist_wrapper);
            View collectionWrapper = sheetView.findViewById(R.id.fab_sheet_collection_wrapper);
            View customListWrapper = sheetView.findViewById(R.id.fab_sheet_custom_list_wrapper);
            View checkinWrapper = sheetView.findViewById(R.id.fab_sheet_checkin_wrapper);

            if (AppPreferences.isAmoledTheme(activity)) {
                sheetView.setBackgroundColor(Color.BLACK);
            }

            // Labels are set from the movie's current flags before any tap can happen.
            updateFabSheetLabels();

            if (rateWrapper != null) {
                rateWrapper.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fabSheet.hideSheet();
                        RatingDialog.show(activity, movie, null);
                    }
                });
            }

            if (watchlistWrapper != null) {
                watchlistWrapper.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fabSheet.hideSheet();

                        // Label and action both follow movie.isInWatchlist(); the result goes to
                        // apiCallback, and the labels change again on MovieSelectedEvent or when
                        // the sheet hides.
                        if (!movie.isInWatchlist()) {
                            UserListsManager.getInstance().addToWatchlist(activity, movie, apiCallback);
                        } else {
                            UserListsManager.getInstance().removeFromWatchlist(activity, movie, apiCallback);
                        }
                    }
                });
            }

            if (watchedlistWrapper != null) {
                watchedlistWrapper.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fabSheet.hideSheet();

                        if (!movie.isInWatchedlist()) {
                            UserListsManager.getInstance().addToWatched(activity, movie, apiCallback);
                        } else {
                            UserListsManager.getInstance().removeFromWatched(activity, movie, apiCallback);
                        }
                    }
                });
            }

            if (collectionWrapper != null) {
                collectionWrapper.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fabSheet.hideSheet();

                        if (MovieListManager.getInstance().isAuthenticated()) {
                            if (!movie.isInCollection()) {
                                UserListsManager.getInstance().addToCollection(activity, movie, apiCallback);
                            } else {
                                UserListsManager.getInstance().removeFromCollection(activity, movie, apiCallback);
                            }
                        } else {
                            Navigator.openJoinTrakt(activity);
                        }
                    }
                });
            }

            if (customListWrapper != null) {
                customListWrapper.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fabSheet.hideSheet();

                        if (MovieListManager.getInstance().isAuthenticated()) {
                            CustomListsDialog.getInstance().show(realm, activity, movie);
                        } else {
                            Navigator.openJoinTrakt(activity);
                        }
                    }
                });
            }

            if (checkinWrapper != null) {
                checkinWrapper.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fabSheet.hideSheet();
                        if (MovieListManager.getInstance().isAuthenticated()) {
                            tracker.send(new HitBuilders.EventBuilder()
                                    .setCategory("Checkin")
                                    .setAction("Sheet menu")
                                    .build());

                            showCheckinDialog();
                        } else {
                            Navigator.openJoinTrakt(activity);
                        }
                    }
                });
            }
        }
    }

    /**
     * Must run after setContentView and after movie is chosen. applyColor runs before the pager
     * adapter exists, so that first tint skips the tabs, and the sheet it builds must exist before
     * setupFabSheetButtons and the offset listener use fabSheet.
     */
    private void initViews() {
        backdrop = findViewById(R.id.backdrop);
        posterView = findViewById(R.id.iv_poster_profile);
        colorBarInfo = findViewById(R.id.color_bar_info_wrapper);
        collapsingToolbar = findViewById(R.id.collapsing_toolbar);
        appBar = findViewById(R.id.appbar);
        viewPager = findViewById(R.id.viewpager);
        tabLayout = findViewById(R.id.tabs);
        toolbar = findViewById(R.id.toolbar);
        trailerFab = findViewById(R.id.fabTrailer);
        moreFab = findViewById(R.id.fabMore);
        titleView = findViewById(R.id.title);
        subtitleView = findViewById(R.id.subtitle);
        movieInfoWrapper = findViewById(R.id.movie_info_wrapper);
        ratingIcon = findViewById(R.id.iv_poster_rating);
        watchlistIcon = findViewById(R.id.iv_poster_watchlist);
        watchedlistIcon = findViewById(R.id.iv_poster_watchedlist);
        collectionIcon = findViewById(R.id.iv_poster_collection);

        // The expanded title is transparent, so a title is only seen collapsed; the offset
        // listener sets or clears its text.
        collapsingToolbar.setExpandedTitleGravity(Gravity.TOP);
        collapsingToolbar.setExpandedTitleColor(ContextCompat.getColor(activity, R.color.transparent));

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // trailerFab starts at zero scale and stays unseen until updateTrailerButton calls show()
        // for a movie with a trailer.
        trailerFab.setScaleX(0.0f);
        trailerFab.setScaleY(0.0f);
        trailerFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playTrailer();
            }
        });

        // Registers this screen for page callbacks; onPageSelected(int) shows or hides moreFab by page index.
        viewPager.addOnPageChangeListener(this);

        tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(activity, R.color.white));
        applyColor(ThemeUtils.getPrimaryColor(activity));
        pagerAdapter = new MovieProfilePagerAdapter(getSupportFragmentManager(), activity);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        // adView is only looked up when ads are shown; otherwise it stays null, which the offset
        // listener checks before changing its visibility.
        if (!AppUtils.shouldHideAds()) {
            adView = findViewById(R.id.adView);
        }

        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // Header changes are skipped entirely while the sheet is opening, closing or
                // visible.
                if (fabSheetOpen || (fabSheet != null && fabSheet.isSheetVisible())) {
                    return;
                }

                // i is zero when the header is fully expanded and grows negative as it collapses,
                // so its absolute value is compared with the total scroll range.
                int absOffset = Math.abs(i);
                // collapsed
                if (absOffset >= appBarLayout.getTotalScrollRange()) {
                    // Fully collapsed shows one title, picked by the same translation rule as
                    // updateTitles; any partial expansion clears it.
                    if (movie.getTranslations() != null && !TextUtils.isEmpty(movie.getTranslations().realmGet$title()) &&
                            !movie.getTitle().equals(movie.getTranslations().realmGet$title())) {
                        if (AppPreferences.isTranslatedTitleFirst(activity)) {
                            collapsingToolbar.setTitle(movie.getTranslations().realmGet$title());
                        } else {
                            collapsingToolbar.setTitle(movie.getTitle());
                        }
                    } else {
                        collapsingToolbar.setTitle(movie.getTitle());
                    }
                } else {
                    if (!TextUtils.isEmpty(collapsingToolbar.getTitle())) {
                        collapsingToolbar.setTitle("");
                    }
                }

                // Example: with a total scroll range of 400 px, an offset magnitude above 300
                // hides the buttons and info and shows the ad, and 300 or less restores them;
                // integer division truncates, so a range of 401 also gives 300.
                if (absOffset > appBarLayout.getTotalScrollRange() * 3 / 4) {
                    trailerFab.hide();
                    movieInfoWrapper.setVisibility(View.GONE);
                    moreFab.hide();
                    if (!adShown) {
                        adShown = true;
                        AppUtils.setupAdView(adView);
                    } else {
                        if (adView != null) {
                            adView.setVisibility(View.VISIBLE);
                        }
                    }

                } else {
                    updateTrailerButton();
                    movieInfoWrapper.setVisibility(View.VISIBLE);
                    // moreFab is brought back only on the first tab, matching onPageSelected(int).
                    if (viewPager.getCurrentItem() == 0 && moreFab.getVisibility() != View.VISIBLE) {
                        moreFab.show();
                    }

                    if (adView != null) {
                        adView.setVisibility(View.GONE);
                    }
                }
            }
        });

        // The poster loads now, while the backdrop load is posted to the main looper with a 50 ms
        // delay.
        loadPoster();
        updateRatingIcons();
        updateTitles();
        setupFabSheetButtons();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                loadBackdrop();
            }
        }, 50l);

        // The backdrop is set to black and a circular reveal from its bottom center is posted, so
        // it runs after the view has had a chance to be laid out and getWidth and getHeight are
        // known.
        if (AppPreferences.isAnimationsEnabled(activity)) {
            backdrop.setBackgroundColor(Color.BLACK);
            backdrop.post(new Runnable() {
                @Override
                public void run() {
                    revealView(backdrop, Color.BLACK, backdrop.getWidth() / 2, backdrop.getHeight());
                }
            });
        }

        viewPager.post(new Runnable() {
            @Override
            public void run() {
                if (activity == null) {
                    return;
                }

                // This local fabSheet is the sheet View, not the MaterialSheetFab field of the
                // same name.
                View fabSheet = findViewById(R.id.fab_sheet);
                int padding = (int) AppUtils.dpToPx(activity, 50);
                int maxWidth = viewPager.getWidth() - padding;

                // Example: at a density of 2, padding is 100 px, so a 720 px pager gives maxWidth
                // 620 and a 700 px sheet is narrowed to 620; maxWidth > 0 skips the change when
                // the pager has no width yet.
                if (fabSheet != null && fabSheet.getWidth() > maxWidth && maxWidth > 0) {
                    // Keep the sheet narrower than the pager
                    ViewGroup.LayoutParams params = fabSheet
                            .getLayoutParams();
                    params.width = maxWidth;
                    fabSheet.setLayoutParams(params);
                }
            }
        });

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 && getIntent() != null && getIntent().hasExtra("from_shortcut")){
            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("Shortcut")
                    .setAction(movie.getTitle())
                    .build());
        }

        tracker.send(new HitBuilders.EventBuilder()
                .setCategory("Movie Profile")
                .setAction(movie.getTitle())
                .build());

        // onAdClosed loads the next ad at once, so an ad can be ready for the next trailer launch.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(activity.getString(R.string.banner_ad_unit_id));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                loadInterstitialAd();
            }
        });
    }

    /**
     * Prefills the R.string.checkin_im_wathing text followed by the title and hides the layout's
     * title view; the positive button passes the trimmed text to checkin2.
     */
    private void showCheckinDialog() {
        if (activity == null) {
            return;
        }

        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_input, null);
        final EditText input = view.findViewById(R.id.editTextDialogUserInput);
        TextView title = view.findViewById(R.id.tv_title);

        title.setVisibility(View.GONE);

        input.setText(activity.getString(R.string.checkin_im_wathing) + " " + movie.getTitle());
        input.setSelection(input.getText().length());

        builder.setView(view);

        builder.setPositiveButton(R.string.checkin,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        String message = input.getText().toString().trim();
                        checkin2(message);
                        dialog.dismiss();
                    }
                });

        builder.setNegativeButton(R.string.cancel,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                });

        androidx.appcompat.app.AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Each label reads its flag from movie: in the list gives the remove text, otherwise the add
     * text. Called at setup, after the sheet hides, and on MovieSelectedEvent while the sheet is
     * not visible.
     */
    private void updateFabSheetLabels() {
        if (activity == null) {
            return;
        }

        View sheetView = findViewById(R.id.fab_sheet);
        TextView watchlist =
                sheetView.findViewById(R.id.fab_sheet_item_watchlist);
        TextView watchedlist =
                sheetView.findViewById(R.id.fab_sheet_item_watchedlist);
        TextView collection =
                sheetView.findViewById(R.id.fab_sheet_item_collection);

        if (movie.isInCollection()) {
            collection.setText(activity.getString(R.string.remove_from_collection));
        } else {
            collection.setText(activity.getString(R.string.add_to_collection));
        }

        if (movie.isInWatchedlist()) {
            watchedlist.setText(activity.getString(R.string.remove_watched));
        } else {
            watchedlist.setText(activity.getString(R.string.add_watched));
        }

        if (movie.isInWatchlist()) {
            watchlist.setText(activity.getString(R.string.remove_watchlist));
        } else {
            watchlist.setText(activity.getString(R.string.add_watchlist));
        }
    }

    /**
     * Three cases: with no distinct translation, the title over the genre list; with
     * translated-first on, the translation over the original title; otherwise the original title
     * over the translation. Example: title X and translation Y with translated-first on show Y
     * over X.
     */
    private void updateTitles() {
        if (movie != null && activity != null) {
            titleView.setText(movie.getTitle());
            // setSelected(true) lets the title scroll as a marquee when the layout uses marquee
            // ellipsizing.
            titleView.setSelected(true);
            if (movie.getTranslations() != null && !TextUtils.isEmpty(movie.getTranslations().realmGet$title()) &&
                    !movie.getTitle().equals(movie.getTranslations().realmGet$title())) {
                if (AppPreferences.isTranslatedTitleFirst(activity)) {
                    titleView.setText(movie.getTranslations().realmGet$title());
                    subtitleView.setText(movie.getTitle());
                } else {
                    subtitleView.setText(movie.getTranslations().realmGet$title());
                }
            } else {
                subtitleView.setText(movie.getGenresToString());
            }
        }
    }

    /**
     * The rating badge shows only for a user rating above zero, with the drawable chosen by
     * AppUtils.getBadgeDrawable; the other three badges mirror the list flags. It runs from
     * initViews and MovieSelectedEvent, not from MovieEvent.
     */
    private void updateRatingIcons() {
        if (movie != null) {
            if (ratingIcon != null) {
                if (movie.getUserRating() > 0) {
                    ratingIcon.setVisibility(View.VISIBLE);
                    ratingIcon.setImageResource(AppUtils.getBadgeDrawable(movie.getUserRating()));
                } else {
                    ratingIcon.setVisibility(View.GONE);
                }
            }
            if (watchlistIcon != null) {
                watchlistIcon.setVisibility(movie.isInWatchlist() ? View.VISIBLE : View.GONE);
            }
            if (watchedlistIcon != null) {
                watchedlistIcon.setVisibility(movie.isInWatchedlist() ? View.VISIBLE : View.GONE);
            }
            if (collectionIcon != null) {
                collectionIcon.setVisibility(movie.isInCollection() ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Called from the offset listener, onSheetHidden and MovieEvent handling, so the trailer
     * button comes back whenever the header is expanded enough and a trailer exists.
     */
    private void updateTrailerButton() {
        if (movie != null && trailerFab != null) {
            // An empty or null trailer calls trailerFab.hide(), and any other value calls
            // trailerFab.show().
            if (!TextUtils.isEmpty(movie.getTrailer())) {
                trailerFab.show();
            } else {
                trailerFab.hide();
            }
        }
    }

    /**
     * Returns the live field, which onMessageEvent(MovieEvent) may replace; a caller holding the
     * old reference does not see the swap.
     */
    public Movie getMovie() {
        return movie;
    }

    /**
     * Zero before the first applyColor, then the last applied tint, black under the AMOLED theme.
     */
    public int getPrimaryColor() {
        return primaryColor;
    }

    /**
     * Required by ViewPager.OnPageChangeListener; nothing happens on scroll state changes.
     */
    @Override
    public void onPageScrollStateChanged(int i) {
    }

    /**
     * Page index 0 calls moreFab.show(); every other page calls moreFab.hide().
     */
    @Override
    public void onPageSelected(int i) {
        if (i == 0) {
            moreFab.show();
        } else {
            moreFab.hide();
        }
    }

    /**
     * Required by ViewPager.OnPageChangeListener; scroll progress is not used.
     */
    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    /**
     * Runs a 700 ms circular reveal centered at x, y, growing from radius 0 to the view's
     * diagonal; for example a 1080 by 600 view ends at about 1235. The color is set as background
     * right before start, and before Lollipop or on any exception nothing happens.
     */
    private void revealView(final View view, int color, int x, int y) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                Animator anim;
                anim = ViewAnimationUtils.createCircularReveal(view, x, y, 0, (float) Math.hypot(view.getWidth(), view.getHeight()));
                anim.setDuration(700);
                view.setBackgroundColor(color);
                anim.start();
            } catch (Exception ignored) { }
        }
    }

    /**
     * Same-movie events refresh the badges. The sheet labels are refreshed only while fabSheet.isSheetVisible()
     * is false; otherwise they are refreshed in the sheet listener's onSheetHidden().
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MovieSelectedEvent event) {
        if (activity != null && movie.equals(event.movie)) {
            updateRatingIcons();
            if (fabSheet != null && !fabSheet.isSheetVisible()) {
                updateFabSheetLabels();
            }
        }
    }
}
