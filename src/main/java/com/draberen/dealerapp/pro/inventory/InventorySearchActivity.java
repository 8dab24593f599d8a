/*
 * Collects a search text and opens the vehicle list in "search" mode, where the text is matched
 * against year, make and model and the title reads "Search" with the count.
 */
package com.draberen.dealerapp.pro.inventory;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.actionbarsherlock.app.SherlockActivity;
import com.draberen.dealerapp.R;

/**
 * Lists the vehicles whose year, make or model holds the text typed.
 */
public class InventorySearchActivity extends SherlockActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pro_inventory_search_activity);
		getSupportActionBar().setTitle("Search");

		final EditText searchText = (EditText) findViewById(R.id.inventorySearchText);
		findViewById(R.id.inventorySearchButton).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent myIntent = new Intent(InventorySearchActivity.this, InventoryListViewActivity.class);
				myIntent.putExtra("newOrUsed", "search");
				// Trimmed text; an empty query matches every vehicle, since every string contains
				// "".
				myIntent.putExtra("query", searchText.getText().toString().trim());
				startActivity(myIntent);
			}
		});
	}

}
