/*
 * Lists eleven fields of one vehicle from the shared list as label: value lines in a vertical
 * layout inside a ScrollView, all built in code.
 */
package com.draberen.dealerapp.pro.inventory;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.draberen.dealerapp.shared.Inventory;

/**
 * Every field of the vehicle at the "nChosenVehicle" extra, a label and a value a line.
 */
public class InventoryMoreDetailsActivity extends SherlockActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The position comes from the extra when present, else from the static last tap.
		Inventory vehicle = InventoryListViewActivity.invList.get(
				getIntent().getIntExtra("nChosenVehicle", InventoryListViewActivity.nChosenVehicle));
		getSupportActionBar().setTitle(vehicle.year + " " + vehicle.make + " " + vehicle.model);

		// Label and value pairs, shown in this order.
		String[][] fields = { { "Condition", vehicle.type }, { "Price", vehicle.sale_price_display },
				{ "Trim", vehicle.trim }, { "Body", vehicle.body }, { "Doors", vehicle.doors },
				{ "Transmission", vehicle.transmission }, { "Exterior color", vehicle.exterior_color },
				{ "Interior color", vehicle.interior_color }, { "Mileage", vehicle.mileage },
				{ "Stock #", vehicle.stock }, { "VIN", vehicle.vin } };

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		// 12 dp in pixels, rounded: at density 2.0, 24 + 0.5 = 24.5, cast to 24.
		int padding = (int) ((12 * getResources().getDisplayMetrics().density) + 0.5f);
		layout.setPadding(padding, padding, padding, padding);
		for (String[] field : fields) {
			TextView text = new TextView(this);
			text.setText(field[0] + ": " + field[1]);
			text.setTextSize(16);
			layout.addView(text);
		}
		// Scrolls when the lines exceed the screen height.
		ScrollView scroll = new ScrollView(this);
		scroll.addView(layout);
		setContentView(scroll);
	}

}
