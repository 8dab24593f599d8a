/*
 * Schedules one parking reminder with AlarmManager. The minutes typed are added to the current
 * time, and a broadcast to AlarmReceiver carrying the note as "alarm_message" is set to fire then;
 * a toast shows the time in the device's own format.
 */
package com.draberen.dealerapp.pro.ui;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.draberen.dealerapp.R;
import com.draberen.dealerapp.pro.AlarmReceiver;

import java.util.Date;

/**
 * Sets a parking reminder: after the minutes given, AlarmReceiver posts a notification with the
 * note.
 */
public class ParkingAssistantActivity extends SherlockActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pro_parking_assistant_activity);
		getSupportActionBar().setTitle("Parking");

		final EditText minutes = (EditText) findViewById(R.id.parkingMinutes);
		final EditText note = (EditText) findViewById(R.id.parkingNote);
		findViewById(R.id.parkingSetButton).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// An empty field stops here with a toast.
				if (minutes.length() == 0) {
					Toast.makeText(ParkingAssistantActivity.this, "Please enter the minutes", Toast.LENGTH_SHORT).show();
					return;
				}
				// Minutes to milliseconds from now: 15 gives 15 * 60 * 1000 = 900000.
				long when = System.currentTimeMillis() + Long.parseLong(minutes.getText().toString()) * 60 * 1000;

				Intent intent = new Intent(ParkingAssistantActivity.this, AlarmReceiver.class);
				intent.putExtra("alarm_message", note.getText().toString());
				// One reminder at a time: a new one replaces the last.
				PendingIntent sender = PendingIntent.getBroadcast(ParkingAssistantActivity.this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
				AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
				// RTC_WAKEUP counts wall-clock time and wakes the device when it fires.
				am.set(AlarmManager.RTC_WAKEUP, when, sender);

				Toast.makeText(ParkingAssistantActivity.this, "You will be reminded at "
						+ DateFormat.getTimeFormat(ParkingAssistantActivity.this).format(new Date(when)), Toast.LENGTH_LONG).show();
			}
		});
	}

}
