/*
 * Hosts a NotificationsFragment under a themed toolbar and lets the user switch between list and
 * grid display. onCreate loads preferences, sets the layout, styles the toolbar, colors the
 * container for the light or dark theme, and then puts a fragment into the container. The options
 * menu adds a list/grid toggle whose icon follows the stored setting. Choosing it flips that
 * setting and swaps in a new fragment instance. Home, or a title equal to the app title or the
 * notifications string, opens MainActivity and finishes this screen.
 */
package com.dortavan.moviealerts;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.FrameLayout;

import com.dortavan.BaseActivity;
import com.dortavan.R;
import com.dortavan.i.AlarmSettings;
import com.dortavan.i.IntentFactory;
import com.dortavan.i.ThemeUtils;
import com.dortavan.main.MainActivity;

public class NotificationsActivity extends BaseActivity
{
	private Fragment fragment;
	
	/**
	 * Each call builds a new NotificationsFragment and replaces whatever R.id.container holds, so
	 * the field always points at the latest instance.
	 */
	private void showFragment() {
	    
	  FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
	  fragment = new NotificationsFragment();
	  
	   ft.replace(R.id.container, fragment);
	   ft.commit();

	 }   

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Preferences are loaded before the layout is set and the theme checks below run.
		AlarmSettings.loadPreferences(this);

		setContentView(R.layout.notifications_activity);

		//create the toolbar
		Toolbar toolbar = (Toolbar) findViewById(R.id.my_toolbar);
		setSupportActionBar(toolbar);
		//set colors for toolbar
		ThemeUtils.styleActionBar(this, getSupportActionBar(), true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(true);
		getSupportActionBar().setTitle(getString(R.string.notifications));
		
		FrameLayout containerLayout = (FrameLayout) findViewById(R.id.container);
		// The background is only colored when the layout has the container: background for the
		// light theme, background_black otherwise.
		if (containerLayout != null)
		{
			if (AlarmSettings.isLightTheme(activity))
				containerLayout.setBackgroundColor(
					getResources().getColor(
						R.color.background));
			else
				containerLayout.setBackgroundColor(
					getResources().getColor(			
						R.color.background_black));					
		}		
		
		showFragment();
	}
	
	 @Override
	 public boolean onCreateOptionsMenu(Menu menu) {
	     MenuInflater inflater = getMenuInflater();	     

	     //add option menu grid/list switch
	     MenuItem event = menu.add("List View <-> Grid View");

	     // When the stored setting is list, the list icon is shown; otherwise the grid icon is
	     // shown.
	     boolean isList = AlarmSettings.isListView(activity, false);
	     
	     if (isList)
	     {
	     event.setIcon(R.drawable.ic_action_view_as_list_dark).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
	     }
	     else
	     {
	     event.setIcon(R.drawable.ic_action_view_as_grid_dark).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);	    	 
	     }
	    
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
	             item.getTitle().equals(getString(R.string.app_name_title)))
	        {
	            //Close activity and return to MainActivity
	            startActivity(new Intent(this, MainActivity.class));
	            finish();

	            return true;
	        }

	        // The search branch does not return, so the title checks below still run before the
	        // method returns true.
	        if (item.getItemId() == R.id.search_menu_item)
	        {
	            Intent search_intent = IntentFactory.createSearchIntent(activity);
	            startActivity(search_intent);
	        }

	        if (item.getTitle().equals(getString(R.string.app_name_title)) ||
	        		item.getTitle().equals(getString(R.string.notifications)))
	        {
	        	startActivity(new Intent(this, MainActivity.class));
	        	finish();

	        	return true;
	        }

	        // The toggle is matched by its literal title, so this string must stay identical to
	        // the one added in onCreateOptionsMenu.
	        if (item.getTitle().equals("List View <-> Grid View")) {

	               // Example: a stored list setting (true) gives newView false, so the grid icon
	               // is set, false is saved, and a new fragment replaces the old one.
	               boolean newView = !AlarmSettings.isListView(activity, false);

	               if (newView)
	               {
	                item.setIcon(R.drawable.ic_action_view_as_list_dark);
	               }
	               else
	               {
	                item.setIcon(R.drawable.ic_action_view_as_grid_dark);
	               }

	               AlarmSettings.setListView(activity, newView, false);

	               showFragment();
	        }
	        
	        // Every item, matched or not, is reported as handled.
	        return true;
	    }
	 
}
