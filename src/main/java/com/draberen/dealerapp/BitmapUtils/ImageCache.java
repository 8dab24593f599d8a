/*
 * Keeps bitmaps in memory under string keys, up to a budget counted in bytes rather than in
 * entries. Caches live in one static registry by name, so every caller that asks for the same name
 * shares one LruCache for the life of the process. Callers put a bitmap after making it and get it
 * back by the same key; the least recently used bitmaps are dropped once the byte total passes the
 * budget.
 */
package com.draberen.dealerapp.BitmapUtils;

import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.support.v4.util.LruCache;

import java.util.HashMap;
import java.util.Map;

/**
 * A memory cache of bitmaps by key, such as a URL, that drops the least recently used first.
 */
public class ImageCache {

	/**
	 * Every cache made by findOrCreateCache, by name; only the synchronized method reads or
	 * changes it.
	 */
	private static final Map<String, ImageCache> sCaches = new HashMap<String, ImageCache>();
	private final LruCache<String, Bitmap> mMemoryCache;

	public ImageCache(ImageCacheParams cacheParams) {
		// The budget counts bytes because sizeOf below reports each bitmap's pixel bytes, not 1
		// per entry.
		mMemoryCache = new LruCache<String, Bitmap>(cacheParams.memCacheSize) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				// Pixel bytes of the bitmap: a 100 by 100 ARGB_8888 bitmap has 400 row bytes, so
				// 400 * 100 = 40000, and the default 5 MB budget holds about 131 of them.
				return bitmap.getRowBytes() * bitmap.getHeight();
			}
		};
	}

	/**
	 * The cache of this name, made at its first use and kept while the app runs, so a screen
	 * that comes back finds its images.
	 */
	public static ImageCache findOrCreateCache(FragmentActivity activity, String uniqueName) {
		return findOrCreateCache(activity, new ImageCacheParams(uniqueName));
	}

	/** As above; the parameters size the cache only when this call makes it. */
	public static synchronized ImageCache findOrCreateCache(FragmentActivity activity, ImageCacheParams cacheParams) {
		// A second call with a name already present returns the first cache unchanged.
		ImageCache cache = sCaches.get(cacheParams.uniqueName);
		if (cache == null) {
			cache = new ImageCache(cacheParams);
			sCaches.put(cacheParams.uniqueName, cache);
		}
		return cache;
	}

	public void addBitmapToCache(String key, Bitmap bitmap) {
		// A key already present gets the new bitmap, and entries are evicted oldest-used first
		// until the total fits the budget.
		mMemoryCache.put(key, bitmap);
	}

	public Bitmap getBitmapFromMemCache(String key) {
		return mMemoryCache.get(key);
	}

	public static class ImageCacheParams {
		public String uniqueName;
		/** In bytes. */
		public int memCacheSize = 5 * 1024 * 1024;

		public ImageCacheParams(String uniqueName) {
			this.uniqueName = uniqueName;
		}
	}

}
