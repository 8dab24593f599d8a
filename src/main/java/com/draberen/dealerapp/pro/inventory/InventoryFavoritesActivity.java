/*
 * Builds a full-screen favorites screen: it sets the layout, paints the background chosen for the
 * current location, and dresses the action bar with its background, the dealer icon as logo and a
 * fixed "Favorites (0)" title.
 */
package com.draberen.dealerapp.pro.inventory;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.draberen.dealerapp.R;
import com.draberen.dealerapp.shared.SplashScreen;

import java.io.File;

public class InventoryFavoritesActivity extends SherlockActivity {
	
	protected void onCreate(Bundle savedInstanceState)
	{
		// Set the window to fullscreen
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.pro_inventory_favorites_activity);
		
		RelativeLayout bgLayout = (RelativeLayout)findViewById(R.id.proInventoryNoFavoritesBgLayout);
		// The background resource comes from the shared map, keyed by the chosen location's
		// background style.
		bgLayout.setBackgroundResource(SplashScreen.bgMap.get(SplashScreen.msMain.locations[SplashScreen.nChosenLocation].background_style));
		
		ActionBar ab = getSupportActionBar();
		ab.setBackgroundDrawable(getResources().getDrawable(R.drawable.top_bar_bg));
		
		// Get the icon of the dealer
		File filePath = SplashScreen.getAppContext().getFileStreamPath("icon" + SplashScreen.nChosenLocation + ".png");
		
		// The icon file name follows the location index, so location 2 reads icon2.png from app
		// file storage.
		Drawable d = Drawable.createFromPath(filePath.toString());
		// Set the logo 
		ab.setLogo(d);
        
		// Add our title to the action bar
		ab.setTitle("Favorites (0)");

		// The base onCreate runs only after the window flag, content view and action bar are set
		// up.
		super.onCreate(savedInstanceState);
	}
}
