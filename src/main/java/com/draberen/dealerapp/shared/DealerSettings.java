/*
 * Holds the dealer's settings as public fields that Utils.fromJson fills by matching each field
 * name to a JSON key, so a field must keep the same name as its key in the settings file.
 */
package com.draberen.dealerapp.shared;

/**
 * The dealer's settings, read at start from res/raw/settings.json into SplashScreen.msMain.
 */
public class DealerSettings {

	/** The analytics key; empty starts no session. */
	public String flurryKey;
	public Location[] locations;
	public Manufacturer[] manufacturers;

	public static class Location {
		public String name;
		public String main_phone;
		public String email;
		/** A key of SplashScreen.bgMap. */
		public String background_style;
		/** Longer than one character: the inventory is this web page. */
		public String inventory_override_url;
		/** Set: the roadside tab lists roadside_numbers instead of the manufacturers. */
		public boolean override_manufacturer_roadside_numbers;
		/**
		 * Read only when override_manufacturer_roadside_numbers is set; a missing key gives an
		 * empty array from fromJson, never null.
		 */
		public RoadSide[] roadside_numbers;
	}

	public static class Manufacturer {
		public String id;
		public String name;
		public String roadside_number;
	}

}
