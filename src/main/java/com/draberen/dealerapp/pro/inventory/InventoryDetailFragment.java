package com.draberen.dealerapp.pro.inventory;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragment;
import com.flurry.android.FlurryAgent;
import com.draberen.dealerapp.BitmapUtils.ImageCache;
import com.draberen.dealerapp.BitmapUtils.ImageFetcher;
import com.draberen.dealerapp.BitmapUtils.ImageWorker;
import com.draberen.dealerapp.BitmapUtils.InventoryPhotosContentProvider;
import com.draberen.dealerapp.R;
import com.draberen.dealerapp.dealerappWebView;
import com.draberen.dealerapp.pro.ui.IdentityActivity;
import com.draberen.dealerapp.pro.ui.MailActivity;
import com.draberen.dealerapp.shared.Inventory;
import com.draberen.dealerapp.shared.SplashScreen;
import com.draberen.dealerapp.shared.Utils;

import java.util.ArrayList;

/**
 * Detail screen for one vehicle in InventoryListViewActivity.invList. It shows the photos, the
 * fields, the favorite toggle and one action button per entry in R.array.ButtonTypes.
 */
public class InventoryDetailFragment extends SherlockFragment
{	
	private static final String PREFS_NAME = "UserData";
	View v;
	private static final String IMAGE_CACHE_DIR = "images";
	/**
	 * This field keeps whatever list reference existed when the class was initialized. onCreate
	 * reads InventoryListViewActivity.invList directly instead.
	 */
	public static ArrayList<Inventory> invList = InventoryListViewActivity.invList;
	/**
	 * Static, so it is shared by every instance. After each favorites write it is replaced with
	 * the rows read back from the database.
	 */
	public static ArrayList<Inventory> favList = new ArrayList<Inventory>();
	InventoryDataSource dbSource = new InventoryDataSource(SplashScreen.getAppContext());
	ImageWorker mImageWorker;
	Context context;
	InventoryBitmapManager imageLoader;
	String[] thumbs;
	String[] tokens;
	String[] photosNormal;
	Bitmap bitmap;
	ImageView galleryImageView;
	Inventory nChosenVehicle;
	int chosenPosition;
	/**
	 * Static, so the most recently created instance sets it for all instances.
	 */
	private static int mNum;
	
	float density;
	
	ImageView bigImage;
	Gallery  gallery;
	Bitmap bitmapFromCache;
	
    /**
     * Create a new instance of InventoryDetailFragment, providing "num"
     * as an argument.
     */
    public static Fragment newInstance(int num) {
    	InventoryDetailFragment f = new InventoryDetailFragment();

        // Supply num input as an argument.
        Bundle args = new Bundle();
        args.putInt("num", num);
        f.setArguments(args);

        return f;
    }
	
	public InventoryDetailFragment()
	{
		// This runs before the fragment is attached, so getActivity() yields null here.
		// ImageAdapter ignores the context it receives.
		context = this.getActivity();
		this.imageLoader = InventoryBitmapManager.INSTANCE;
		
	}
	
	@Override
	public void onStart() 
	{
	    super.onStart();
	    // A session starts only when a Flurry key is configured, but onStop ends one
	    // unconditionally.
	    if (SplashScreen.msMain.flurryKey.length() != 0)
	    	FlurryAgent.onStartSession(this.getActivity().getBaseContext(), SplashScreen.msMain.flurryKey);
	}
	
	@Override
	public void onStop() 
	{
	    super.onStop();
	    FlurryAgent.onEndSession(this.getActivity().getBaseContext());
	}

	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

        // Uses the "num" argument if there is one, otherwise the list activity's current
        // selection. The value must be a valid index into invList, or get() throws.
        mNum = getArguments() != null ? getArguments().getInt("num") :
        	InventoryListViewActivity.nChosenVehicle;
		
		this.nChosenVehicle = InventoryListViewActivity.invList.get(mNum);
		
		// Get's the vehicles photos and turns it into a string array to pass
		// into the bitmap manager.
		this.photosNormal = nChosenVehicle.photos_normal.split("[,]");
		this.bitmap = null;
		
		// Try and get the bitmap from the cache
		this.bitmap = imageLoader.getBitmapFromCache(photosNormal[0]);
		
		this.thumbs = nChosenVehicle.photos_thumb.split("[,]");
		
		// Used for dp-to-pixel conversion as (int)(dp * density + 0.5f), which rounds to nearest.
		// For example, 85dp at density 1.5 gives 128px.
		this.density = getActivity().getResources().getDisplayMetrics().density;
		
		// Find what position this vehicle has in the invList
		this.chosenPosition = mNum;
		
		ActionBar ab = getSherlockActivity().getSupportActionBar();

		// Hide the title in the action bar
		ab.setDisplayShowTitleEnabled(false);
	}
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		v = inflater.inflate(R.layout.pro_inventory_detail_view, container, false);
		
		LinearLayout bgLayout = (LinearLayout)v.findViewById(R.id.inventoryDetailBackgroundLayout);
		bgLayout.setBackgroundResource(SplashScreen.bgMap.get(SplashScreen.msMain.locations[SplashScreen.nChosenLocation].background_style));
		
		// Populate Layout with data and elements.
		setButtonItems(v);
		this.tokens = nChosenVehicle.photos_thumb.split("[,]");
		setVehicleFields(tokens, v);
		this.bigImage = (ImageView)v.findViewById(R.id.inventoryDetailLargeImage);
		this.bigImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		
		// Grab and set the big image within the detail view. If there is no
		// image we will instead show a placeholder image. If there is an image
		// we will set it as the main image in the detail view.
		mImageWorker = new ImageFetcher(getActivity(), this.bigImage.getWidth());
		mImageWorker.setAdapter(InventoryPhotosContentProvider.imageWorkerUrlsAdapter);
		mImageWorker.setImageCache(ImageCache.findOrCreateCache(getActivity(), IMAGE_CACHE_DIR));
		
		mImageWorker.setImageFadeIn(true);
		mImageWorker.setLoadingImage(R.drawable.loading);
		
		
		// An empty first URL means the vehicle has no photos. FIT_CENTER then replaces the
		// CENTER_CROP set above so the placeholder is not cropped.
		if (this.photosNormal[0].length() != 0)
			mImageWorker.loadImage(this.photosNormal[0], this.bigImage);
		else
		{
			this.bigImage.setImageResource(R.drawable.inventory_detail_no_image_placeholder);
			this.bigImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
		}
		
		// Grab display metrics so we can calculate how much padding we need so
		// The gallery aligns itself to the right.
		DisplayMetrics metrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		
		// Find and set up the Gallery
		this.gallery = (Gallery)v.findViewById(R.id.inventoryDetailGallery);
		// Set the spacing between each side so there isn't a huge gap.
		gallery.setSpacing(5);
		ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) gallery.getLayoutParams();
		// Shifts the gallery left by two thirds of the screen width. For example, a 720px-wide
		// display gets a -480px left margin.
		mlp.setMargins((int) -((metrics.widthPixels / 1.5)), mlp.topMargin, mlp.rightMargin, mlp.bottomMargin);
		
		gallery.setAdapter(new ImageAdapter(context));
		
		
		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView parent, View v, int position, long id) 
			{
				// The pager reads its photo list from this static field, so it must be set before
				// the activity starts.
				InventoryPhotosContentProvider.nChosenVehiclePhotos = nChosenVehicle.photos_normal;
				
				Intent myIntent = new Intent(getActivity(), InventoryImageFragmentPagerSupport.class);
				myIntent.putExtra("makeModel", nChosenVehicle.make + " " + nChosenVehicle.model);
				myIntent.putExtra("nChosenVehicle", chosenPosition);
				myIntent.putExtra("nChosenImage", position);
				myIntent.putExtra("numOfVehicles", thumbs.length);
				startActivity(myIntent);
			}
		});
		
		// Add listener to button so we can add and remove favorites
		final ToggleButton togglebutton = (ToggleButton) v.findViewById(R.id.inventoryDetailFavoritesToggleButton);
		  // Add event listener to ToggleButton
		  togglebutton.setOnClickListener(new View.OnClickListener()
		  {
			   @Override
			   public void onClick(View v)
			   {
			    // ToggleButton flips its checked state before calling the click listener, so
			    // isChecked() already reports the new state.
			    if (togglebutton.isChecked())
			    {
			    	// Adds the vehicle to our favList arrayList
			    	favList.add(nChosenVehicle);
			    	
			    	// Add's the vehicle to the favorites database.
			    	addToFavoritesDb();
			    	
					String[] params = {"Vehicle Favorited"};

			    	Utils.pushToFlurryAPI(params);
			    }
			    else
			    // Turn off toggle button and remove item from list
			    if (!togglebutton.isChecked())
			    {
			    	// The database delete happens first, and it reloads favList. The remove below
			    	// then acts on the reloaded list.
			    	removeFromFavoritesDb();
			    	
					favList.remove(nChosenVehicle);
			    }
			   }
			  });
		
		// Create our button which will start new activity with the grid view of
		// all the vehicle pics
		Button thumbsGridBtn = (Button)v.findViewById(R.id.inventoryDetailThumbnailBtn);
		thumbsGridBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v)
			{
				Intent myIntent = new Intent(getActivity(), InventoryThumbGridActivity.class);
				myIntent.putExtra("makeModel", nChosenVehicle.make + " " + nChosenVehicle.model);
				myIntent.putExtra("nChosenVehicle", chosenPosition);
				startActivity(myIntent);
			}
		});
		
		// Create our button which shares the vehicle's photo and details
		// as plain text
		Button shareBtn = (Button)v.findViewById(R.id.inventoryDetailShareBtn);
		shareBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v)
			{
				String photoToShare = photosNormal[0];
				
				// Produces the first photo URL, a blank line, then "year make model", then two
				// more blank lines and the app name with its store link.
				String shareText = photoToShare 
						+ "\n\n" 
						+ nChosenVehicle.year
						+ " "
						+ nChosenVehicle.make 
						+ " "
						+ nChosenVehicle.model  
						+ "\n\n\nShared by " + getString(R.string.app_name) 
						+"\nhttps://play.google.com/store/apps/details?id="
						+ getString(R.string.bundle_id);
				
				Intent appIntent = new Intent(
						android.content.Intent.ACTION_SEND)
						.setType("text/plain")
						.putExtra(android.content.Intent.EXTRA_TEXT, shareText);

				startActivity(appIntent);
			}
		});
		
		return v;
	}
	
	@Override
	public void onDetach() 
		{
			// Drops the image references when the fragment leaves its activity. The bitmap is only
			// let go, since the shared cache still holds it. A null bitmapFromCache is tolerated
			// by catching the exception.
			this.bitmap = null;
			
			this.bigImage.setImageBitmap(null);
			this.gallery.setAdapter(null);
			this.galleryImageView.setImageBitmap(null);
			
			try
			{
				this.bitmapFromCache.recycle();
			} catch (NullPointerException npe) {}
			
		super.onDetach();
		}
	
	// This adds vehicles to the favorites database so we can recall them later.
	private void addToFavoritesDb()
	{
		//  Opens our db so we can interact with it.
		this.dbSource.open();
		
		for (int i=0; favList.size() > i; i++)
		{
			this.dbSource.deleteVehicle(favList.get(i));
			
			// Checks to see if there is a vehicle with the same VIN in the db.
			// If there is not we will add it.
			if(this.dbSource.getItemsBasedOnVin(this.nChosenVehicle.vin).size() == 0)
				this.dbSource.populateDb(favList.get(i), "favorites");
		}
		
		favList = this.dbSource.getItems();
		
		dbSource.close();
	}
	
	private void removeFromFavoritesDb()
	{
		//  Opens our db so we can interact with it.
		this.dbSource.open();
		
		this.dbSource.deleteVehicle(this.nChosenVehicle);
		
		favList = this.dbSource.getItems();
		
		dbSource.close();
	}
	
	/***************************
	 * Set's the vehicle fields 
	 ***************************/
	private void setVehicleFields(String[] tokens, View v)
	{
		// Set year and model of car
		TextView yearModel = (TextView)v.findViewById(R.id.inventoryDetailYearModel);
		yearModel.setText(this.nChosenVehicle.year + " " + this.nChosenVehicle.model);
		
		// Set number of images available and check for singular
		TextView numOfImages = (TextView)v.findViewById(R.id.inventoryDetailNumberOfImages);
		// An empty photo list still splits into one token, which counts as no image.
		int numOfPhotos = tokens[0].length() == 0 ? 0 : tokens.length;
		if (numOfPhotos == 1)
			numOfImages.setText(numOfPhotos + " image available");
		else
			numOfImages.setText(numOfPhotos + " images available");
		
		// Set mileage
		TextView mileage = (TextView)v.findViewById(R.id.inventoryDetailMileage);
		// An empty vehicle field shows as N/A. The same applies to the checks below.
		if (this.nChosenVehicle.mileage.length() > 0)
			mileage.setText(this.nChosenVehicle.mileage + " miles");
		else
			mileage.setText("NA");
		
		
		// Set price
		TextView price = (TextView)v.findViewById(R.id.inventoryDetailSalePrice);
		// Only the exact string "$0.00" counts as no price. Any other value is shown as is.
		if (!this.nChosenVehicle.sale_price_display.equals("$0.00"))
			price.setText(this.nChosenVehicle.sale_price_display);
		else
			price.setText("Call for Price");
		
		// Set exterior color
		TextView extColor = (TextView)v.findViewById(R.id.inventoryDetailExtColor);
		if (this.nChosenVehicle.exterior_color.length() > 0)
			extColor.setText(this.nChosenVehicle.exterior_color);
		else
			extColor.setText("N/A");
		
		// Set interior color
		TextView intColor = (TextView)v.findViewById(R.id.inventoryDetailIntColor);
		if (this.nChosenVehicle.interior_color.length() > 0)
			intColor.setText(this.nChosenVehicle.interior_color);
		else
			intColor.setText("N/A");
		
		// Set body type
		TextView body = (TextView)v.findViewById(R.id.inventoryDetailBody);
		if (this.nChosenVehicle.body.length() > 0)
			body.setText(this.nChosenVehicle.body);
		else
			body.setText("N/A");
		
		// Set trim
		TextView trim = (TextView)v.findViewById(R.id.inventoryDetailTrim);
		if (this.nChosenVehicle.trim.length() > 0)
			trim.setText(this.nChosenVehicle.trim);
		else
			trim.setText("N/A");
		
		// Set doors
		TextView doors = (TextView)v.findViewById(R.id.inventoryDetailDoors);
		if (this.nChosenVehicle.doors.length() > 0)
			doors.setText(this.nChosenVehicle.doors);
		else
			doors.setText("N/A");
		
		// Set Transmission
		TextView trans = (TextView)v.findViewById(R.id.inventoryDetailTrans);
		if (this.nChosenVehicle.transmission.length() > 0)
			trans.setText(this.nChosenVehicle.transmission);
		else
			trans.setText("N/A");
		
		// Set stock #
		TextView stock = (TextView)v.findViewById(R.id.inventoryDetailStock);
		if (this.nChosenVehicle.stock.length() > 0)
			stock.setText(this.nChosenVehicle.stock);
		else
			stock.setText("N/A");
		
		// Set VIN
		TextView vin = (TextView)v.findViewById(R.id.inventoryDetailVin);
		if (this.nChosenVehicle.vin.length() > 0)
			vin.setText(this.nChosenVehicle.vin);
		else
			vin.setText("N/A");
		
		// The toggle is only ever set to checked here. Otherwise it keeps the layout's initial
		// state.
		ToggleButton favorites = (ToggleButton) v.findViewById(R.id.inventoryDetailFavoritesToggleButton);
		//  Opens our db so we can interact with it.
		this.dbSource.open();
		
		// If a vehicle with the same VIN is already in the db, mark it as
		// a favorite.
		if(this.dbSource.getItemsBasedOnVin(this.nChosenVehicle.vin).size() > 0)
			favorites.setChecked(true);
		
		dbSource.close();
	}
	
	/*********************************
	 * Set's the standard button items
	 ********************************/
	private void setButtonItems(View v)
	{
		// These arrays are parallel and indexed together, so ButtonTitles and ButtonDescs need at
		// least as many entries as ButtonTypes.
		String[] btnTypes = getResources().getStringArray(R.array.ButtonTypes);
		String[] btnTitles = getResources().getStringArray(R.array.ButtonTitles);
		String[] btnDescs = getResources().getStringArray(R.array.ButtonDescs);
		String prefixString = "inventory_detail_button_";
		
		LinearLayout mainLayout = (LinearLayout)v.findViewById(R.id.inventoryDetailMainLayout);
    	
		for (int i=0; btnTypes.length > i; i++)
		{
			RelativeLayout button = new RelativeLayout(getActivity());
			RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(
				    RelativeLayout.LayoutParams.FILL_PARENT,
				    RelativeLayout.LayoutParams.WRAP_CONTENT);
			
			// The background key is the prefix plus the type. For example, type "phone" looks up
			// "inventory_detail_button_phone".
			button.setBackgroundResource(SplashScreen.bgMap.get(prefixString + btnTypes[i]));
	    	
			
			
			// Create our first text that will be the main text in the button.
			RelativeLayout.LayoutParams mainTextParams = new RelativeLayout.LayoutParams(
				    RelativeLayout.LayoutParams.WRAP_CONTENT,
				    RelativeLayout.LayoutParams.WRAP_CONTENT);
	        
			
			mainTextParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			// The title sits 85dp from the left and 15dp from the top. The description below uses
			// the same left edge at 37dp.
			mainTextParams.setMargins((int) ((85*this.density) + 0.5f), (int) ((15*this.density) + 0.5f), 0, 0);
			
			TextView mainText = new TextView(getActivity());
			mainText.setText(btnTitles[i]);
			mainText.setTextSize(18);
			mainText.setTypeface(null, Typeface.BOLD);
			mainText.setTextColor(getResources().getColor(R.color.white));
			
			button.addView(mainText, mainTextParams);
			
			// Create our second text that will be the description in the button.
			RelativeLayout.LayoutParams subTextParams = new RelativeLayout.LayoutParams(
				    RelativeLayout.LayoutParams.WRAP_CONTENT,
				    RelativeLayout.LayoutParams.WRAP_CONTENT);
			
			subTextParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			subTextParams.setMargins((int) ((85*this.density) + 0.5f), (int) ((37*this.density) + 0.5f), 0, 0);
			
			TextView subText = new TextView(getActivity());
			subText.setText(btnDescs[i]);
			subText.setTextSize(13);
			
			button.addView(subText, subTextParams);
			
			button.setOnClickListener(buttonOnClick(button));
			// The id is the index into ButtonTypes, which is how the click listener finds this
			// button's type.
			button.setId(i);
			
			mainLayout.addView(button, buttonParams);
		}
	}
	
	/*******************************************
	 * Determines what action will happen for a
	 * specific button when clicked
	 ******************************************/
	View.OnClickListener buttonOnClick(final RelativeLayout button)
	{
		return new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// A type matching none of the branches below does nothing when clicked.
				String[] btnTypes = getResources().getStringArray(R.array.ButtonTypes);	
				
				if (btnTypes[button.getId()].equalsIgnoreCase("details"))
				{
					// Insert an Intent to start InventoryMoreDetailsActivity
					Intent intent = new Intent(getActivity(), InventoryMoreDetailsActivity.class);
					intent.putExtra("nChosenVehicle", chosenPosition);
					// The comparisons ignore case, so "Details" and "DETAILS" both match.
					startActivityForResult(intent, 0);
				}
				else if (btnTypes[button.getId()].equalsIgnoreCase("phone"))
				{
					// Tries to place a call to the dealership.
					if (Utils.isFeatureAvailable(getActivity(), PackageManager.FEATURE_TELEPHONY))
					{
						alertCallDialog(SplashScreen.msMain.locations[SplashScreen.nChosenLocation].main_phone);
					}
					else
					{
						Toast.makeText(getActivity(), getString(R.string.noPhoneMessage), Toast.LENGTH_LONG).show();
					}
				}
				else if(btnTypes[button.getId()].equalsIgnoreCase("vehicle_question"))
				{
					// The message type is also stored statically before the form opens.
					SplashScreen.typeOfMessage = btnTypes[button.getId()];
					callMessageForm("vehicle_question");
				}
				else if(btnTypes[button.getId()].equalsIgnoreCase("quote"))
				{
					SplashScreen.typeOfMessage = btnTypes[button.getId()];
					callMessageForm("quote");
				}
				else if(btnTypes[button.getId()].equalsIgnoreCase("carfax"))
				{
					Intent myIntent = new Intent(getActivity(), dealerappWebView.class);
					myIntent.putExtra("url", ("http://www.carfax.com/VehicleHistory/p/Report.cfx?vin=" + 
					nChosenVehicle.vin));
					startActivityForResult(myIntent, 0);
				}
			}
		};
	}
	
	/*****************************************
	 * This gets called if one of the
	 * message options has been selected
	 ****************************************/
	private void callMessageForm(String typeOfMessage)
	{	
		// Turns our preferences into a shared preferences object
		// so we can easily get and set values.
		SharedPreferences prefs;
		prefs = getActivity().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		
		// An empty stored first name means no identity has been entered yet. IdentityActivity is
		// shown first and gets the same extras as the mail form.
		if (prefs.getString("firstName", "").equalsIgnoreCase(""))
		{
			Intent intent = new Intent(getActivity(), IdentityActivity.class);
			intent.putExtra("typeOfMessage", typeOfMessage);
			intent.putExtra("nChosenVehicle", chosenPosition);
			intent.putExtra("isMainDept", true);
			startActivityForResult(intent, 0);
		}
		else
		{
			// Starts a new activity that will show the mail form
			Intent intent = new Intent(getActivity(), MailActivity.class);
			intent.putExtra("typeOfMessage", typeOfMessage);
			intent.putExtra("nChosenVehicle", chosenPosition);
			intent.putExtra("isMainDept", true);
			startActivityForResult(intent, 0);
		}
	}
	
	/***************************
	 * Creates the image adapter 
	 *************************/
	public  class ImageAdapter extends BaseAdapter 
	{
         public ImageAdapter(Context context) 
         {

         }
         
        public int getCount() 
        {
            // With no photos this is still 1, because of the single empty token, and that one cell
            // shows the placeholder.
            return thumbs.length;
        }

        public Object getItem(int position) 
        {
            return position;
        }

        public long getItemId(int position) 
        {
              return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) 
        {
        	LayoutInflater mInflater = (LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        	
        	View v = convertView;
        	
        	if (v == null)
        		v = mInflater.inflate(R.layout.gallery_image_view, parent, false);
        	
        	// The field is overwritten on every call, so it always holds the last cell built.
        	galleryImageView = (ImageView)v.findViewById(R.id.galleryImageView);
        	
        	// This is not ideal but it will have to do until we can find a 
        	// nicer looking solution.
        	if (thumbs[0].equals(""))
        	{
        		// The 28dp right padding only applies to the placeholder, and the real-photo
        		// branch resets it to 0.
        		galleryImageView.setPadding(0, 0, (int) ((28*density) + 0.5f), 0);
        		galleryImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        		galleryImageView.setImageResource(R.drawable.inventory_list_no_image_placeholder);
        	}
        	else
        	{
        		galleryImageView.setPadding(0, 0, 0, 0);
    			// Thumbnails are requested at 180x160dp, while each cell is 135dp wide.
    			imageLoader.loadBitmap(thumbs[position], galleryImageView,
    					(int) ((180*density) + 0.5f), (int) ((160*density) + 0.5f));
        	}
			galleryImageView.setLayoutParams(new Gallery.LayoutParams((int) ((135*density) + 0.5f), Gallery.LayoutParams.FILL_PARENT));
			galleryImageView.setBackgroundColor(Color.WHITE);
			
			// The ImageView is returned instead of v, so it becomes the view the Gallery holds and
			// hands back as convertView.
			return galleryImageView;

        }
    }
	
	/*******************************
	 * Alert dialog for call option
	 ******************************/
		public void alertCallDialog(String strNumber)
		{
			final String callNumber = strNumber;
			
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			// The dialog cannot be cancelled with Back, so only its two buttons dismiss it.
			builder.setMessage("Would you like to call \n" + strNumber)
			       .setCancelable(false)
			       .setNegativeButton("No, Thanks", new DialogInterface.OnClickListener() 
			       {
			           public void onClick(DialogInterface dialog, int id) 
			           {
			                dialog.cancel();
			           }
			       })
			       .setPositiveButton("Yes", new DialogInterface.OnClickListener() 
			       {
			        public void onClick(DialogInterface dialog, int id) 
			        {
			        	callNumber(callNumber);
			        }
			       });
			AlertDialog alertDialog = builder.create();
			alertDialog.show();
		}
		
		public void callNumber(String strNumber)
		{
			String url = "tel:" + strNumber;
			
			try 
			{
				// ACTION_CALL dials directly and needs the CALL_PHONE permission. Any failure to
				// start the call is reported in a toast.
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(url));
				
				startActivity(intent);	
			} catch (Exception e)
			{
				e.printStackTrace();
				Toast.makeText(getActivity(), "Couldn't place call, " + e.getMessage(), Toast.LENGTH_SHORT).show();
			}
		}
}
