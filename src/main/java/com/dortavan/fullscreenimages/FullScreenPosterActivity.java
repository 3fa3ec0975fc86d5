/*
 * Shows a title's image full screen from links and a title passed as intent extras, and can
 * download it with status notifications. onCreate closes at once when there is neither a detailed
 * nor an original link. It otherwise starts with the profile link, or the detailed link for fanart
 * titles. When online, the title is not fanart and image quality is not "Low", it also requests
 * the original link into the same view. The download item in the options menu starts a
 * DownloadPosterTask. showDownloadProgress and showDownloadComplete post notifications with ids
 * 101 and 102, so the progress and result notices are separate.
 */
package com.dortavan.fullscreenimages;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.b.a.a.au;
import com.google.b.a.a.p;
import com.dortavan.BaseActivity2;
import com.dortavan.R;
import com.dortavan.i.AppData;
import com.dortavan.i.BitmapUtils;
import com.dortavan.i.NetworkUtils;
import com.squareup.a.ai;

import java.io.File;
import java.net.URL;

public class FullScreenPosterActivity extends BaseActivity2 {

    // Image click listener
    private View.OnClickListener clickListener = new FullImageClickListener(this);
    String originalLink;
    String detailedLink;
    private String profileLink;
    String mTitle;
    static NotificationManager notificationManager;
    private ImageView fullImage;
    // Google Analytics
    private p tracker = null;

    final void showDownloadProgress(Context context) {
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText("Downloading " + mTitle);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // Indeterminate progress bar: the max of 100 and the value of 0 are ignored while the
            // flag is true.
            mBuilder.setProgress(100, 0, true);
            mBuilder.setSmallIcon(R.drawable.ic_notification);
        }
        notificationManager = (NotificationManager) context.
                getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(101, mBuilder.build());
    }

    final void showDownloadComplete(Context context, File mFile) {
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);

        mBuilder.setAutoCancel(true);
        mBuilder.setContentTitle(mTitle);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            mBuilder.setSmallIcon(R.drawable.ic_notification);
        } else {
            mBuilder.setContentText("Tap here to open");
        }
        // Create the intent that will be called when the user taps on the notification
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(mFile), "image/*");

        TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(this);
        // Adds the back stack for the Intent (but not the Intent itself)
        taskStackBuilder.addParentStack(FullScreenPosterActivity.class);
        // Adds the Intent that starts the Activity to the top of the stack
        taskStackBuilder.addNextIntent(intent);
        PendingIntent resultPendingIntent = PendingIntent.getActivity(this, 0, intent, Intent.FLAG_ACTIVITY_NEW_TASK);
        mBuilder.setContentIntent(resultPendingIntent);

        // Big picture style
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // Any failure here is only logged, and the notification is still posted without
                // the big picture.
                Bitmap bitmap = BitmapUtils.decodeScaledBitmap(mFile.getPath(), 400);
                NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle();
                style.bigPicture(bitmap);
                style.setBigContentTitle(mTitle);
                mBuilder.setStyle(style);
            }
        } catch (Exception e) {
            Log.e(TAG, "Error creating big style notification: " + e.toString());
        }

        notificationManager = (NotificationManager) context.
                getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(102, mBuilder.build());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Get intent extras
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mTitle = extras.getString("title");
            profileLink = extras.getString("linkProfile");
            detailedLink = extras.getString("linkDetailed");
            originalLink = extras.getString("linkOriginal");
        }
        // Without a detailed or original image there is nothing to show fullscreen
        if (TextUtils.isEmpty(originalLink) && TextUtils.isEmpty(detailedLink)) {
            // Missing extras leave both links null, which also ends up here.
            supportFinishAfterTransition();
            return;
        }
        if (mTitle == null) {
            // An empty title keeps the later contains("fanart") checks from failing on null.
            mTitle = "";
        }

        setContentView(R.layout.fullscreen_image_activity);

        // Toolbar
        final Toolbar mToolbar = (Toolbar) findViewById(R.id.my_toolbar);
        setSupportActionBar(mToolbar);

        // Google Analytics
        tracker = p.a(this);
        // Action Bar / Toolbar - Title and elements
        getSupportActionBar().setTitle(mTitle);

        Drawable mColorDrawable = new ColorDrawable(getResources().getColor(R.color.black));
        // An alpha of 80 out of 255 gives a mostly transparent black toolbar, so the image shows
        // through.
        mColorDrawable.setAlpha(80);
        getSupportActionBar().setBackgroundDrawable(mColorDrawable);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);

        // Get notification manager
        notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);

        // Load image full image size
        fullImage = (ImageView) findViewById(R.id.full_img);
        fullImage.setOnClickListener(clickListener);

        // On initial load start with profile / thumbnail image
        if (!mTitle.contains("fanart") && !TextUtils.isEmpty(profileLink)) {
            ai.a(this)
                    .a(profileLink)
                    .a()
                    .a(fullImage);
        } else if (!TextUtils.isEmpty(detailedLink)) {
            ai.a(this)
                    .a(detailedLink)
                    .a()
                    .a(fullImage);
        }

        // Only load the highest resolution image if net connection and viewing cover artwork and not low images setting
        if (NetworkUtils.isOnline(context) && !TextUtils.isEmpty(originalLink) && !mTitle.contains("fanart") && !AppData.imageQuality.equals("Low")) {
            ai.a(context)
                    .a(originalLink)
                    .a()
                    .a(fullImage);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Download option
        menu.add(getString(R.string.fullscreenPosterDownload)).setIcon(R.drawable.ic_action_download)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        // A null title is replaced with "" so the equals checks below cannot fail on null.
        if (TextUtils.isEmpty(item.getTitle())) {
            item.setTitle("");
        }
        switch (item.getItemId()) {
            case android.R.id.home:
                // Android app up navigation pattern support
                supportFinishAfterTransition();
                break;
            default:
                // Items other than home are told apart by title text, so these strings must match
                // the ones used when the menu was built.
                if (item.getTitle().equals(getString(R.string.app_name_title))) {
                    supportFinishAfterTransition();
                } else if (item.getTitle().equals(getString(R.string.fullscreenPosterDownload))) {
                    if (NetworkUtils.isOnline(this)) {
                        // Google Analytics
                        tracker.a(au.a("Download poster", "download poster; " + mTitle,
                                "download button", null).a());

                        DownloadPosterTask downloadReceiver = new DownloadPosterTask(this, this);
                        // An empty URL array is passed, so the task must get what it needs from
                        // the activity it is given.
                        NetworkUtils.executeTask(downloadReceiver, new URL[0]);

                    } else {
                        Toast.makeText(this, R.string.youOffline, Toast.LENGTH_LONG).show();
                    }
                }
                break;
        }
        // Every item is reported as handled, including ones with no matching title.
        return true;
    }

}
