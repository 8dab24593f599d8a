/*
 * Full-screen activity that pages through vehicle detail fragments. onCreate reads the vehicle
 * count and the starting position from the launching intent, builds a custom view pager backed by
 * a state pager adapter, and styles the action bar with the chosen location's icon. The count sits
 * in a static field that the adapter reads, so it must be set before the adapter is attached.
 */
package com.draberen.dealerapp.pro.inventory;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.Log;
import android.view.WindowManager;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.draberen.dealerapp.R;
import com.draberen.dealerapp.pro.CustomViewPager;
import com.draberen.dealerapp.pro.ui.ActionBarTabs;
import com.draberen.dealerapp.shared.SplashScreen;

import java.io.File;

public class FragmentStatePagerSupport extends SherlockFragmentActivity {
    
	CustomViewPager mPager;
    MyAdapter mAdapter;
    Context context = this;
    public static ActionBar bar;
    /**
     * Static so the static nested adapter can read it; it falls back to 1 if the intent lacks the
     * extra.
     */
    static int NUM_ITEMS;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	
    	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    	
    	NUM_ITEMS = getIntent().getIntExtra("numOfVehicles", 1);
    	int item = getIntent().getIntExtra("position", 0);
    	
        mAdapter = new MyAdapter(getSupportFragmentManager());
        
        mPager = new CustomViewPager(this);
        mPager.setId(R.id.inventoryPager);
        mPager.setChildId(R.id.inventoryDetailGallery);
        setContentView(mPager);
        mPager.setAdapter(mAdapter);
	    // Set after the adapter is attached so the starting position, default 0, falls within the
	    // pages.
	    mPager.setCurrentItem(item);
	    
	    Log.d("TEST", "Item is: "+item);
	    
	    bar = getSupportActionBar();
		bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.top_bar_bg));
		// The logo file name is built from the location index, so index 3 reads "icon3.png".
		File filePath = SplashScreen.getAppContext().getFileStreamPath("icon"+SplashScreen.nChosenLocation+".png");
		Drawable d1 = Drawable.createFromPath( filePath.toString() );
		bar.setLogo( d1 );
	    bar.setDisplayHomeAsUpEnabled( true );
	    bar.setDisplayShowTitleEnabled(true);
        
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	
	    case android.R.id.home:    	
	    	// Up navigation opens the tab screen with the extra "tab" set to 1, then still falls
	    	// through to the superclass handler.
	    	Intent intent = new Intent(this, ActionBarTabs.class);
	        intent.putExtra("tab", 1);
	        startActivityForResult(intent, 0);
	        break;
	    }
	    return super.onOptionsItemSelected(item);
    }
    
    /**
     * A state pager adapter keeps only nearby page fragments alive and saves the state of the
     * others, which suits a long vehicle list.
     */
    public static class MyAdapter extends FragmentStatePagerAdapter {
        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return NUM_ITEMS;
        }

        @Override
        public Fragment getItem(int position) {
        	// Each page's fragment is created from its position index alone.
        	return InventoryDetailFragment.newInstance(position);
        }

    }
    
}
