/*
 * Turns a comma-separated photo URL string into indexed items for the image loader.
 */
package com.draberen.dealerapp.BitmapUtils;

public class InventoryPhotosContentProvider {
	
	/**
	 * Must be set before the adapter is queried; each call splits it again, so reassigning it
	 * takes effect at once.
	 */
	public static String nChosenVehiclePhotos;
	
	public static final ImageWorker.ImageWorkerAdapter imageWorkerUrlsAdapter = new ImageWorker.ImageWorkerAdapter() {

        @Override
        public Object getItem(int position) {
            String[] photosNormal = nChosenVehiclePhotos.split("[,]");
            return photosNormal[position];
        }

        @Override
        public int getSize() {
        	String[] photosNormal = nChosenVehiclePhotos.split("[,]");
            return photosNormal.length;
        }
        
    };


}
