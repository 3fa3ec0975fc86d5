package com.dordabex.apihelper.api.youtube;

import static org.junit.Assert.assertEquals;

import com.dordabex.apihelper.api.Answer;
import com.dordabex.apihelper.api.youtube.entities.YoutubeTrailer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** YoutubeApi against the API stand-in: the trailer search the movie overview makes. */
@RunWith(RobolectricTestRunner.class)
public class YoutubeApiTest {

    @Test
    public void trailerSearchFindsTheMoviesVideo() {
        Answer<YoutubeTrailer> trailer = new Answer<>();
        YoutubeApi.getInstance().getYoutbeTrailer("Saltrun Echoes trailer", trailer);
        // the same video Trakt names as that movie's trailer
        assertEquals("rk98SjDneui", trailer.await().result.getItems().get(0).getId().getVideoId());
    }
}
