/*
 * Checks that the Gson setups from the Trakt, Rotten Tomatoes and TMDb helpers map JSON keys onto
 * entity fields and parse dates and numbers. Only in-memory JSON is parsed, so no request is made.
 * Each test builds an entity with fromJson and reads it back through its getters.
 */
package com.dordabex.apihelper.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dordabex.apihelper.api.rottentomatoes.RottenTomatoesHelper;
import com.dordabex.apihelper.api.rottentomatoes.entities.Rating;
import com.dordabex.apihelper.api.rottentomatoes.entities.RottenTomatoesReview;
import com.dordabex.apihelper.api.tmdb.TmdbHelper;
import com.dordabex.apihelper.api.tmdb.entities.TmdbMovie;
import com.dordabex.apihelper.api.trakt.TraktHelper;
import com.dordabex.apihelper.api.trakt.entities.LastActivities;
import com.dordabex.apihelper.api.trakt.entities.Movie;
import com.dordabex.apihelper.api.trakt.entities.User;
import com.dordabex.apihelper.api.trakt.entities.UserTraktItem;
import com.google.gson.Gson;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The helpers' Gson setups read the keys that the entities' annotations name, dates included. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GsonSetupTest {

    /**
     * Built once and shared, which is sound because a Gson instance is immutable once created, so
     * every Trakt test parses with the same adapters.
     */
    private static final Gson TRAKT = TraktHelper.getGsonBuilder().create();

    @Test
    public void traktItemKeysAndDates() {
        // rated_at and rating sit on the outer item and the movie is nested, yet the date is read
        // back from the movie. The parse is therefore expected to carry item-level dates into the
        // nested Movie that getItem returns.
        UserTraktItem item = TRAKT.fromJson("{\"rated_at\":\"2020-05-06T07:08:09.000Z\",\"rating\":8,"
                + "\"listed_at\":\"not a date\",\"movie\":{\"title\":\"Quiet Harbour\",\"year\":2011,"
                + "\"ids\":{\"trakt\":42,\"slug\":\"quiet-harbour-2011\",\"imdb\":\"tt0000042\",\"tmdb\":4242}}}",
                UserTraktItem.class);
        assertEquals(8, item.getRating());
        Movie movie = (Movie) item.getItem();
        assertEquals("Quiet Harbour", movie.getTitle());
        assertEquals(42, movie.getIds().getTrakt());
        assertEquals("tt0000042", movie.getIds().getImdb());
        // Compares epoch millis rather than DateTime objects, because Joda's equals also compares
        // the chronology and zone. The parsed value only has to mark the same instant as the UTC
        // reference.
        assertEquals(new DateTime(2020, 5, 6, 7, 8, 9, DateTimeZone.UTC).getMillis(), movie.getRatedAt().getMillis());
        // a value that does not parse leaves the date null instead of failing the whole reply
        assertNull(movie.getListedAt());
    }

    @Test
    public void traktDatesWrittenByToStringReadBack() {
        DateTime when = new DateTime(2019, 1, 2, 3, 4, 5, 600, DateTimeZone.UTC);
        // Round trip: the DateTime, including its 600 milliseconds, is written by the Trakt Gson
        // and then read back by the same Gson, and the result must land on the same instant.
        LastActivities read = TRAKT.fromJson("{\"movies\":{\"collected_at\":" + TRAKT.toJson(when) + "}}",
                LastActivities.class);
        assertEquals(when.getMillis(), read.getMovies().getCollectedAt().getMillis());
    }

    @Test
    public void renamedAnnotationsNameTheJsonKeys() {
        User user = TRAKT.fromJson("{\"username\":\"sam\",\"location\":\"Lake Town\",\"joined_at\":\"2015\","
                + "\"images\":{\"avatar\":{\"full\":\"http://x/a.png\"}}}", User.class);
        assertEquals("sam", user.getUsername());
        assertEquals("Lake Town", user.getLocation());
        // The nested images.avatar.full path shows that the annotated key names also apply inside
        // nested objects.
        assertEquals("http://x/a.png", user.getImages().getAvatar().getFull());
    }

    @Test
    public void rottenTomatoesReviewAndLenientNumbers() {
        Gson gson = RottenTomatoesHelper.getGsonBuilder().create();
        RottenTomatoesReview review = gson.fromJson("{\"critic\":\"A. Writer\",\"date\":\"2012-03-04\","
                + "\"freshness\":\"fresh\",\"publication\":\"Daily Page\",\"quote\":\"Fine.\"}", RottenTomatoesReview.class);
        assertEquals("A. Writer", review.getCritic());
        assertEquals("Daily Page", review.getPublication());
        assertEquals(2012, review.getDate().getYear());
        assertEquals(4, review.getDate().getDayOfMonth());
        // A bare non-numeric string read as Integer gives 0 here, whereas plain Gson throws a
        // JsonSyntaxException for it.
        assertEquals(Integer.valueOf(0), gson.fromJson("\"n/a\"", Integer.class));
        // an int field takes the same fallback instead of failing the whole reply
        Rating rating = gson.fromJson("{\"audience_score\":\"\",\"critics_score\":\"91\"}", Rating.class);
        assertEquals(0, rating.getAudienceScore());
        assertEquals(91, rating.getCriticsScore());
    }

    @Test
    public void tmdbMovieKeysAndReleaseDate() {
        // revenue is larger than Integer.MAX_VALUE (2147483647), and the test passes only if the
        // parse gets past that key without throwing.
        TmdbMovie tmdb = TmdbHelper.getGsonBuilder().create().fromJson("{\"id\":77,\"imdb_id\":\"tt0000077\","
                + "\"title\":\"Paper Moons\",\"release_date\":\"2003-09-10\",\"vote_average\":6.5,"
                + "\"poster_path\":\"/p.jpg\",\"revenue\":2847246203}", TmdbMovie.class);
        // convertToGenericMovie maps the TMDb entity onto the shared Trakt Movie: the id goes into
        // Ids.tmdb, the year comes from release_date, and vote_average becomes the TMDb rating.
        Movie movie = tmdb.convertToGenericMovie();
        assertEquals("Paper Moons", movie.getTitle());
        assertEquals(77, movie.getIds().getTmdb());
        assertEquals(2003, movie.getYear());
        assertEquals(6.5, movie.getTmdbRating(), 0.001);
    }
}
