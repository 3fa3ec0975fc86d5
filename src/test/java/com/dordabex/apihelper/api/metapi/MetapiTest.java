/*
 * Exercises Metapi in both of its call styles. getTopLists returns a Retrofit Call that the test
 * runs synchronously with execute. getMetascore and getShowtimes take a callback and are awaited
 * through Answer. The test checks that every top list carries a user and a slug, that a known
 * metascore comes back, and that showtimes arrive as two-digit hour:minute strings.
 */
package com.dordabex.apihelper.api.metapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.dordabex.apihelper.api.Answer;
import com.dordabex.apihelper.api.metapi.entities.MetapiTopList;
import com.dordabex.apihelper.api.metapi.entities.MetapiTopLists;
import com.dordabex.apihelper.api.metapi.entities.Metascore;
import com.dordabex.apihelper.api.metapi.entities.Theater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import retrofit2.Response;

/** Metapi against the API stand-in: the top lists (sent with the app's code), a metascore, showtimes. */
@RunWith(RobolectricTestRunner.class)
public class MetapiTest {

    private final Metapi api = Metapi.getInstance();

    @Test
    public void topListsMetascoreAndShowtimes() throws Exception {
        // execute runs on the test thread, and its IOException passes up through the throws
        // clause. body() is non-null only for a successful response, which is why isSuccessful is
        // asserted before the list is read.
        Response<MetapiTopLists> lists = api.getTopLists().execute();
        assertTrue(lists.isSuccessful());
        assertFalse(lists.body().getLists().isEmpty());
        for (MetapiTopList list : lists.body().getLists()) {
            assertNotNull(list.getUser());
            assertNotNull(list.getSlug());
        }

        Answer<Metascore> metascore = new Answer<>();
        // The same Answer type serves every client, so the metascore comes back in result once
        // await returns.
        api.getMetascore("tt9001001", metascore);
        assertEquals(79, metascore.await().result.getMetacritic());

        // a movie in theatres on the stand-in's today, in the app's argument order
        Answer<List<Theater>> showtimes = new Answer<>();
        api.getShowtimes("tt9002296", "2025-09-01", "90012", "US", "24", showtimes);
        assertFalse(showtimes.await().result.isEmpty());
        assertTrue(showtimes.result.get(0).getShowtimes().get(0).getHours().get(0).matches("\\d\\d:\\d\\d"));
    }
}
