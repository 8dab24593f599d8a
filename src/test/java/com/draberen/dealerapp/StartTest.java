/*
 * Checks the tab reached at start. By default it is the inventory tab with all three buttons
 * shown; when the first location sets inventory_override_url, only Browse is shown, and it opens
 * that page in the app's web view.
 */
package com.draberen.dealerapp;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.draberen.dealerapp.pro.ui.ActionBarTabs;
import com.draberen.dealerapp.shared.SplashScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void startReachesTheInventoryTabWithBrowseSearchAndFavorites() {
		ActionBarTabs tabs = AppFlow.start();

		assertEquals("Inventory", tabs.getSupportActionBar().getSelectedTab().getText());
		for (int id : new int[] { R.id.inventory_button_browse, R.id.inventory_button_search, R.id.inventory_button_favorites })
			assertEquals(View.VISIBLE, tabs.findViewById(id).getVisibility());
	}

	@Test
	public void anInventoryOverrideUrlShowsBrowseAloneOpeningThatPage() {
		// The launcher is set up on its own so the settings can be changed before the tabs screen
		// is built from them.
		SplashScreen splash = Robolectric.setupActivity(SplashScreen.class);
		String url = "https://inventory.draberen-motors.example/all";
		// Any URL longer than one character takes the override path.
		SplashScreen.msMain.locations[0].inventory_override_url = url;
		ActionBarTabs tabs = AppFlow.follow(splash, ActionBarTabs.class);

		assertEquals(View.VISIBLE, tabs.findViewById(R.id.inventory_button_browse).getVisibility());
		assertEquals(View.GONE, tabs.findViewById(R.id.inventory_button_search).getVisibility());
		assertEquals(View.GONE, tabs.findViewById(R.id.inventory_button_favorites).getVisibility());

		AppFlow.click(tabs, R.id.inventory_button_browse);
		dealerappWebView web = AppFlow.follow(tabs, dealerappWebView.class);
		// The web view is taken as the first child of the content frame.
		WebView webView = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(url, shadowOf(webView).getLastLoadedUrl());
	}

}
