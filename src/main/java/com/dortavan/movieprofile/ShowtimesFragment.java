/*
 * Shows a movie's cinema showtimes in a grid and reloads them for a chosen day and a stored postal
 * code and country. The layout and setup depend on AppUtils.shouldHideAds: one path builds the
 * full showtimes screen, the other shows a purchase prompt listing the supported countries. Loaded
 * theaters are written back to the hosting MovieProfileActivity's movie, and the first setup
 * reuses any theaters already stored there. The loading flag and requestId are shared between the
 * load and its async callback, so only the newest request's answer is applied. updateVisibility
 * turns those values into which view and spinner are shown.
 */
package com.dortavan.movieprofile;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.analytics.HitBuilders;
import com.dortavan.MovieMateApp;
import com.dortavan.R;
import com.dortavan.adapters.TheaterAdapter;
import com.dortavan.utils.AppPreferences;
import com.dortavan.utils.AppUtils;
import com.dortavan.utils.Navigator;
import com.dortavan.utils.ThemeUtils;
import com.dordabex.apihelper.api.metapi.Metapi;
import com.dordabex.apihelper.api.metapi.entities.Theater;
import com.dordabex.apihelper.api.trakt.entities.Movie;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import retrofit2.Response;

public class ShowtimesFragment extends ProfileTabFragment implements SwipeRefreshLayout.OnRefreshListener {

    private TheaterAdapter showtimesAdapter;
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Starts as an empty Movie so reads before onActivityCreated do not hit null; it is replaced
     * by the host activity's movie.
     */
    private Movie movie = new Movie();
    private List<Theater> theaters = new ArrayList<>();
    private TextView noResultsView;
    private EditText postalCodeField;
    private Spinner countrySpinner;
    private Spinner daySpinner;
    private CheckBox hourFormatBox;
    /**
     * Day offset from today chosen in the day spinner, where 0 is today; it is added to the
     * calendar date when loading.
     */
    private int selectedDay;
    /**
     * True while a showtimes request is in flight; it is cleared only by the callback of the
     * newest request.
     */
    private boolean loading = false;
    /**
     * Incremented by each request that is sent; a callback whose captured value no longer matches
     * is discarded.
     */
    private int requestId = 0;

    public static ShowtimesFragment newInstance() {
        ShowtimesFragment fragment = new ShowtimesFragment();
        return fragment;
    }

    @Override
    public void setThemeColor(int color) {

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View item;
        // The inflated layout must match the setup chosen in onActivityCreated, which repeats the
        // same check to pick setupViews or setupFreeView.
        if (AppUtils.shouldHideAds())
            item = inflater.inflate(R.layout.showtimes_fragment, container, false);
        else item = inflater.inflate(R.layout.showtimes_free_fragment, container, false);
        return item;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getActivity() == null)
            return;

        activity = getActivity();
        if (activity instanceof MovieProfileActivity) {
            movie = ((MovieProfileActivity) activity).getMovie();
            // Theaters cached on the movie are reused, so loadShowtimes(false) makes no request
            // when this list is not empty.
            theaters = movie.getTheaters();
            if (AppUtils.shouldHideAds())
                setupViews();
            else setupFreeView();
        }

    }

    private void setupViews() {
        if (view == null)
            return;

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        noResultsView = (TextView) view.findViewById(R.id.noresults);

        if (AppPreferences.isAmoledTheme(activity) && noResultsView != null)
            noResultsView.setBackgroundColor(Color.BLACK);

        // Landscape uses the number_columns_land resource and portrait uses number_columns, so the
        // column count follows the current orientation.
        int numColumns = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ?
                activity.getResources().getInteger(R.integer.number_columns_land) :
                activity.getResources().getInteger(R.integer.number_columns);

        layoutManager = new StaggeredGridLayoutManager(numColumns, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setHasFixedSize(true);
        showtimesAdapter = new TheaterAdapter(activity, recyclerView, layoutManager);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(showtimesAdapter);

        if (AppPreferences.isAmoledTheme(activity))
            recyclerView.setBackgroundColor(Color.BLACK);
        else
            recyclerView.setBackgroundColor(
                    androidx.core.content.ContextCompat.getColor(activity, MovieMateApp.getThemeResourceId(activity, R.attr.cardViewBackgroundColor))
            );

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeColors(ThemeUtils.getPrimaryColor(activity));

        view.findViewById(R.id.config_location).setOnClickListener(configLocationListener);

        if (AppPreferences.isAmoledTheme(activity)) {
            view.findViewById(R.id.config_location_background_wrapper).setBackgroundColor(Color.BLACK);
            view.findViewById(R.id.config_location_wrapper).setBackgroundColor(Color.BLACK);
        }

        daySpinner = (Spinner) view.findViewById(R.id.showtime_day);
        daySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // Selecting the day that is already current does nothing, so position 0 matching
                // the default 0 does not cause a second load at startup.
                if (pos != selectedDay) {
                    selectedDay = pos;
                    loadShowtimes(true);
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        ((TextView) view.findViewById(R.id.showtime_set_location)).setText(
                AppPreferences.getPostalCode(activity) + ", " +
                        activity.getResources().getStringArray(R.array.countries_array)[AppPreferences.getPostalCodePosition(activity)]
        );

        // Raises only the bottom padding of the empty-results view to 100 dp and keeps its other
        // sides.
        noResultsView.setPadding(
                noResultsView.getPaddingLeft(),
                noResultsView.getPaddingTop(),
                noResultsView.getPaddingRight(),
                (int) AppUtils.dpToPx(activity, 100.0F)
        );

        // Shows whatever is already cached first, then starts a load, which is skipped if that
        // cache is not empty.
        refreshShowtimes();
        loadShowtimes(false);
    }

    private void setupFreeView() {
        if (view == null)
            return;

        TextView countriesText = (TextView) view.findViewById(R.id.buyListCountries);
        View buttonBuy = view.findViewById(R.id.buttonBuyFullShowtimes);

        String[] countries = activity.getResources().getStringArray(R.array.countries_array);

        String listCountries = "";
        // Joins the country names with ", " and leaves no separator after the last; for A, B, C
        // the loop yields "A, B, C".
        for (int i = 0; i < countries.length; i++) {
            listCountries += countries[i];
            if (i != countries.length-1)
                listCountries += ", ";
        }

        countriesText.setText(activity.getString(R.string.showtimes_available) + "\n" + listCountries);

        buttonBuy.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     // Sends an analytics event before opening the store page, so each tap is
                     // counted.
                     tracker.send(new HitBuilders.EventBuilder().setCategory("Buy full version").setAction("Showtimes").build());
                     Navigator.MarketLauncher.openProStorePage(activity);
                 }
             });
    }

    /**
     * Opens a dialog to edit the postal code, country and 24-hour setting; saving stores them and
     * forces a reload with the new location.
     */
    private android.view.View.OnClickListener configLocationListener = new android.view.View.OnClickListener() {
        @Override
        public void onClick(View v) {

            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
            LayoutInflater inflater = activity.getLayoutInflater();
            builder.setView(inflater.inflate(R.layout.location_dialog_fragment, null));
            builder.setTitle(ShowtimesFragment.this.getString(R.string.configure_location));
            builder.setPositiveButton(R.string.save, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    if (activity != null) {
                        // These dialog fields are assigned after show() below, which happens
                        // before the user can press Save.
                        AppPreferences.setUse24hFormat(activity, hourFormatBox.isChecked());
                        AppPreferences.setPostalCode(activity, postalCodeField.getText().toString());
                        AppPreferences.setPostalCodePosition(activity, countrySpinner.getSelectedItemPosition());

                        TextView location = (TextView) view.findViewById(R.id.showtime_set_location);
                        // The label uses countries_array, while loadShowtimes takes the code from
                        // country_codes at the same position, so the two arrays must stay aligned.
                        String country = activity.getResources().getStringArray(R.array.countries_array)[countrySpinner.getSelectedItemPosition()];
                        location.setText(postalCodeField.getText() + ", " + country);

                        loadShowtimes(true);
                    }
                }
            });
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                }
            });

            builder.create();
            // The dialog's views can only be found once show() has created its content, so the
            // fields are looked up after this call.
            AppCompatDialog dialog = builder.show();
            postalCodeField = (EditText) dialog.findViewById(R.id.postal_code);
            countrySpinner = (Spinner) dialog.findViewById(R.id.spinner_countries);
            hourFormatBox = (CheckBox) dialog.findViewById(R.id.hour_format);

            postalCodeField.setText(AppPreferences.getPostalCode(activity));
            countrySpinner.setSelection(AppPreferences.getPostalCodePosition(activity));
            hourFormatBox.setChecked(AppPreferences.isUse24hFormat(activity));
        }
    };


    /**
     * Updates visibility before handing the current list to the adapter.
     */
    private void refreshShowtimes() {
        updateVisibility();
        showtimesAdapter.setTheaters(theaters);
    }

    /**
     * Chooses one of three states. Loading keeps the list visible only if it already has items and
     * turns the spinner on. Not loading with no theaters shows the empty view. Otherwise the list
     * is shown. Each setRefreshing call is posted to the refresh layout's queue, so it runs on the
     * UI thread after pending work.
     */
    private void updateVisibility() {

        if (loading) {
            if (theaters.isEmpty())
                recyclerView.setVisibility(View.GONE);
            else recyclerView.setVisibility(View.VISIBLE);
            noResultsView.setVisibility(View.GONE);
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(true);
                }
            });

        } else if (theaters.isEmpty()) {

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

    /**
     * force empties the list first. No request is made while an unforced load is running, when the
     * movie has no IMDb id, or when theaters are already present; in those cases only the
     * visibility is refreshed. A forced load replaces a running one, whose answer is then ignored.
     */
    private void loadShowtimes(boolean force) {

        // A forced load empties the list first, so the non-empty check below does not skip the
        // request.
        if (force)
            theaters.clear();
        
        if ((loading && !force) || TextUtils.isEmpty(movie.getIds().getImdb()) || !theaters.isEmpty()) {
            updateVisibility();
            return;
        }

        if (activity == null)
            return;

        loading = true;
        updateVisibility();

        Calendar cal = Calendar.getInstance();
        // Moves the date forward by selectedDay days; with selectedDay 2 the request is for two
        // days after today.
        cal.add(Calendar.DATE, selectedDay);

        // Locale.US keeps the digits of the yyyy-MM-dd string in ASCII whatever the device locale.
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(cal.getTime());
        // Captured so the callback can compare it against the latest requestId.
        final int request = ++requestId;
        String time = AppPreferences.isUse24hFormat(activity) ? "24" : "12";
        // The country code is read from country_codes at the saved spinner position.
        String country = activity.getResources().getStringArray(R.array.country_codes)[AppPreferences.getPostalCodePosition(activity)];
        String code = AppPreferences.getPostalCode(activity);

        Metapi.getInstance().getShowtimes(movie.getIds().getImdb(), date, code, country, time, new Metapi.ApiResultCallback<List<Theater>>() {
            @Override
            public void onResult(Response response, boolean success, List<Theater> result) {
                // A newer request has been made since this one started.
                if (request != requestId)
                    return;

                // Cleared only after the stale-request check, so an old answer cannot end a newer
                // load.
                loading = false;

                if (success) {
                    // On success the list is replaced and stored on the activity's movie for
                    // reuse. On failure the current list is kept, and if it is empty the empty
                    // view is shown.
                    theaters = result;
                    ((MovieProfileActivity) activity).getMovie().setTheaters(theaters);
                }
                refreshShowtimes();
            }
        });
    }


    /**
     * Swipe-to-refresh always forces a new request for the selected day.
     */
    @Override
    public void onRefresh() {
        loadShowtimes(true);
    }
}
