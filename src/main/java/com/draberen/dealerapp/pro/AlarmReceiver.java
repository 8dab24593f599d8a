/*
 * Turns an alarm broadcast into a status-bar notification. onReceive stores the context and the
 * "alarm_message" extra in fields, and sendNotification then builds a notification with that text.
 * Tapping the notification opens the parking assistant screen. Any failure on the way is reported
 * with a short toast.
 */
package com.draberen.dealerapp.pro;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.AlarmClock;
import android.widget.Toast;

import com.draberen.dealerapp.R;
import com.draberen.dealerapp.pro.ui.ParkingAssistantActivity;

public class AlarmReceiver extends BroadcastReceiver {
	
	AlarmClock alarmClock;
	String message;
	Context context;
	
	@Override
	public void onReceive(Context ctx, Intent intent) {
		context = ctx;
		// If the intent has no extras bundle, getString throws here and control falls to the toast
		// below.
		try {
			Bundle extras = intent.getExtras();
			message = extras.getString("alarm_message");
			sendNotification();
		} catch (Exception e) {
			Toast.makeText(context, "There was an error", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}
	
	private void sendNotification() {
		String ns = Context.NOTIFICATION_SERVICE;
		NotificationManager nm = (NotificationManager) context.getSystemService(ns);
		
		int icon = R.drawable.google_maps_marker;
		CharSequence tickerText = message;
		long when = System.currentTimeMillis();
		
		Notification notification = new Notification(icon, tickerText, when);
		
		CharSequence contentTitle = "Dealer App";
		CharSequence contentText = message;
		
		// FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing parking assistant instance forward
		// instead of stacking a new one.
		Intent notificationIntent = new Intent(context, ParkingAssistantActivity.class);
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		// FLAG_CANCEL_CURRENT cancels any earlier pending intent with the same request code before
		// this one is created.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
		
		notification.setLatestEventInfo(context, contentTitle, contentText, pendingIntent);
		
		// Plays default notification sound
		notification.defaults |= Notification.DEFAULT_SOUND;
		
		// Dismiss the notification once it is tapped
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		
		// The fixed id 1 makes each new alarm replace the previous notification rather than add
		// another.
		nm.notify(1, notification);
		
	}
	    
}
