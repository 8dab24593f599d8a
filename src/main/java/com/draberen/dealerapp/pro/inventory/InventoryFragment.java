/*
 * Shows the inventory menu with browse, search and favorites buttons on the chosen location's
 * background. If that location has an inventory override URL longer than one character, only the
 * browse button stays, and it opens the URL in the in-app web view. Otherwise each button opens
 * its native inventory screen. onResume reloads the favorites list from the local data source, and
 * the favorites button checks that list when tapped to pick where to go.
 */
package com.draberen.dealerapp.pro.inventory;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.draberen.dealerapp.R;
import com.draberen.dealerapp.dealerappWebView;
import com.draberen.dealerapp.shared.Inventory;
import com.draberen.dealerapp.shared.SplashScreen;

import java.util.ArrayList;

public class InventoryFragment extends Fragment{

	String query;
	
	String invDateFromDev = null, inventoryUrl = null;
	ArrayList<Inventory> favorites = new ArrayList<Inventory>();
	String invOverride, inventoryLastUpdated;
	public static final String PREFS_NAME = "XMLDate";
	int numOfNewVehicles, numOfUsedVehicles;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		if (container == null) {
			return null;
		}
		
		return inflater.inflate(R.layout.pro_inventory_activity,
		        container, false);			
	}
	
	@Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        
        invOverride = SplashScreen.msMain.locations[SplashScreen.nChosenLocation].inventory_override_url;
        
        RelativeLayout inventoryBg = (RelativeLayout) getView().findViewById(R.id.inventory_bg_layout);
        // bgMap maps the location's background_style key to the drawable resource id set as this
        // layout's background.
        inventoryBg.setBackgroundResource(SplashScreen.bgMap.get(SplashScreen.msMain.locations[SplashScreen.nChosenLocation].background_style));
        
        RelativeLayout browseButton = (RelativeLayout) getView().findViewById(R.id.inventory_button_browse);
        RelativeLayout searchButton = (RelativeLayout) getView().findViewById(R.id.inventory_button_search);
        RelativeLayout favoritesButton = (RelativeLayout) getView().findViewById(R.id.inventory_button_favorites);
        
        // The test is length above one, so an empty or one-character override keeps all three
        // native buttons and their listeners.
        if(invOverride.length() > 1){
        	searchButton.setVisibility(View.GONE);
        	favoritesButton.setVisibility(View.GONE);
        	
        	// The separators sit between the buttons, so they are hidden along with search and
        	// favorites and only browse remains.
        	View upperSeperator = getView().findViewById(R.id.inventoryUpperSeperator);
        	View lowerSeperator = getView().findViewById(R.id.inventoryLowerSeperator);
        	
        	upperSeperator.setVisibility(View.GONE);
        	lowerSeperator.setVisibility(View.GONE);
        	
        	browseButton.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					
					Intent intent = new Intent(getActivity(),
							dealerappWebView.class);
					
					intent.putExtra(
							"url",
							invOverride);
					
					// The intent is started through the host activity, so a result with request
					// code 0 goes to the activity's onActivityResult, not to this fragment.
					getActivity().startActivityForResult(intent, 0);
				}
	        });
        	
        }
        else{
        	browseButton.setOnClickListener(new View.OnClickListener() {

        		public void onClick(View v) {
			
					Intent myIntent = new Intent(getActivity(),InventoryBrowseActivity.class);	
					startActivity(myIntent); 
				}
        	});
		   
        	searchButton.setOnClickListener(new View.OnClickListener() {

        		public void onClick(View v) {
			
					Intent myIntent = new Intent(getActivity(),InventorySearchActivity.class);	
					startActivity(myIntent);
				}
        	});
        	
        	favoritesButton.setOnClickListener(new View.OnClickListener() {
        	
        		public void onClick(View v) {
					// favorites is the list loaded by the latest onResume, which runs before a tap
					// is possible. An empty list opens the favorites screen. With three saved
					// vehicles, the list view opens with newOrUsed "favorites" and numOfVehicles
					// 3.
					if(favorites.size() == 0){
						Intent myIntent = new Intent(getActivity(),InventoryFavoritesActivity.class);	
						startActivity(myIntent);
					}
					else{
						Intent myIntent = new Intent(getActivity(),InventoryListViewActivity.class);
				        myIntent.putExtra("newOrUsed", "favorites");
						myIntent.putExtra("numOfVehicles", favorites.size());
						startActivity(myIntent);
					}
		   
				}
        	}); 
        }
	}
	
	@Override
    public void onResume(){


		// The data source is opened, read and closed on every resume, so favorites saved on other
		// screens show up when the user comes back here.
		InventoryDataSource datasource = new InventoryDataSource(getActivity());
        datasource.open();
        favorites = datasource.getItems();
        datasource.close();        
        
		super.onResume();
			
	} 
}
