/*
 * Shows a list's title and description, passed as the "title" and "description" intent extras, as
 * a screen that closes on any tap. A description containing an asterisk is treated as Markdown and
 * rendered through HTML; other descriptions are shown as plain text. Going back hides the title
 * first and then uses the normal back handling.
 */
package com.dortavan.userlists;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.commonsware.cwac.anddown.AndDown;
import com.dortavan.R;
import com.dortavan.components.actions.EventBusRegistrar;
import com.dortavan.utils.AppPreferences;

public class ListDetailsActivity extends com.dortavan.BaseThemeActivity {
    /**
     * Kept as a field so onBackPressed can hide it.
     */
    private TextView titleView;

    private void setupViews() {
        Intent intent = getIntent();
        // Without extras, no views are filled and no click handlers are attached.
        if (intent != null && intent.getExtras() != null) {
            Bundle extras = intent.getExtras();
            String title;
            if (extras.containsKey("title")) {
                title = extras.getString("title");
            } else {
                title = null;
            }
            String details;
            if (extras.containsKey("description")) {
                details = extras.getString("description");
            } else {
                details = null;
            }
            TextView detailsView = (TextView) findViewById(R.id.tv_details);
            titleView = (TextView) findViewById(R.id.tv_title);

            View viewGradient = findViewById(R.id.view_gradient);
            viewGradient.setVisibility(View.GONE);
            ImageView btnExpand = (ImageView) findViewById(R.id.btn_expand);
            btnExpand.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            // Rotates the expand button 180 degrees about its centre over 500 ms; fillAfter keeps
            // the button at the rotated angle after the animation ends.
            RotateAnimation rotate = new RotateAnimation(0f, 180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotate.setDuration(500);
            rotate.setFillAfter(true);
            btnExpand.setAnimation(rotate);
            // A missing or empty description triggers back handling at once, but the setup below
            // still runs.
            if (TextUtils.isEmpty(details)) {
                onBackPressed();
            }
            if (!TextUtils.isEmpty(details)) {
                // An asterisk is taken as a sign of Markdown. AndDown converts the text to HTML,
                // and Html.fromHtml turns that HTML into styled text.
                if (details.contains("*")) {
                    detailsView.setText(Html.fromHtml(new AndDown().markdownToHtml(details)));
                } else {
                    detailsView.setText(details);
                }
            }
            if (!TextUtils.isEmpty(title)) {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(title);
            }
            View container = findViewById(R.id.content_view_details);
            // The container, the description and the expand button all close the screen when
            // tapped.
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            if (AppPreferences.isAmoledTheme(activity) && container != null) {
                container.setBackgroundColor(Color.BLACK);
            }
            detailsView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // The title is hidden before the super call, so it disappears before the activity closes.
        if (titleView != null && titleView.getVisibility() == View.VISIBLE) {
            titleView.setVisibility(View.GONE);
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_details_activity);
        // Registration happens before setupViews, which may already call onBackPressed.
        EventBusRegistrar.getInstance().register(this);
        setupViews();
    }
}
