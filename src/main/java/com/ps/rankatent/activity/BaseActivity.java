/*
 * Builds a screen inside the app's shared frame: a header title, a left navigation drawer with
 * thirteen destinations, a blinking image that opens the calculator, and a call button. onCreate
 * inflates base_activity_layout and runs forDrawer, whose list click handler closes the drawer and
 * dispatches on the tapped position in selectItem. rateThisApp tries the store app's market link
 * first and falls back to the web listing. Unlike AboutUs, this screen gives the call button no
 * frame animation and hides no header icon.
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

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.ps.rankatent.DTO.ObjectDrawerItem;
import com.ps.rankatent.R;
import com.ps.rankatent.adpters.DrawerItemCustomAdapter;

public class BaseActivity extends Activity{

	
	private DrawerLayout mDrawerLayout;
	public ListView mDrawerList;
	private String[] mNavigationDrawerItemTitles;
	/**
	 * Empty by default; forDrawer copies it to the header once during onCreate, so it must hold
	 * its value before then to show.
	 */
	public String title = "";

	Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_activity_layout);
 		// Runs right after setContentView, since forDrawer finds all its views in
 		// base_activity_layout.
 		forDrawer();
 		
		ImageView blinkingimg = (ImageView) findViewById(R.id.blinkimg);
		blinkingimg.setBackgroundResource(R.drawable.new_arrivals_animation);
		// The cast needs new_arrivals_animation to be an animation-list drawable; start() then
		// runs its frames.
		AnimationDrawable frameAnimation1 = (AnimationDrawable) blinkingimg.getBackground();
		frameAnimation1.start();

		// Shortcut to the same calculator screen that drawer entry 10 opens.
		blinkingimg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent calculator =new Intent(getApplicationContext(),CalculatorActivity.class);
				startActivity(calculator);
			}
		});

		// The button keeps the background its layout gives it and is not animated here.
		ImageButton callusbtn = (ImageButton) findViewById(R.id.callusbtn);
		callusbtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// ACTION_CALL places the call directly and needs the CALL_PHONE permission: until it
				// is granted, the tap asks for it and the next tap calls.
				if (ContextCompat.checkSelfPermission(BaseActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
					ActivityCompat.requestPermissions(BaseActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 2);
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

		// Makes sure the drawer starts closed on every creation of the screen.
		mDrawerLayout.closeDrawer(Gravity.LEFT);

		// Both the icon and its RelativeLayout container toggle the drawer with the same
		// open-or-close check.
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

		// Indices here must line up with the cases in selectItem. For example, History sits at 12
		// and case 12 starts HistoryActivity, so adding or moving an entry means renumbering both
		// places.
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

		DrawerItemCustomAdapter adapter = new DrawerItemCustomAdapter(this,
				R.layout.listview_item_row, drawerItem);
		mDrawerList.setAdapter(adapter);
		mDrawerList.setOnItemClickListener(new DrawerItemClickListener());
	}
	
	/**
	 * Non-static so it can use the enclosing activity's drawer, startActivity and rateThisApp.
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

			// Shutting the drawer first keeps it from still being open when the user returns here.
			mDrawerLayout.closeDrawer(Gravity.LEFT);

			// Taken from MainActivity's static field on each tap, but used only by the share case.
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
				// Plain-text ACTION_SEND shown through a chooser, so the user picks the app every
				// time.
				Intent shareApp = new Intent(Intent.ACTION_SEND);
				shareApp.setType("text/plain");
				shareApp.putExtra(Intent.EXTRA_SUBJECT,"Open it in Google Play Store to Download the Application");
				shareApp.putExtra(Intent.EXTRA_TEXT, shareBody);
				startActivity(Intent.createChooser(shareApp, "Share via"));
				break;
			// Delegates to rateThisApp, which is protected and so can be overridden by a subclass.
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
			// Any other position only closes the drawer.
			default:
				break;
			}
		}
	}
	
	/**
	 * Tries the market scheme, handled by a store app, and falls back to the web listing when no
	 * activity can take it.
	 */
	protected void rateThisApp() {

		Uri uri = Uri.parse("http://play.google.com/store/apps/details?id="
				+ "com.ps.rankatent");

		Intent goToMarket = new Intent(Intent.ACTION_VIEW);
		try {
			goToMarket.setData(Uri.parse(
					"market://details?id=com.ps.rankatent"));
			// NO_HISTORY removes the store screen once the user leaves it; NEW_DOCUMENT with
			// MULTIPLE_TASK gives it a separate task.
			goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
					| Intent.FLAG_ACTIVITY_MULTIPLE_TASK
					| Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
			startActivity(goToMarket);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, " unable to find market app", Toast.LENGTH_LONG)
					.show();
			// Keeps the same intent and flags and swaps only the data to the web URI, which a
			// browser can open.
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
