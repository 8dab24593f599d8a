/*
 * Hosts two action bar tabs whose listeners swap one fragment each into the activity's content
 * area, with an options item that opens the parking screen. The roadside tab builds its list from
 * the static settings SplashScreen holds, for the location chosen there.
 */
package com.draberen.dealerapp.pro.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.ListFragment;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.draberen.dealerapp.R;
import com.draberen.dealerapp.pro.RoadSideItemAdapter;
import com.draberen.dealerapp.pro.inventory.InventoryFragment;
import com.draberen.dealerapp.shared.DealerSettings;
import com.draberen.dealerapp.shared.RoadSide;
import com.draberen.dealerapp.shared.SplashScreen;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The main screen: tab 0 "Roadside", tab 1 "Inventory". The int extra "tab" picks the tab shown
 * first, the inventory by default.
 */
public class ActionBarTabs extends SherlockFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ActionBar bar = getSupportActionBar();
		bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.top_bar_bg));
		bar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		// Each tab keeps one fragment made here and reused on every selection.
		bar.addTab(bar.newTab().setText("Roadside").setTabListener(new TabListener(new RoadSideFragment())));
		bar.addTab(bar.newTab().setText("Inventory").setTabListener(new TabListener(new InventoryFragment())));
		// Index 0 is Roadside and 1 Inventory; a missing extra gives 1.
		bar.setSelectedNavigationItem(getIntent().getIntExtra("tab", 1));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The only menu item, so any selection below means this one.
		menu.add("Parking").setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every item opens the parking screen; there is just one.
		startActivity(new Intent(this, ParkingAssistantActivity.class));
		return true;
	}

	/**
	 * Shows its fragment while its tab is selected.
	 */
	static class TabListener implements ActionBar.TabListener {
		private final Fragment fragment;

		TabListener(Fragment fragment) {
			this.fragment = fragment;
		}

		public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
			// The activity's root content view holds the fragment; replace drops whatever was
			// there.
			ft.replace(android.R.id.content, fragment);
		}

		public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
			// The fragment is removed when another tab takes over.
			ft.remove(fragment);
		}

		/**
		 * Selecting the shown tab again does nothing.
		 */
		public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
		}
	}

	/**
	 * The roadside numbers: the chosen location's own when it overrides the manufacturers',
	 * else one row a manufacturer.
	 */
	public static class RoadSideFragment extends ListFragment {
		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);

			// Needs SplashScreen's settings loaded and nChosenLocation in range.
			DealerSettings.Location location = SplashScreen.msMain.locations[SplashScreen.nChosenLocation];
			ArrayList<RoadSide> numbers = new ArrayList<RoadSide>();
			if (location.override_manufacturer_roadside_numbers) {
				// The location's own list is used as given.
				numbers.addAll(Arrays.asList(location.roadside_numbers));
			} else {
				for (DealerSettings.Manufacturer manufacturer : SplashScreen.msMain.manufacturers) {
					// Each manufacturer becomes one row of its name and roadside number.
					RoadSide roadSide = new RoadSide();
					roadSide.name = manufacturer.name;
					roadSide.number = manufacturer.roadside_number;
					numbers.add(roadSide);
				}
			}
			setListAdapter(new RoadSideItemAdapter(getActivity(), R.layout.pro_roadside_assistance_list_item, numbers));
		}
	}

}
