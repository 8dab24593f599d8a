/*
 * A fromJson target: both fields come from JSON keys of the same names, and a missing one becomes
 * "".
 */
package com.draberen.dealerapp.shared;

/**
 * A roadside assistance line: who answers and the number to call.
 */
public class RoadSide {

	public String name;
	public String number;

}
