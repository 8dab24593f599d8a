/*
 * Covers the roadside tab and the parking reminder. roadsideRows reads every row of tab 0. The
 * parking tests open the assistant from the first menu item and check three cases: a reminder
 * schedules one alarm whose broadcast posts a notification leading back to the assistant, no
 * minutes gives a toast and no alarm, and a broadcast without its message gives an error toast and
 * posts nothing.
 */
package com.draberen.dealerapp.pro;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.draberen.dealerapp.AppFlow;
import com.draberen.dealerapp.R;
import com.draberen.dealerapp.pro.ui.ActionBarTabs;
import com.draberen.dealerapp.pro.ui.ParkingAssistantActivity;
import com.draberen.dealerapp.shared.SplashScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RoadsideParkingTest {

	private static List<String> roadsideRows(ActionBarTabs tabs) {
		// Tab 0 is the roadside tab; rows are read through the adapter, so rows off screen count
		// too.
		tabs.getSupportActionBar().setSelectedNavigationItem(0);
		ShadowLooper.idleMainLooper();
		ListView list = (ListView) tabs.findViewById(android.R.id.list);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; list.getAdapter().getCount() > i; i++)
			rows.addAll(AppFlow.texts(list.getAdapter().getView(i, null, list)));
		return rows;
	}

	@Test
	public void theRoadsideTabListsTheManufacturersOrTheLocationsOwnNumbers() {
		ActionBarTabs tabs = AppFlow.start();
		assertEquals(Arrays.asList("Ford", "1-800-555-0101", "Chevrolet", "1-800-555-0102"), roadsideRows(tabs));

		// Switching to tab 1 before the flag changes makes the later selection of tab 0 a real
		// change, so the list is built again from the new setting.
		tabs.getSupportActionBar().setSelectedNavigationItem(1);
		ShadowLooper.idleMainLooper();
		SplashScreen.msMain.locations[0].override_manufacturer_roadside_numbers = true;
		assertEquals(Arrays.asList("Draberen Motors Towing", "555-0190", "Draberen Motors Service", "555-0191"), roadsideRows(tabs));
	}

	private static ParkingAssistantActivity openParking() {
		ActionBarTabs tabs = AppFlow.start();
		// Menu item 0 opens the parking assistant.
		shadowOf(tabs).clickMenuItem(0);
		return AppFlow.follow(tabs, ParkingAssistantActivity.class);
	}

	@Test
	public void aReminderRingsAfterTheMinutesWithANoteThatBringsTheScreenBack() throws Exception {
		ParkingAssistantActivity parking = openParking();
		((EditText) parking.findViewById(R.id.parkingMinutes)).setText("15");
		((EditText) parking.findViewById(R.id.parkingNote)).setText("Level 2, row C");
		// Read before the click, so it is no later than the moment the activity reads the clock.
		long now = System.currentTimeMillis();
		AppFlow.click(parking, R.id.parkingSetButton);

		ShadowAlarmManager alarms = shadowOf((AlarmManager) parking.getSystemService(Context.ALARM_SERVICE));
		assertEquals(1, alarms.getScheduledAlarms().size());
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		// Expects the trigger 15 minutes (900,000 ms) after now, allowing 5 s for the time between
		// reading the clock and the click.
		assertTrue(Math.abs(alarm.getTriggerAtMs() - now - 15 * 60 * 1000) < 5000);

		// The shadow alarm manager only records alarms, so the PendingIntent is fired by hand.
		alarm.operation.send();
		ShadowLooper.idleMainLooper();
		NotificationManager manager = (NotificationManager) parking.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = shadowOf(manager).getAllNotifications().get(0);
		assertEquals("Level 2, row C", notification.tickerText);
		// The saved intent of the content PendingIntent is what a tap on the notification opens.
		Intent back = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(ParkingAssistantActivity.class.getName(), back.getComponent().getClassName());
	}

	@Test
	public void noMinutesSetsNoReminder() {
		ParkingAssistantActivity parking = openParking();
		AppFlow.click(parking, R.id.parkingSetButton);

		assertEquals("Please enter the minutes", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf((AlarmManager) parking.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
	}

	@Test
	public void aBroadcastWithoutTheMessageShowsAnErrorAndPostsNothing() {
		Context context = RuntimeEnvironment.getApplication();
		// An explicit broadcast with no extras, so the receiver finds no message.
		context.sendBroadcast(new Intent(context, AlarmReceiver.class));
		ShadowLooper.idleMainLooper();

		assertEquals("There was an error", ShadowToast.getTextOfLatestToast());
		// Zero posted notifications shows the receiver stopped before posting.
		assertEquals(0, shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).size());
	}

}
