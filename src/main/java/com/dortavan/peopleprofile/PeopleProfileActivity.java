/*
 * Shows one person's details. onCreate picks a light or dark layout and reads the person id and
 * profile link from the intent extras. It then shows a retry dialog when offline, or calls
 * loadProfile when online. loadProfile starts a ProfileLoadTask and wires the cover, fan art,
 * ViewPager with its PeopleProfileAdapter, and tab strip. Scrolling is turned into an alpha from 0
 * to 255 that drives the status bar color, fan art translation and title opacity. The menu offers
 * a biography dialog and a list/grid toggle that refreshes the pager adapter, both read from
 * personDetails.
 */
package com.dortavan.peopleprofile;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.util.SparseArrayCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.google.b.a.a.p;
import com.dortavan.R;
import com.dortavan.c.BaseDetailActivity;
import com.dortavan.c.ProfileFragment;
import com.dortavan.components.PersonDetails;
import com.dortavan.custom.KenBurnsView;
import com.dortavan.custom.ParallaxImageView;
import com.dortavan.fullscreenimages.FullScreenPosterActivity;
import com.dortavan.i.AlarmSettings;
import com.dortavan.i.NetworkUtils;
import com.dortavan.i.ThemeUtils;
import com.pagerSlidingTabStrip.PagerSlidingTabStrip;
import com.squareup.a.ai;

import java.util.ArrayList;

/**
 * Activity to show details about a specific person
 *  
 */
public class PeopleProfileActivity extends BaseDetailActivity implements ViewPager.OnPageChangeListener
{
	private AlertDialog.Builder  errorDialog;
	private PeopleProfileAdapter pagerAdapter;
	int personId;
	/**
	 * Null until onCreateOptionsMenu runs, and it stays hidden after that.
	 */
	MenuItem detailsMenuItem = null;

	/**
	 * Taken from the "linkProfile" extra. When it is empty, loadProfile leaves the fan art view
	 * untouched.
	 */
	private String profileLink;

	//variable to hold data for this person
	private PersonDetails personDetails = new PersonDetails();

	//The getter method
	public PersonDetails getPersonDetails()
	{
		return personDetails;
	}

	//The setter method
	public void setPersonDetails(PersonDetails pDetails)
	{
		// Replaces the object that the menu handler and openImageFanArtFullScreen read their name,
		// biography and image link from.
		this.personDetails = pDetails;

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Matched by this exact title in onOptionsItemSelected. The icon shows the stored list or
		// grid setting.
		MenuItem event = menu.add("List View <-> Grid View");

	    boolean isList = AlarmSettings.isListView(activity, false);
	     
	    if (isList)
	    {
	     event.setIcon(R.drawable.ic_action_view_as_list_dark).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
	    }
	    else
	    {
	     event.setIcon(R.drawable.ic_action_view_as_grid_dark).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);	    	 
	    }		//Create a button in the actionbar to show the person details
		detailsMenuItem = menu.add(getString(R.string.details));
		detailsMenuItem.setIcon(R.drawable.ic_action_about_dark).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		//Hide it at first, will show it when we finish loading the data
		detailsMenuItem.setVisible(false);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// A missing or empty title becomes "", so the equals calls below compare against a real
		// string.
		if (TextUtils.isEmpty(item.getTitle()))
		{
			item.setTitle("");
		}

		// Handle item selection
		if (item.getItemId() == android.R.id.home ||
				item.getTitle().equals(getString(R.string.app_name_title)))
		{
			supportFinishAfterTransition();
		}
		else if (item.getTitle().equals(getString(R.string.app_name)) ||
				item.getTitle().equals(getString(R.string.people)))
		{
			//Close activity and return to MainActivity

			supportFinishAfterTransition();
		}
		else if (getPersonDetails() != null &&
				!TextUtils.isEmpty(getPersonDetails().getName()))
		{
			// The details and toggle branches below sit inside the check for a non-empty name, so
			// they only respond once person data with a name is present.
			if (item.getTitle().equals(getPersonDetails().getName()) ||
					item.getTitle().equals(getString(R.string.app_name)))
			{
				//Close activity and return to MainActivity
				supportFinishAfterTransition();
			}
			else if (item.getTitle().equals(getString(R.string.details)))
			{
				// Falls back to the noresults string when the biography is empty, so the dialog
				// always has a message.
				String details = (!TextUtils.isEmpty(getPersonDetails().getBiography())) ?
						getPersonDetails().getBiography() : getString(R.string.noresults);

						AlertDialog.Builder d = new AlertDialog.Builder(activity);
				d.setTitle(getPersonDetails().getName())
				.setMessage(details)
				.setPositiveButton(R.string.close, new DetailsClickListener(this));
				d.create().show();
			}
			else if (item.getTitle().equals("List View <-> Grid View")) {

	               // Flips the stored setting and sets the icon for the new value. Example: stored
	               // list (true) gives newView false and the grid icon.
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

	               // Only the adapter is notified here; no activity or fragment transaction is
	               // redone.
	               pagerAdapter.notifyDataSetChanged();  
			}
		}

		return true;
	}

	/**
	 * Lets code running off the main thread hand work to a UiThreadRunnable built with this
	 * activity.
	 */
	public void loadOnUiThread() {

		runOnUiThread(new UiThreadRunnable(this));
	}

	@Override
	public void loadProfile() {
		// The load task starts before the views are looked up; the rest of this method only sets
		// up the views.
		ProfileLoadTask task = new ProfileLoadTask(this);
		NetworkUtils.executeTask(task, new String[0]);

		//maintain title
		getSupportActionBar().setTitle(activity.getString(R.string.people));

		coverHeight = getResources().getDimensionPixelSize(R.dimen.profile_cover_height);

		coverView = (KenBurnsView) findViewById(R.id.rl_header);

		fanArtView = (ParallaxImageView) findViewById(R.id.iv_fanart);

		pagerAdapter = new PeopleProfileAdapter(getSupportFragmentManager(), activity);
		pagerAdapter.setProfileActivity(this);

		viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPager.setAdapter(pagerAdapter);

		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.indicator);
		tabStrip.setViewPager(viewPager);
		// The offscreen limit equals the page count, so every page is kept alive and
		// getPageFragments can reach any position.
		viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
		
		initScrollListener(this);
		
		//set the fan art in the kenburns view for animation effect.
        ArrayList<ImageView> fanArtImages = new ArrayList<ImageView>();
        
        fanArtImages.add(fanArtView);
        
        coverView.setImageResources(fanArtImages);

		if (fanArtView != null &&
        !TextUtils.isEmpty(profileLink))
        {
			// Runs only when there is both a fan art view and a profile link. The chain is given
			// this activity, profileLink, fanart_dark twice, and fanArtView.
			ai.a(this)
			.a(profileLink)
			.a(R.drawable.fanart_dark)               
            .b(R.drawable.fanart_dark)
            .a(fanArtView);            
        }

	}

	@Override
	public void onProfileReady() {

	}

	@Override
	protected void updateHeaderScroll(){
		float scrollY = com.b.c.a_2.a(coverView);
		// The scroll position is scaled by scrollRange and clamped to 0..1. Example: scrollY 150
		// with scrollRange 300 gives 0.5, which gives alpha 127 after the int cast.
		float headerOffset = clamp(scrollY / scrollRange, 0f, 1f);
		int alpha = (int) (headerOffset * 255);

		// The views are only touched when alpha changes from the last call, so repeated scroll
		// events at the same position cost nothing.
		if (alpha != lastAlpha){
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
				getWindow().setStatusBarColor(ThemeUtils.getStatusBarColor((Context) activity, alpha));
			}

			//Sync the cover translation and alpha with scrolling
			fanArtView.setCurrentTranslation(alpha / 2);
			titleView.setAlpha(alpha);
			subtitleView.setAlpha(alpha);

			NetworkUtils.setBackground(headerView, titleView);

			headerView.invalidate();

		}
		lastAlpha = alpha;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The status bar starts at alpha 0 to match an unscrolled header.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
			getWindow().setStatusBarColor(ThemeUtils.getStatusBarColor((Context) activity, 0));
		}

		if (AlarmSettings.isLightTheme(activity))
		setContentView(R.layout.peopleprofile_white_activity);		
		else
		setContentView(R.layout.peopleprofile_black_activity);	
		
		initViews();

		tracker = p.a((Context) this);


		// Without extras, personId stays 0 and profileLink stays null.
		Bundle b = getIntent().getExtras();
		if (b != null)
		{
			personId = b.getInt("person");
			profileLink = b.getString("linkProfile");
		}
		
		// Offline, the profile is not loaded here; the retry dialog's listener gets this activity
		// instead.
		if (!NetworkUtils.isOnline(this)) {
			errorDialog = new AlertDialog.Builder(this);
			errorDialog.setTitle(R.string.error);
			errorDialog.setMessage(R.string.error_msg1);
			errorDialog.setPositiveButton(R.string.tryAgain, new RetryClickListener(this));
			
			try
			{
			 errorDialog.show();
			}
			catch(Exception e)
			{}
		}
		else
			loadProfile();
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		// valueAt takes an index rather than a key, so this relies on the adapter's fragments
		// being stored in page order. A null page is skipped.
		ProfileFragment page = getPageFragments().valueAt(position);
		if(page != null) {
			page.adjustScroll(
					(int)(coverView.getHeight() + com.b.c.a_2.a(coverView)), coverView.getHeight());
		}
	}

	@Override
	protected SparseArrayCompat<ProfileFragment> getPageFragments() {
		return pagerAdapter.getFragments();
	}

	@Override
	protected void onStart() {
        p.a((Context) this).a(this);
        
		super.onStart();
	}


	@Override
	protected void onStop() {
        p.a((Context) this).b(this);

		super.onStop();
	}
	
	public void openImageFanArtFullScreen (View view)	
	{		
		// Needs a non-empty name. Both the detailed and the original extras carry the same image
		// link.
		if (!TextUtils.isEmpty(getPersonDetails().getName()))
		{			
			Intent intent = new Intent(this, FullScreenPosterActivity.class);				
			intent.putExtra("title", getPersonDetails().getName());
			intent.putExtra("linkDetailed", getPersonDetails().getImageLink());
			intent.putExtra("linkOriginal", getPersonDetails().getImageLink());
			startActivity(intent);	
		}		
	}

}
