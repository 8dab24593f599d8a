/*
 * Backs image loading for the inventory list: positions index the static inventory list shared
 * with the list activity, and each position yields one thumbnail URL.
 */
package com.draberen.dealerapp.BitmapUtils;

import com.draberen.dealerapp.pro.inventory.InventoryListViewActivity;
import com.draberen.dealerapp.shared.Inventory;

public class InventoryListPhotoContentProvider {
	
	public static final ImageWorker.ImageWorkerAdapter imageThumbWorkerUrlsAdapter = new ImageWorker.ImageWorkerAdapter() {

        @Override
        public Object getItem(int position) {
        	Inventory nChosenVehicle = InventoryListViewActivity.invList.get(position);
            // Only the first comma-separated thumbnail is used, so "a.jpg,b.jpg" returns "a.jpg".
            return nChosenVehicle.photos_thumb.split("[,]")[0];
        }

        @Override
        public int getSize() {
            return InventoryListViewActivity.invList.size();
        }
        
    };


}
