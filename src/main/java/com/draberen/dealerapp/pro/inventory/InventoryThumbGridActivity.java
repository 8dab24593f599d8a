/*
 * Shows one vehicle's thumbnails in an auto-fit grid of square cells, 100 dp each. The URLs come
 * from the vehicle's comma-separated photos_thumb field, and each cell's image is loaded through
 * InventoryBitmapManager at the cell size.
 */
package com.draberen.dealerapp.pro.inventory;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.actionbarsherlock.app.SherlockActivity;

/**
 * A grid of one vehicle's thumbnails, titled by the "makeModel" extra.
 */
public class InventoryThumbGridActivity extends SherlockActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setTitle(getIntent().getStringExtra("makeModel"));

		int chosen = getIntent().getIntExtra("nChosenVehicle", InventoryListViewActivity.nChosenVehicle);
		// Split on commas; a field with no comma gives a single URL.
		String[] thumbs = InventoryListViewActivity.invList.get(chosen).photos_thumb.split("[,]");
		// 100 dp in pixels, rounded: at density 1.5, 150 + 0.5 = 150.5, cast to 150.
		final int size = (int) ((100 * getResources().getDisplayMetrics().density) + 0.5f);

		GridView grid = new GridView(this);
		grid.setNumColumns(GridView.AUTO_FIT);
		grid.setColumnWidth(size);
		// The resource id 0 is never inflated, since getView builds the views itself.
		grid.setAdapter(new ArrayAdapter<String>(this, 0, thumbs) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// A reused cell gets a new load, and the load for its previous URL is cancelled by
				// ImageWorker.
				ImageView imageView = convertView != null ? (ImageView) convertView : new ImageView(getContext());
				imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				InventoryBitmapManager.INSTANCE.loadBitmap(getItem(position), imageView, size, size);
				return imageView;
			}
		});
		setContentView(grid);
	}

}
