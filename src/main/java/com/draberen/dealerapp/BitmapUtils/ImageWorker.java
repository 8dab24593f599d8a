/*
 * Loads images into ImageViews on the AsyncTask thread pool and shows them on the main thread.
 * loadImage first cancels whatever the view was waiting for, answers from the ImageCache when it
 * can, and otherwise shows the loading image and registers a BitmapWorkerTask for the view in the
 * static sTasks map. The task calls the subclass's processBitmap, caches the result and posts it
 * back to the main thread, where it is shown only if it is still the view's registered task.
 * Because sTasks is static, cancelWork works across all workers, and views that have been
 * collected drop out of the weak map.
 */
package com.draberen.dealerapp.BitmapUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.FutureTask;

/**
 * Loads images off the main thread into ImageViews. The view shows the loading image until its
 * bitmap is ready, and keeps it when loading fails. Subclasses turn one item into a bitmap.
 */
public abstract class ImageWorker {

	/**
	 * Milliseconds.
	 */
	private static final int FADE_IN_TIME = 200;
	/** The load each view waits for; only the main thread reads or changes it. */
	private static final Map<ImageView, BitmapWorkerTask> sTasks = new WeakHashMap<ImageView, BitmapWorkerTask>();

	protected Context mContext;
	private ImageWorkerAdapter mImageWorkerAdapter;
	private ImageCache mImageCache;
	private int mLoadingImage;
	private boolean mFadeInBitmap;
	/**
	 * Bound to the main looper, so results posted through it run on the main thread.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	protected ImageWorker(Context context) {
		mContext = context;
	}

	/**
	 * Loads the adapter's item at this position.
	 */
	public void loadImage(int num, ImageView imageView) {
		// Needs setAdapter first; the position is mapped to an item by the adapter.
		loadImage(mImageWorkerAdapter.getItem(num), imageView);
	}

	/**
	 * Loads one item, such as a URL, from the cache at once or else in the background.
	 */
	public void loadImage(Object data, ImageView imageView) {
		// Done first, so a recycled view cannot later show the bitmap of its previous item.
		cancelWork(imageView);
		// The key is String.valueOf(data), the same key the task stores its result under.
		Bitmap bitmap = mImageCache == null ? null : mImageCache.getBitmapFromMemCache(String.valueOf(data));
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		imageView.setImageResource(mLoadingImage);
		BitmapWorkerTask task = new BitmapWorkerTask(data, imageView);
		// Registered before the task starts, so the posted result can find it as the view's
		// current task.
		sTasks.put(imageView, task);
		// Wrapped in a FutureTask so cancelWork can call cancel(true), which interrupts the thread
		// if the task is running.
		task.future = new FutureTask<Void>(task, null);
		AsyncTask.THREAD_POOL_EXECUTOR.execute(task.future);
	}

	/**
	 * Stops the load this view waits for, if any; its result is no longer shown.
	 */
	public static void cancelWork(ImageView imageView) {
		// Removing the entry is what stops the result from being shown, even when the task has
		// already finished and posted it.
		BitmapWorkerTask task = sTasks.remove(imageView);
		if (task != null)
			task.future.cancel(true);
	}

	/**
	 * Makes the bitmap for one item, on a background thread; null when it cannot.
	 */
	protected abstract Bitmap processBitmap(Object data);

	public void setAdapter(ImageWorkerAdapter adapter) {
		mImageWorkerAdapter = adapter;
	}

	public ImageWorkerAdapter getAdapter() {
		return mImageWorkerAdapter;
	}

	public void setLoadingImage(int resId) {
		mLoadingImage = resId;
	}

	public void setImageCache(ImageCache cacheCallback) {
		mImageCache = cacheCallback;
	}

	public void setImageFadeIn(boolean fadeIn) {
		mFadeInBitmap = fadeIn;
	}

	/**
	 * With fade-in, a two-layer TransitionDrawable goes from transparent to the bitmap over
	 * FADE_IN_TIME.
	 */
	private void setImageBitmap(ImageView imageView, Bitmap bitmap) {
		if (mFadeInBitmap) {
			TransitionDrawable drawable = new TransitionDrawable(new Drawable[] {
					new ColorDrawable(Color.TRANSPARENT), new BitmapDrawable(mContext.getResources(), bitmap) });
			imageView.setImageDrawable(drawable);
			drawable.startTransition(FADE_IN_TIME);
		} else {
			imageView.setImageBitmap(bitmap);
		}
	}

	private class BitmapWorkerTask implements Runnable {
		final Object data;
		final ImageView imageView;
		/**
		 * Set by loadImage after the constructor and before the task runs.
		 */
		FutureTask<Void> future;

		BitmapWorkerTask(Object data, ImageView imageView) {
			this.data = data;
			this.imageView = imageView;
		}

		public void run() {
			// Runs on a pool thread; a null bitmap leaves the loading image in place.
			final Bitmap bitmap = processBitmap(data);
			if (bitmap == null)
				return;
			// Cached even when the view has moved on, so a later request for the same item is
			// answered at once.
			if (mImageCache != null)
				mImageCache.addBitmapToCache(String.valueOf(data), bitmap);
			// The view and sTasks are only touched on the main thread, so the result is handed
			// there.
			mHandler.post(new Runnable() {
				public void run() {
					// A view that was cancelled, or recycled for other data, no longer waits for this.
					if (sTasks.get(imageView) == BitmapWorkerTask.this) {
						sTasks.remove(imageView);
						setImageBitmap(imageView, bitmap);
					}
				}
			});
		}
	}

	/**
	 * Gives the worker its items by position.
	 */
	public static abstract class ImageWorkerAdapter {
		/**
		 * The item for a position, passed as is to processBitmap.
		 */
		public abstract Object getItem(int num);

		public abstract int getSize();
	}

}
