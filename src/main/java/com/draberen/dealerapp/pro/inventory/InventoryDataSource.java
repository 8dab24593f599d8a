/*
 * Stores favorite vehicles in a SQLite table whose columns are made by reflection from Inventory's
 * public fields, all as TEXT, plus an autoincrement _id. Writes copy every field into a column of
 * the same name and reads copy every column back, so the class and the schema must list the same
 * fields. Callers open(), use the methods, then close(); the database field is null before open.
 */
package com.draberen.dealerapp.pro.inventory;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.draberen.dealerapp.shared.Inventory;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * The favorite vehicles, kept in SQLite: one table "favorites", a column for each field of
 * Inventory. open() before use and close() after.
 */
public class InventoryDataSource {

	private static final String TABLE_FAVORITES = "favorites";
	private final FavoritesHelper dbHelper;
	/**
	 * Null until open() is called.
	 */
	private SQLiteDatabase database;

	public InventoryDataSource(Context context) {
		dbHelper = new FavoritesHelper(context);
	}

	public void open() {
		database = dbHelper.getWritableDatabase();
	}

	public void close() {
		// Closing the helper closes the database it opened.
		dbHelper.close();
	}

	public ArrayList<Inventory> getItems() {
		return query(null, null);
	}

	public ArrayList<Inventory> getItemsBasedOnVin(String vin) {
		// The VIN is bound as an argument, not spliced into the SQL.
		return query("vin = ?", new String[] { vin });
	}

	public void deleteVehicle(Inventory vehicle) {
		// Deletes every row with that VIN, so a vehicle saved twice is removed entirely.
		database.delete(TABLE_FAVORITES, "vin = ?", new String[] { vehicle.vin });
	}

	/**
	 * Every public field of Inventory must hold a String, or the cast throws ClassCastException; a
	 * null field is stored as NULL.
	 */
	public void populateDb(Inventory vehicle, String table) {
		ContentValues values = new ContentValues();
		try {
			for (Field field : Inventory.class.getFields())
				values.put(field.getName(), (String) field.get(vehicle));
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
		database.insert(table, null, values);
	}

	private ArrayList<Inventory> query(String selection, String[] selectionArgs) {
		ArrayList<Inventory> vehicles = new ArrayList<Inventory>();
		// All columns, in _id order, which is insertion order.
		Cursor cursor = database.query(TABLE_FAVORITES, null, selection, selectionArgs, null, null, "_id");
		try {
			while (cursor.moveToNext()) {
				Inventory vehicle = new Inventory();
				for (Field field : Inventory.class.getFields())
					field.set(vehicle, cursor.getString(cursor.getColumnIndexOrThrow(field.getName())));
				vehicles.add(vehicle);
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		} finally {
			cursor.close();
		}
		return vehicles;
	}

	private static class FavoritesHelper extends SQLiteOpenHelper {

		FavoritesHelper(Context context) {
			// Version 1; raising it runs onUpgrade, which drops every saved favorite.
			super(context, "favorites.db", null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// The column list comes from the same getFields call as the reads and writes, so they
			// line up with the class at creation time.
			StringBuilder sql = new StringBuilder("CREATE TABLE " + TABLE_FAVORITES + " (_id INTEGER PRIMARY KEY AUTOINCREMENT");
			for (Field field : Inventory.class.getFields())
				sql.append(", ").append(field.getName()).append(" TEXT");
			db.execSQL(sql.append(")").toString());
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// The old table and its rows are discarded, then rebuilt from the current fields.
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_FAVORITES);
			onCreate(db);
		}
	}

}
