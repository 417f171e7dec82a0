/*
 * Shows the about page inside the app's navigation frame. onCreate inflates the layout, hides the
 * download icon and calls forDrawer, which sets the header title, wires both toggle controls to
 * open or close the left drawer, and fills the drawer list with thirteen entries. Tapping an entry
 * reaches selectItem, which closes the drawer and then starts the matching screen, a share chooser
 * or rateThisApp. Looping frame animations run on the call button and a blinking image. The image
 * opens the calculator, and the call button dials a fixed number once CALL_PHONE is granted.
 */
package com.ps.rankatent.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.ps.rankatent.DTO.ObjectDrawerItem;
import com.ps.rankatent.R;
import com.ps.rankatent.adpters.DrawerItemCustomAdapter;

public class AboutUs extends Activity{

	
	private ActionBarDrawerToggle drawerToggle;
	public ListView mDrawerList;
	private String[] mNavigationDrawerItemTitles;
	private DrawerLayout mDrawerLayout;
	/**
	 * Read once by forDrawer during onCreate to fill the header, so changing it later does not
	 * update the TextView.
	 */
	public String title = "About Us";

	ImageButton callusbtn;

	Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aboutus);
 		
		ImageView download = (ImageView) findViewById(R.id.img_download_folder);
		// GONE, unlike INVISIBLE, also frees the space the icon would take in the header.
		download.setVisibility(View.GONE);
		
		// Must run after setContentView, because every view it looks up comes from
		// R.layout.aboutus.
		forDrawer();
		
		callusbtn = (ImageButton)findViewById(R.id.callusbtn);
		callusbtn.setBackgroundResource(R.drawable.callus_animation);
		// The cast succeeds only if callus_animation is an animation-list drawable, and start()
		// then plays its frames as that resource defines.
		AnimationDrawable frameAnimation = (AnimationDrawable) callusbtn.getBackground();
		frameAnimation.start();

		ImageView blinkingimg = (ImageView) findViewById(R.id.blinkimg);
		blinkingimg.setBackgroundResource(R.drawable.new_arrivals_animation);
		AnimationDrawable frameAnimation1 = (AnimationDrawable) blinkingimg.getBackground();
		frameAnimation1.start();
		
		// The blinking image is a shortcut to the calculator, the same destination as drawer entry
		// 10.
		blinkingimg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent calculator =new Intent(getApplicationContext(),CalculatorActivity.class);
				startActivity(calculator);
			}
		});
		
		
		callusbtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// ACTION_CALL places the call directly and needs the CALL_PHONE permission: until it
				// is granted, the tap asks for it and the next tap calls.
				if (ContextCompat.checkSelfPermission(AboutUs.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
					ActivityCompat.requestPermissions(AboutUs.this, new String[]{Manifest.permission.CALL_PHONE}, 2);
					return;
				}
				Intent callIntent = new Intent(Intent.ACTION_CALL);
				callIntent.setData(Uri.parse("tel:+910000000000"));
				startActivity(callIntent);
			}
		});
	}
	

	private void forDrawer() {

		// Get the string array
		mNavigationDrawerItemTitles = getResources().getStringArray(
				R.array.navigation_drawer_items_array);
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerList = (ListView) findViewById(R.id.left_drawer);

		TextView title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText(title);
		
		
		
		RelativeLayout togglebutton = (RelativeLayout) findViewById(R.id.togglebutton);
		ImageButton toggle = (ImageButton) findViewById(R.id.togglebutton1);

		// Starts each creation of the screen with the drawer shut, whatever state the layout
		// declares.
		mDrawerLayout.closeDrawer(Gravity.LEFT);
		
		// The icon and the RelativeLayout around it get identical handlers, so a tap on either one
		// toggles the drawer.
		toggle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
					
					mDrawerLayout.closeDrawer(Gravity.LEFT);

				} else {
					
					mDrawerLayout.openDrawer(Gravity.LEFT);
				}
			}
		});

		togglebutton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {

					mDrawerLayout.closeDrawer(Gravity.LEFT);

				} else {

					mDrawerLayout.openDrawer(Gravity.LEFT);
				}
			}
		});

		// The array order is the contract with selectItem: each index must match its case in the
		// switch, so inserting or reordering an entry means renumbering both. For example,
		// Calculator sits at 10 and case 10 starts CalculatorActivity.
		ObjectDrawerItem[] drawerItem = new ObjectDrawerItem[13];

		drawerItem[0] = new ObjectDrawerItem(R.drawable.menu_arrow, "Home");
		drawerItem[1] = new ObjectDrawerItem(R.drawable.menu_arrow, "About");
		drawerItem[2] = new ObjectDrawerItem(R.drawable.menu_arrow, "News");
		drawerItem[3] = new ObjectDrawerItem(R.drawable.menu_arrow, "Download Brochure");
		drawerItem[4] = new ObjectDrawerItem(R.drawable.menu_arrow, "Certification");
		drawerItem[5] = new ObjectDrawerItem(R.drawable.menu_arrow, "Share This App");
		drawerItem[6] = new ObjectDrawerItem(R.drawable.menu_arrow, "Rate This App");
		drawerItem[7] = new ObjectDrawerItem(R.drawable.menu_arrow, "Inquiry");
		drawerItem[8] = new ObjectDrawerItem(R.drawable.menu_arrow, "Feedback");
		drawerItem[9] = new ObjectDrawerItem(R.drawable.menu_arrow, "ContactUs");
		drawerItem[10] = new ObjectDrawerItem(R.drawable.menu_arrow, "Calculator");
		drawerItem[11] = new ObjectDrawerItem(R.drawable.menu_arrow, "Calendar");
		drawerItem[12] = new ObjectDrawerItem(R.drawable.menu_arrow, "History");

		// Each entry is drawn by DrawerItemCustomAdapter using the listview_item_row layout.
		DrawerItemCustomAdapter adapter = new DrawerItemCustomAdapter(this,
				R.layout.listview_item_row, drawerItem);
		mDrawerList.setAdapter(adapter);
		mDrawerList.setOnItemClickListener(new DrawerItemClickListener());
	}
	
	/**
	 * An inner, non-static class, so it can reach the drawer, startActivity and rateThisApp of the
	 * enclosing activity.
	 */
	private class DrawerItemClickListener implements
			ListView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			selectItem(position);
		}

		/* Called when a particular item from the navigation drawer is selected */
		public void selectItem(int position) {

			// Closed before navigating, so the drawer is not still open when the user comes back
			// to this screen.
			mDrawerLayout.closeDrawer(Gravity.LEFT);

			// Read from a static field on MainActivity on every selection, though only case 5 uses
			// it.
			String shareBody = MainActivity.shareBody;

			switch (position) {
			case 0:
				Intent Home = new Intent(getApplicationContext(), MainActivity.class);
				startActivity(Home);
				break;
			case 1:
				Intent about = new Intent(getApplicationContext(), AboutUs.class);
				startActivity(about);
				break;
			case 2:
				Intent news = new Intent(getApplicationContext(), NewsActivity.class);
				startActivity(news);
				break;
			case 3:
				Intent download = new Intent(getApplicationContext(), DownloadBrochureActivity.class);
				startActivity(download);
				break;
			case 4:
				Intent certificate = new Intent(getApplicationContext(), CertificateActivity.class);
				startActivity(certificate);
				break;
			case 5:
				// Implicit ACTION_SEND of plain text; wrapping it in createChooser makes the user
				// pick the target app each time instead of using a default.
				Intent shareApp = new Intent(Intent.ACTION_SEND);
				shareApp.setType("text/plain");
				shareApp.putExtra(Intent.EXTRA_SUBJECT,"Open it in Google Play Store to Download the Application");
				shareApp.putExtra(Intent.EXTRA_TEXT, shareBody);
				startActivity(Intent.createChooser(shareApp, "Share via"));
				break;
			case 6:
				rateThisApp();
				break;
			case 7:
				Intent inquiry = new Intent(getApplicationContext(), InquiryActivity.class);
				startActivity(inquiry);
				break;
			case 8:
				Intent feedback = new Intent(getApplicationContext(), FeedbackActivity.class);
				startActivity(feedback);
				break;
			case 9:
				Intent contactus = new Intent(getApplicationContext(), contactusActivity.class);
				startActivity(contactus);
				break;
			case 10:
				Intent calculator = new Intent(getApplicationContext(), CalculatorActivity.class);
				startActivity(calculator);
				break;	
			case 11:
				Intent calendar = new Intent(getApplicationContext(),CalenderActivity.class);
				startActivity(calendar);
				break;
			case 12:
				Intent history = new Intent(getApplicationContext(),HistoryActivity.class);
				startActivity(history);
				break;
			// Positions outside 0 to 12 do nothing beyond closing the drawer.
			default:
				break;
			}
		}
	}
	
	/**
	 * Opens the store listing, first through the market scheme that a store app handles, and
	 * otherwise through the web address.
	 */
	protected void rateThisApp() {

		Uri uri = Uri.parse("http://play.google.com/store/apps/details?id="
				+ "com.ps.rankatent");

		Intent goToMarket = new Intent(Intent.ACTION_VIEW);
		try {
			goToMarket.setData(Uri.parse(
					"market://details?id=com.ps.rankatent"));
			// NO_HISTORY drops the store activity once the user leaves it, and NEW_DOCUMENT with
			// MULTIPLE_TASK opens it in a task of its own rather than on top of this one.
			goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
					| Intent.FLAG_ACTIVITY_MULTIPLE_TASK
					| Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
			startActivity(goToMarket);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, " unable to find market app", Toast.LENGTH_LONG)
					.show();
			// The same intent, flags included, is reused with only its data switched to the web
			// address, which a browser can open.
			goToMarket.setData(uri);
			startActivity(goToMarket);
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
}
