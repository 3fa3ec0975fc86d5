/*
 * Robolectric tests for the poster gallery that a movie profile opens. openPosterGallery builds a
 * profile for one IMDb id and waits for its poster thumb. It then taps the poster and builds the
 * gallery from the intent the profile started, waiting until the pager holds two pages. download
 * passes the first toolbar item to the gallery's menu handler. Before each test, setUp turns
 * animations off and points both external storage roots at one fresh temp directory, so the
 * download test can find the saved file and check its content URI.
 */
package com.dortavan.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.Menu;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.dortavan.Idle;
import com.dortavan.R;
import com.dortavan.movieprofile.MovieProfileActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {

    @Before
    public void setUp() throws Exception {
        // The host has no window transitions; without animations the gallery loads at once.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("settings_key_animations", false).commit();
        // On a phone Pictures lies in external storage, the root the FileProvider paths name.
        java.nio.file.Path sd = Files.createTempDirectory("sd");
        // Both roots get the same directory, created fresh for each test, so the Pictures path the
        // download test builds matches where the app writes. A file from an earlier test can never
        // satisfy exists().
        ShadowEnvironment.setExternalStorageDirectory(sd);
        ShadowEnvironment.setExternalStoragePublicDirectory(sd);
    }

    private static GalleryActivity openPosterGallery() {
        MovieProfileActivity profile = Robolectric.buildActivity(MovieProfileActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MovieProfileActivity.class).putExtra("imdb", "tt9001001")).setup().get();
        // The null check comes first so isEmpty cannot throw while the movie's images are still
        // loading; the poster is clicked only once its thumb is a non-empty string.
        Idle.until(() -> profile.getMovie().getImages().getPoster().getThumb() != null
                && !profile.getMovie().getImages().getPoster().getThumb().isEmpty());
        profile.findViewById(R.id.iv_poster_profile).performClick();
        // The click's intent is captured, not launched; the gallery is then built from that exact
        // intent, so its extras, including query "poster", are what the profile sent.
        Intent opened = shadowOf(profile).getNextStartedActivity();
        assertEquals("poster", opened.getStringExtra("query"));
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, opened).setup().get();
        ViewPager pager = gallery.findViewById(R.id.viewpager);
        // The wait ends only when the pager holds exactly two pages; the swipe test's "1/2" and
        // "2/2" subtitles depend on that count.
        Idle.until(() -> pager.getAdapter().getCount() == 2);
        return gallery;
    }

    private static void download(GalleryActivity gallery) {
        Menu menu = ((Toolbar) gallery.findViewById(R.id.toolbar)).getMenu();
        // The first toolbar item is taken to be download and is handed straight to
        // onOptionsItemSelected, as a tap would be; Idle.pass follows before the caller checks
        // anything.
        gallery.onOptionsItemSelected(menu.getItem(0));
        Idle.pass();
    }

    @Test
    public void posterGalleryAddsTheMoviesOtherPostersAndSwipes() {
        GalleryActivity gallery = openPosterGallery();
        Toolbar toolbar = gallery.findViewById(R.id.toolbar);
        assertEquals("Nightjar Protocol", toolbar.getTitle().toString());
        // The subtitle is the one-based page over the total: page index 0 of 2 reads "1/2", and
        // setCurrentItem(1, false) jumps without a smooth scroll, making it "2/2".
        assertEquals("1/2", toolbar.getSubtitle().toString());
        ((ViewPager) gallery.findViewById(R.id.viewpager)).setCurrentItem(1, false);
        assertEquals("2/2", toolbar.getSubtitle().toString());
    }

    @Test
    public void downloadSavesUnderPicturesAndItsNotificationOpensTheFile() {
        GalleryActivity gallery = openPosterGallery();
        ((ViewPager) gallery.findViewById(R.id.viewpager)).setCurrentItem(1, false);
        // The expected name joins the title without its spaces, the query "poster" and 2, the
        // one-based number of the page selected just above.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Movie Mate/NightjarProtocolposter2.jpg");

        // Without the storage permission it is asked for and nothing is written.
        download(gallery);
        assertFalse(saved.exists());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The same download is repeated after the grant; the file appears asynchronously, so the
        // test waits for it rather than checking once.
        download(gallery);
        Idle.until(saved::exists);

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Idle.until(() -> shadowOf(manager).getNotification(102) != null);
        // Once notification 102 exists, no notification may remain under id 101.
        assertEquals(null, shadowOf(manager).getNotification(101));
        Notification done = shadowOf(manager).getNotification(102);
        assertEquals("images_download", done.getChannelId());
        Intent view = shadowOf(done.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The authority com.dortavan.provider and the "pictures" segment map to the Pictures
        // directory; the space in "Movie Mate" is percent-encoded as %20.
        assertEquals("content://com.dortavan.provider/pictures/Movie%20Mate/NightjarProtocolposter2.jpg", view.getDataString());
        assertEquals("image/*", view.getType());
        // The flag is tested with a bitwise AND, so other flags on the intent do not affect the
        // check.
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // A non-zero length shows bytes were written, not just an empty file created.
        assertTrue(saved.length() > 0);
    }
}
