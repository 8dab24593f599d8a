/*
 * Drives the app under Robolectric by chaining steps: start runs the launcher, and follow reads
 * the intent the last screen started and builds that activity. browse, tapRow and click combine
 * these into user paths. Each step idles the main looper afterwards, so posted work such as
 * started intents has run before the next check, and texts flattens the visible text of a view
 * tree for assertions.
 */
package com.draberen.dealerapp;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.draberen.dealerapp.pro.inventory.FragmentStatePagerSupport;
import com.draberen.dealerapp.pro.inventory.InventoryBrowseActivity;
import com.draberen.dealerapp.pro.inventory.InventoryListViewActivity;

import com.draberen.dealerapp.pro.ui.ActionBarTabs;
import com.draberen.dealerapp.shared.SplashScreen;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Walks the app as a user does: from the launcher, screen by screen through the intents that
 * each screen starts.
 */
public class AppFlow {

	/** Runs the launcher and opens the tabs that it starts. */
	public static ActionBarTabs start() {
		return follow(Robolectric.setupActivity(SplashScreen.class), ActionBarTabs.class);
	}

	/** Opens the screen that the last step started, which must be of this class. */
	public static <T extends Activity> T follow(Activity from, Class<T> type) {
		// Runs pending main-looper work first, so an intent posted by a click is recorded before
		// it is read.
		ShadowLooper.idleMainLooper();
		Intent next = shadowOf(from).getNextStartedActivity();
		assertNotNull("no screen was started from " + from.getClass().getSimpleName(), next);
		// Comparing class names gives an assertion message naming the expected and the actual
		// screen, instead of a cast error later.
		assertEquals(type.getName(), next.getComponent().getClassName());
		// setup takes the activity through create, start and resume with the started intent, so
		// the screen sees that intent's extras.
		T activity = Robolectric.buildActivity(type, next).setup().get();
		ShadowLooper.idleMainLooper();
		return activity;
	}

	/** From the start through Browse to the list of "new" or "used" vehicles. */
	public static InventoryListViewActivity browse(String newOrUsed) {
		ActionBarTabs tabs = start();
		click(tabs, R.id.inventory_button_browse);
		InventoryBrowseActivity browse = follow(tabs, InventoryBrowseActivity.class);
		click(browse, newOrUsed.equals("new") ? R.id.inventoryBrowseNewButton : R.id.inventoryBrowseUsedButton);
		return follow(browse, InventoryListViewActivity.class);
	}

	/** Taps a row of the list and opens the vehicle pages that it starts. */
	public static FragmentStatePagerSupport tapRow(InventoryListViewActivity list, int position) {
		ListView listView = list.getListView();
		// The row view is built from the adapter rather than found on screen, so any position can
		// be tapped; the position is also passed as the id.
		listView.performItemClick(listView.getAdapter().getView(position, null, listView), position, position);
		return follow(list, FragmentStatePagerSupport.class);
	}

	public static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** The texts of the shown TextViews under a view, in order. */
	public static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		// A hidden or gone view adds nothing, and neither do its children.
		if (view.getVisibility() != View.VISIBLE)
			return texts;
		if (view instanceof TextView)
			texts.add(((TextView) view).getText().toString());
		if (view instanceof ViewGroup)
			for (int i = 0; ((ViewGroup) view).getChildCount() > i; i++)
				texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
		return texts;
	}

}
