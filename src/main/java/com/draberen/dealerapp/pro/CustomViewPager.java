/*
 * Splits touches between a pager and one child view in its pages. On ACTION_DOWN it checks whether
 * the point falls inside the visible area of any page's view with the set id, and keeps that
 * answer for the whole gesture; while it holds, the pager never intercepts, so the child gets
 * every event.
 */
package com.draberen.dealerapp.pro;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

/**
 * A ViewPager that leaves a touch alone while it starts on the child view of a given id, such
 * as a page's gallery, so that child scrolls on its own and the pager swipes everywhere else.
 */
public class CustomViewPager extends ViewPager {

	/**
	 * 0 until setChildId is called.
	 */
	private int childId;
	/**
	 * Decided at ACTION_DOWN and kept for the later events of the same gesture.
	 */
	private boolean touchOnChild;

	public CustomViewPager(Context context) {
		super(context);
	}

	public void setChildId(int id) {
		this.childId = id;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN)
			touchOnChild = isOnChild(event);
		// Returning false leaves the events to the child; otherwise the pager decides as usual.
		return !touchOnChild && super.onInterceptTouchEvent(event);
	}

	private boolean isOnChild(MotionEvent event) {
		Rect rect = new Rect();
		// Every page the pager currently holds is checked, including off-screen ones, whose
		// visible rect test fails.
		for (int i = 0; getChildCount() > i; i++) {
			View child = getChildAt(i).findViewById(childId);
			// Both the visible rect and the raw touch point are in screen coordinates, so they
			// compare directly.
			if (child != null && child.getGlobalVisibleRect(rect)
					&& rect.contains((int) event.getRawX(), (int) event.getRawY()))
				return true;
		}
		return false;
	}

}
