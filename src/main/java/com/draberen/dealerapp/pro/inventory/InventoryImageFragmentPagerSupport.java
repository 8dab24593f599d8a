/*
 * Shows inventory vehicle photos in a full-screen gallery that pages by swiping. onCreate builds
 * one ImageFetcher sized to the screen's longest side and gives it a memory cache and the URL
 * adapter from InventoryPhotosContentProvider. It then sizes the pager from that adapter's count
 * and moves to the image index passed in the intent. ImagePagerAdapter creates an
 * InventoryImageFragment for each position and calls cancelWork on each one as it is destroyed.
 * The action bar is hidden, but its Home item leads back to the tabbed screen.
 */
package com.draberen.dealerapp.pro.inventory;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.draberen.dealerapp.BitmapUtils.GenericUtils;
import com.draberen.dealerapp.BitmapUtils.ImageCache;
import com.draberen.dealerapp.BitmapUtils.ImageFetcher;
import com.draberen.dealerapp.BitmapUtils.ImageWorker;
import com.draberen.dealerapp.BitmapUtils.InventoryPhotosContentProvider;
import com.draberen.dealerapp.R;
import com.draberen.dealerapp.pro.ui.ActionBarTabs;
import com.draberen.dealerapp.shared.SplashScreen;

import java.io.File;

public class InventoryImageFragmentPagerSupport extends SherlockFragmentActivity {
	
    private static final String IMAGE_CACHE_DIR = "images";
    public static final String EXTRA_IMAGE = "extra_image";

    private ImagePagerAdapter mAdapter;
    private ImageWorker mImageWorker;
    private ViewPager mPager;

    @SuppressLint("NewApi")
	@Override
    public void onCreate(Bundle savedInstanceState) {
        
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.pro_inventory_image_fragment_pager);

        // Fetch screen height and width, to use as our max size when loading images as this
        // activity runs full screen
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        final int height = displayMetrics.heightPixels;
        final int width = displayMetrics.widthPixels;

        // The longest screen side is used as the image size, so images suit both
        // portrait and landscape.
        final int longest = height > width ? height : width;

        // On a 720x1280 display, longest is 1280, and that is the size passed to the fetcher.
        mImageWorker = new ImageFetcher(this, longest);

        ImageCache.ImageCacheParams cacheParams =
                new ImageCache.ImageCacheParams(IMAGE_CACHE_DIR);
        // The memory cache gets a sixth of the memory class, counted in bytes. A memory class of
        // 48 gives 1024*1024*48/6 = 8,388,608 bytes. Multiplying before dividing keeps the integer
        // result exact here.
        cacheParams.memCacheSize = 1024 * 1024 * GenericUtils.getMemoryClass(this) / 6;

        // The URL adapter must be set before mAdapter is built below, because its size becomes the
        // pager's page count.
        mImageWorker.setAdapter(InventoryPhotosContentProvider.imageWorkerUrlsAdapter);
        mImageWorker.setImageCache(ImageCache.findOrCreateCache(this, cacheParams));
        mImageWorker.setImageFadeIn(true);

        mAdapter = new ImagePagerAdapter(getSupportFragmentManager(), mImageWorker.getAdapter().getSize());
        mPager = (ViewPager) findViewById(R.id.inventoryImagePager);
        mPager.setAdapter(mAdapter);
        // Hides the status bar so the image pages fill the whole screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        ActionBar actionBar = getSupportActionBar();
                
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowTitleEnabled(false);
		// The bar gets the Up setting and is then hidden, so the image area stays full screen.
		actionBar.hide();
        
        // -1 marks a missing extra, and then the pager stays on its first page. An extra of 2
        // opens the third image.
        int nChosenImage = getIntent().getIntExtra("nChosenImage", -1);
        if (nChosenImage != -1)
            mPager.setCurrentItem(nChosenImage);
    }
    
    private void configureActionBar() {

		ActionBar bar = getSupportActionBar();
		bar.setBackgroundDrawable(
				getResources().getDrawable(R.drawable.top_bar_bg));

		// Add the image for the action bar
		File filePath = SplashScreen.getAppContext().getFileStreamPath(
				"icon" + SplashScreen.nChosenLocation + ".png");

		Drawable logo = Drawable.createFromPath(filePath.toString());

		bar.setLogo(logo);

		bar.setDisplayHomeAsUpEnabled(true);

		String makeModel = getIntent().getStringExtra("makeModel");

		// Set Activity title
		bar.setTitle(makeModel);
	}
    
    
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		// Respond to the action bar's Up/Home button
		case android.R.id.home:

			// Home starts the tabbed screen with a tab extra of 1. Every item, including Home,
			// still returns the superclass result.
			Intent intent = new Intent(this, ActionBarTabs.class);
			intent.putExtra("tab", 1);
			startActivityForResult(intent, 0);
		}

		return super.onOptionsItemSelected(item);
	}

    /**
     * Returns the single worker built in onCreate, with its cache, fade-in setting and URL
     * adapter.
     */
    public ImageWorker getImageWorker() {
        return mImageWorker;
    }

    /**
     * The adapter that backs the ViewPager, creating one image fragment per position.
     */
    public static class ImagePagerAdapter extends FragmentPagerAdapter {
       /**
        * The page count is captured once at construction and never updated, so later changes to
        * the URL adapter's size are not seen.
        */
       int count;

        public ImagePagerAdapter(FragmentManager fm, int size) {
            super(fm);
            this.count = size;
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public Fragment getItem(int position) {
            // Each page fragment is created from its position index alone.
            return InventoryImageFragment.newInstance(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The cast holds because getItem creates only InventoryImageFragment instances.
            // cancelWork runs on the page before the superclass removes it.
            InventoryImageFragment fragment = (InventoryImageFragment) object;
            fragment.cancelWork();
            super.destroyItem(container, position, object);
        }
    }
}
