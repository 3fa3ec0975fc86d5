/*
 * Drives RottenTomatoesApi through its callbacks. It first fetches reviews by Rotten Tomatoes id,
 * including an unknown id that must come back as 404 with no result. It then looks up a movie by
 * IMDb id and finally fetches the two DVD lists.
 */
package com.dordabex.apihelper.api.rottentomatoes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dordabex.apihelper.api.Answer;
import com.dordabex.apihelper.api.rottentomatoes.entities.RottenTomatoesReview;
import com.dordabex.apihelper.api.trakt.entities.Ids;
import com.dordabex.apihelper.api.trakt.entities.Movie;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** RottenTomatoesApi against the API stand-in: critics' reviews, a movie by IMDb id, the DVD lists. */
@RunWith(RobolectricTestRunner.class)
public class RottenTomatoesApiTest {

    private final RottenTomatoesApi api = RottenTomatoesApi.getInstance();

    @Test
    public void reviewsMovieAndDvdLists() {
        Answer<List<RottenTomatoesReview>> reviews = new Answer<>();
        api.getReviews(770100, reviews);
        assertFalse(reviews.await().result.isEmpty());
        for (RottenTomatoesReview review : reviews.result) {
            assertNotNull(review.getCritic());
            assertNotNull(review.getDate());
        }
        Answer<List<RottenTomatoesReview>> unknown = new Answer<>();
        // An unknown id still reaches the callback. code() reads 404 from the kept response, and
        // result stays null.
        api.getReviews(1, unknown);
        assertEquals(404, unknown.await().code());
        assertNull(unknown.result);

        Movie movie = new Movie();
        movie.setIds(new Ids(0, null, "tt9001001", 0));
        Answer<Movie> alias = new Answer<>();
        // getMovie fills the passed Movie in place. Afterwards it carries the Rotten Tomatoes id
        // and cast and director values that differ from each other.
        api.getMovie(movie, alias);
        assertTrue(alias.await().success);
        assertEquals(770100, movie.getRottenTomatoesID());
        assertNotNull(movie.getCast());
        assertFalse(movie.getCast().equals(movie.getDirector()));

        Answer<List<Movie>> released = new Answer<>();
        // Both DVD requests are started before either is awaited, so they can run at the same
        // time. Each has its own Answer and counter, so the order in which they finish does not
        // matter.
        api.getDVDReleases(released);
        Answer<List<Movie>> upcoming = new Answer<>();
        api.getUpcomingDVDs(upcoming);
        assertFalse(released.await().result.isEmpty());
        assertFalse(upcoming.await().result.isEmpty());
    }
}
