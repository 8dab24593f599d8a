/*
 * Carries one vehicle as text fields whose names are also its JSON keys for Utils.fromJson; the
 * photo fields are split on commas, and index 0 is the first photo.
 */
package com.draberen.dealerapp.shared;

/**
 * One vehicle of the dealer's inventory, as the vehicles file and the favorites table hold it.
 * Every field is text; the photo fields hold comma-separated URLs, or "" for none.
 */
public class Inventory {

	/** "new" or "used". */
	public String type;
	public String year;
	public String make;
	public String model;
	public String trim;
	public String body;
	public String doors;
	public String transmission;
	public String exterior_color;
	public String interior_color;
	public String mileage;
	public String stock;
	public String vin;
	public String sale_price_display;
	public String photos_thumb;
	public String photos_normal;

}
