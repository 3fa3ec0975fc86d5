/*
 * Runs TmdbApi through its callback methods in three tests: home lists with a movie's details,
 * credits and collection; searches, discover and people; and how failed calls are reported. Every
 * call is handed an Answer, and the assertions read result, success or the HTTP code once await
 * returns. The failure test takes the network away through the Robolectric connectivity shadow and
 * puts it back in a finally block.
 */
package com.dordabex.apihelper.api.tmdb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dordabex.apihelper.api.Answer;
import com.dordabex.apihelper.api.Values;
import com.dordabex.apihelper.api.tmdb.entities.Collection;
import com.dordabex.apihelper.api.tmdb.entities.MovieResults;
import com.dordabex.apihelper.api.tmdb.entities.PeopleResults;
import com.dordabex.apihelper.api.tmdb.entities.Person;
import com.dordabex.apihelper.api.tmdb.entities.TmdbMovie;
import com.dordabex.apihelper.api.trakt.entities.Ids;
import com.dordabex.apihelper.api.trakt.entities.Movie;
import com.dordabex.apihelper.api.trakt.entities.Show;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import retrofit2.Call;

/** TmdbApi against the API stand-in: home lists, the movie overview, search, discover, people, and failures. */
@RunWith(RobolectricTestRunner.class)
public class TmdbApiTest {

    private final TmdbApi api = TmdbApi.getInstance();

    @Test
    public void homeListsAndMovieOverview() {
        Answer<List<Movie>> nowPlaying = new Answer<>();
        api.getNowPlaying(1, "US", nowPlaying);
        assertFalse(nowPlaying.await().result.isEmpty());
        // HOST_IMAGES must be built from the configured base URL, so image links point at the same
        // server as the API calls.
        assertTrue(TmdbApi.HOST_IMAGES.startsWith(System.getProperty("apihelper.base.url")));
        // The first movie's poster thumb starts with HOST_IMAGES, which shows that converting to
        // the generic Movie prefixes image paths with that host.
        assertTrue(nowPlaying.result.get(0).getImages().getPoster().getThumb().startsWith(TmdbApi.HOST_IMAGES));

        // a movie known only by its IMDb id, as the app opens it from a list
        Movie movie = new Movie();
        movie.setIds(new Ids(0, null, "tt9001001", 0));
        Answer<Movie> details = new Answer<>();
        // getMovie resolves the movie from its IMDb id alone and writes the details into the same
        // Movie object, its TMDb id included.
        api.getMovie(movie, details);
        assertSame(movie, details.await().result);
        assertEquals(900100, movie.getIds().getTmdb());
        assertEquals("Nightjar Protocol", movie.getTitle());

        Answer<List<Person>> credits = new Answer<>();
        api.getCredits(Values.ITEM.MOVIE, "tt9001001", credits);
        List<Person> people = credits.await().result;
        // Cast comes first and crew last in the merged credits list, so isCrew is false for the
        // first entry and true for the last.
        assertFalse(people.get(0).isCrew());
        assertTrue(people.get(people.size() - 1).isCrew());
        assertEquals("Teodor Callowin", people.get(people.size() - 1).getName());

        Answer<Collection> collection = new Answer<>();
        api.getMovieCollection("880001", collection);
        assertEquals(3, collection.await().result.getParts().size());
    }

    @Test
    public void searchDiscoverAndPeople() {
        Answer<MovieResults> search = new Answer<>();
        api.searchMovies(1, "copper", "en", search);
        assertFalse(search.await().result.getResults().isEmpty());
        for (TmdbMovie found : search.result.getResults()) {
            // The title is passed as the failure message, so a failure names the result that did
            // not contain the query.
            assertTrue(found.getTitle(), found.getTitle().toLowerCase().contains("copper"));
        }
        Answer<List<Show>> shows = new Answer<>();
        api.searchShows(1, "copper", "en", shows);
        assertEquals("Copperline", shows.await().result.get(0).getTitle());

        Answer<MovieResults> discover = new Answer<>();
        api.discoverMovies(1990, 1995, 10751, 1, discover);
        assertEquals(1, discover.await().result.getResults().size());
        // The single result's year, 1993, lies between the first two arguments, 1990 and 1995.
        assertEquals(1993, discover.result.getResults().get(0).convertToGenericMovie().getYear());

        Answer<PeopleResults> popular = new Answer<>();
        api.getPopularPeople(1, popular);
        Person star = popular.await().result.getResults().get(0);
        Answer<Person> person = new Answer<>();
        // The id taken from the first popular person feeds both the detail call and the
        // movie-credit call.
        api.getPerson(star.getId(), person);
        assertEquals(star.getName(), person.await().result.getName());
        Answer<List<Movie>> asActor = new Answer<>();
        api.getPersonMovieCredits(true, star.getId(), asActor);
        assertFalse(asActor.await().result.isEmpty());
    }

    @Test
    public void failedCallsReachTheCallback() {
        // a search the user replaced is cancelled: the callback still hears of it
        Answer<MovieResults> cancelled = new Answer<>();
        // searchMovies returns the queued Call so that it can be cancelled. Cancelling it at once
        // still delivers exactly one callback, with no response at all.
        Call call = api.searchMovies(1, "orchard", "en", cancelled);
        call.cancel();
        assertFalse(cancelled.await().success);
        assertNull(cancelled.response);
        assertNull(cancelled.result);

        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // A null active network makes the app see no connection until the saved network is
        // restored.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        try {
            // offline, only the cache may answer, and the stand-in lets nothing be cached
            Answer<List<Movie>> offline = new Answer<>();
            api.getUpcoming(1, "US", offline);
            assertEquals(504, offline.await().code());
            // A 504 with no network response is what OkHttp produces for a cache-only request that
            // finds nothing cached, so no request left the device.
            assertNull(offline.response.raw().networkResponse());
            assertFalse(offline.success);
            assertNull(offline.result);
        } finally {
            // Puts the saved network back even if an assertion above failed.
            shadowOf(connectivity).setActiveNetworkInfo(network);
        }
    }
}
