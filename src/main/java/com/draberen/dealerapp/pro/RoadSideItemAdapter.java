/*
 * Renders roadside-assistance rows showing a make name, a phone number and an icon. Each icon is
 * read from an app-private file. When the chosen location overrides manufacturer numbers, the file
 * is picked by row position. Otherwise it is picked by the id of the manufacturer whose name
 * matches the row. Both paths read shared state in SplashScreen, which must be loaded first.
 */
package com.draberen.dealerapp.pro;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.draberen.dealerapp.R;
import com.draberen.dealerapp.shared.RoadSide;
import com.draberen.dealerapp.shared.SplashScreen;

import java.io.File;
import java.util.ArrayList;

public class RoadSideItemAdapter extends ArrayAdapter<RoadSide> {

 private ArrayList<RoadSide> roadsideArray;

 public RoadSideItemAdapter(Context context, int textViewResourceId,
   ArrayList<RoadSide> items) {
  super(context, textViewResourceId, items);
  roadsideArray = items;
 }

 @Override
 public View getView(int position, View convertView, ViewGroup parent) {
  View v = convertView;
  // A recycled row view is reused when one is given; only a fresh row is inflated.
  if (v == null) {
   LayoutInflater vi = (LayoutInflater) getContext()
     .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
   v = vi.inflate(R.layout.pro_roadside_assistance_list_item, null);
  }
  RoadSide aRoadSide = roadsideArray.get(position);
  if (aRoadSide != null) {
   TextView tvMakeName = (TextView) v.findViewById(R.id.roadsideAssistanceMake);
   TextView tvNumber = (TextView) v.findViewById(R.id.roadsideAssistanceNumber);
   ImageView icon = (ImageView) v.findViewById(R.id.roadsideAssistanceIcon);
   tvMakeName.setText(roadsideArray.get(position).name);
   tvNumber.setText(roadsideArray.get(position).number);
   File filePath;
   
   if( SplashScreen.msMain.locations[SplashScreen.nChosenLocation].override_manufacturer_roadside_numbers ) {
	   // Files are named by position, so row 2 reads "icon2.png" and the icon files must follow
	   // the list order.
	   filePath = SplashScreen.getAppContext().getFileStreamPath("icon" + position + ".png");
       Drawable d = Drawable.createFromPath( filePath.toString() );
       icon.setImageDrawable(d);
	   
   } else {
	   
       String manuId = "";
       // Names are matched ignoring case, with no break, so with duplicate names the last match
       // wins; with no match the initial value stays.
       for( int i = 0; SplashScreen.msMain.manufacturers.length > i; i++ ) {
       	if( SplashScreen.msMain.manufacturers[i].name.equalsIgnoreCase( roadsideArray.get(position).name ) ) {
       		manuId = SplashScreen.msMain.manufacturers[i].id;
       	}
       }
       // The file name comes from the matched id, so id 7 reads "manuIcon7.png".
       filePath = SplashScreen.getAppContext().getFileStreamPath("manuIcon"+manuId+".png");
       Drawable d = Drawable.createFromPath( filePath.toString() );
       icon.setImageDrawable(d);
	   
   }
   
  }
  return v;
 }
 
}
