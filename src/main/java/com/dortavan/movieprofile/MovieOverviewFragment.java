/*
 * Shows a movie's overview tab: a grid of text facts, a card of external ratings, and horizontal
 * rows of similar movies and of the movie's collection. Once the host activity turns out to be a
 * MovieProfileActivity, the fragment takes that activity's Movie, wires the recycler views, then
 * loadMovie fans out requests to several web APIs whose callbacks work on the shared movie field
 * and call refreshUi. refreshUi posts a MovieEvent, may schedule the similar-movies request,
 * rebuilds the info rows and rebinds the ratings card on the UI thread. The omdbLoaded and
 * similarRequested flags keep requests from repeating, and tabPosition is handed to every external
 * page the tab opens.
 */
package com.dortavan.movieprofile;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;

import com.dortavan.R;
import com.dortavan.adapters.MovieInfoAdapter;
import com.dortavan.adapters.MovieListAdapter;
import com.dortavan.events.MovieEvent;
import com.dortavan.movieprofile.model.ProfileItem;
import com.dortavan.utils.AppPreferences;
import com.dortavan.utils.AppUtils;
import com.dortavan.utils.Navigator;
import com.dordabex.apihelper.api.metapi.Metapi;
import com.dordabex.apihelper.api.metapi.entities.Metascore;
import com.dordabex.apihelper.api.omdb.OmdbApi;
import com.dordabex.apihelper.api.tmdb.TmdbApi;
import com.dordabex.apihelper.api.tmdb.entities.Collection;
import com.dordabex.apihelper.api.trakt.TraktApi;
import com.dordabex.apihelper.api.trakt.entities.Movie;
import com.dordabex.apihelper.api.trakt.entities.Translation;
import com.dordabex.apihelper.api.youtube.YoutubeApi;
import com.dordabex.apihelper.api.youtube.entities.Item;
import com.dordabex.apihelper.api.youtube.entities.YoutubeTrailer;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Response;

/**
 * Display movie information
 */

public class MovieOverviewFragment extends ProfileTabFragment {

    /**
     * Starts as an empty Movie and is replaced by the activity's instance in onActivityCreated and
     * later by a successful TMDB result. The API calls are handed whichever instance is current,
     * and every rebuild of the UI reads from it.
     */
    private Movie movie = new Movie();
    private RecyclerView infoRecycler;
    private RecyclerView.LayoutManager infoLayoutManager;
    private MovieInfoAdapter infoAdapter;
    /**
     * Becomes true once the OMDb callback has run, whether or not it succeeded; after that
     * loadMovie skips OMDb, and loadMetascore only requests or marks a metascore when this is set.
     */
    private boolean omdbLoaded;
    /**
     * Set before the delayed request is posted, so refreshUi, which calls loadSimilarMovies on
     * every refresh, schedules that request at most once per fragment instance.
     */
    private boolean similarRequested;
    private RecyclerView similarRecycler;
    private RecyclerView.LayoutManager similarLayoutManager;
    private MovieListAdapter similarAdapter;
    private RecyclerView collectionRecycler;
    private RecyclerView.LayoutManager collectionLayoutManager;
    private MovieListAdapter collectionAdapter;
    /**
     * Received through setThemeColor; passed to Navigator whenever a rating or page is opened and
     * stored as the index of the awards row.
     */
    private int tabPosition;

    public MovieOverviewFragment() {
    }

    /**
     * Relies on the inherited activity and view fields; view must already be set or setupViews
     * returns without wiring anything. If the host is not a MovieProfileActivity, the recycler
     * fields stay null and nothing is ever loaded.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getActivity() != null) {
            activity = getActivity();

            if (activity instanceof MovieProfileActivity) {
                movie = ((MovieProfileActivity) activity).getMovie();
                setupViews();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching to the container; its child views are looked up
        // later in setupViews through the inherited view field.
        return inflater.inflate(R.layout.overview_fragment, container, false);
    }

    /**
     * Builds the info rows in a fixed display order and skips every field that is empty, zero or
     * null. When a translation exists whose language does not start with "en", its tagline and
     * overview are preferred over the original ones, and a translated overview carries no heading
     * while the original overview keeps the synopsis heading. Example: language "fr" with a
     * translated overview but no translated tagline yields the untitled original tagline followed
     * by the untitled French overview.
     */
    private List<ProfileItem> buildInfoItems() {
        List<ProfileItem> items = new ArrayList<>();

        if (movie != null) {

            if (movie.getTranslations() != null && !TextUtils.isEmpty(movie.getTranslations().realmGet$language())
                    && !movie.getTranslations().realmGet$language().startsWith("en")) {

                if (!TextUtils.isEmpty(movie.getTranslations().realmGet$tagline())) {
                    items.add(createInfoItem(null, movie.getTranslations().realmGet$tagline()));

                } else if (!TextUtils.isEmpty(movie.getTagline())) {
                    items.add(createInfoItem(null, movie.getTagline()));
                }

                if (!TextUtils.isEmpty(movie.getTranslations().realmGet$overview())) {
                    items.add(createInfoItem(null, movie.getTranslations().realmGet$overview()));

                } else if (!TextUtils.isEmpty(movie.getOverview())) {
                    items.add(createInfoItem(activity.getString(R.string.synopsis), movie.getOverview()));
                }

            } else {
                if (!TextUtils.isEmpty(movie.getTagline())) {
                    items.add(createInfoItem(null, movie.getTagline()));
                }

                if (!TextUtils.isEmpty(movie.getOverview())) {
                    items.add(createInfoItem(activity.getString(R.string.synopsis), movie.getOverview()));
                }
            }

            // The consensus row gets the critics-consensus heading only when the translated
            // overview was actually used above; in every other case it appears untitled, directly
            // after the tagline and synopsis rows.
            if (!TextUtils.isEmpty(movie.getTomatoConsensus())) {
                items.add(createInfoItem(movie.getTranslations() != null && !TextUtils.isEmpty(movie.getTranslations().realmGet$language())
                                && !movie.getTranslations().realmGet$language().startsWith("en")
                                && !TextUtils.isEmpty(movie.getTranslations().realmGet$overview())
                                ? activity.getString(R.string.critics_consensus) : null,
                        movie.getTomatoConsensus()));
            }

            if (!TextUtils.isEmpty(movie.getDirector())) {
                items.add(createInfoItem(activity.getString(R.string.directed_by), movie.getDirector()));
            }

            if (movie.getYear() > 0) {
                items.add(createInfoItem(activity.getString(R.string.year), String.valueOf(movie.getYear())));
            }

            if (!TextUtils.isEmpty(movie.getGenresToString())) {
                items.add(createInfoItem(activity.getString(R.string.genre), movie.getGenresToString()));
            }

            // Joda-Time pattern for day, abbreviated month name and four-digit year; month names
            // come from the default locale.
            org.joda.time.format.DateTimeFormatter dtf = org.joda.time.format.DateTimeFormat.forPattern("dd MMM yyyy");

            if (movie.getReleased() != null) {
                items.add(createInfoItem(activity.getString(R.string.release),
                        movie.getReleased().toString(dtf)));
            }

            if (!TextUtils.isEmpty(movie.getReleasedDvd())) {
                items.add(createInfoItem(activity.getString(R.string.dvd_release), movie.getReleasedDvd())
                );
            }

            // Splits the runtime into hours and leftover minutes. Example: 135 gives hours 2 and
            // minutes 15, shown as "2 <hora> 15 <min> (135 <min>)"; 120 gives "2 <hora> 0 <min>
            // (120 <min>)"; 45 gives just "45 <min>".
            if (movie.getRuntime() > 0) {
                String runtime;
                int minutes = movie.getRuntime() % 60;
                int hours = movie.getRuntime() / 60;

                if (hours > 0) {
                    runtime = hours + " " + activity.getString(R.string.hora) + " " + minutes + " " + activity.getString(R.string.min);
                    runtime += " (" + movie.getRuntime() + " " + activity.getString(R.string.min) + ")";

                } else {
                    runtime = minutes + " " + activity.getString(R.string.min);
                }

                items.add(createInfoItem(activity.getString(R.string.runtime), runtime));
            }

            if (!TextUtils.isEmpty(movie.getCertification())) {
                items.add(createInfoItem(activity.getString(R.string.certification), movie.getCertification()));
            }

            if (!TextUtils.isEmpty(movie.getCast())) {
                items.add(createInfoItem(activity.getString(R.string.cast), movie.getCast()));
            }

            // With an IMDb id present, the awards row also gets a subtitle URL built from that id,
            // the see-all label as its extra text and the tab position as its index; without an id
            // it stays a plain key and value row.
            if (!TextUtils.isEmpty(movie.getAward())) {
                ProfileItem item = createInfoItem(activity.getString(R.string.awards), movie.getAward());

                if (!TextUtils.isEmpty(movie.getIds().getImdb())) {
                    item.subtitle = "http://www.imdb.com/title/" + movie.getIds().getImdb() + "/awards";
                    item.extra = activity.getString(R.string.see_all);
                    item.index = tabPosition;
                }

                items.add(item);
            }

            if (!TextUtils.isEmpty(movie.getCountry())) {
                items.add(createInfoItem(activity.getString(R.string.country), movie.getCountry()));
            }
        }

        return items;
    }

    /**
     * Chooses how to complete the movie. With no IMDb id but a TMDB id, only TMDB is asked; its
     * callback, on success, swaps in the result and calls this method again, which then takes the
     * second branch because the result carries an IMDb id. Otherwise OMDb is asked once, and if
     * the movie info flag is still false the Trakt summary, translations and TMDB are requested
     * together; if it is already true the current data is simply redrawn. Requires getIds() to be
     * non-null.
     */
    private void loadMovie() {
        if (TextUtils.isEmpty(movie.getIds().getImdb())
                && movie.getIds().getTmdb() > 0) {
            loadTmdbMovie();

        } else {

            if (!omdbLoaded) {
                loadOmdbMovie();
            }

            if (!movie.isMovieInfoSet()) {
                loadTraktSummary();
                loadTranslations();
                loadTmdbMovie();

            } else {
                refreshUi();
            }
        }
    }

    /**
     * Reached from bindMetacriticRating whenever the metascore is empty. A request is made only
     * when AppUtils.shouldHideAds() is true, OMDb has finished and an IMDb id exists. If OMDb has
     * finished but the other conditions fail, the score is marked "-1" so the row stays hidden and
     * no further attempts are made; before OMDb finishes the score stays empty so a later bind can
     * try again.
     */
    private void loadMetascore() {
        if (AppUtils.shouldHideAds() && omdbLoaded && !TextUtils.isEmpty(movie.getIds().getImdb())) {
            Metapi.getInstance().getMetascore(movie.getIds().getImdb(), new Metapi.ApiResultCallback<Metascore>() {
                @Override
                public void onResult(Response response, boolean success, Metascore result) {
                    // "-1" is written first, so a failed call or a negative score leaves the row
                    // hidden and stops bindMetacriticRating from asking again.
                    movie.setMetascore("-1");

                    if (success) {
                        if (result.getMetacritic() >= 0) {
                            movie.setMetascore(String.valueOf(result.getMetacritic()));
                            refreshUi();
                        }
                    }
                }
            });

        } else if (omdbLoaded) {
            movie.setMetascore("-1");
        }
    }

    /**
     * The current movie instance is passed to OMDb; the tab is redrawn only on success, but
     * omdbLoaded is set in either case.
     */
    private void loadOmdbMovie() {
        OmdbApi.getInstance().getMovie(movie, new OmdbApi.ApiResultCallback<Movie>() {
            @Override
            public void onResult(Response response, boolean success, Movie result) {
                omdbLoaded = true;

                if (success) {
                    refreshUi();
                }
            }
        });
    }

    /**
     * Success here also requires the result to carry an IMDb id. Then the result replaces the
     * movie, loadMovie runs again to fetch the remaining sources, and the collection row is
     * requested when a collection id above zero is present; on any other outcome the tab is
     * redrawn with the data it already has.
     */
    private void loadTmdbMovie() {
        TmdbApi.getInstance().getMovie(movie, new TmdbApi.ApiResultCallback<Movie>() {
            @Override
            public void onResult(Response response, boolean success, Movie result) {
                if (success && !TextUtils.isEmpty(result.getIds().getImdb())) {
                    movie = result;

                    loadMovie();
                    if (result.getCollectionID() > 0) {
                        loadCollection(result.getCollectionID());
                    }

                } else {
                    refreshUi();
                }
            }
        });
    }

    /**
     * The info flag is set before the request is sent, so any loadMovie call made meanwhile goes
     * straight to refreshUi instead of requesting the same sources again.
     */
    private void loadTraktSummary() {
        movie.setMovieInfoSet(true);

        TraktApi.getInstance().getMovieSummary(movie, new TraktApi.ApiResultCallback<Movie>() {
            @Override
            public void onResult(Response response, boolean success, Movie result) {
                if (success) {
                    refreshUi();
                }

                // Runs whether or not the summary succeeded; the YouTube search happens only when
                // no trailer is set by then.
                if (TextUtils.isEmpty(movie.getTrailer())) {
                    loadTrailer();
                }
            }
        });
    }

    /**
     * Needs an IMDb id. The request is posted one second later on a Handler bound to the calling
     * thread's looper, and activity is checked again when the delay ends. An empty or failed
     * result leaves the similar-movies section as the layout defines it.
     */
    private void loadSimilarMovies() {
        if (!similarRequested && !TextUtils.isEmpty(movie.getIds().getImdb())) {
            similarRequested = true;

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (activity != null) {
                        TraktApi.getInstance().getSimilarMovies(movie, new TraktApi.ApiResultCallback<List<Movie>>() {
                            @Override
                            public void onResult(Response response, boolean success, List<Movie> result) {
                                if (success && !result.isEmpty()) {
                                    showSimilarMovies(result);
                                }
                            }
                        });
                    }
                }
            }, 1000);
        }
    }

    /**
     * Searches YouTube for the title followed by " trailer". The trailer is checked again when the
     * answer arrives, so one set by another source in the meantime is kept. The first result's
     * video id becomes a watch URL, and a MovieEvent is posted so listeners receive the movie with
     * its trailer.
     */
    private void loadTrailer() {
        YoutubeApi.getInstance().getYoutbeTrailer(movie.getTitle() + " trailer", new YoutubeApi.ApiResultCallback<YoutubeTrailer>() {
            @Override
            public void onResult(Response response, boolean success, YoutubeTrailer result) {
                if (success) {
                    if (TextUtils.isEmpty(movie.getTrailer()) && !result.getItems().isEmpty()) {
                        //get the first youtube result
                        Item item = result.getItems().get(0);

                        if (!TextUtils.isEmpty(item.getId().getVideoId())) {
                            //build an youtube url from the video id and set it as a trailer
                            movie.setTrailer("https://www.youtube.com/watch?v=" + item.getId().getVideoId());
                            EventBus.getDefault().post(new MovieEvent(movie));
                        }
                    }
                }
            }
        });
    }

    /**
     * Uses the language saved in preferences, or the device language when none is saved,
     * lowercased before the request; for example "PT" becomes "pt". A failed or null translation
     * leaves the movie unchanged.
     */
    private void loadTranslations() {
        String locale = AppPreferences.getLanguage(activity);
        if (TextUtils.isEmpty(locale)) {
            locale = Locale.getDefault().getLanguage();
        }

        TraktApi.getInstance().getTranslations(movie, locale.toLowerCase(), new TraktApi.ApiResultCallback<Translation>() {
            @Override
            public void onResult(Response response, boolean success, Translation translation) {
                if (success && translation != null) {
                    movie.setTranslations(translation);
                    refreshUi();
                }
            }
        });
    }

    /**
     * Takes no arguments; the movie is read from the host activity in onActivityCreated.
     */
    public static MovieOverviewFragment newInstance() {
        return new MovieOverviewFragment();
    }

    /**
     * Finds the info, similar and collection recyclers, turns off nested scrolling and touch focus
     * on them, and picks the info grid's column count from the landscape or portrait integer
     * resource. The similar and collection recyclers get their layout managers and adapters only
     * when their data first arrives.
     */
    private void setupViews() {
        if (view == null) {
            return;
        }

        infoRecycler = (RecyclerView) view.findViewById(R.id.recycler_view_info);

        similarRecycler = (RecyclerView) view.findViewById(R.id.recycler_view_similar_movies);
        similarRecycler.setNestedScrollingEnabled(false);
        infoRecycler.clearFocus();
        infoRecycler.setFocusableInTouchMode(false);
        similarRecycler.clearFocus();
        similarRecycler.setFocusableInTouchMode(false);

        collectionRecycler = (RecyclerView) view.findViewById(R.id.recycler_view_movie_collection);
        collectionRecycler.setNestedScrollingEnabled(false);
        collectionRecycler.clearFocus();
        collectionRecycler.setFocusableInTouchMode(false);

        final int columns;

        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            columns = activity.getResources().getInteger(R.integer.number_columns_land);
        } else {
            columns = activity.getResources().getInteger(R.integer.number_columns);
        }

        infoLayoutManager = new StaggeredGridLayoutManager(columns, StaggeredGridLayoutManager.VERTICAL);

        infoRecycler.setHasFixedSize(true);

        infoAdapter = new MovieInfoAdapter(activity);
        infoRecycler.setLayoutManager(infoLayoutManager);
        infoRecycler.setAdapter(infoAdapter);
        infoRecycler.setEnabled(false);
        infoLayoutManager.setAutoMeasureEnabled(true);
        infoRecycler.setNestedScrollingEnabled(false);

        // With the AMOLED theme preference on, both the content background and the ratings card
        // are painted black.
        if (AppPreferences.isAmoledTheme(activity)) {
            view.findViewById(R.id.bg_content).setBackgroundColor(Color.BLACK);
            ((CardView) view.findViewById(R.id.cardViewRatings)).setCardBackgroundColor(Color.BLACK);
        }

        // Drawing first shows whatever the movie already holds; loadMovie then starts the network
        // requests whose callbacks redraw.
        refreshUi();
        loadMovie();
    }

    /**
     * Shows the audience score as a percentage, for example "84" as "84%", with an icon picked
     * from the audience rating type; a type with no case below leaves the icon unchanged. Tapping
     * opens the movie's Rotten Tomatoes URL in a custom tab. Returns true only when the row is
     * shown; an empty score hides the row.
     */
    private boolean bindFlixsterRating() {
        View ll_flixster_wrapper = view.findViewById(R.id.ll_flixster_wrapper);

        if (activity != null && ll_flixster_wrapper != null && movie != null) {
            if (!TextUtils.isEmpty(movie.getTomatoUserRating())) {
                TextView tv_flixster_text1 = (TextView) ll_flixster_wrapper.findViewById(R.id.tv_flixster_text1);
                ImageView iv_flixster_image = (ImageView) ll_flixster_wrapper.findViewById(R.id.iv_flixster_image);
                tv_flixster_text1.setText(movie.getTomatoUserRating() + "%"); // 84%

                Movie.RottenTomatoesRatingType flixsterRating = movie.getAudienceRatingType();
                switch (flixsterRating) {
                    case UNKNOWN:
                        iv_flixster_image.setImageResource(R.drawable.ic_audience_unknown);
                        break;
                    case UPRIGHT:
                        iv_flixster_image.setImageResource(R.drawable.ic_score_audience);
                        break;
                    case SPILLED:
                        iv_flixster_image.setImageResource(R.drawable.ic_audience_rotten);
                        break;
                }

                ll_flixster_wrapper.setVisibility(View.VISIBLE);

                ll_flixster_wrapper.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Navigator.openCustomTab(activity, movie.getRottenTomatoesUrl(), tabPosition);
                    }
                });


                return true;
            } else {
                ll_flixster_wrapper.setVisibility(View.GONE);
            }
        }

        return false;
    }

    /**
     * Shows the IMDb rating and the vote count followed by the localized votes word; tapping opens
     * the IMDb rating page. Returns true only when the row is shown; an empty rating hides it.
     */
    private boolean bindImdbRating() {
        View imdb_wrapper = view.findViewById(R.id.ll_imdb_wrapper);

        if (activity != null && imdb_wrapper != null && movie != null) {
            //imdb
            if (!TextUtils.isEmpty(movie.getImdbRating())) {
                TextView tv_imdb_text1 = (TextView) imdb_wrapper.findViewById(R.id.tv_imdb_text1);
                TextView tv_imdb_text2 = (TextView) imdb_wrapper.findViewById(R.id.tv_imdb_text2);
                tv_imdb_text1.setText(movie.getImdbRating()); // 7.1
                tv_imdb_text2.setText(movie.getImdbVote() + " " + activity.getString(R.string.votes)); // x votes


                imdb_wrapper.setVisibility(View.VISIBLE);

                imdb_wrapper.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Navigator.openExternalRating(activity, movie, Navigator.RatingSite.IMDB, tabPosition);
                    }
                });

                return true;
            } else {
                imdb_wrapper.setVisibility(View.GONE);
            }
        }

        return false;
    }

    /**
     * May be called from API callback threads. The MovieEvent, the similar-movies check and the
     * info list are handled on the calling thread, while the ratings card and adapter update run
     * on the UI thread with the list captured at this moment. Does nothing once activity is null.
     */
    private void refreshUi() {
        if (activity != null) {
            EventBus.getDefault().post(new MovieEvent(movie));

            loadSimilarMovies();

            final List<ProfileItem> items = buildInfoItems();

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    bindRatingsSection();
                    infoAdapter.setItems(items);
                }
            });
        }
    }

    /**
     * Handles three metascore states. Empty hides the row and asks loadMetascore for a score; "-1"
     * hides the row without asking; anything else is shown. Returns true only in the last case.
     */
    private boolean bindMetacriticRating() {
        //metacritic
        View metacritic_wrapper = view.findViewById(R.id.ll_metacritic_wrapper);

        if (activity != null && metacritic_wrapper != null && movie != null) {
            if (!TextUtils.isEmpty(movie.getMetascore())) {
                if (movie.getMetascore().equals("-1")) {
                    metacritic_wrapper.setVisibility(View.GONE);

                    return false;

                } else {
                    TextView tv_metacritic_score1 = (TextView) metacritic_wrapper.findViewById(R.id.tv_metacritic_score1);
                    TextView tv_metacritic_score2 = (TextView) metacritic_wrapper.findViewById(R.id.tv_metacritic_score2);
                    View rl_metacritic_rating_background = metacritic_wrapper.findViewById(R.id.rl_metacritic_rating_background);

                    tv_metacritic_score1.setText(movie.getMetascore()); // 86
                    tv_metacritic_score2.setText(movie.getMetascore()); // 86

                    // Colour bands: above 60 is green, 41 to 60 yellow, 40 and below red; for
                    // example 86 is green, 60 yellow and 40 red. A score that is not an integer
                    // leaves the background unchanged.
                    try {
                        int itemScore = Integer.parseInt(movie.getMetascore());
                        if (itemScore > 60) {
                            rl_metacritic_rating_background.setBackgroundColor(ContextCompat.getColor(activity, R.color.metacritic_green));
                        } else if (itemScore > 40) {
                            rl_metacritic_rating_background.setBackgroundColor(ContextCompat.getColor(activity, R.color.metacritic_yellow));
                        } else {
                            rl_metacritic_rating_background.setBackgroundColor(ContextCompat.getColor(activity, R.color.metacritic_red));
                        }
                    } catch (Exception ex) {
                    }

                    metacritic_wrapper.setVisibility(View.VISIBLE);

                    metacritic_wrapper.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Navigator.openExternalRating(activity, movie, Navigator.RatingSite.METACRITIC, tabPosition);
                        }
                    });

                    return true;
                }
            } else {
                metacritic_wrapper.setVisibility(View.GONE);
                loadMetascore();
            }
        }

        return false;
    }

    /**
     * Each binder is called before the OR, so every one runs even after an earlier one has
     * returned true. The card is only ever made visible here; when no rating is shown it keeps the
     * visibility it already has.
     */
    private void bindRatingsSection() {
        boolean showView = bindImdbRating();
        showView = bindTraktRating() || showView;
        showView = bindRottenTomatoesRating() || showView;
        showView = bindFlixsterRating() || showView;
        showView = bindMetacriticRating() || showView;
        showView = bindTmdbRating() || showView;

        if (showView && view != null) {
            view.findViewById(R.id.cardViewRatings).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the critics score as a percentage with an icon picked from the critics rating type; a
     * type with no case below leaves the icon unchanged. Tapping opens the Rotten Tomatoes rating
     * page. Returns true only when the row is shown.
     */
    private boolean bindRottenTomatoesRating() {
        View rt_wrapper = view.findViewById(R.id.ll_rt_wrapper);

        if (activity != null && rt_wrapper != null && movie != null) {
            //rotten tomatoes
            if (!TextUtils.isEmpty(movie.getTomatoRating())) {
                TextView tv_rt_text1 = (TextView) rt_wrapper.findViewById(R.id.tv_rt_text1);
                ImageView iv_rt_image = (ImageView) rt_wrapper.findViewById(R.id.iv_rt_image);
                tv_rt_text1.setText(movie.getTomatoRating() + "%"); // 86%

                Movie.RottenTomatoesRatingType rtRating = movie.getCriticsRatingType();
                switch (rtRating) {
                    case FRESH:
                        iv_rt_image.setImageResource(R.drawable.ic_score_fresh);
                        break;
                    case CERTIFIED:
                        iv_rt_image.setImageResource(R.drawable.ic_score_superfresh);
                        break;
                    case ROTTEN:
                        iv_rt_image.setImageResource(R.drawable.ic_score_rotten);
                        break;
                }

                rt_wrapper.setVisibility(View.VISIBLE);

                rt_wrapper.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Navigator.openExternalRating(activity, movie, Navigator.RatingSite.ROTTEN_TOMATOES, tabPosition);
                    }
                });

                return true;
            } else {
                rt_wrapper.setVisibility(View.GONE);
            }
        }

        return false;
    }

    /**
     * Scales the TMDB rating by ten and rounds it to a whole percent with a leading space; for
     * example 7.46 becomes " 75%". A rating of zero or less hides the row and returns false.
     */
    private boolean bindTmdbRating() {
        View tmdb_wrapper = view.findViewById(R.id.ll_tmdb_wrapper);

        if (activity != null && tmdb_wrapper != null && movie != null) {
            //movie db
            if (movie.getTmdbRating() > 0) {
                TextView tv_tmdb_text1 = (TextView) tmdb_wrapper.findViewById(R.id.tv_tmdb_text1);
                tv_tmdb_text1.setText(" " + String.format(Locale.getDefault(), "%.0f", movie.getTmdbRating() * 10.0) + "%"); // 86%
                tmdb_wrapper.setVisibility(View.VISIBLE);

                tmdb_wrapper.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Navigator.openExternalRating(activity, movie, Navigator.RatingSite.TMDB, tabPosition);
                    }
                });

                return true;
            } else {
                tmdb_wrapper.setVisibility(View.GONE);
            }
        }

        return false;
    }

    /**
     * Same scaling as the TMDB row: a Trakt rating of 7.1 becomes " 71%". A rating of zero or less
     * hides the row and returns false.
     */
    private boolean bindTraktRating() {
        View trakt_wrapper = view.findViewById(R.id.ll_trakt_wrapper);

        if (activity != null && trakt_wrapper != null && movie != null) {
            //trakt
            if (movie.getRating() > 0) {
                TextView tv_trakt_text1 = (TextView) trakt_wrapper.findViewById(R.id.tv_trakt_text1);
                tv_trakt_text1.setText(" " + String.format(Locale.getDefault(), "%.0f", movie.getRating() * 10.0) + "%"); // 86%
                trakt_wrapper.setVisibility(View.VISIBLE);

                trakt_wrapper.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Navigator.openExternalRating(activity, movie, Navigator.RatingSite.TRAKT, tabPosition);
                    }
                });

                return true;
            } else {
                trakt_wrapper.setVisibility(View.GONE);
            }
        }

        return false;
    }

    /**
     * Posted two seconds later on a Handler bound to the calling thread's looper, and activity is
     * checked again when the delay ends. A result without a movie list is ignored.
     */
    private void loadCollection(final int collectionId) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (activity != null && collectionId > 0) {

                    TmdbApi.getInstance().getMovieCollection(String.valueOf(collectionId), new TmdbApi.ApiResultCallback<Collection>() {
                        @Override
                        public void onResult(Response response, boolean success, Collection result) {
                            if (success && result != null && result.getMovies() != null) {
                                showCollection(result);
                            }
                        }
                    });
                }
            }
        }, 2000);
    }

    /**
     * A null key yields a row without a heading, as used for taglines and translated overviews.
     */
    private ProfileItem createInfoItem(String key, String value) {
        return new ProfileItem(key, value);
    }

    /**
     * Returns false, so this tab handles no back press itself.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Runs on the UI thread. The heading is filled from a format string with the movie title. The
     * layout manager and adapter are created once and reused on later calls, and the adapter
     * receives the inherited realm.
     */
    private void showSimilarMovies(final List<Movie> movies) {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!movies.isEmpty()) {
                        TextView similarTitle = (TextView) view.findViewById(R.id.tv_similar_movies);
                        if (similarTitle != null) {
                            similarTitle.setText(String.format(Locale.getDefault(),
                                    activity.getString(R.string.check_out_similar_movie), movie.getTitle()));
                            similarTitle.setVisibility(View.VISIBLE);
                        }

                        similarRecycler.setVisibility(View.VISIBLE);
                        similarRecycler.setHasFixedSize(true);

                        if (similarLayoutManager == null) {
                            similarLayoutManager = new GridLayoutManager(activity, 1, GridLayoutManager.HORIZONTAL, false);
                            similarRecycler.setLayoutManager(similarLayoutManager);
                        }

                        if (similarAdapter == null) {
                            similarAdapter = new MovieListAdapter(realm, activity, similarRecycler, similarLayoutManager, true);
                            similarRecycler.setAdapter(similarAdapter);
                        }

                        // The fling listener is cleared first because attaching a snap helper to a
                        // RecyclerView that already has one throws an IllegalStateException.
                        similarRecycler.setOnFlingListener(null);
                        new LinearSnapHelper().attachToRecyclerView(similarRecycler);

                        similarAdapter.setMovies(movies);
                    } else {
                        view.findViewById(R.id.tv_similar_movies).setVisibility(View.GONE);
                        similarRecycler.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * Same flow as showSimilarMovies, with the collection name as the heading; the same fling
     * listener reset lets the snap helper attach again on later calls.
     */
    private void showCollection(final Collection collection) {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ArrayList<Movie> movies = collection.getMovies();
                    if (!movies.isEmpty()) {
                        TextView collectionTitle = (TextView) view.findViewById(R.id.tv_movie_collection);

                        if (collectionTitle != null) {
                            collectionTitle.setVisibility(View.VISIBLE);
                            collectionTitle.setText(collection.getName());
                        }

                        collectionRecycler.setVisibility(View.VISIBLE);
                        collectionRecycler.setHasFixedSize(true);

                        if (collectionLayoutManager == null) {
                            collectionLayoutManager = new GridLayoutManager(activity, 1, GridLayoutManager.HORIZONTAL, false);
                            collectionRecycler.setLayoutManager(collectionLayoutManager);
                        }

                        if (collectionAdapter == null) {
                            collectionAdapter = new MovieListAdapter(realm, activity, collectionRecycler, collectionLayoutManager, true);
                            collectionRecycler.setAdapter(collectionAdapter);
                        }

                        collectionRecycler.setOnFlingListener(null);
                        new LinearSnapHelper().attachToRecyclerView(collectionRecycler);

                        collectionAdapter.setMovies(movies);
                    } else {
                        view.findViewById(R.id.tv_movie_collection).setVisibility(View.GONE);
                        collectionRecycler.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * Only stores the tab position for later navigation calls; no colour is applied here.
     */
    @Override
    public void setThemeColor(int tabPosition) {
        this.tabPosition = tabPosition;
    }
}
