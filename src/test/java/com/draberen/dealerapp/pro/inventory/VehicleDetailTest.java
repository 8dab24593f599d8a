/*
 * Checks the vehicle pages a row tap opens: swiping between vehicles, the favorites toggle, share,
 * and the action buttons in the order of R.array.ButtonTypes (0 details, 1 phone, 2 question, 3
 * quote, 4 the VIN report). page gets a page's view through the pager's own adapter, and tapButton
 * taps a button by its index in the page's main layout. swipeFrom sends a drag to the window as
 * raw touch events, so the page's own touch handling decides which view takes it.
 */
package com.draberen.dealerapp.pro.inventory;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.draberen.dealerapp.AppFlow;
import com.draberen.dealerapp.R;
import com.draberen.dealerapp.dealerappWebView;
import com.draberen.dealerapp.pro.ui.IdentityActivity;
import com.draberen.dealerapp.pro.ui.MailActivity;
import com.draberen.dealerapp.shared.Inventory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VehicleDetailTest {

	static View page(FragmentStatePagerSupport pager, int position) {
		// Going through the adapter lets a test reach a page that has not been shown yet.
		return ((Fragment) pager.mAdapter.instantiateItem(pager.mPager, position)).getView();
	}

	private static String vin(View page) {
		return ((TextView) page.findViewById(R.id.inventoryDetailVin)).getText().toString();
	}

	/** Taps the action button of this index in R.array.ButtonTypes. */
	private static void tapButton(View page, int type) {
		((ViewGroup) page.findViewById(R.id.inventoryDetailMainLayout)).getChildAt(type).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** Opens the first new vehicle, turns to the second and taps its action button of this type. */
	private static FragmentStatePagerSupport tapOnSecondVehicle(int type) {
		FragmentStatePagerSupport pager = AppFlow.tapRow(AppFlow.browse("new"), 0);
		// Turning to page 1 first makes the tapped button act on the second vehicle, the one
		// shown.
		pager.mPager.setCurrentItem(1);
		ShadowLooper.idleMainLooper();
		tapButton(page(pager, 1), type);
		return pager;
	}

	/**
	 * Drags right to left from the middle of the view, in window coordinates. The looper is not
	 * run after: a gallery settling into place would repost itself for ever on the paused clock.
	 */
	private static void swipeFrom(FragmentStatePagerSupport pager, View view) {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		// Starts at 80% of the pager's width and halfway down the view; on a 480-pixel pager the
		// drag runs from x 384 to 184.
		float x = pager.mPager.getWidth() * 0.8f, y = at[1] + view.getHeight() / 2f;
		View window = pager.getWindow().getDecorView();
		long start = SystemClock.uptimeMillis();
		window.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, y, 0));
		// Ten moves of 20 pixels, 10 ms apart, make a 200-pixel drag in about 100 ms.
		for (int i = 1; 10 >= i; i++)
			window.dispatchTouchEvent(MotionEvent.obtain(start, start + 10 * i, MotionEvent.ACTION_MOVE, x - 20 * i, y, 0));
		window.dispatchTouchEvent(MotionEvent.obtain(start, start + 110, MotionEvent.ACTION_UP, x - 200, y, 0));
	}

	@Test
	public void aSwipeOffTheGalleryShowsTheNextVehicleWhileOneOnTheGalleryDoesNot() {
		FragmentStatePagerSupport pager = AppFlow.tapRow(AppFlow.browse("new"), 0);
		View first = page(pager, 0);
		assertEquals(InventoryListViewActivity.invList.get(0).vin, vin(first));

		swipeFrom(pager, first.findViewById(R.id.inventoryDetailGallery));
		// A drag that starts on the gallery stays with the gallery, and the pager keeps page 0.
		assertEquals(0, pager.mPager.getCurrentItem());

		// The same drag started on the year and model text turns to the second vehicle.
		swipeFrom(pager, first.findViewById(R.id.inventoryDetailYearModel));
		assertEquals(1, pager.mPager.getCurrentItem());
		assertEquals(InventoryListViewActivity.invList.get(1).vin, vin(page(pager, 1)));
		// The second new vehicle has a zero price, shown as "Call for Price" here as in the list.
		assertEquals("Call for Price", ((TextView) page(pager, 1).findViewById(R.id.inventoryDetailSalePrice)).getText());
	}

	@Test
	public void theFavoritesToggleStoresThenRemovesTheVehicle() {
		FragmentStatePagerSupport pager = AppFlow.tapRow(AppFlow.browse("used"), 0);
		View toggle = page(pager, 0).findViewById(R.id.inventoryDetailFavoritesToggleButton);
		String vin = InventoryListViewActivity.invList.get(0).vin;
		InventoryDataSource datasource = new InventoryDataSource(RuntimeEnvironment.getApplication());

		// The first click stores the vehicle and logs the favorited event.
		toggle.performClick();
		datasource.open();
		assertEquals(1, datasource.getItemsBasedOnVin(vin).size());
		datasource.close();
		// Under Robolectric the analytics event shows up in the log under the FlurryAgent tag; the
		// last entry belongs to this click.
		List<ShadowLog.LogItem> analytics = ShadowLog.getLogsForTag("FlurryAgent");
		assertEquals("event Vehicle Favorited", analytics.get(analytics.size() - 1).msg);
		// A page made again for a stored vehicle shows the toggle on.
		assertTrue(((ToggleButton) page(AppFlow.tapRow(AppFlow.browse("used"), 0), 0)
				.findViewById(R.id.inventoryDetailFavoritesToggleButton)).isChecked());

		// A second click on the same toggle removes the vehicle, leaving the table empty.
		toggle.performClick();
		datasource.open();
		assertEquals(0, datasource.getItems().size());
		datasource.close();
	}

	@Test
	public void shareSendsTheFirstPhotoAndTheVehicle() {
		FragmentStatePagerSupport pager = AppFlow.tapRow(AppFlow.browse("new"), 0);
		AppFlow.click(pager, R.id.inventoryDetailShareBtn);

		// The started intent is the send itself, as its action shows.
		Intent share = shadowOf(pager).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		String text = share.getStringExtra(Intent.EXTRA_TEXT);
		// The text starts with the first URL of photos_normal and a newline, then names the
		// vehicle.
		assertTrue(text.startsWith(InventoryListViewActivity.invList.get(0).photos_normal.split(",")[0] + "\n"));
		assertTrue(text.contains("2024 Ford F-150"));
	}

	@Test
	public void detailsShowTheVehicleOfThePageShown() {
		FragmentStatePagerSupport pager = tapOnSecondVehicle(0);

		InventoryMoreDetailsActivity details = AppFlow.follow(pager, InventoryMoreDetailsActivity.class);
		// The title names the second new vehicle, so details follow the page shown, not the first
		// one opened.
		assertEquals("2024 Chevrolet Equinox", details.getSupportActionBar().getTitle());
		assertTrue(AppFlow.texts(details.getWindow().getDecorView()).contains("VIN: " + InventoryListViewActivity.invList.get(1).vin));
	}

	@Test
	public void phoneAsksThenCallsTheDealerOrSaysTheDeviceCannot() {
		FragmentStatePagerSupport pager = AppFlow.tapRow(AppFlow.browse("new"), 0);
		PackageManager packageManager = pager.getPackageManager();

		// With telephony off, the phone button shows noPhoneMessage instead of asking.
		shadowOf(packageManager).setSystemFeature(PackageManager.FEATURE_TELEPHONY, false);
		tapButton(page(pager, 0), 1);
		assertEquals(pager.getString(R.string.noPhoneMessage), ShadowToast.getTextOfLatestToast());

		shadowOf(packageManager).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
		tapButton(page(pager, 0), 1);
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The confirm dialog's positive button places the call.
		ShadowLooper.idleMainLooper();
		Intent call = shadowOf(pager).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// ACTION_CALL carries the number as a tel: URI.
		assertEquals("tel:555-0100", call.getDataString());
	}

	@Test
	public void aQuoteAsksTheNameOnceThenMailsTheDealerAboutTheVehicle() {
		FragmentStatePagerSupport pager = tapOnSecondVehicle(3);

		IdentityActivity identity = AppFlow.follow(pager, IdentityActivity.class);
		// Continuing with no first name shows a toast and keeps the identity screen open.
		AppFlow.click(identity, R.id.identityContinueButton);
		assertEquals("Please enter your first name", ShadowToast.getTextOfLatestToast());
		assertFalse(identity.isFinishing());
		((EditText) identity.findViewById(R.id.identityFirstName)).setText("Ana");
		((EditText) identity.findViewById(R.id.identityPhone)).setText("555-0142");
		AppFlow.click(identity, R.id.identityContinueButton);
		// With a first name and a phone number, the screen finishes and opens the mail form.
		assertTrue(identity.isFinishing());

		MailActivity mail = AppFlow.follow(identity, MailActivity.class);
		((EditText) mail.findViewById(R.id.mailMessage)).setText("Best price?");
		AppFlow.click(mail, R.id.mailSendButton);
		Intent email = shadowOf(mail).getNextStartedActivity();
		assertEquals("sales@draberen-motors.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertTrue(email.getStringExtra(Intent.EXTRA_SUBJECT).startsWith("Quote Request"));
		Inventory equinox = InventoryListViewActivity.invList.get(1);
		String text = email.getStringExtra(Intent.EXTRA_TEXT);
		// The body gathers the vehicle, its VIN, the typed message and the identity entered.
		for (String part : new String[] { "2024 Chevrolet Equinox", equinox.vin, "Best price?", "Ana", "555-0142" })
			assertTrue(part, text.contains(part));

		// The name is stored: the next question goes straight to the mail form.
		tapButton(page(pager, 1), 2);
		// Following straight to MailActivity, with no identity screen in between, shows the name
		// was kept.
		AppFlow.follow(pager, MailActivity.class);
	}

	@Test
	public void carfaxOpensTheReportOfTheVin() {
		FragmentStatePagerSupport pager = AppFlow.tapRow(AppFlow.browse("new"), 0);
		tapButton(page(pager, 0), 4);

		dealerappWebView web = AppFlow.follow(pager, dealerappWebView.class);
		WebView webView = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
		// The report URL ends with the first new vehicle's VIN.
		assertEquals("http://www.carfax.com/VehicleHistory/p/Report.cfx?vin=" + InventoryListViewActivity.invList.get(0).vin,
				shadowOf(webView).getLastLoadedUrl());
	}

}
