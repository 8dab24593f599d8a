/*
 * Checks how inventory photos load from a local HTTP server that is started on a free port before
 * each test and stopped after it. servedVehicle points the first new vehicle's three photo URLs at
 * that server. awaitServedImage polls until an ImageView shows the 8-pixel-wide served bitmap,
 * idling the main looper between sleeps. The tests cover list thumbnails with their placeholder
 * and loading images, the detail page and its gallery, the full-screen pager, cache reuse when a
 * page is left, and the thumbnails grid.
 */
package com.draberen.dealerapp.pro.inventory;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.draberen.dealerapp.AppFlow;
import com.draberen.dealerapp.R;
import com.draberen.dealerapp.shared.Inventory;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The photos come from an HTTP server on 127.0.0.1 that serves an 8 x 6 image for every path
 * ending in ".png", and 404 for the rest.
 */
@RunWith(RobolectricTestRunner.class)
public class ImagesTest {

	private HttpServer server;
	/**
	 * Synchronized because the server's thread adds paths while the test thread reads them.
	 */
	private final List<String> requested = Collections.synchronizedList(new ArrayList<String>());

	@Before
	public void servePhotos() throws IOException {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "png", png);
		final byte[] image = png.toByteArray();
		// Port 0 lets the system pick a free port, read back in url; a backlog of 0 takes the
		// system default.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				requested.add(exchange.getRequestURI().getPath());
				boolean found = exchange.getRequestURI().getPath().endsWith(".png");
				// A length of -1 means the 404 has no body; the 200 sends its exact byte count
				// before the image.
				exchange.sendResponseHeaders(found ? 200 : 404, found ? image.length : -1);
				if (found)
					exchange.getResponseBody().write(image);
				exchange.close();
			}
		});
		server.start();
	}

	@After
	public void stop() {
		// A delay of 0 stops the server at once and frees its port before the next test.
		server.stop(0);
	}

	private String url(String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + path;
	}

	/** The first new vehicle, its three photos served. */
	private Inventory servedVehicle() {
		Inventory vehicle = InventoryListViewActivity.invList.get(0);
		// The vehicle is changed in place in the static invList, so rows and pages built after
		// this call read these URLs; three photos each give a gallery and a grid of three.
		vehicle.photos_thumb = url("1_thumb.png") + "," + url("2_thumb.png") + "," + url("3_thumb.png");
		vehicle.photos_normal = url("1.png") + "," + url("2.png") + "," + url("3.png");
		return vehicle;
	}

	/** Runs the main looper until the view shows the served image, for five seconds at most. */
	private static void awaitServedImage(ImageView view) throws InterruptedException {
		// Fifty rounds of 100 ms make the five seconds. Each round idles the looper first, so a
		// bitmap delivered by a background load is applied to the view.
		for (int i = 0; 50 > i; i++) {
			ShadowLooper.idleMainLooper();
			Drawable shown = view.getDrawable();
			if (shown instanceof TransitionDrawable)
				shown = ((TransitionDrawable) shown).getDrawable(1);
			// The served image is 8 pixels wide (see servePhotos).
			if (shown instanceof BitmapDrawable && ((BitmapDrawable) shown).getBitmap().getWidth() == 8)
				return;
			Thread.sleep(100);
		}
		fail("the served image was not shown");
	}

	private static ImageView rowIcon(InventoryListViewActivity list, int position) {
		ListView listView = list.getListView();
		// Each call builds a new row view, so the icon follows the vehicle's current fields.
		return (ImageView) listView.getAdapter().getView(position, null, listView).findViewById(R.id.inventoryIcon);
	}

	@Test
	public void aListRowShowsItsThumbnailOrThePlaceholderWhenItHasNone() throws InterruptedException {
		InventoryListViewActivity list = AppFlow.browse("new");
		servedVehicle();

		awaitServedImage(rowIcon(list, 0));
		// The Mustang has no photos.
		assertEquals(R.drawable.inventory_list_no_image_placeholder, shadowOf(rowIcon(list, 2).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void aThumbnailThatFailsLeavesTheLoadingImage() throws InterruptedException {
		InventoryListViewActivity list = AppFlow.browse("new");
		// A path that does not end in ".png" gets a 404.
		InventoryListViewActivity.invList.get(0).photos_thumb = url("missing.jpg");

		ImageView icon = rowIcon(list, 0);
		// Waits up to five seconds for the request to reach the server and 300 ms more for the
		// failed load to end, then idles the looper so anything posted back is applied.
		for (int i = 0; 50 > i && !requested.contains("/missing.jpg"); i++)
			Thread.sleep(100);
		Thread.sleep(300);
		ShadowLooper.idleMainLooper();
		assertEquals(R.drawable.loading, shadowOf(icon.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void theDetailPageShowsItsPhotosAndAGalleryTapOpensThatPhotoFullScreen() throws InterruptedException {
		InventoryListViewActivity list = AppFlow.browse("new");
		servedVehicle();
		FragmentStatePagerSupport pager = AppFlow.tapRow(list, 0);
		View page = VehicleDetailTest.page(pager, 0);
		awaitServedImage((ImageView) page.findViewById(R.id.inventoryDetailLargeImage));
		Gallery gallery = (Gallery) page.findViewById(R.id.inventoryDetailGallery);
		awaitServedImage((ImageView) gallery.getChildAt(0));

		// The position chooses the photo: 2 is the third.
		gallery.performItemClick(gallery.getChildAt(0), 2, 2);
		InventoryImageFragmentPagerSupport photos = AppFlow.follow(pager, InventoryImageFragmentPagerSupport.class);
		ViewPager photoPager = (ViewPager) photos.findViewById(R.id.inventoryImagePager);
		assertEquals(3, photoPager.getAdapter().getCount());
		assertEquals(2, photoPager.getCurrentItem());
		// The support FragmentPagerAdapter tags each fragment "android:switcher:" plus the pager
		// id, ":" and the position, so this finds page 2.
		Fragment shown = photos.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.inventoryImagePager + ":2");
		// The support library wraps a fragment's view in a frame.
		awaitServedImage((ImageView) ((ViewGroup) shown.getView()).getChildAt(0));
	}

	@Test
	public void leavingAPageKeepsItsFirstPhotoWhenTheThumbnailsHoldIt() throws InterruptedException {
		InventoryListViewActivity list = AppFlow.browse("new");
		Inventory vehicle = servedVehicle();
		// The feed gives the same photos for both.
		vehicle.photos_normal = vehicle.photos_thumb;
		Gallery gallery = (Gallery) VehicleDetailTest.page(AppFlow.tapRow(list, 0), 0).findViewById(R.id.inventoryDetailGallery);
		// Showing the gallery's first cell loads that thumbnail into the bitmap cache under its
		// URL.
		awaitServedImage((ImageView) gallery.getChildAt(0));

		// Opened again, the first page takes its photo from the thumbnails' cache; a jump to the
		// third page leaves it.
		FragmentStatePagerSupport pager = AppFlow.tapRow(list, 0);
		// Jumping straight to page 2, without animation, leaves page 0 outside the pager's default
		// offscreen limit of one, so page 0 is let go.
		pager.mPager.setCurrentItem(2, false);
		ShadowLooper.idleMainLooper();
		// The bitmap the page shared with the thumbnail cache must still be usable after the page
		// let it go.
		assertFalse(InventoryBitmapManager.INSTANCE.getBitmapFromCache(vehicle.photos_thumb.split(",")[0]).isRecycled());
	}

	@Test
	public void theThumbnailsGridShowsACellAThumbnail() throws InterruptedException {
		InventoryListViewActivity list = AppFlow.browse("new");
		servedVehicle();
		FragmentStatePagerSupport pager = AppFlow.tapRow(list, 0);
		AppFlow.click(pager, R.id.inventoryDetailThumbnailBtn);

		InventoryThumbGridActivity thumbs = AppFlow.follow(pager, InventoryThumbGridActivity.class);
		assertEquals("Ford F-150", thumbs.getSupportActionBar().getTitle());
		// The grid is the first child of the content frame.
		GridView grid = (GridView) ((ViewGroup) thumbs.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(3, grid.getAdapter().getCount());
		// Builds the middle cell directly; the cell itself is the ImageView.
		awaitServedImage((ImageView) grid.getAdapter().getView(1, null, grid));
	}

}
