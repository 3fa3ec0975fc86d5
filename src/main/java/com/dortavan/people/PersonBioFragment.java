/*
 * Fills the biography tab with the person's biography text and a horizontal strip of profile
 * pictures, with pull-to-refresh. newInstance seeds the id, biography and name as arguments, and
 * onActivityCreated reads them back before calling setupViews, which binds the views and starts
 * loadPerson. loadPerson sends two TmdbApi requests; their results are posted on EventBus as
 * PersonEvent and PictureListEvent for the profile activity. updateViews then chooses between
 * content, the no-results message and the refresh spinner, based on the loading flag and on what
 * data exists.
 */
package com.dortavan.people;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dortavan.BaseFragment;
import com.dortavan.R;
import com.dortavan.adapters.ProfilePictureAdapter;
import com.dortavan.events.PersonEvent;
import com.dortavan.events.PictureListEvent;
import com.dortavan.utils.AppPreferences;
import com.dortavan.utils.ThemeUtils;
import com.dordabex.apihelper.api.tmdb.TmdbApi;
import com.dordabex.apihelper.api.tmdb.entities.Person;
import com.dordabex.apihelper.api.tmdb.entities.ProfilePicture;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

public class PersonBioFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private String biography;
    private String personName;
    private long personId;

    private SwipeRefreshLayout refreshLayout;
    private TextView noResultsView;
    private View contentView;
    private TextView detailsView;
    private RecyclerView photosRecycler;
    private ProfilePictureAdapter photosAdapter;
    private RecyclerView.LayoutManager photosLayoutManager;

    /**
     * Set by loadPerson and cleared only by the pictures callback, never by the person callback.
     */
    private boolean loading = false;

    /**
     * Starts empty so updateViews can call isEmpty before any result arrives.
     */
    private List<ProfilePicture> profilePictures = new ArrayList<>();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (activity != null) {
            Bundle bundle = getArguments();
            if (bundle != null) {
                if (bundle.containsKey("id")) {
                    // newInstance stored the id with putSerializable, so it comes back as a boxed
                    // Long; if the key is absent the id stays 0.
                    personId = (long) bundle.get("id");
                }
                if (bundle.containsKey("description")) {
                    biography = (String) bundle.get("description");
                }
                if (bundle.containsKey("title")) {
                    personName = (String) bundle.get("title");
                }
            }
            // setupViews runs only with an activity present, and it triggers the first load
            // itself.
            setupViews();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bio_fragment, container, false);
    }

    /**
     * Both requests go out together, and their callbacks can arrive in either order. If the
     * pictures finish first, loading is already false when the person callback calls updateViews,
     * so the final state includes the new biography. If the person finishes first, the spinner
     * stays on until the pictures callback.
     */
    private void loadPerson() {
        loading = true;
        updateViews();
        TmdbApi.getInstance().getPerson(personId, new TmdbApi.ApiResultCallback<Person>() {
            @Override
            public void onResult(Response response, boolean success, Person person) {
                if (success && person != null) {
                    // Lets the profile activity refresh its age and location rows from the full
                    // person.
                    EventBus.getDefault().post(new PersonEvent(person));
                    // On failure the biography from the arguments is kept.
                    biography = person.getBiography();
                }
                updateViews();
            }
        });
        TmdbApi.getInstance().getPersonImages(personId, new TmdbApi.ApiResultCallback<List<ProfilePicture>>() {
            @Override
            public void onResult(Response response, boolean success, List<ProfilePicture> pictures) {
                loading = false;
                if (success && pictures != null) {
                    profilePictures = pictures;
                    // Hands the same list to the profile activity, which uses it for the avatar
                    // gallery.
                    EventBus.getDefault().post(new PictureListEvent(profilePictures));
                    updatePhotos();
                }
                updateViews();
            }
        });
    }

    private void setupViews() {
        // Without an inflated view, nothing is bound and no load starts.
        if (view == null) return;
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        noResultsView = (TextView) view.findViewById(R.id.noresults);
        // The AMOLED theme paints the no-results and content areas pure black.
        if (AppPreferences.isAmoledTheme(activity)) {
            if (noResultsView != null) {
                noResultsView.setBackgroundColor(Color.BLACK);
            }
        }
        contentView = view.findViewById(R.id.content_view_details);
        if (AppPreferences.isAmoledTheme(activity)) {
            if (contentView != null) {
                contentView.setBackgroundColor(Color.BLACK);
            }
        }
        detailsView = (TextView) view.findViewById(R.id.tv_details);
        // setup refresh layout
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeColors(ThemeUtils.getPrimaryColor(activity));
        // Photos list
        photosRecycler = (RecyclerView) view.findViewById(R.id.recycler_view_photos);
        photosRecycler.setHasFixedSize(true);
        photosRecycler.setNestedScrollingEnabled(false);
        photosAdapter = new ProfilePictureAdapter(activity, personName);
        // A horizontal GridLayoutManager with a span of 1 lays the pictures out as one scrolling
        // row.
        photosLayoutManager = new GridLayoutManager(activity, 1, RecyclerView.HORIZONTAL, false);
        photosRecycler.setLayoutManager(photosLayoutManager);
        photosRecycler.setAdapter(photosAdapter);
        loadPerson();
    }

    private void updatePhotos() {
        photosAdapter.setPictures(profilePictures);
    }

    /**
     * The keys "id", "description" and "title" must match those read in onActivityCreated.
     */
    public static androidx.fragment.app.Fragment newInstance(Person person) {
        androidx.fragment.app.Fragment fragment = new PersonBioFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("id", person.getId());
        bundle.putSerializable("description", person.getBiography());
        bundle.putSerializable("title", person.getName());
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Content shows when there is a biography or at least one picture, and the biography is
     * rendered as HTML. While loading, the no-results message stays hidden and the spinner is on.
     * Once loading ends, no-results shows only when both the biography and the pictures are empty.
     */
    private void updateViews() {
        if (loading) {
            if (!TextUtils.isEmpty(biography) || !profilePictures.isEmpty()) {
                if (!TextUtils.isEmpty(biography)) {
                    detailsView.setText(Html.fromHtml(biography));
                }
                contentView.setVisibility(View.VISIBLE);
            } else {
                contentView.setVisibility(View.GONE);
            }
            noResultsView.setVisibility(View.GONE);
            // The spinner change is queued on the view's message queue rather than applied
            // directly.
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(true);
                }
            });
        } else {
            if (!TextUtils.isEmpty(biography) || !profilePictures.isEmpty()) {
                if (!TextUtils.isEmpty(biography)) {
                    detailsView.setText(Html.fromHtml(biography));
                }
                contentView.setVisibility(View.VISIBLE);
                noResultsView.setVisibility(View.GONE);
                refreshLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.setRefreshing(false);
                    }
                });
            } else {
                contentView.setVisibility(View.GONE);
                noResultsView.setVisibility(View.VISIBLE);
                refreshLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.setRefreshing(false);
                    }
                });
            }
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh repeats both requests through loadPerson.
        loadPerson();
    }
}
