/*
 * Builds the list of vehicles for one mode and shares it through static fields with the detail,
 * photo and mail screens. On each resume it empties invList and fills it again, from the favorites
 * database or from the bundled JSON inventory filtered by type or by search text, then refreshes
 * the adapter and the title. A tap records the position and opens the vehicle pager.
 */
package com.draberen.dealerapp.pro.inventory;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockListActivity;
import com.draberen.dealerapp.R;
import com.draberen.dealerapp.shared.Inventory;
import com.draberen.dealerapp.shared.Utils;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * The vehicles of one mode, the "newOrUsed" extra: "new", "used", "favorites", or "search" with
 * the "query" extra. A tap opens the vehicle pages at that vehicle.
 */
public class InventoryListViewActivity extends SherlockListActivity {

	/**
	 * The vehicles on show. It is filled in place, never replaced, since the detail pages and
	 * the photo providers index this same list.
	 */
	public static ArrayList<Inventory> invList = new ArrayList<Inventory>();
	/**
	 * Position last tapped; other screens fall back on it when their "nChosenVehicle" extra is
	 * missing.
	 */
	public static int nChosenVehicle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The adapter holds invList itself, so changes to the list show after
		// notifyDataSetChanged.
		setListAdapter(new InventoryAdapter(this, R.layout.pro_inventory_list_item, invList));
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Filled each time the screen shows, so a favorite removed on a detail page leaves the list.
		String newOrUsed = getIntent().getStringExtra("newOrUsed");
		invList.clear();
		if (newOrUsed.equals("favorites")) {
			InventoryDataSource datasource = new InventoryDataSource(this);
			datasource.open();
			invList.addAll(datasource.getItems());
			datasource.close();
		} else {
			String query = getIntent().getStringExtra("query");
			// The raw resource must hold a JSON array; each element is mapped to an Inventory.
			JSONArray vehicles = (JSONArray) Utils.readJson(this, R.raw.inventory);
			for (int i = 0; vehicles.length() > i; i++) {
				Inventory vehicle = Utils.fromJson(vehicles.optJSONObject(i), Inventory.class);
				// Without a query the mode is compared with the vehicle's type; with one, the text
				// search decides.
				if (query == null ? vehicle.type.equals(newOrUsed) : matches(vehicle, query))
					invList.add(vehicle);
			}
		}
		((InventoryAdapter) getListAdapter()).notifyDataSetChanged();

		// The mode with its first letter raised and the count, such as "used" with 12 vehicles
		// giving "Used (12)".
		getSupportActionBar().setTitle(newOrUsed.substring(0, 1).toUpperCase() + newOrUsed.substring(1)
				+ " (" + invList.size() + ")");
	}

	/**
	 * Whether the year, make or model holds the text, in any case; every vehicle holds "".
	 */
	private static boolean matches(Inventory vehicle, String query) {
		// Both sides are lowercased, so "FORD" matches a make of "Ford".
		for (String field : new String[] { vehicle.year, vehicle.make, vehicle.model })
			if (field.toLowerCase().contains(query.toLowerCase()))
				return true;
		return false;
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// Also passed as an extra below, so the pager gets the position in both ways.
		nChosenVehicle = position;
		Intent intent = new Intent(this, FragmentStatePagerSupport.class);
		intent.putExtra("numOfVehicles", invList.size());
		intent.putExtra("position", position);
		startActivity(intent);
	}

}
