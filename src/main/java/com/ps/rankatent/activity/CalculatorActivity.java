/*
 * Shows a lookup screen where the user picks either a size or a siling value from two spinners and
 * sees the matching entries of four parallel arrays in a TableLayout. Each spinner listener calls
 * a search method. The search clears the table, scans the arrays by index and passes every match
 * to AddData_TableRow, which appends one gray four-cell row. After each search the other spinner
 * is reset to index 0, whose value both listeners ignore. The screen also builds a navigation
 * drawer that opens other activities, a share chooser and a store link, and an animated call
 * button that needs the CALL_PHONE permission.
 */
package com.ps.rankatent.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TableRow.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.ps.rankatent.DTO.ObjectDrawerItem;
import com.ps.rankatent.R;
import com.ps.rankatent.adpters.DrawerItemCustomAdapter;

import java.util.Arrays;
import java.util.List;

public class CalculatorActivity extends Activity {

	Spinner sizeSpiner;
	Spinner SilingSpiner;
	TextView Result;
	EditText EdtsearchSiling, EdtsearchSize;

	/**
	 * Written only in the spinner listeners and passed straight to the matching search.
	 */
	String selected_size;
	Integer selected_siling;
	String mSize;
	int mSiling;

	TableLayout tl;

	Context context;

	private DrawerLayout mDrawerLayout;
	private String[] mNavigationDrawerItemTitles;
	public ListView mDrawerList;
	public String title = "Search By Choice";

	/**
	 * Row keys of the lookup: 101 entries, with "0*0" at index 0 as a placeholder, then ten groups
	 * of ten sizes. The same index picks the matching entry in siling_array, rowPape_array and
	 * Column_array, so all four arrays must keep the same length and order. The search loops run
	 * to size_array.length or siling_array.length, so a shorter partner array would throw
	 * ArrayIndexOutOfBoundsException.
	 */
	public String[] size_array = { "0*0", "15*15", "15*30", "15*45",
			"15*60", "15*75", "15*90", "15*105", "15*120", "15*135", "15*150",
			"30*30", "30*45", "30*60", "30*75", "30*90", "30*105", "30*120",
			"30*135", "30*150", "30*165", "45*45", "45*60", "45*75", "45*90",
			"45*105", "45*120", "45*135", "45*150", "45*165", "45*180",
			"60*60", "60*75", "60*90", "60*105", "60*120", "60*135", "60*150",
			"60*165", "60*180", "60*195", "75*75", "75*90", "75*105",
			"75*120", "75*135", "75*150", "75*165", "75*180", "75*195",
			"75*210", "90*90", "90*105", "90*120", "90*135", "90*150",
			"90*165", "90*180", "90*195", "90*210", "90*225", "105*105",
			"105*120", "105*135", "105*150", "105*165", "105*180", "105*195",
			"105*210", "105*225", "105*240", "120*120", "120*135", "120*150",
			"120*165", "120*180", "120*195", "120*210", "120*225", "120*240",
			"120*255", "135*135", "135*150", "135*165", "135*180", "135*195",
			"135*210", "135*225", "135*240", "135*255", "135*270", "150*150",
			"150*165", "150*180", "150*195", "150*210", "150*225", "150*240",
			"150*255", "150*270", "150*285" };

	/**
	 * Arrays.asList wraps size_array without copying, so a write through either one shows in both.
	 */
	List<String> item_size = Arrays.asList(size_array);
	
	/**
	 * Siling value for each index of size_array. Values repeat; for example, 12 sits at index 15
	 * (30*90) and at index 22 (45*60), so a siling search can add several rows.
	 */
	public Integer[] siling_array = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 4, 6, 8, 10, 12, 14, 16, 18, 20, 22, 9, 12,
			15, 18, 21, 24, 27, 30, 33, 36, 16, 20, 24, 28, 32, 36, 40, 44, 48, 52, 25, 30, 35, 40, 
			45, 50, 55, 60, 65, 70, 36, 42, 48, 54, 60, 66, 72, 78, 84, 90, 49, 56, 63, 70, 77, 84, 91, 98, 105, 
			112, 64, 72, 80, 88, 96, 104, 112, 120, 128, 136, 81, 90, 99, 108, 117, 126, 135, 144, 153, 162, 100, 
			110, 120, 130, 140, 150, 160, 170, 180, 190};


	/**
	 * Values shown in the siling spinner, ascending, with 0 first as the no-choice entry. A chosen
	 * value that never occurs in siling_array leaves the table empty, because the search clears it
	 * before matching.
	 */
	public Integer[] siling_array2 = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 12, 14,
			15, 16, 18, 20, 21, 22, 24, 25, 27, 28, 30, 32, 33, 35, 36, 40, 
			42, 44, 45, 48, 49, 50, 52, 54, 55, 56, 60, 63, 64, 65, 66, 70, 
			72, 77, 78, 80, 81, 84, 88, 90, 91, 96, 98, 99, 100,
			104, 105, 108, 110, 112, 117, 120, 126, 128, 130, 135, 136, 140, 
			144, 150, 153, 160, 162, 170, 180, 190};
	
	/**
	 * Third cell of a result row, matched to size_array by index; the placeholder at index 0 holds
	 * 0.
	 */
	public int[] rowPape_array = { 0, 4, 6, 8, 10, 12, 14, 16, 18, 20, 22, 9,
			12, 15, 18, 21, 24, 27, 30, 33, 36, 16, 20, 24, 28, 32, 36, 40, 44,
			48, 52, 25, 30, 35, 40, 45, 50, 55, 60, 65, 70, 36, 42, 48, 54, 60,
			66, 72, 78, 84, 90, 49, 56, 63, 70, 77, 84, 91, 98, 105, 112, 64,
			72, 80, 88, 96, 104, 112, 120, 128, 136, 81, 90, 99, 108, 117, 126,
			135, 144, 153, 162, 100, 110, 120, 130, 140, 150, 160, 170, 180, 
			190, 121, 132, 143, 154, 165, 176, 187, 198, 209, 220};

	
	/**
	 * Fourth cell, indexed the same way; for example, index 12 ("30*45") gives 17.
	 */
	public int[] Column_array = { 0, 4, 7, 10, 13, 16, 19, 22, 25, 28, 31, 12,
			17, 22, 27, 32, 37, 42, 47, 52, 57, 24, 31, 38, 45, 52, 59, 66, 73,
			80, 87, 40, 49, 58, 67, 76, 85, 94, 103, 112, 121, 60, 71, 82, 93,
			104, 115, 126, 137, 148, 159, 84, 97, 110, 123, 136, 149, 162, 175,
			188, 201, 112, 127, 142, 157, 172, 187, 202, 217, 232, 247, 144,
			161, 178, 195, 212, 229, 246, 263, 280, 297, 180, 199, 218, 237, 
			256, 275, 294, 313, 332, 351, 220, 241, 262, 283, 304, 325, 346, 
			367, 388, 409};

	// size , srl no , page no , column

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// The layout must be set before every findViewById below, including those inside
		// forDrawer, or those calls find no views.
		setContentView(R.layout.calculator_view_lay);

		ImageView img = (ImageView) findViewById(R.id.img_download_folder);
		img.setVisibility(ImageView.GONE);

		forDrawer();

		ImageButton imgbtnCall = (ImageButton) findViewById(R.id.callusbtn);
		imgbtnCall.setBackgroundResource(R.drawable.callus_animation);
		// The background is set to the animation resource and then read back; the cast holds only
		// if callus_animation is a frame animation.
		AnimationDrawable frameAnimation = (AnimationDrawable) imgbtnCall.getBackground();
		frameAnimation.start();

		// Shared result table: both searches clear it, and AddData_TableRow fills it.
		tl = (TableLayout) findViewById(R.id.ShowResult);

		sizeSpiner = (Spinner) findViewById(R.id.sizeSpiner);
		// The adapter is given size_array itself, so spinner position i shows size_array[i].
		ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
				this, android.R.layout.simple_spinner_item, size_array);
		sizeSpiner.setAdapter(spinnerArrayAdapter);

		SilingSpiner = (Spinner) findViewById(R.id.silingSpiner);
		// Positions here index siling_array2, not siling_array, so the listener passes on the
		// selected value rather than the position.
		ArrayAdapter<Integer> arr = new ArrayAdapter<Integer>(this,
				android.R.layout.simple_spinner_item, siling_array2);
		SilingSpiner.setAdapter(arr);

		imgbtnCall
				.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// ACTION_CALL places the call directly and needs the CALL_PHONE permission: until it
						// is granted, the tap asks for it and the next tap calls.
						if (ContextCompat.checkSelfPermission(CalculatorActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
							ActivityCompat.requestPermissions(CalculatorActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 2);
							return;
						}
						Intent i = new Intent(Intent.ACTION_CALL);
						i.setData(Uri.parse("tel:+915550100000"));
						startActivity(i);
					}
				});

		// Worked example: picking "30*45" (position 12) clears the table and adds the single row
		// 30*45 | 6 | 12 | 17, since each size occurs once in size_array. The siling spinner then
		// goes back to 0.
		sizeSpiner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				
				selected_size = sizeSpiner.getSelectedItem().toString();

				// Index 0, "0*0", is treated as no choice and skipped, so the siling listener's
				// reset of this spinner to index 0 does not replace the table.
				if (position != 0) {
					Search_Data_by_Size(selected_size);
					SilingSpiner.setSelection(0);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		SilingSpiner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				// getSelectedItem returns the Integer from siling_array2. The unboxing test below
				// treats 0 as no choice, the same way position 0 is treated for sizes.
				selected_siling = (Integer) SilingSpiner.getSelectedItem();

				if (selected_siling != 0) {
					// For example, siling 12 adds two rows, 30*90 and 45*60. Resetting the size
					// spinner to position 0 reaches its listener, which skips position 0, so these
					// rows stay.
					Search_Data_by_Siling(selected_siling);
					sizeSpiner.setSelection(0);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

	}

	/**
	 * Builds the navigation drawer: the title text, two toggles and a list whose positions map to
	 * the cases of selectItem. It looks up views, so it must run after setContentView.
	 */
	private void forDrawer() {
		mNavigationDrawerItemTitles = getResources().getStringArray(
				R.array.navigation_drawer_items_array);
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerList = (ListView) findViewById(R.id.left_drawer);

		TextView title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText(title);

		RelativeLayout toggle = (RelativeLayout) findViewById(R.id.togglebutton);

		ImageButton tbtn = (ImageButton) findViewById(R.id.togglebutton1);
		// Starts closed; both the image button and the surrounding layout then flip it between
		// open and closed.
		mDrawerLayout.closeDrawer(Gravity.LEFT);
		tbtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
					mDrawerLayout.closeDrawer(Gravity.LEFT);
				} else {
					mDrawerLayout.openDrawer(Gravity.LEFT);
				}
			}
		});

		toggle.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
					mDrawerLayout.closeDrawer(Gravity.LEFT);
				} else {
					mDrawerLayout.openDrawer(Gravity.LEFT);
				}
			}
		});

		// The 13 entries are ordered to match the case numbers in selectItem; reordering one side
		// without the other sends taps to the wrong screen.
		ObjectDrawerItem[] drawerItem = new ObjectDrawerItem[13];

		drawerItem[0] = new ObjectDrawerItem(R.drawable.menu_arrow, "Home");
		drawerItem[1] = new ObjectDrawerItem(R.drawable.menu_arrow, "About");
		drawerItem[2] = new ObjectDrawerItem(R.drawable.menu_arrow, "News");
		drawerItem[3] = new ObjectDrawerItem(R.drawable.menu_arrow,
				"Download Brochure");
		drawerItem[4] = new ObjectDrawerItem(R.drawable.menu_arrow,
				"Certification");
		drawerItem[5] = new ObjectDrawerItem(R.drawable.menu_arrow,
				"Share This App");
		drawerItem[6] = new ObjectDrawerItem(R.drawable.menu_arrow,
				"Rate This App");
		drawerItem[7] = new ObjectDrawerItem(R.drawable.menu_arrow, "Inquiry");
		drawerItem[8] = new ObjectDrawerItem(R.drawable.menu_arrow, "Feedback");
		drawerItem[9] = new ObjectDrawerItem(R.drawable.menu_arrow, "ContactUs");
		drawerItem[10] = new ObjectDrawerItem(R.drawable.menu_arrow,
				"Calculator");
		drawerItem[11] = new ObjectDrawerItem(R.drawable.menu_arrow, "Calendar");
		drawerItem[12] = new ObjectDrawerItem(R.drawable.menu_arrow, "History");

		DrawerItemCustomAdapter adapter = new DrawerItemCustomAdapter(this,
				R.layout.listview_item_row, drawerItem);
		mDrawerList.setAdapter(adapter);
		mDrawerList
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						selectItem(position);
					}

					public void selectItem(int position) {
						// The drawer is closed for every position before the chosen action runs.
						mDrawerLayout.closeDrawer(Gravity.LEFT);
						// Read from a static field of MainActivity; only the share case uses it.
						String shareBody = MainActivity.shareBody;
						switch (position) {
						case 0: {
							Intent myIntent = new Intent(getApplicationContext(),
									MainActivity.class);
							startActivity(myIntent);
							break;
						}
						case 1: {// About Us
							Intent myIntent = new Intent(getApplicationContext(),
									AboutUs.class);
							startActivity(myIntent);
							break;
						}

						case 2: {// News
							Intent myIntent = new Intent(getApplicationContext(),
									NewsActivity.class);
							startActivity(myIntent);
							break;
						}

						case 3: {
							Intent myIntent = new Intent(getApplicationContext(),
									DownloadBrochureActivity.class);
							startActivity(myIntent);
							break;
						}
						case 4: {
							Intent myIntent = new Intent(getApplicationContext(),
									CertificateActivity.class);
							startActivity(myIntent);
							break;
						}
						case 5: {
							// Sends plain text through the system chooser, so the user picks the
							// receiving app; the subject and body travel in the standard
							// EXTRA_SUBJECT and EXTRA_TEXT extras.
							Intent sharingIntent = new Intent(
									android.content.Intent.ACTION_SEND);
							sharingIntent.setType("text/plain");
							String shareSub = "Open it in Google Play Store to Download the Application";
							sharingIntent.putExtra(
									android.content.Intent.EXTRA_SUBJECT,
									shareSub);
							sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT,
									shareBody);
							startActivity(Intent.createChooser(sharingIntent,
									"Share via"));
							break;
						}
						case 6: {
							rateThisApp();
							break;
						}
						case 7: {// Inquiry
							Intent myIntent = new Intent(getApplicationContext(),
									InquiryActivity.class);
							startActivity(myIntent);
							break;
						}

						case 8: {// Feedback
							Intent myIntent = new Intent(getApplicationContext(),
									FeedbackActivity.class);
							startActivity(myIntent);
							break;
						}
						case 9: {
							Intent myIntent = new Intent(getApplicationContext(),
									contactusActivity.class);
							startActivity(myIntent);
							break;
						}
						case 10: {// Calculator
							Intent myIntent = new Intent(getApplicationContext(),
									CalculatorActivity.class);
							startActivity(myIntent);
							break;
						}

						case 11: {
							Intent myIntent = new Intent(getApplicationContext(),
									CalenderActivity.class);
							startActivity(myIntent);
							break;

						}
						case 12: {
							Intent myIntent = new Intent(getApplicationContext(),
									HistoryActivity.class);
							startActivity(myIntent);
							break;
						}
						}

					}
				});
	}

	// rateThisApp
	protected void rateThisApp() {
		// Web store address, used only on the fallback path in the catch block.
		Uri uri = Uri
				.parse("http://play.google.com/store/apps/details?id=com.ps.rankatent");
		Intent goToMarket = new Intent(Intent.ACTION_VIEW);
		try {
			// First tries the market: scheme, which a store app handles. The flags keep the store
			// screen out of the history stack and launch it in a task of its own.
			goToMarket.setData(Uri
					.parse("market://details?id=com.ps.rankatent"));
			goToMarket
					.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
							| Intent.FLAG_ACTIVITY_MULTIPLE_TASK
							| Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
			startActivity(goToMarket);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, " unable to find market app",
					Toast.LENGTH_LONG).show();
			// When no app handles market:, the same intent, flags included, is retried with the
			// web address.
			goToMarket.setData(uri);
			startActivity(goToMarket);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	/**
	 * Clears the table, then compares every size_array entry with the given text, ignoring case,
	 * and adds a row built from all four arrays at each matching index. An unknown size leaves the
	 * table empty.
	 */
	private void Search_Data_by_Size(String size) {
		tl.removeAllViews();

		for (int i = 0; i < size_array.length; i++) {

			if (size_array[i].equalsIgnoreCase(size)) {
				AddData_TableRow(size_array[i], siling_array[i],
						rowPape_array[i], Column_array[i]);
			}
		}
	}

	/**
	 * Integer.equals compares values, so a boxed int matches the array entries, while a value of
	 * another type, such as a Long, never matches. A null argument throws on the first comparison.
	 */
	private void Search_Data_by_Siling(Object Objsiling) {
		tl.removeAllViews();

		for (int i = 0; i < siling_array.length; i++) {

			if (Objsiling.equals(siling_array[i])) {
				AddData_TableRow(size_array[i], siling_array[i],
						rowPape_array[i], Column_array[i]);
			}
		}
	}

	/**
	 * Appends one row to tl with four centered white cells on gray. Each cell has width 0 and a
	 * weight of 3, 1, 2 or 2 against the row's weight sum of 8, so the size cell takes 3/8 of the
	 * width, the siling cell 1/8 and the last two 2/8 each.
	 */
	public void AddData_TableRow(String size, int siling, int row, int column) {

		TableRow tr = new TableRow(this);
		tr.setId(10);
		tr.setBackgroundColor(Color.GRAY);
		tr.setWeightSum(8);
		tr.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));

		TextView Tv_size_name = new TextView(this);
		Tv_size_name.setId(20);
		Tv_size_name.setGravity(Gravity.CENTER);
		Tv_size_name.setText(size);
		Tv_size_name.setTextColor(Color.WHITE);
		Tv_size_name.setPadding(5, 5, 5, 5);
		tr.addView(Tv_size_name);
		Tv_size_name.setLayoutParams(new LayoutParams(0,
				LayoutParams.WRAP_CONTENT, 3f));

		TextView Tv_siling = new TextView(this);
		Tv_siling.setId(21);
		Tv_siling.setGravity(Gravity.CENTER);
		Tv_siling.setLayoutParams(new LayoutParams(0,
				LayoutParams.WRAP_CONTENT, 1f));
		// Concatenating with "" turns the int into text; an int passed to setText directly would
		// be read as a string resource id.
		Tv_siling.setText("" + siling);
		Tv_siling.setTextColor(Color.WHITE);
		Tv_siling.setPadding(5, 5, 5, 5);
		tr.addView(Tv_siling);

		TextView Tv_RowPape = new TextView(this);
		Tv_RowPape.setGravity(Gravity.CENTER);
		Tv_RowPape.setId(21);
		Tv_RowPape.setLayoutParams(new LayoutParams(0,
				LayoutParams.WRAP_CONTENT, 2f));
		Tv_RowPape.setText("" + row);
		Tv_RowPape.setTextColor(Color.WHITE);
		Tv_RowPape.setPadding(5, 5, 5, 5);
		tr.addView(Tv_RowPape);

		TextView Tv_Column = new TextView(this);
		Tv_Column.setLayoutParams(new LayoutParams(0,
				LayoutParams.WRAP_CONTENT, 2f));
		Tv_Column.setId(21);
		Tv_Column.setText("" + column);
		Tv_Column.setTextColor(Color.WHITE);
		Tv_Column.setPadding(5, 5, 5, 5);
		Tv_Column.setGravity(Gravity.CENTER);
		tr.addView(Tv_Column);

		// The row is added with TableLayout.LayoutParams, the type the table uses for its direct
		// children.
		tl.addView(tr, new TableLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
	}

}
