/*
 * Checks the inventory lists reached from the tabs. Browse, Search and stored Favorites all open
 * InventoryListViewActivity, whose title gives the source and the count and whose static invList
 * holds the vehicles shown; a row tap opens the vehicle pages at that row. row reads a freshly
 * built row's visible texts.
 */
package com.draberen.dealerapp.pro.inventory;

import android.widget.EditText;
import android.widget.ListView;

import com.draberen.dealerapp.AppFlow;
import com.draberen.dealerapp.R;
import com.draberen.dealerapp.pro.ui.ActionBarTabs;
import com.draberen.dealerapp.shared.Inventory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class InventoryListTest {

	private static List<String> row(InventoryListViewActivity list, int position) {
		ListView listView = list.getListView();
		return AppFlow.texts(listView.getAdapter().getView(position, null, listView));
	}

	@Test
	public void browseNewListsTheNewVehiclesWithTheirPrices() {
		InventoryListViewActivity list = AppFlow.browse("new");

		assertEquals("New (3)", list.getSupportActionBar().getTitle());
		assertEquals(3, list.getListView().getAdapter().getCount());
		for (Inventory vehicle : InventoryListViewActivity.invList)
			assertEquals("new", vehicle.type);
		// A row shows year and make together, then the model and the formatted price.
		assertTrue(row(list, 0).containsAll(Arrays.asList("2024 Ford", "F-150", "$48,995")));
		// The Equinox is priced "$0.00".
		assertTrue(row(list, 1).containsAll(Arrays.asList("2024 Chevrolet", "Call for Price")));
	}

	@Test
	public void searchListsTheVehiclesWhoseYearMakeOrModelHoldTheText() {
		ActionBarTabs tabs = AppFlow.start();
		AppFlow.click(tabs, R.id.inventory_button_search);
		InventorySearchActivity search = AppFlow.follow(tabs, InventorySearchActivity.class);
		((EditText) search.findViewById(R.id.inventorySearchText)).setText("fOrD");
		AppFlow.click(search, R.id.inventorySearchButton);
		InventoryListViewActivity list = AppFlow.follow(search, InventoryListViewActivity.class);

		assertEquals("Search (2)", list.getSupportActionBar().getTitle());
		assertEquals("F-150", InventoryListViewActivity.invList.get(0).model);
		assertEquals("Mustang", InventoryListViewActivity.invList.get(1).model);
	}

	@Test
	public void favoritesOpenTheEmptyScreenOrTheListOfThoseStored() {
		ActionBarTabs tabs = AppFlow.start();
		AppFlow.click(tabs, R.id.inventory_button_favorites);
		InventoryFavoritesActivity none = AppFlow.follow(tabs, InventoryFavoritesActivity.class);
		// With no favorites stored, Favorites opens a separate empty screen rather than the list.
		assertEquals("Favorites (0)", none.getSupportActionBar().getTitle());

		AppFlow.browse("used");
		// Stores the second used vehicle straight into the favorites table, without the detail
		// page's toggle.
		Inventory stored = InventoryListViewActivity.invList.get(1);
		InventoryDataSource datasource = new InventoryDataSource(RuntimeEnvironment.getApplication());
		datasource.open();
		datasource.populateDb(stored, "favorites");
		datasource.close();

		// A fresh start builds a new tabs screen that reads the stored favorites.
		tabs = AppFlow.start();
		AppFlow.click(tabs, R.id.inventory_button_favorites);
		InventoryListViewActivity list = AppFlow.follow(tabs, InventoryListViewActivity.class);
		assertEquals("Favorites (1)", list.getSupportActionBar().getTitle());
		assertEquals(stored.vin, InventoryListViewActivity.invList.get(0).vin);
		// photos_normal is compared as well as the VIN, so the table must keep the photo field
		// too.
		assertEquals(stored.photos_normal, InventoryListViewActivity.invList.get(0).photos_normal);
	}

	@Test
	public void aRowTapOpensTheVehiclePagesAtThatVehicle() {
		InventoryListViewActivity list = AppFlow.browse("used");
		FragmentStatePagerSupport pager = AppFlow.tapRow(list, 1);

		// The tapped position is kept in the static nChosenVehicle and becomes the pager's
		// starting page; the pager has one page per listed vehicle, here the two used ones.
		assertEquals(1, InventoryListViewActivity.nChosenVehicle);
		assertEquals(2, pager.mPager.getAdapter().getCount());
		assertEquals(1, pager.mPager.getCurrentItem());
	}

}
