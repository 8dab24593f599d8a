/*
 * Shows one photo, by its number, inside an activity of type InventoryImageFragmentPagerSupport.
 * The number is kept in the fragment's arguments, the view is a bare ImageView, and the load is
 * asked of the activity's image worker once the activity exists.
 */
package com.draberen.dealerapp.pro.inventory;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.draberen.dealerapp.BitmapUtils.ImageWorker;

/**
 * One full-screen photo of InventoryImageFragmentPagerSupport, loaded through its image worker.
 */
public class InventoryImageFragment extends Fragment {

	private static final String IMAGE_DATA_EXTRA = "resId";
	private int mImageNum;
	private ImageView mImageView;

	public static InventoryImageFragment newInstance(int imageNum) {
		InventoryImageFragment f = new InventoryImageFragment();
		Bundle args = new Bundle();
		args.putInt(IMAGE_DATA_EXTRA, imageNum);
		f.setArguments(args);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arguments survive recreation, so the number is restored after a configuration change.
		mImageNum = getArguments().getInt(IMAGE_DATA_EXTRA);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mImageView = new ImageView(getActivity());
		return mImageView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		((InventoryImageFragmentPagerSupport) getActivity()).getImageWorker().loadImage(mImageNum, mImageView);
	}

	public void cancelWork() {
		// Lets the pager stop a load when this page goes away.
		ImageWorker.cancelWork(mImageView);
	}

}
