/*
 * Puts vehicle thumbnails into views through a new ImageFetcher per call, all sharing one cache
 * held by the enum singleton.
 */
package com.draberen.dealerapp.pro.inventory;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.draberen.dealerapp.BitmapUtils.ImageCache;
import com.draberen.dealerapp.BitmapUtils.ImageFetcher;
import com.draberen.dealerapp.R;

/**
 * Loads vehicle thumbnails into views, keeping them in a cache of its own.
 */
public enum InventoryBitmapManager {

	INSTANCE;

	/**
	 * Made directly, not through findOrCreateCache, so it is not in the registry under "thumbs".
	 */
	private final ImageCache cache = new ImageCache(new ImageCache.ImageCacheParams("thumbs"));

	public Bitmap getBitmapFromCache(String url) {
		return cache.getBitmapFromMemCache(url);
	}

	public void loadBitmap(String url, ImageView imageView, int width, int height) {
		// A new fetcher each call still cancels the view's earlier load, since ImageWorker tracks
		// tasks statically.
		ImageFetcher fetcher = new ImageFetcher(imageView.getContext(), width, height);
		fetcher.setImageCache(cache);
		fetcher.setLoadingImage(R.drawable.loading);
		fetcher.loadImage(url, imageView);
	}

}
