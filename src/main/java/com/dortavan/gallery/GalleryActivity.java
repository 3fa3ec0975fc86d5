/*
 * Shows a swipeable full-screen gallery of image URLs passed in the launching intent and lets the
 * user save the current image to the public Pictures directory. onCreate reads the extras, and
 * setupViews wires up the toolbar, the pager and the page counter. It then runs loadImages either
 * at once or after the shared-element enter transition ends. loadImages appends more pictures from
 * TmdbApi into the same list the pager adapter holds, so notifyDataSetChanged is enough to show
 * them. Saving goes through the menu, a storage permission check and ImageDownloadTask, which
 * posts a progress notification and then a completion notification that opens the file.
 */
package com.dortavan.gallery;

import android.Manifest;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.transition.Transition;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.dortavan.BaseThemeActivity;
import com.dortavan.MovieMateApp;
import com.dortavan.R;
import com.dortavan.utils.AppPreferences;
import com.dortavan.utils.AppUtils;
import com.dortavan.utils.BitmapLoader;
import com.dordabex.apihelper.api.tmdb.TmdbApi;
import com.dordabex.apihelper.api.tmdb.entities.Picture;
import com.dordabex.apihelper.api.tmdb.entities.TmdbImages;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class GalleryActivity extends BaseThemeActivity {

  private ViewPager viewPager;
  /**
   * Shared by reference with GalleryPagerAdapter, and loadImages appends to it, so replacing this
   * list after setupViews would leave the pager without later additions.
   */
  private List<GalleryItem> items = new ArrayList<>();
  /**
   * Index of the page to open first; it stays 0 when the intent has no "page" extra.
   */
  private int pageIndex;
  private Toolbar toolbar;
  private GalleryPagerAdapter pagerAdapter;
  private String title;
  /**
   * Set by loadImages from the "query" extra; it picks backdrops or posters and also becomes part
   * of each saved file name.
   */
  private String query;
  /**
   * Static so the download task and the notification helpers can reach it; it is assigned in
   * setupViews, so those helpers assume setupViews has already run.
   */
  private static NotificationManager notificationManager;

  private int permissionRequestCode = 1;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    if (getWindow() != null) {
      // Translucent navigation bar
      getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
          WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    }

    super.onCreate(savedInstanceState);
    setContentView(R.layout.gallery_activity);

    Intent intent = getIntent();
    if (intent != null) {
      Bundle bundle = intent.getExtras();
      if (intent.hasExtra("items")) {
        // The list from the extras replaces the default empty list before setupViews hands it to
        // the adapter.
        items = bundle.getParcelableArrayList("items");
      }
      if (intent.hasExtra("page")) {
        pageIndex = bundle.getInt("page");
      }
      if (intent.hasExtra("title")) {
        title = bundle.getString("title");
      }

      setupViews();
    } else {
      // With no intent there are no extras to show, so the activity closes without setting up
      // views.
      finish();
    }
  }

  private void setupViews() {
    toolbar = findViewById(R.id.toolbar);
    if (!TextUtils.isEmpty(title)) {
      toolbar.setTitle(title);
    }

    setSupportActionBar(toolbar);
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayShowHomeEnabled(true);
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    // Pairs with the fragment for the start page, which calls startPostponedEnterTransition once
    // its image view carries the matching transition name; the same condition below decides
    // whether loadImages waits for the transition.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
        && AppPreferences.isAnimationsEnabled(activity)) {
      postponeEnterTransition();
    }

    viewPager = findViewById(R.id.viewpager);
    pagerAdapter = new GalleryPagerAdapter(getSupportFragmentManager(), activity, items, pageIndex);
    viewPager.setAdapter(pagerAdapter);
    viewPager.setCurrentItem(pageIndex);
    if (items.size() > 1) {
      // The counter is 1-based: with the pager on index 0 of 5 items the subtitle reads "1/5", and
      // a single item gets no subtitle.
      toolbar.setSubtitle((viewPager.getCurrentItem() + 1) + "/" + items.size());
    }

    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

      @Override
      public void onPageSelected(int position) {
        if (items.size() > 1) {
          toolbar.setSubtitle((viewPager.getCurrentItem() + 1) + "/" + items.size());
        }
      }

      @Override
      public void onPageScrollStateChanged(int state) {
      }

      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }
    });

    notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
        && AppPreferences.isAnimationsEnabled(activity)) {
      // Extra pictures are fetched only when the shared-element animation ends, so the pages are
      // not rebuilt while it is running.
      getWindow().getSharedElementEnterTransition().addListener(new Transition.TransitionListener() {
        @Override
        public void onTransitionStart(Transition transition) {

        }

        @Override
        public void onTransitionEnd(Transition transition) {
          loadImages();
        }

        @Override
        public void onTransitionCancel(Transition transition) {

        }

        @Override
        public void onTransitionPause(Transition transition) {

        }

        @Override
        public void onTransitionResume(Transition transition) {

        }
      });
    } else {
      loadImages();
    }
  }

  private void loadImages() {
    String id = getIntent().getStringExtra("id");
    query = getIntent().getStringExtra("query");

    // Both extras are needed: id selects the movie and query selects the picture type; without
    // either, only the pictures from the intent are shown.
    if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(query)) {
      TmdbApi.getInstance().getMovieImages(id, new TmdbApi.ApiResultCallback<TmdbImages>() {

        @Override
        public void onResult(Response response, boolean success, TmdbImages result) {
          if (success && activity != null) {
            final List<Picture> pictures = new ArrayList<>();

            // Any query other than "backdrop" (case ignored), such as "poster", takes the posters.
            if (query.equalsIgnoreCase("backdrop")) {
              pictures.addAll(result.getBackdrops());
            } else {
              pictures.addAll(result.getPosters());
            }

            // Starts at index 1, skipping the first picture
            for (int i = 1; i < pictures.size(); i++) {
              Picture picture = pictures.get(i);
              GalleryItem item = new GalleryItem();
              item.setSmallUrl(picture.getImageSmall());
              item.setMediumUrl(picture.getImageMedium());
              item.setBigUrl(picture.getImageBig());
              // Appending grows the adapter's list directly; the pager only learns of the change
              // through notifyDataSetChanged below.
              items.add(item);
            }

            activity.runOnUiThread(new Runnable() {
              @Override
              public void run() {
                // Because the adapter's getItemPosition answers POSITION_NONE, this rebuilds the
                // pages; the subtitle is redrawn because the total has changed.
                pagerAdapter.notifyDataSetChanged();
                if (items.size() > 1) {
                  toolbar.setSubtitle((viewPager.getCurrentItem() + 1) + "/" + items.size());
                }
              }
            });
          }
        }
      });

    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    menu.add(getString(R.string.fullscreenPosterDownload)).setIcon(R.drawable.ic_action_download)
        .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Menu items without a title get an empty one, so the equals check below is called on a
    // non-null title.
    if (TextUtils.isEmpty(item.getTitle())) {
      item.setTitle("");
    }

    if (item.getItemId() == android.R.id.home) {
      onBackPressed();
      return true;
    } else if (item.getTitle().equals(getString(R.string.fullscreenPosterDownload))) {
      if (hasStoragePermission()) {
        downloadImage();
      } else {
        requestStoragePermission();
      }
    }
    return true;
  }

  /**
   * The task receives the application context and the item on screen when the menu is tapped. An
   * exception while starting the task shows an error toast.
   */
  private void downloadImage() {
    if (AppUtils.isNetworkAvailable(this)) {
      try {
        // The item is fixed when the task is created; the page number in the file name is read in
        // onPreExecute, which runs as soon as the task starts.
        AppUtils.executeTask(new ImageDownloadTask(MovieMateApp.getAppContext(), items.get(viewPager.getCurrentItem())));
      } catch (Exception e) {
        Toast.makeText(this, R.string.error, Toast.LENGTH_SHORT).show();
      }
    } else {
      Toast.makeText(this, R.string.youOffline, Toast.LENGTH_LONG).show();
    }
  }

  /**
   * onPreExecute picks the target file and URL on the UI thread, doInBackground copies the stream,
   * and onPostExecute reports. A null url skips the copy and reports success only if the file exists.
   */
  private class ImageDownloadTask extends AsyncTask<URL, Integer, Boolean> {

    private Context context;
    private GalleryItem item;
    /**
     * url and file are chosen in onPreExecute and read in doInBackground; a null url means nothing
     * is fetched.
     */
    private URL url;
    private File file;

    public ImageDownloadTask(Context context, GalleryItem item) {
      this.context = context;
      this.item = item;
    }

    @Override
    protected void onPreExecute() {

      String fileExtension = ".jpg";
      if (!TextUtils.isEmpty(item.getBigUrl())) {
        // The extension is taken from the last dot of the big URL, so ".../abc.png" gives ".png";
        // with no big URL it stays ".jpg", even when the medium URL is downloaded.
        fileExtension = item.getBigUrl().substring(item.getBigUrl().lastIndexOf("."));
      }

      File sdCard = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

      File directory = new File(sdCard.getAbsolutePath() + "/Movie Mate/");
      if (!directory.exists()) {
        directory.mkdirs();
      }

      // The name keeps only the letters, digits, parentheses and square brackets of the title,
      // then adds the query and the 1-based page: title "My Film: Part 2", query "poster", page
      // index 2 and ".jpg" give "MyFilmPart2poster3.jpg".
      file =
          new File(directory,
              "/" + (title == null ? "" : title).replaceAll("[^A-Za-z0-9()\\[\\]]", "") + query + "" + (viewPager.getCurrentItem() + 1) + fileExtension);
      // An existing file is not fetched again: url is set to null and doInBackground only reports
      // that the file exists.
      if (!file.exists()) {
        try {

          // Check user setting for quality
          if (AppPreferences.getImageSize(context).equals("Low")) {
            url = new URL(TextUtils.isEmpty(item.getMediumUrl()) ? item.getBigUrl() : item.getMediumUrl());
          } else {
            url = new URL(TextUtils.isEmpty(item.getBigUrl()) ? item.getMediumUrl() : item.getBigUrl());
          }

          // The progress notification is posted only when a URL was built; onPostExecute cancels
          // it by its id, 101.
          showDownloadNotification(context);
        } catch (Exception e) {
          // A malformed URL leaves url null, and because the file does not exist, doInBackground
          // then returns false.
          url = null;
        }
      } else {
        url = null;
      }

      super.onPreExecute();
    }

    @Override
    protected Boolean doInBackground(URL... params) {
      // With neither a big nor a medium URL there was nothing to download, so failure is reported
      // without touching the file.
      if (TextUtils.isEmpty(item.getBigUrl()) && TextUtils.isEmpty(item.getMediumUrl())) {
        return false;
      }

      if (url != null) {
        try {
          InputStream is = url.openStream();
          try {
            OutputStream os = new FileOutputStream(file);

            byte[] buffer = new byte[1024];
            int read;

            try {
              // Copies 1024-byte chunks until read returns -1 at the end of the stream; the nested
              // finally blocks close the output and then the input, even when a write throws.
              while ((read = is.read(buffer, 0, buffer.length)) >= 0) {
                os.write(buffer, 0, read);
              }
            } finally {
              os.close();
            }
          } finally {
            is.close();
          }
        } catch (Exception e) {
          // The partly written file is removed so that a later attempt is not skipped by the
          // existence check in onPreExecute.
          file.delete();
          Log.e("FullScreen", "Error saving image:" + e.getMessage());
          e.getStackTrace();
          return false;
        }
      }
      // Also covers the null-url case, which is true when the file was saved earlier.
      return file.exists();
    }

    @Override
    protected void onPostExecute(Boolean success) {

      if (context == null) {
        return;
      }

      // The completion notification uses id 102, so cancelling 101 removes only the progress
      // notification.
      if (notificationManager != null) {
        notificationManager.cancel(101);
      }

      if (success) {
        Toast.makeText(context, getString(R.string.download_complete), Toast.LENGTH_SHORT).show();

        try {
          // Failures while building the completion notification are ignored, so the media scan
          // below still runs.
          showCompleteNotification(context, file);
        } catch (Exception e) {
        }

        // Scanning registers the new file with the media store so that apps reading it can list
        // the image.
        MediaScannerConnection.scanFile(context, new String[] {
            file.getPath()
        }, null , new MediaScannerConnection.OnScanCompletedListener() {
          public void onScanCompleted(String path, Uri uri) {
          }
        });
      } else {
        if (context == null) {
          return;
        }

        Toast.makeText(context, "Error", Toast.LENGTH_SHORT).show();

        // The mount state is checked only to add a second, more specific toast.
        String state = Environment.getExternalStorageState();
        if (!Environment.MEDIA_MOUNTED.equals(state)) {
          Toast.makeText(context, "External SD card not mounted", Toast.LENGTH_LONG).show();
        }
      }
    }
  }

  private void showDownloadNotification(Context context) {
    NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "images_download");
    builder.setContentTitle(context.getString(R.string.app_name));
    builder.setContentText("Downloading " + title);

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
      // The third argument makes the progress bar indeterminate, so the max and current values are
      // ignored.
      builder.setProgress(100, 0, true);
      builder.setSmallIcon(R.drawable.ic_notification);
    }

    notificationManager.notify(101, builder.build());
  }

  private void showCompleteNotification(Context context, File file) {

    // Returns early without an activity, because the parent stack and the PendingIntent below are
    // built from it.
    if (activity == null) {
      return;
    }

    NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "images_download");
    builder.setAutoCancel(true);
    builder.setContentTitle(title);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
      builder.setSmallIcon(R.drawable.ic_notification);
    } else {
      builder.setContentText("Tap here to open");
    }

    Intent intent = new Intent();
    intent.setAction(android.content.Intent.ACTION_VIEW);

    // From Android M on, the file is shared through FileProvider, using the package name plus
    // ".provider" as the authority, and read permission is granted to the viewer; older versions
    // pass a plain file URI.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
      Uri imageUri =
          FileProvider.getUriForFile(context, context.getApplicationContext()
              .getPackageName() + ".provider", file);
      intent.setDataAndType(imageUri, "image/*");
    } else {
      intent.setDataAndType(Uri.fromFile(file), "image/*");
    }

    TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
    stackBuilder.addParentStack(activity);
    stackBuilder.addNextIntent(intent);
    // FLAG_CANCEL_CURRENT replaces any earlier pending intent with request code 0, so tapping the
    // notification opens the file saved most recently.
    PendingIntent pendingIntent = PendingIntent.getActivity(activity, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

    builder.setContentIntent(pendingIntent);

    // If Android Jelly Bean+ add new style for notifications
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      try {
        // A decoding failure only loses the expanded picture; the notification is still posted
        // without the style.
        Bitmap largeIcon = BitmapLoader.decodeSampledBitmap(file.getPath(), 400);

        NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle();
        style.bigPicture(largeIcon);
        style.setBigContentTitle(title);
        builder.setStyle(style);
      } catch (Exception e) {
        Log.e(className, "Error creating big style notification: " + e.toString());
      }
    }

    // Posting id 102 again replaces any earlier completion notification.
    notificationManager.notify(102, builder.build());
  }

  private void requestStoragePermission() {
    ActivityCompat.requestPermissions(activity, new String[] {
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    }, permissionRequestCode);
  }

  private boolean hasStoragePermission() {
    return ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    // requestCode and grantResults are not read; the permission is checked again, and the download
    // starts only if it is now granted.
    if (hasStoragePermission()) {
      downloadImage();
    }
  }
}
