/*
 * Fills inventory list rows with year and make, model, color, body, mileage and price, and loads
 * each row's thumbnail. Rows are recycled through a ViewHolder stored as the view's tag.
 * Thumbnails go through an image fetcher whose adapter reads the static inventory list in the list
 * activity rather than this adapter's own list. Both lists must therefore hold the same vehicles
 * in the same order.
 */
package com.draberen.dealerapp.pro.inventory;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draberen.dealerapp.BitmapUtils.ImageFetcher;
import com.draberen.dealerapp.BitmapUtils.ImageWorker;
import com.draberen.dealerapp.BitmapUtils.InventoryListPhotoContentProvider;
import com.draberen.dealerapp.R;
import com.draberen.dealerapp.shared.Inventory;

import java.util.ArrayList;

public class InventoryAdapter extends ArrayAdapter<Inventory> {

	private Activity context;
	private ArrayList<Inventory> invList;
	ImageWorker mImageWorker;
	ImageView carImage;

	public InventoryAdapter(Activity context, int textViewResourceId,
			ArrayList<Inventory> items) {
		super(context, textViewResourceId, items);
		invList = items;
		this.context = context;
		
		//Image Fetching & Caching Setup
	    mImageWorker = new ImageFetcher(context, 200);
	    // There is one fetcher per adapter, and it shows the loading drawable while a thumbnail
	    // loads.
	    mImageWorker.setLoadingImage(R.drawable.loading);

	}

	@Override
	public int getCount() {
		// Counts the list passed to the constructor, through ArrayAdapter.
		return super.getCount();

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View v = convertView;
		ViewHolder holder;
		
		// Child views are looked up once for each inflated row and cached in the holder, so
		// recycled rows skip findViewById.
		if (v == null) {
			LayoutInflater vi = (LayoutInflater) getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.pro_inventory_list_item, null);
			holder = new ViewHolder();
			holder.make = (TextView) v.findViewById(R.id.inventoryMakeTextView);
			holder.model = (TextView) v.findViewById(R.id.inventoryModelTextView);
			holder.color = (TextView) v.findViewById(R.id.inventoryColorTextView);
			holder.trim = (TextView) v.findViewById(R.id.inventoryTrimTextView);
			holder.mileage = (TextView) v.findViewById(R.id.inventoryMileageTextView);
			holder.price = (TextView) v.findViewById(R.id.inventoryPriceTextView);
			holder.image = (ImageView) v.findViewById(R.id.inventoryIcon);
			holder.itemBackGround = (ImageView) v.findViewById(R.id.inventoryListItemBg);
			holder.certified = (LinearLayout) v.findViewById(R.id.inventoryCertifiedLabel);
			holder.certified.setVisibility(View.INVISIBLE);
			v.setTag(holder);
		} else {
			
			holder = (ViewHolder)v.getTag();
			
		}

		final DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();

		if (invList != null) {
			//Fill in the Cars information here, Trim, Mileage, etc
			holder.make.setText(invList.get(position).year + " " + invList.get(position).make);
			holder.model.setText(invList.get(position).model);
			holder.color.setText(invList.get(position).exterior_color);
			holder.trim.setText(invList.get(position).body);
			holder.mileage.setText( invList.get(position).mileage + " miles");
			// A price shown as "$0.00" is treated as unknown and replaced with "Call for Price".
			if( !invList.get(position).sale_price_display.equals("$0.00") ) {
				holder.price.setText(invList.get(position).sale_price_display);
			} else {
				holder.price.setText("Call for Price");
			}
			
			// Reset on every bind as well, since a recycled row keeps whatever visibility it had
			// before.
			holder.certified.setVisibility(View.INVISIBLE);
			
			String url = invList.get(position).photos_thumb;
			String delim = "[,]";
			
			// Only the first comma-separated thumbnail decides; if it is blank, the placeholder is
			// shown.
			if( url.split(delim)[0].equals("") ) {
				// Right padding of 17 dp is converted to pixels with rounding, so at density 2.0
				// it gives 34.5, truncated to 34.
				holder.image.setPadding(0, 0, (int)((metrics.density) * 17 + 0.5f),0);
				holder.image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				holder.image.setImageResource(R.drawable.inventory_list_no_image_placeholder);
			}else{
				// Clears the placeholder padding, which a recycled row may still carry.
				holder.image.setPadding(0, 0, 0,0);
				holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
				// Points the shared worker at the position-indexed provider, so loadImage fetches
				// the first thumbnail for this same position.
				mImageWorker.setAdapter(InventoryListPhotoContentProvider.imageThumbWorkerUrlsAdapter);
	            mImageWorker.loadImage(position, holder.image);
			}

		}

		return v;
		
	}
	
	public static class ViewHolder {
		
		public TextView make;
		public TextView model;
		public TextView trim;
		public TextView mileage;
		public TextView color;
		public TextView price;
		public ImageView image;
		public ImageView itemBackGround;
		public LinearLayout certified;
		
	}

}
