/*
 * Stores the user's first name, last name and phone in the private prefs "UserData", then opens
 * MailActivity with every extra this screen was started with and closes itself. Only the first
 * name is required; the others may be empty.
 */
package com.draberen.dealerapp.pro.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.draberen.dealerapp.R;

/**
 * Asks the user's name and phone once, before the first message, and stores them in the prefs
 * "UserData". Then it opens MailActivity with the extras it was given.
 */
public class IdentityActivity extends SherlockActivity {

	/**
	 * Shared with MailActivity, which reads the same keys.
	 */
	static final String PREFS_NAME = "UserData";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pro_identity_activity);
		getSupportActionBar().setTitle("About You");

		final EditText firstName = (EditText) findViewById(R.id.identityFirstName);
		final EditText lastName = (EditText) findViewById(R.id.identityLastName);
		final EditText phone = (EditText) findViewById(R.id.identityPhone);
		findViewById(R.id.identityContinueButton).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// A blank or spaces-only first name stops here with a toast.
				if (firstName.getText().toString().trim().length() == 0) {
					Toast.makeText(IdentityActivity.this, "Please enter your first name", Toast.LENGTH_SHORT).show();
					return;
				}
				// commit writes synchronously, so the values are stored before MailActivity reads
				// them.
				getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
						.putString("firstName", firstName.getText().toString().trim())
						.putString("lastName", lastName.getText().toString().trim())
						.putString("phone", phone.getText().toString().trim())
						.commit();

				Intent intent = new Intent(IdentityActivity.this, MailActivity.class);
				// Copies all extras, so "nChosenVehicle" and "typeOfMessage" reach MailActivity.
				intent.putExtras(getIntent());
				startActivity(intent);
				// Finished so Back from the mail screen skips this one.
				finish();
			}
		});
	}

}
