/*
 * Turns an incoming intent's "cancel checkin" extra into a CancelCheckinEvent on the default
 * EventBus, then closes; first launch and intents delivered to a running instance share one
 * handler.
 */
package com.dortavan;

import org.greenrobot.eventbus.EventBus;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dortavan.services.CancelCheckinEvent;

public class IntentReceiverActivity extends Activity {

	private void handleIntent(Intent id){
		if (id!=null){
			if (id.hasExtra("cancel checkin")){
				if(id.getExtras().getBoolean("cancel checkin", true)){
					EventBus.getDefault().post(new CancelCheckinEvent());
				}
			}

			// Runs whether or not an event was posted; a null intent leaves the activity open.
			finish();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handleIntent(getIntent());
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		handleIntent(intent);
	}
}
