/*
 * Shows one person's profile: a collapsing header with name, avatar, age and birthplace, above
 * three tabs paged by PersonPagerAdapter. onCreate fills the person field from the intent extras
 * "id", "name" and "image" before setupViews runs, because setupViews reads those fields to set
 * the title, load the avatar and build the pager. Fuller person data and the picture list arrive
 * later through the two EventBus subscriber methods, which replace the person field and
 * profilePictures. An app-bar offset listener hides the details and fades a tab scrim as the
 * header collapses, and an avatar tap opens a gallery built from profilePictures.
 */
package com.dortavan.people;

import androidx.core.view.ViewCompat;

import android.animation.ArgbEvaluator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.dortavan.BaseThemeActivity;
import com.dortavan.R;
import com.dortavan.events.PersonEvent;
import com.dortavan.events.PictureListEvent;
import com.dortavan.gallery.GalleryItem;
import com.dortavan.utils.AppPreferences;
import com.dortavan.utils.AppUtils;
import com.dortavan.utils.Navigator;
import com.dortavan.utils.ThemeUtils;
import com.dordabex.apihelper.api.tmdb.entities.Person;
import com.dordabex.apihelper.api.tmdb.entities.ProfilePicture;

import org.joda.time.Period;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PeopleProfileActivity extends BaseThemeActivity {

    /**
     * Last target alpha of the tab scrim, either 0 or 255; the offset listener compares against it
     * so an animation starts only when the target flips, and applyScrimColor reapplies it.
     */
    private int scrimAlpha;
    private AppBarLayout appBar;
    private CollapsingToolbarLayout collapsingToolbar;
    private View infoWrapper;
    private ImageView avatar;
    private ViewPager viewPager;
    private TabLayout tabs;

    /**
     * One ColorDrawable used as the tabs background; applyScrimColor sets its color and the offset
     * listener animates its alpha.
     */
    private ColorDrawable toolbarScrim;

    private PersonPagerAdapter pagerAdapter;

    /**
     * Starts as an empty Person filled from the intent extras, then is replaced whenever a
     * PersonEvent arrives.
     */
    private Person person = new Person();
    // Holds all the profile pictures, required by the gallery
    private List<ProfilePicture> profilePictures = new ArrayList<>();

    private void setupViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        tabs = (TabLayout) findViewById(R.id.tabs);
        appBar = (AppBarLayout) findViewById(R.id.appbar);
        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        infoWrapper = findViewById(R.id.info_wrapper);
        avatar = (ImageView) findViewById(R.id.avatar);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // With three pages and a limit of 2, every page stays within range of any other, so all
        // three fragments stay alive while swiping.
        viewPager.setOffscreenPageLimit(2);

        collapsingToolbar.setExpandedTitleGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        collapsingToolbar.setExpandedTitleMarginBottom((int) AppUtils.dpToPx(activity, 65));
        // Below Lollipop, add the status bar height to the title margin
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            collapsingToolbar.setExpandedTitleMarginBottom(collapsingToolbar.getExpandedTitleMarginBottom() + AppUtils.getStatusBarHeight(activity));
        }
        toolbarScrim = new ColorDrawable();
        // Needs toolbarScrim and collapsingToolbar already assigned, because applyScrimColor calls
        // setColor on the drawable and does nothing at all when collapsingToolbar is null.
        applyScrimColor(ThemeUtils.getPrimaryColor(activity));
        // Toolbar settings
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        collapsingToolbar.setTitle(person.getName());

        if (avatar != null) {
            // Chooses the avatar source: the medium headshot only when the preference is "High"
            // and that URL is non-empty, otherwise the small headshot if present, otherwise the
            // placeholder itself; for example "High" with an empty medium URL falls through to the
            // small one.
            if (AppPreferences.getImageSize(activity).equals("High") && !TextUtils.isEmpty(person.getImageHeadshotMedium())) {
                RequestCreator avatarRequest = Picasso.with(activity).load(person.getImageHeadshotMedium());
                avatarRequest.placeholder(R.drawable.poster_placeholder);
                avatarRequest.error(R.drawable.poster_placeholder);
                avatarRequest.into(avatar);
            } else if (!TextUtils.isEmpty(person.getImageHeadshotSmall())) {
                RequestCreator avatarRequest = Picasso.with(activity).load(person.getImageHeadshotSmall());
                avatarRequest.placeholder(R.drawable.poster_placeholder);
                avatarRequest.error(R.drawable.poster_placeholder);
                avatarRequest.into(avatar);
            } else {
                RequestCreator avatarRequest = Picasso.with(activity).load(R.drawable.poster_placeholder);
                avatarRequest.placeholder(R.drawable.poster_placeholder);
                avatarRequest.into(avatar);
            }
            avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Makes sure the gallery's first entry is the current profile path, comparing
                    // case-insensitively so an equal path already at index 0 is not inserted
                    // twice.
                    if (profilePictures.isEmpty() || !profilePictures.get(0).getFilePath().equalsIgnoreCase(person.getProfilePath())) {
                        ProfilePicture profilePicture = new ProfilePicture();
                        profilePicture.setFilePath(person.getProfilePath());
                        profilePictures.add(0, profilePicture);
                    }
                    // Each picture becomes one GalleryItem carrying its small, medium and big
                    // URLs, and the gallery opens at index 0, the current avatar.
                    ArrayList<GalleryItem> galleryItems = new ArrayList<>();
                    for (ProfilePicture picture : profilePictures) {
                        GalleryItem item = new GalleryItem();
                        item.setSmallUrl(picture.getImageSmall());
                        item.setMediumUrl(picture.getImageMedium());
                        item.setBigUrl(picture.getImageBig());
                        galleryItems.add(item);
                    }
                    Intent intent = Navigator.createGalleryIntent(activity, galleryItems, person.getName(), 0);
                    // The avatar view is passed as the shared element, so the image animates into
                    // the gallery screen.
                    Navigator.startSharedElementTransition(activity, intent, avatar, 0);
                }
            });
        }

        updateInfo();
        // The adapter receives this Person object, and each tab fragment is built from it.
        pagerAdapter = new PersonPagerAdapter(getSupportFragmentManager(), activity, person);
        viewPager.setAdapter(pagerAdapter);
        tabs.setupWithViewPager(viewPager);
        tabs.setSelectedTabIndicatorColor(ContextCompat.getColor(activity, R.color.white));
        // The tabs share the scrim drawable and start fully transparent; scrimAlpha is reset to 0
        // to match, so the first offset change compares against the real state.
        AppUtils.setBackgroundCompat(tabs, toolbarScrim);
        toolbarScrim.setAlpha(0);
        scrimAlpha = 0;
        // Update header details and tab scrim as the app bar scrolls
        if (appBar != null) {
            // Only from Lollipop on is the status bar height counted in the scrim threshold;
            // earlier versions use 0 here and add it to the title margin instead.
            final int statusBarHeight;
            if (AppUtils.isSdkAtLeast(Build.VERSION_CODES.LOLLIPOP)) {
                statusBarHeight = AppUtils.getStatusBarHeight(activity);
            } else {
                statusBarHeight = 0;
            }
            appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    // Hide details when mostly collapsed
                    if (Math.abs(verticalOffset) > (appBarLayout.getTotalScrollRange() * 3) / 4) {
                        infoWrapper.setVisibility(View.GONE);
                    } else {
                        infoWrapper.setVisibility(View.VISIBLE);
                    }
                    int oldAlpha = scrimAlpha;
                    int newAlpha;
                    // Visible header height is height plus offset; with height 600, minimum height
                    // 56 and status bar 24, the threshold is 136, so an offset of -470 (130
                    // visible) makes the scrim opaque.
                    if (collapsingToolbar.getHeight() + verticalOffset < 2 * ViewCompat.getMinimumHeight(collapsingToolbar) + statusBarHeight) {
                        newAlpha = 255;
                    } else {
                        newAlpha = 0;
                    }
                    // Returning early keeps each scroll tick from starting another 600 ms animator
                    // while the target is unchanged.
                    if (scrimAlpha == newAlpha) {
                        return;
                    }
                    // Create the animator, in both cases the alpha has to go to the new value
                    scrimAlpha = newAlpha;
                    ValueAnimator alphaAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), oldAlpha, newAlpha);
                    alphaAnimator.setDuration(600);
                    TimeInterpolator sharpInterpolator;
                    // A fade-out (255 to 0) uses fast-out-linear-in and a fade-in uses
                    // linear-out-slow-in.
                    if (oldAlpha > newAlpha) {
                        sharpInterpolator = new androidx.interpolator.view.animation.FastOutLinearInInterpolator();
                    } else {
                        sharpInterpolator = new androidx.interpolator.view.animation.LinearOutSlowInInterpolator();
                    }
                    alphaAnimator.setInterpolator(sharpInterpolator);
                    alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animator) {
                            if (activity != null) {
                                // The animated value is read back as an int alpha between the old
                                // and new targets.
                                toolbarScrim.setAlpha((int) animator.getAnimatedValue());
                            }
                        }
                    });
                    alphaAnimator.start();
                }
            });
            // One analytics event per setupViews, labelled with the person's name, sent only when
            // the app bar exists.
            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("People Profile")
                    .setAction(person.getName())
                    .build());
        }
    }

    /**
     * Age is the whole years between birthday and deathday, or now if no deathday; for example
     * born 1950-06-01 and died 2010-05-31 gives 59 with the "died aged" string. The age row hides
     * without a birthday and the location row hides when the birthplace is empty.
     */
    private void updateInfo() {
        TextView locationIcon = (TextView) findViewById(R.id.location);
        TextView ageIcon = (TextView) findViewById(R.id.age);
        if (ageIcon != null) {
            if (person.getBirthday() != null) {
                org.joda.time.DateTime endDate;
                if (person.getDeathday() != null) {
                    endDate = person.getDeathday();
                } else {
                    endDate = new org.joda.time.DateTime();
                }
                Period age = new Period(person.getBirthday(), endDate);
                String ageText = String.format(getString(person.getDeathday() != null ? R.string.bio_died_aged : R.string.bio_age), age.getYears());
                ageIcon.setVisibility(View.VISIBLE);
                ageIcon.setText(ageText);
            } else {
                ageIcon.setVisibility(View.GONE);
            }
        }
        if (locationIcon != null) {
            if (!TextUtils.isEmpty(person.getPlaceOfBirth())) {
                locationIcon.setVisibility(View.VISIBLE);
                locationIcon.setText(person.getPlaceOfBirth());
            } else {
                locationIcon.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.people_profile);
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            person.setId(bundle.getLong("id"));
            person.setName(bundle.getString("name"));
            person.setProfilePath(bundle.getString("image"));
            // Runs after the three person fields are set, since setupViews reads the name and
            // image paths from them.
            setupViews();
            AppUtils.setupAdView(findViewById(R.id.adView));
        } else {
            finish();
        }
    }

    // Called on the main thread when a PersonEvent is posted
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PersonEvent event) {
        // Only the age and location rows are refreshed; the title, avatar and pager keep what
        // setupViews gave them.
        person = event.person;
        updateInfo();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Respond to the action bar's Up/Home button
        if (item.getItemId() == android.R.id.home) {
            // The Up button behaves exactly like Back.
            onBackPressed();
        }
        // Every item counts as handled, including ones that are not Up.
        return true;
    }

    private void applyScrimColor(int color) {
        if (collapsingToolbar != null) {
            collapsingToolbar.setContentScrimColor(color);
            collapsingToolbar.setStatusBarScrimColor(color);
            // ColorDrawable.setColor also replaces the alpha, so the next line restores the
            // current scrimAlpha.
            toolbarScrim.setColor(color);
            toolbarScrim.setAlpha(scrimAlpha);
            if (appBar != null) {
                // The header background is bg_header tinted with the same color as the scrims.
                AppUtils.setBackgroundCompat(appBar, AppUtils.getTintedDrawable(activity, R.drawable.bg_header, color));
            }
        }
    }

    // Called on a background thread when a PictureListEvent is posted
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(PictureListEvent event) {
        // Runs on a background thread and only swaps the list reference that the avatar click
        // later reads; a null list keeps the previous one.
        List<ProfilePicture> pictures = event.pictures;
        if (pictures != null) {
            this.profilePictures = pictures;
        }
    }

}
