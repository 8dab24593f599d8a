/*
 * Turns image URLs into bitmaps for ImageWorker: processBitmap hands each item, as text, to
 * downloadBitmap on the worker's background thread. The whole response is read into memory,
 * decoded once for its size only, then decoded again with a power-of-two sample size chosen from
 * the width and height this fetcher was built with.
 */
package com.draberen.dealerapp.BitmapUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * An ImageWorker whose items are image URLs: it downloads each over HTTP and decodes it to the
 * size asked for.
 */
public class ImageFetcher extends ImageWorker {

	private static final String TAG = "ImageFetcher";
	/**
	 * Both sides must be above 0 for any downsampling to happen; see the loop in downloadBitmap.
	 */
	private final int mImageWidth;
	private final int mImageHeight;

	/**
	 * A size of 0 decodes images at full size.
	 */
	public ImageFetcher(Context context, int imageSize) {
		this(context, imageSize, imageSize);
	}

	public ImageFetcher(Context context, int imageWidth, int imageHeight) {
		super(context);
		mImageWidth = imageWidth;
		mImageHeight = imageHeight;
	}

	@Override
	protected Bitmap processBitmap(Object data) {
		// The item is used as a URL via String.valueOf, the same text ImageWorker uses as the
		// cache key.
		return downloadBitmap(String.valueOf(data), mImageWidth, mImageHeight);
	}

	/**
	 * Downloads an image and decodes it, halved while both sides stay at least the size asked for
	 * (0: full size). Null when the download or the decoding fails.
	 */
	public static Bitmap downloadBitmap(String urlString, int reqWidth, int reqHeight) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(urlString).openConnection();
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// The body is kept whole in memory because it is decoded twice, once for bounds and
			// once for pixels.
			byte[] buffer = new byte[8192];
			for (int n = in.read(buffer); n != -1; n = in.read(buffer))
				out.write(buffer, 0, n);
			byte[] bytes = out.toByteArray();

			BitmapFactory.Options options = new BitmapFactory.Options();
			// With inJustDecodeBounds only outWidth and outHeight are filled; no pixels are
			// allocated.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
			options.inSampleSize = 1;
			// Doubles the sample size while the next halving still covers the size asked for: for
			// 2000 by 1500 and 400 by 300, 1 becomes 2 (1000, 750), then 4 (500, 375), and stops
			// since 2000 / 8 = 250 is below 400, giving a 500 by 375 bitmap.
			while (reqWidth > 0 && reqHeight > 0
					&& options.outWidth / (options.inSampleSize * 2) >= reqWidth
					&& options.outHeight / (options.inSampleSize * 2) >= reqHeight)
				options.inSampleSize *= 2;
			options.inJustDecodeBounds = false;
			// Returns null when the bytes are not an image the platform can decode.
			return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
		} catch (IOException e) {
			// Only IOException is caught: a bad URL, a failed connection or an HTTP error status.
			Log.w(TAG, "Cannot load " + urlString, e);
			return null;
		} finally {
			// Runs on success and failure alike.
			if (connection != null)
				connection.disconnect();
		}
	}

}
