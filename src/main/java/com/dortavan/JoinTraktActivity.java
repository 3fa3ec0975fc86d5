/*
 * Screen offering to connect a Trakt account. Both cards take the theme's primary colour. Cancel
 * closes the screen, and connect opens the Trakt login through Navigator and then closes this
 * screen.
 */
package com.dortavan;

import android.os.Bundle;
import android.view.View;

import androidx.cardview.widget.CardView;

import com.dortavan.utils.Navigator;
import com.dortavan.utils.ThemeUtils;

public class JoinTraktActivity extends BaseThemeActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.force_sign_trakt);

        // BaseThemeActivity.onCreate assigns activity before returning, so this check passes after
        // the super call.
        if (activity != null)
            setupButtons();
    }

    private void setupButtons() {
        // The header is used without a null check, so the layout must contain login_page_header;
        // both cards are optional.
        findViewById(R.id.login_page_header).setBackgroundColor(ThemeUtils.getPrimaryColor(activity));
        CardView cancelButton = (CardView) findViewById(R.id.cancel_button);
        CardView connectButton = (CardView) findViewById(R.id.connect_button);

        if (cancelButton != null) {
            cancelButton.setCardBackgroundColor(ThemeUtils.getPrimaryColor(activity));
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            // The cancel card is drawn at 80% opacity.
            androidx.core.view.ViewCompat.setAlpha(cancelButton, 0.8f);
        }

        if (connectButton != null) {
            connectButton.setCardBackgroundColor(ThemeUtils.getPrimaryColor(activity));
            connectButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigator.openTraktLogin(activity);
                    finish();
                }
            });
        }
    }
}
