package com.dortavan.profile;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dortavan.BaseActivity;
import com.dortavan.MovieMateApp;
import com.dortavan.R;
import com.dortavan.api.TraktUpdatedManager;
import com.dortavan.events.FlagEvent;
import com.dortavan.utils.ThemeUtils;
import com.dordabex.apihelper.api.trakt.TraktApi;
import com.dordabex.apihelper.api.trakt.TraktPreferences;
import com.dordabex.apihelper.api.trakt.entities.Token;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

public class LoginActivity extends BaseActivity {

	private TextView         titleView;
	private TextView         detailsView;
	private RelativeLayout headerLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_activity);

		titleView = (TextView) findViewById(R.id.login_page_title);
		detailsView = (TextView) findViewById(R.id.login_page_details);
		headerLayout = (RelativeLayout) findViewById(R.id.login_page_header);

		headerLayout.setBackgroundColor(ThemeUtils.getPrimaryColor(activity));

		detailsView.setVisibility(View.GONE);
		titleView.setText(getString(R.string.connect_trakt_one_sec));

		Intent intent = getIntent();
		if (intent != null) {
			String action = intent.getAction();
			// Only an ACTION_VIEW intent carries the sign-in redirect; any other launch leaves the
			// waiting title on screen.
			if (action != null && action.equals(Intent.ACTION_VIEW)) {
				// We get the intent and determine if the HTTP response corresponds to a succesful login
				Uri uri = getIntent().getData();
				handleAuthUri(uri);
			}
		}
	}

	/**
	 * Exchanges the code from the redirect URI for tokens. A null URI throws here and is handled
	 * by the catch block: a false flag event, an error toast and finish.
	 */
	private void handleAuthUri(Uri data) {
		try {
			String code = data.getQueryParameter("code");
			TraktApi.getInstance().getAccessToken(code, false, new TraktApi.ApiResultCallback<Token>() {
				@Override
				public void onResult(Response response, boolean success, Token result) {
					if (success && result != null) {
						if (!TextUtils.isEmpty(result.getAccessToken())) {
							// Once we have tokens, we can save them and mark the flag as log in
							TraktPreferences.saveAccessTokenToPreferences(MovieMateApp.getAppContext(), result.getAccessToken(), result.getRefreshToken());
							// Tokens are saved before the flag event is posted, so subscribers
							// reacting to it can already read them.
							EventBus.getDefault().post(new FlagEvent(true));
							// Since we are logged in now, the UI can be updated to fill the needed lists
							TraktUpdatedManager.getInstance().onResume();
							TraktUpdatedManager.getInstance().forceLoadLastActivities();

							// We display a Toast
							Toast.makeText(MovieMateApp.getAppContext(), getString(R.string.sucess), Toast.LENGTH_LONG).show();
						} else {
							// Without an access token, we post a false flag and display an error
							EventBus.getDefault().post(new FlagEvent(false));
							Toast.makeText(MovieMateApp.getAppContext(), getString(R.string.error), Toast.LENGTH_LONG).show();
						}
					} else {
						// A failed request posts a false flag; the activity then closes at the end
						// of this callback.
						EventBus.getDefault().post(new FlagEvent(false));
						Toast.makeText(MovieMateApp.getAppContext(), getString(R.string.error), Toast.LENGTH_LONG).show();
					}

					LoginActivity.this.finish();
				}
			});
		} catch (Exception ex) {
			EventBus.getDefault().post(new FlagEvent(false));
			Toast.makeText(MovieMateApp.getAppContext(), getString(R.string.error), Toast.LENGTH_LONG).show();
			LoginActivity.this.finish();
		}
	}
}
