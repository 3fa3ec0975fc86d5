/*
 * Chains two asynchronous Guidebox calls. The search by IMDb id yields a movie whose numeric id,
 * turned into a string, feeds getMovie. The second answer must then carry the same IMDb id back.
 */
package com.dordabex.apihelper.api.guidebox;

import static org.junit.Assert.assertEquals;

import com.dordabex.apihelper.api.Answer;
import com.dordabex.apihelper.api.guidebox.entities.GuideBoxMovie;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** GuideboxApi against the API stand-in: a movie found by IMDb id, then fetched by its Guidebox id. */
@RunWith(RobolectricTestRunner.class)
public class GuideboxApiTest {

    @Test
    public void movieByImdbIdThenById() {
        Answer<GuideBoxMovie> found = new Answer<>();
        GuideboxApi.getInstance().searchMovie("tt9001001", found);
        assertEquals("Nightjar Protocol", found.await().result.getTitle());
        Answer<GuideBoxMovie> movie = new Answer<>();
        // found.result is read only after await returned above, so the id is already set.
        GuideboxApi.getInstance().getMovie(String.valueOf(found.result.getId()), movie);
        assertEquals("tt9001001", movie.await().result.getImdb());
    }
}
