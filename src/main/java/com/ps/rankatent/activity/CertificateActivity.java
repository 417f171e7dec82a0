/*
 * Shows the certificate layout under the title "Certificate", with the same left navigation
 * drawer, blinking call button and blinking calculator shortcut as the calendar screen. onCreate
 * hides the download icon, builds the drawer, and then starts the two button animations and wires
 * their clicks. Each drawer row maps by position to another screen, a share chooser or a store
 * page. Pressing back always opens MainActivity and finishes this screen instead of returning to
 * the previous one.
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
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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

public class CertificateActivity extends Activity{
	Context context;
	private DrawerLayout mDrawerLayout;
	public ListView mDrawerList;
	public String title = "Certificate";
	private String[] mNavigationDrawerItemTitles;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.certificate);
		ImageView img_download = (ImageView)findViewById(R.id.img_download_folder);
		// The download icon in the shared header is hidden on this screen.
		img_download.setVisibility(View.GONE);
		
		// The drawer is set up before the buttons. The header title and both drawer toggles are
		// wired inside forDrawer.
		forDrawer();
		
		ImageButton btn_Callus = (ImageButton) findViewById(R.id.callusbtn);
		btn_Callus.setBackgroundResource(R.drawable.callus_animation);
		// The cast only succeeds if callus_animation is an animation list; any other drawable type
		// throws ClassCastException.
		AnimationDrawable btnAnimation = (AnimationDrawable) btn_Callus
				.getBackground();

		btnAnimation.start();

		ImageView img_new = (ImageView) findViewById(R.id.blinkimg);
		img_new.setBackgroundResource(R.drawable.new_arrivals_animation);
		AnimationDrawable imgAnimation = (AnimationDrawable) img_new
				.getBackground();

		imgAnimation.start();
		// The blinking new-arrivals image opens CalculatorActivity.
		img_new.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				Intent i = new Intent(getApplicationContext(),
						CalculatorActivity.class);
				startActivity(i);
			}
		});
		btn_Callus.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// ACTION_CALL places the call directly and needs the CALL_PHONE permission: until it
				// is granted, the tap asks for it and the next tap calls.
				if (ContextCompat.checkSelfPermission(CertificateActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
					ActivityCompat.requestPermissions(CertificateActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 2);
					return;
				}
				Intent callIntent = new Intent(Intent.ACTION_CALL);
				callIntent.setData(Uri.parse("tel:+15550100000"));
				startActivity(callIntent);				
			}
		});
		
	}
	/**
	 * Sets the header title, makes both header controls toggle the left drawer, and fills the list
	 * with thirteen fixed rows that selectItem handles by their position.
	 */
	private void forDrawer() {
		mNavigationDrawerItemTitles = getResources()
				.getStringArray(R.array.navigation_drawer_items_array);
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerList = (ListView) findViewById(R.id.left_drawer);
		TextView txtHeade = (TextView) findViewById(R.id.title_text);
		txtHeade.setText(title);
		RelativeLayout toggle = (RelativeLayout) findViewById(R.id.togglebutton);
		final ImageButton togglebtn = (ImageButton) findViewById(R.id.togglebutton1);
		// The drawer is closed at startup so the screen always opens with the content in view.
		mDrawerLayout.closeDrawer(Gravity.LEFT);
		
		togglebtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
					mDrawerLayout.closeDrawer(Gravity.LEFT);
				} else {
					mDrawerLayout.openDrawer(Gravity.LEFT);
				}
			}
		});

		// The outer layout behaves exactly like the inner toggle button.
		toggle.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
					mDrawerLayout.closeDrawer(Gravity.LEFT);
				} else {
					mDrawerLayout.openDrawer(Gravity.LEFT);
				}
			}
		});
		
		

		// Row order here must match the case numbers in selectItem: index 4 is "Certification",
		// index 6 is "Rate This App", and so on.
		ObjectDrawerItem[] mObjectDrawerItem = new ObjectDrawerItem[13];

		mObjectDrawerItem[0] = new ObjectDrawerItem(R.drawable.menu_arrow,
				"Home");
		mObjectDrawerItem[1] = new ObjectDrawerItem(R.drawable.menu_arrow,
				"About");
		mObjectDrawerItem[2] = new ObjectDrawerItem(R.drawable.menu_arrow,
				"News");
		mObjectDrawerItem[3] = new ObjectDrawerItem(R.drawable.menu_arrow,
				"Download Brochure");
		mObjectDrawerItem[4] = new ObjectDrawerItem(R.drawable.menu_arrow,
				"Certification");
		mObjectDrawerItem[5] = new ObjectDrawerItem(R.drawable.menu_arrow,
				"Share This App");
		mObjectDrawerItem[6] = new ObjectDrawerItem(R.drawable.menu_arrow,
				"Rate This App");
		mObjectDrawerItem[7] = new ObjectDrawerItem(R.drawable.menu_arrow,
				"Inquiry");
		mObjectDrawerItem[8] = new ObjectDrawerItem(R.drawable.menu_arrow,
				"Feedback");
		mObjectDrawerItem[9] = new ObjectDrawerItem(R.drawable.menu_arrow,
				"ContactUs");
		mObjectDrawerItem[10] = new ObjectDrawerItem(R.drawable.menu_arrow,
				"Calculator");
		mObjectDrawerItem[11] = new ObjectDrawerItem(R.drawable.menu_arrow,
				"Calendar");
		mObjectDrawerItem[12] = new ObjectDrawerItem(R.drawable.menu_arrow,
		"History");

		DrawerItemCustomAdapter adapter = new DrawerItemCustomAdapter(this,
				R.layout.listview_item_row, mObjectDrawerItem);
		mDrawerList.setAdapter(adapter);

		mDrawerList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				selectItem(position);
			}

			// Closes the drawer first and then runs the action for the tapped position; any
			// position beyond 12 only closes the drawer.
			public void selectItem(int position) {
				mDrawerLayout.closeDrawer(Gravity.LEFT);
				// The text for the share row comes from MainActivity.shareBody.
				String shareBody = MainActivity.shareBody;
				switch (position) {
				case 0:
					Intent home = new Intent(getApplicationContext(),
							MainActivity.class);
					startActivity(home);
					break;
				case 1:
					Intent about = new Intent(getApplicationContext(),
							AboutUs.class);
					startActivity(about);
					break;
				case 2:
					Intent news = new Intent(getApplicationContext(),
							NewsActivity.class);
					startActivity(news);
					break;
				case 3:

					Intent brochure = new Intent(getApplicationContext(),
							DownloadBrochureActivity.class);
					startActivity(brochure);

					break;
				case 4:

					// Starts another CertificateActivity on top of this one even when it is
					// already showing.
					Intent certificate = new Intent(getApplicationContext(),
							CertificateActivity.class);
					startActivity(certificate);

					break;
				case 5:
					Intent shareIntent = new Intent(Intent.ACTION_SEND);
					shareIntent.setType("text/plain");
					shareIntent.putExtra(Intent.EXTRA_SUBJECT,
							"Open it in Google Play Store to Download the Application");
					shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
					startActivity(Intent.createChooser(shareIntent,
							"Share via"));
					break;
				case 6:
					rateThisApp();
					break;
				case 7:
					Intent inquiry = new Intent(getApplicationContext(),
							InquiryActivity.class);
					startActivity(inquiry);
					break;
				case 8:
					Intent feedback = new Intent(getApplicationContext(),
							FeedbackActivity.class);
					startActivity(feedback);
					break;
				case 9:
					Intent contactUs = new Intent(getApplicationContext(),
							contactusActivity.class);
					startActivity(contactUs);
					break;

				case 10:
					Intent calculator = new Intent(getApplicationContext(),
							CalculatorActivity.class);
					startActivity(calculator);
					break;

				case 11:
					Intent calender = new Intent(getApplicationContext(),
							CalenderActivity.class);
					startActivity(calender);
					break;

				case 12:
					Intent history = new Intent(getApplicationContext(),
							HistoryActivity.class);
					startActivity(history);
					break;
				default:
					break;
				}
			}
		});
	}

	/**
	 * Tries the store's market: link first; if no app can open it, shows a toast and opens the web
	 * listing instead.
	 */
	protected void rateThisApp() {
		Uri uri = Uri
				.parse("http://play.google.com/store/apps/details?id=com.ps.rankatent");
		Intent goToMarket = new Intent(Intent.ACTION_VIEW);
		// The flags are set before the try block, so both the market attempt and the web fallback
		// open in their own task and stay out of history.
		goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
		try {
			goToMarket.setData(Uri
					.parse("market://details?id=com.ps.rankatent"));

			startActivity(goToMarket);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, " unable to find market app",
					Toast.LENGTH_LONG).show();
			// Only the data changes for the retry; the action and flags stay the same.
			goToMarket.setData(uri);
			startActivity(goToMarket);
		}
	}
	
	
	/**
	 * Back always goes to MainActivity, and finish removes this screen. For example, opening
	 * Certificate from Calendar and pressing back shows MainActivity, not Calendar.
	 */
	@Override
	public void onBackPressed() {
		Intent i = new Intent(this, MainActivity.class);
		startActivity(i);
		finish();
	}
}
