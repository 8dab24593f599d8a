/*
 * Opens the vehicle list in "new" or "used" mode from one of two buttons, each with its own click
 * listener carrying its mode string as the "newOrUsed" extra.
 */
package com.draberen.dealerapp.pro.inventory;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.actionbarsherlock.app.SherlockActivity;
import com.draberen.dealerapp.R;

/**
 * Chooses between the new and the used vehicles.
 */
public class InventoryBrowseActivity extends SherlockActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pro_inventory_browse_activity);
		getSupportActionBar().setTitle("Browse");

		findViewById(R.id.inventoryBrowseNewButton).setOnClickListener(listFor("new"));
		findViewById(R.id.inventoryBrowseUsedButton).setOnClickListener(listFor("used"));
	}

	/**
	 * The mode string is compared with each vehicle's type by InventoryListViewActivity, so it
	 * must match the type values in the data.
	 */
	private View.OnClickListener listFor(final String newOrUsed) {
		return new View.OnClickListener() {
			public void onClick(View v) {
				Intent myIntent = new Intent(InventoryBrowseActivity.this, InventoryListViewActivity.class);
				myIntent.putExtra("newOrUsed", newOrUsed);
				startActivity(myIntent);
			}
		};
	}

}
