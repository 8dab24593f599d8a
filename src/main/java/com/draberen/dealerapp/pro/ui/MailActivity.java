/*
 * Composes an email about one vehicle and hands it to an email app. The subject is picked from the
 * "typeOfMessage" extra at creation; on send, the vehicle is taken from the shared list, the text
 * is built from its title, VIN and stock number, the typed message and the signature stored by
 * IdentityActivity, and is addressed to the chosen location's email.
 */
package com.draberen.dealerapp.pro.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.actionbarsherlock.app.SherlockActivity;
import com.draberen.dealerapp.R;
import com.draberen.dealerapp.pro.inventory.InventoryListViewActivity;
import com.draberen.dealerapp.shared.Inventory;
import com.draberen.dealerapp.shared.SplashScreen;

/**
 * Writes a message about the vehicle at the "nChosenVehicle" extra to the chosen location, as a
 * "quote" or a "vehicle_question" by the "typeOfMessage" extra, signed with the stored user data.
 */
public class MailActivity extends SherlockActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pro_mail_activity);

		// Any value other than "quote", a missing extra included, gives "Vehicle Question".
		final String subject = "quote".equals(getIntent().getStringExtra("typeOfMessage")) ? "Quote Request" : "Vehicle Question";
		getSupportActionBar().setTitle(subject);

		final EditText message = (EditText) findViewById(R.id.mailMessage);
		findViewById(R.id.mailSendButton).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Read at send time, from the extra when present, else from the static last tap.
				Inventory vehicle = InventoryListViewActivity.invList.get(
						getIntent().getIntExtra("nChosenVehicle", InventoryListViewActivity.nChosenVehicle));
				String title = vehicle.year + " " + vehicle.make + " " + vehicle.model;
				// Missing values read as "", so an unset signature leaves blank lines.
				SharedPreferences prefs = getSharedPreferences(IdentityActivity.PREFS_NAME, Context.MODE_PRIVATE);

				// Title line, VIN and stock lines, a blank line, the message, a blank line, then
				// the name and phone lines.
				String text = title
						+ "\nVIN: " + vehicle.vin + "\nStock #: " + vehicle.stock
						+ "\n\n" + message.getText()
						+ "\n\n" + prefs.getString("firstName", "") + " " + prefs.getString("lastName", "")
						+ "\n" + prefs.getString("phone", "");

				// The message/rfc822 type narrows the chooser to email apps; EXTRA_EMAIL takes an
				// array of addresses.
				Intent email = new Intent(Intent.ACTION_SEND)
						.setType("message/rfc822")
						.putExtra(Intent.EXTRA_EMAIL, new String[] { SplashScreen.msMain.locations[SplashScreen.nChosenLocation].email })
						.putExtra(Intent.EXTRA_SUBJECT, subject + ": " + title)
						.putExtra(Intent.EXTRA_TEXT, text);
				startActivity(email);
			}
		});
	}

}
