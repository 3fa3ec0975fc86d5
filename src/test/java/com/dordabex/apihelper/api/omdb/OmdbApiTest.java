package com.dordabex.apihelper.api.omdb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.dordabex.apihelper.api.APIManager;
import com.dordabex.apihelper.api.Answer;
import com.dordabex.apihelper.api.trakt.entities.Ids;
import com.dordabex.apihelper.api.trakt.entities.Movie;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** OmdbApi against the API stand-in: a lookup by IMDb id or by title, its in-memory cache, and a "not found". */
@RunWith(RobolectricTestRunner.class)
public class OmdbApiTest {

    private final OmdbApi api = OmdbApi.getInstance();

    private static Movie movie(String imdb, String title) {
        Movie movie = new Movie();
        movie.setIds(new Ids(0, null, imdb, 0));
        movie.setTitle(title);
        return movie;
    }

    @After
    public void forget() {
        APIManager.getInstance().getAppInterface().getOmdbCache().remove("tt9001149");
        APIManager.getInstance().getAppInterface().getOmdbCache().remove("tt9001038");
    }

    @Test
    public void ratingsByIdThenFromTheCacheAndByTitle() {
        forget();
        Movie movie = movie("tt9001149", null);
        Answer<Movie> fetched = new Answer<>();
        assertNotNull(api.getMovie(movie, fetched));
        assertTrue(fetched.await().success);
        assertSame(movie, fetched.result);
        assertEquals("Skellan's Ferry", movie.getTitle());
        assertEquals("4.9", movie.getImdbRating());

        // the second time the movie is filled from the cache, without a request
        Movie again = movie("tt9001149", null);
        Answer<Movie> cached = new Answer<>();
        assertNull(api.getMovie(again, cached));
        assertTrue(cached.success);
        assertNull(cached.response);
        assertEquals("4.9", again.getImdbRating());

        // without an IMDb id the title is looked up, and the answer gives the movie its id
        Movie byTitle = movie(null, "Frostwick & Daughters");
        Answer<Movie> titled = new Answer<>();
        api.getMovie(byTitle, titled);
        assertTrue(titled.await().success);
        assertEquals("tt9001038", byTitle.getIds().getImdb());

        // OMDb says "not found" with status 200 and Response "False"
        Movie unknown = movie("tt0000001", null);
        Answer<Movie> missing = new Answer<>();
        api.getMovie(unknown, missing);
        assertEquals(200, missing.await().code());
        assertFalse(missing.success);
        assertSame(unknown, missing.result);
    }
}
