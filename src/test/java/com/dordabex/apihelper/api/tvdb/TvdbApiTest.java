package com.dordabex.apihelper.api.tvdb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.dordabex.apihelper.api.Answer;
import com.dordabex.apihelper.api.tvdb.entities.TvdbEpisode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** TvdbApi against the API stand-in: a refused request makes the authenticator log in and try again. */
@RunWith(RobolectricTestRunner.class)
public class TvdbApiTest {

    @Test
    public void episodesAfterTheAuthenticatorLogsIn() {
        Answer<List<TvdbEpisode>> episodes = new Answer<>();
        TvdbApi.getInstance().getEpisodes(560100, 1, episodes);
        assertTrue(episodes.await().success);
        assertEquals(4, episodes.result.size());
        assertNotNull(TvdbApi.getInstance().getJsonWebToken());

        Answer<List<TvdbEpisode>> none = new Answer<>();
        TvdbApi.getInstance().getEpisodes(560100, 9, none);
        assertEquals(404, none.await().code());
        assertFalse(none.success);

        // a stored token that has expired is renewed, not sent again
        TvdbApi.getInstance().setJsonWebToken("expired");
        Answer<List<TvdbEpisode>> renewed = new Answer<>();
        TvdbApi.getInstance().getEpisodes(560100, 1, renewed);
        assertTrue(renewed.await().success);
    }
}
