/*
 * Lists popular people by reusing SearchFragment with a "popular_people" argument set to true.
 * onCreate sets the layout and toolbar, and shows or hides the AdView depending on
 * NetworkUtils.isAdFree. It colors the base layout for the light or dark theme, then shows the
 * list when online or a retry dialog when offline. The menu holds only the search item. Home, or a
 * title equal to the app name, the popular people string or the app title, finishes the activity.
 */
package com.dortavan.peopleprofile;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.d_2;
import com.dortavan.BaseActivity;
import com.dortavan.R;
import com.dortavan.i.AlarmSettings;
import com.dortavan.i.IntentFactory;
import com.dortavan.i.NetworkUtils;
import com.dortavan.i.ThemeUtils;
import com.dortavan.search.SearchFragment;

	public class PopularPeopleActivity extends BaseActivity
	{
		private AlertDialog.Builder errorDialog;
		
		/**
		 * Each call puts a new SearchFragment into R.id.content, replacing any earlier one.
		 */
		private void showPopularPeopleList()
		{
		  FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		  SearchFragment fragment = new SearchFragment();

		  Bundle bundle = new Bundle();
		  // This flag is the only difference from a plain SearchFragment.
		  bundle.putBoolean("popular_people", true);
		  fragment.setArguments(bundle);
		  
		  ft.replace(R.id.content, fragment);
		  ft.commit();

		}
		
		@Override
		protected void onCreate (Bundle savedInstanceState)
		{
			super.onCreate(savedInstanceState);
		
			setContentView(R.layout.fragment_content);
		
		    //create the toolbar
		    Toolbar toolbar = (Toolbar) findViewById(R.id.my_toolbar);
		    setSupportActionBar(toolbar);
		    //set colors for toolbar
		    ThemeUtils.styleActionBar(this, getSupportActionBar(), true);
		    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		    getSupportActionBar().setDisplayShowTitleEnabled(true);
		    		     
		    AdView mAdView = (AdView) findViewById(R.id.ad);
		    // Layouts without an R.id.ad view skip the ad handling entirely.
		    if (mAdView != null)
		    {
		        if (!NetworkUtils.isAdFree())
		        {
		            mAdView.a(new d_2().a());
		            mAdView.setVisibility(View.VISIBLE);
		        }
		        else
		            mAdView.setVisibility(View.GONE);
		    }	    
		    
		    // The background follows the theme setting: background for light, background_black
		    // otherwise.
		    if (AlarmSettings.isLightTheme(activity))
		    	((RelativeLayout) findViewById(R.id.base)).setBackgroundColor(getResources().getColor(R.color.background));
		    else
		    	((RelativeLayout) findViewById(R.id.base)).setBackgroundColor(getResources().getColor(R.color.background_black));

		    // Offline, the list is not shown here; the dialog's RetryListener gets this activity.
		    if (!NetworkUtils.isOnline(this)) {
		    	errorDialog = new AlertDialog.Builder(this);
		    	errorDialog.setTitle(R.string.error);
		    	errorDialog.setMessage(R.string.error_msg1);
		    	errorDialog.setPositiveButton(R.string.tryAgain, new RetryListener(this));
		    	
				try
				{
		    	 errorDialog.show();
				}
				catch(Exception e)
				{}
		    }
		    else
		    	showPopularPeopleList();
			
		}
		 @Override
		 public boolean onCreateOptionsMenu(Menu menu) {
		     MenuInflater inflater = getMenuInflater();	     
		         
		    inflater.inflate(R.menu.search_item, menu);

		     return true;
		 }
		 
		 @Override
		    public boolean onOptionsItemSelected(MenuItem item) {

		        // A missing or empty title becomes "", so the equals calls below compare against a
		        // real string.
		        if (TextUtils.isEmpty(item.getTitle()))
		        {
		            item.setTitle("");
		        }

		        // Handle item selection
		        if (item.getItemId() == android.R.id.home ||
		             item.getTitle().equals(getString(R.string.app_name)))
		        {
		            //Close activity and return to MainActivity
		            finish();
		        }
		        else if (item.getTitle().equals(getString(R.string.popular_people)) ||
		        		 item.getTitle().equals(getString(R.string.app_name_title)))
		        {
		        	finish();
		        }
		        else if (item.getItemId() == R.id.search_menu_item)
		        {
		            // Search is checked only after the title checks, so an item matching one of
		            // those titles finishes the activity instead.
		            Intent search_intent = IntentFactory.createSearchIntent(activity);
		            startActivity(search_intent);
		        }
		        // Every item, matched or not, is reported as handled.
		        return true;
		    }
		 
	}
