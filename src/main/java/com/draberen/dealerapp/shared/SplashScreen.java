/*
 * Starts the app: onCreate parses the raw settings file into the static msMain, resets the chosen
 * location to the first one, fills bgMap with drawable ids, then starts the tabs screen and
 * finishes itself so Back does not return here. Other screens read these statics, so they hold
 * values only after this activity has run in the process.
 */
package com.draberen.dealerapp.shared;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.draberen.dealerapp.R;
import com.draberen.dealerapp.pro.ui.ActionBarTabs;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The launcher. It loads the dealer settings and the background map that every screen reads,
 * then opens the tabs.
 */
public class SplashScreen extends Activity {

	public static DealerSettings msMain;
	/**
	 * Index into msMain.locations; onCreate sets it to 0, the first location.
	 */
	public static int nChosenLocation;
	/** Background drawables by background_style and by "inventory_detail_button_" + button type. */
	public static Map<String, Integer> bgMap = new HashMap<String, Integer>();
	/** The kind of message last asked for: "vehicle_question" or "quote". */
	public static String typeOfMessage;
	/**
	 * Set in onCreate; until then getAppContext returns null.
	 */
	private static Context appContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		appContext = getApplicationContext();
		msMain = Utils.fromJson((JSONObject) Utils.readJson(this, R.raw.settings), DealerSettings.class);
		nChosenLocation = 0;

		bgMap.put("carbon", R.drawable.bg_carbon);
		bgMap.put("navy", R.drawable.bg_navy);
		bgMap.put("inventory_detail_button_details", R.drawable.inventory_detail_button_details);
		bgMap.put("inventory_detail_button_phone", R.drawable.inventory_detail_button_phone);
		bgMap.put("inventory_detail_button_vehicle_question", R.drawable.inventory_detail_button_vehicle_question);
		bgMap.put("inventory_detail_button_quote", R.drawable.inventory_detail_button_quote);
		bgMap.put("inventory_detail_button_carfax", R.drawable.inventory_detail_button_carfax);

		startActivity(new Intent(this, ActionBarTabs.class));
		finish();
	}

	public static Context getAppContext() {
		return appContext;
	}

}
