/*
 * Prints, without asserting, where the app lands after start: the screen's class, the selected
 * tab's label and every visible text under the window, one indented line each.
 */
package com.draberen.dealerapp;

import com.draberen.dealerapp.pro.ui.ActionBarTabs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric and prints the screen that it reaches and the texts shown:
 * mvn -q test -Dtest=Launch. The default test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void launch() {
		ActionBarTabs tabs = AppFlow.start();
		System.out.println("Screen: " + tabs.getClass().getSimpleName() + ", tab "
				+ tabs.getSupportActionBar().getSelectedTab().getText());
		for (String text : AppFlow.texts(tabs.getWindow().getDecorView()))
			System.out.println("  " + text);
	}

}
