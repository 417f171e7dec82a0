/*
 * Shows the products of one category in a grid and lets the user open, save, share or
 * bulk-download their images. onCreate takes the category IDs from intent extras, or from
 * ThemsubcategoryActivity's static fields when there are no extras. It then binds the adapter to a
 * fresh static product list, builds the drawer and starts AsyncHttpTask. That task posts the IDs
 * to the product service and turns each JSON product into a ProductDTO and a DownloadImage,
 * appended in step to the two static lists before the grid is refreshed. A tap opens
 * DetailsActivity, and a long press stores the image URL and name that the context menu's save and
 * share actions use. DownloadTask fetches every image in downloadImageArrayList, and
 * saveImageToInternalStorage writes each one as a JPEG under a RankaTent folder on external
 * storage.
 */
package com.ps.rankatent.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.ps.rankatent.DTO.DownloadImage;
import com.ps.rankatent.DTO.ImageDTO;
import com.ps.rankatent.DTO.ObjectDrawerItem;
import com.ps.rankatent.DTO.ProductDTO;
import com.ps.rankatent.R;
import com.ps.rankatent.adpters.DrawerItemCustomAdapter;
import com.ps.rankatent.adpters.productAdapter;
import com.ps.rankatent.servic.FolderDownloadService;
import com.ps.rankatent.servic.JSONParserProduct;
import com.ps.rankatent.servic.constants;
import com.ps.rankatent.utill.dialogoptionclass;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductsActivity extends Activity {
	/**
	 * Static and replaced in onCreate before the adapter is built on it, so the adapter and
	 * AsyncHttpTask share this one instance; a grid position is an index into it.
	 */
	public static ArrayList<ProductDTO> productDTOArrayList;

	private Activity mActivity;
	private Context mContext;
	productAdapter productAdapter;
	private GridView ProductGridView;
	/**
	 * Set on every grid tap to the tapped index, the same value sent as the "position" extra.
	 */
	public static int pos;
	ProductDTO productDTO;
	ImageDTO imageDTO;

	/**
	 * Shown in the title bar by forDrawer; with a cat_name extra it becomes "<cat_name> products".
	 */
	public String title = "Products";
	/**
	 * Used as the prefix of MainActivity.itemsForInquiry and as the folder name of each
	 * DownloadImage, so an empty value gives "_<product>" and an empty folder segment.
	 */
	public String nameForItem="";
	String CatId="";
	String subCAtId="0";
	private DrawerLayout mDrawerLayout;
	public ListView mDrawerList;
	private String[] mNavigationDrawerItemTitles;
	ImageView img_download_folder;
	dialogoptionclass dialogOption;
	/**
	 * Written by the grid's long-press listener and read by onContextItemSelected, so they always
	 * describe the last product long-pressed.
	 */
	String imageUrl, imageName;
	private ProgressDialog mProgressDialog;
	/**
	 * Cancelled with cancel(false) when mProgressDialog is dismissed; that does not interrupt
	 * doInBackground, which only stops when it checks isCancelled.
	 */
	AsyncTask downloadTask;
	/**
	 * One entry per parsed product, appended in the same order as productDTOArrayList, so index i
	 * refers to the same product in both lists.
	 */
	public static ArrayList<DownloadImage> downloadImageArrayList = new ArrayList<>();
	DownloadImage downloadImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_display_activity);

		mContext = getApplicationContext();
		mActivity = ProductsActivity.this;
		// Must follow setContentView because it looks up views in the inflated layout.
		setBlinkingItem();

		img_download_folder = findViewById(R.id.img_download_folder);
		img_download_folder.setVisibility(View.VISIBLE);

		img_download_folder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The folder download only starts once AsyncHttpTask has parsed at least one
				// product.
				if(downloadImageArrayList != null && downloadImageArrayList.size() > 0) {
					downloadFolder();
				}
			}
		});

		ProductGridView = (GridView) findViewById(R.id.gridViewProduct);
		productDTOArrayList = new ArrayList<>();
		downloadImageArrayList = new ArrayList<>();
		// A long press on a grid cell opens the menu built in onCreateContextMenu, after the
		// long-click listener below has run.
		registerForContextMenu(ProductGridView);

		// getString returns null for a missing key, so either ID can end up null here. Without
		// cat_name the title and nameForItem keep their defaults.
		if(getIntent().getExtras()!=null) {
			subCAtId = getIntent().getExtras().getString("subcat_id");
			CatId = getIntent().getExtras().getString("cat_id");
			if(getIntent().getExtras().getString("cat_name")!=null){
				title=getIntent().getExtras().getString("cat_name")+" products";
				nameForItem=getIntent().getExtras().getString("cat_name");
			}

		} else {
			subCAtId = ThemsubcategoryActivity.sCategoryId;
			CatId = ThemsubcategoryActivity.sSubCategoryId;
		}
		productAdapter = new productAdapter(ProductsActivity.this, productDTOArrayList);
		ProductGridView.setAdapter(productAdapter);
		forDrawer();
		// AsyncHttpTask shows its own loading dialog, so it does not depend on mProgressDialog,
		// which is only built below.
		new AsyncHttpTask().execute(constants.PRODUCT_URL);

		// Horizontal 0 to 100 bar fed by DownloadTask.onProgressUpdate; because it is cancelable,
		// Back closes it, and the dismiss listener then cancels downloadTask.
		mProgressDialog = new ProgressDialog(mActivity);
		mProgressDialog.setIndeterminate(false);
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		mProgressDialog.setTitle("Please Wait");
		mProgressDialog.setMessage("Folder Downloading...");
		mProgressDialog.setCancelable(true);
		mProgressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				// Also fires when DownloadTask.onPostExecute dismisses the dialog; cancelling a
				// finished AsyncTask has no effect.
				if(downloadTask != null)
					downloadTask.cancel(false);
			}
		});

		ProductGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				pos = position;
				// Only the first image is read; a product without images opens its detail with no
				// picture and leaves the inquiry without one.
				ArrayList<ImageDTO> images = productDTOArrayList.get(position).getImageDTOArrayList();
				String image = images.size() > 0 ? images.get(0).getImage_url() : null;
				MainActivity.imageInquiry = image != null ? image : "";
				// For example, nameForItem "Tents" and product "Dome" give "Tents_Dome".
				MainActivity.itemsForInquiry=nameForItem+"_"+productDTOArrayList.get(position).getProduct_name();
				Intent intent = new Intent(ProductsActivity.this, DetailsActivity.class);
				intent.putExtra("title", productDTOArrayList.get(position).getProduct_name());
				intent.putExtra("image", image);
				intent.putExtra("position", position);
				startActivity(intent);
			}
		});

		ProductGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// Stores the URL and name for the context menu. Returning false lets the menu
				// registered with registerForContextMenu still open; a product without images has
				// nothing to save or share, so its long press is consumed and no menu opens.
				if (productDTOArrayList.get(position).getImageDTOArrayList().size() == 0)
					return true;
				imageUrl = productDTOArrayList.get(position).getImageDTOArrayList().get(0).getImage_url();
				// Logged verbosely so the chosen URL can be seen in logcat.
				Log.v("imageUrl", "" + imageUrl);
				imageName = productDTOArrayList.get(position).getProduct_name();
				return false;
			}
		});
	}

	/**
	 * Starts FolderDownloadService with no extras, so the service receives nothing from this
	 * intent.
	 */
	private void downloadFolder() {
		Intent downloadService = new Intent(ProductsActivity.this, FolderDownloadService.class);
		startService(downloadService);
	}

	/**
	 * Both getBackground casts need the animation resources to be AnimationDrawable frame lists,
	 * otherwise a ClassCastException ends onCreate.
	 */
	private void setBlinkingItem() {
		ImageButton imgBtn = (ImageButton) findViewById(R.id.callusbtn);
		imgBtn.setBackgroundResource(R.drawable.callus_animation);
		AnimationDrawable frameAnimation = (AnimationDrawable) imgBtn.getBackground();
		frameAnimation.start();
		ImageView imgNew = (ImageView) findViewById(R.id.blinkimg);
		imgNew.setBackgroundResource(R.drawable.new_arrivals_animation);

		AnimationDrawable imgAnimation = (AnimationDrawable) imgNew.getBackground();
		imgAnimation.start();

		imgNew.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The blinking "new" image opens CalculatorActivity, the same screen as drawer
				// position 10.
				Intent intent = new Intent(getApplicationContext(), CalculatorActivity.class);
				startActivity(intent);
			}
		});
		imgBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// ACTION_CALL places the call directly and needs the CALL_PHONE permission: until it
				// is granted, the tap asks for it and the next tap calls.
				if (ContextCompat.checkSelfPermission(ProductsActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
					ActivityCompat.requestPermissions(ProductsActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 2);
					return;
				}
				Intent intent = new Intent(Intent.ACTION_CALL);
				intent.setData(Uri.parse("tel:+15550100000"));
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();

		try {
			// Redraws the grid whenever the screen returns with products loaded; any exception
			// here is swallowed so resuming never fails.
			boolean isProductData = (productDTOArrayList != null) & (productDTOArrayList.size() > 0);
			if (isProductData) {
				productAdapter.notifyDataSetChanged();
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Sets the title text and wires the drawer. Both the togglebutton frame and its inner button
	 * toggle the same left drawer. The 13 labels are literals here, and their indices 0 to 12 are
	 * the case numbers in selectItem, so reordering one means reordering the other.
	 */
	private void forDrawer() {
		mNavigationDrawerItemTitles = getResources().getStringArray(R.array.navigation_drawer_items_array);
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerList = (ListView) findViewById(R.id.left_drawer);
		TextView tv=(TextView)findViewById(R.id.title_text);
		tv.setText(title);
		RelativeLayout frame=(RelativeLayout)findViewById(R.id.togglebutton);
		ImageButton bt=(ImageButton)findViewById(R.id.togglebutton1);
		// Makes sure the drawer starts closed whenever the screen is built.
		mDrawerLayout.closeDrawer(Gravity.LEFT);

		bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mDrawerLayout.isDrawerOpen(Gravity.LEFT)){
					mDrawerLayout.closeDrawer(Gravity.LEFT);
				}
				else{
					mDrawerLayout.openDrawer(Gravity.LEFT);
				}
			}
		});
		frame.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mDrawerLayout.isDrawerOpen(Gravity.LEFT)){
					mDrawerLayout.closeDrawer(Gravity.LEFT);
				}
				else{
					mDrawerLayout.openDrawer(Gravity.LEFT);
				}
			}
		});

		//Now fill the data in the drawer elements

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

		DrawerItemCustomAdapter adapter = new DrawerItemCustomAdapter(ProductsActivity.this, R.layout.listview_item_row, drawerItem);
		mDrawerList.setAdapter(adapter);
		mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long arg3) {
				selectItem(position);
			}
			public void selectItem(int position) {
				mDrawerLayout.closeDrawer(Gravity.LEFT);
				// Read when the item is chosen, so the share text is whatever
				// MainActivity.shareBody holds at that moment.
				String shareBody=MainActivity.shareBody;
				Intent intent;
				switch (position) {
					case 0:
						intent = new Intent(getApplicationContext(), MainActivity.class);
						startActivity(intent);
						break;
					case 1:
						intent = new Intent(getApplicationContext(), AboutUs.class);
						startActivity(intent);
						break;
					case 2:
						intent = new Intent(getApplicationContext(), NewsActivity.class);
						startActivity(intent);
						break;
					case 3:
						intent = new Intent(getApplicationContext(), DownloadBrochureActivity.class);
						startActivity(intent);
						break;
					case 4:
						intent = new Intent(getApplicationContext(), CertificateActivity.class);
						startActivity(intent);
						break;
					case 5:
						intent = new Intent(android.content.Intent.ACTION_SEND);
						intent.setType("text/plain");
						intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Open it in Google Play Store to Download the Application");
						intent.putExtra(Intent.EXTRA_TEXT,shareBody);
						startActivity(Intent.createChooser(intent, "Share via"));
						break;
					case 6:
						rateThisApp();
						break;
					case 7:
						intent = new Intent(getApplicationContext(), InquiryActivity.class);
						startActivity(intent);
						break;
					case 8:
						intent = new Intent(getApplicationContext(), FeedbackActivity.class);
						startActivity(intent);
						break;
					case 9:
						intent = new Intent(getApplicationContext(), contactusActivity.class);
						startActivity(intent);
						break;
					case 10:
						intent = new Intent(getApplicationContext(), CalculatorActivity.class);
						startActivity(intent);
						break;
					case 11:
						intent = new Intent(getApplicationContext(), CalenderActivity.class);
						startActivity(intent);
						break;
					case 12:
						intent = new Intent(getApplicationContext(), HistoryActivity.class);
						startActivity(intent);
						break;
				}
			}
		});
	}

	/**
	 * Tries the market: scheme first; if no app handles it, startActivity throws
	 * ActivityNotFoundException, a toast is shown and the same intent is retried with the web URL;
	 * if that also fails, nothing more happens.
	 */
	protected void rateThisApp() {
		// use intent to redirect to play store
		Uri uri = Uri.parse("http://play.google.com/store/apps/details?id=com.ps.rankatent");
		// start intent and redirect user to Google Play Store
		Intent intent = new Intent(Intent.ACTION_VIEW);

		try {
			intent.setData(Uri.parse("market://details?id=com.ps.rankatent"));
			// NO_HISTORY keeps the store page out of the back stack, and NEW_DOCUMENT with
			// MULTIPLE_TASK opens it as a separate task in recents.
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY|Intent.FLAG_ACTIVITY_NEW_DOCUMENT|Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, " unable to find market app", Toast.LENGTH_LONG).show();
			intent.setData(uri);
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException ignored) {
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Back always finishes this screen and returns to whatever started it.
		finish();
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
									ContextMenu.ContextMenuInfo menuInfo) {
		MenuInflater inflater = getMenuInflater();
		// The inflated menu's R.id.save and R.id.share items are handled in onContextItemSelected.
		inflater.inflate(R.menu.contextmen, menu);
		super.onCreateContextMenu(menu, v, menuInfo);

	}

	/**
	 * From KitKat on, it asks the media scanner to index the single file at path; on older systems
	 * it broadcasts ACTION_MEDIA_MOUNTED for the whole external storage root.
	 */
	public void refreshAndroidGallery(Uri path) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			intent.setData(path);
			getApplicationContext().sendBroadcast(intent);
		} else {
			getApplicationContext().sendBroadcast(
					new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri
							.parse("file://" + Environment.getExternalStorageDirectory())));
		}

	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {

		// Built on each selection from the URL and name stored by the last long press.
		dialogoptionclass dialogoptionclass = new dialogoptionclass(imageUrl,imageName, ProductsActivity.this);

		switch (item.getItemId()) {

			case R.id.save:
				dialogoptionclass.saveImage();
				// Shown as soon as saveImage returns, without checking its outcome.
				Toast.makeText(getApplicationContext(), "saved", Toast.LENGTH_SHORT).show();
				break;
			case R.id.share:
				dialogoptionclass.shareImage();
				break;
		}
		return super.onContextItemSelected(item);
	}

	/**
	 * Posts cat_id and subcategory_id and expects a JSON array of products; doInBackground posts
	 * to constants.PRODUCT_URL itself rather than reading its argument.
	 */
	class AsyncHttpTask extends AsyncTask<String, String, JSONArray> {

		private ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// Creating or showing the dialog is wrapped so that a failure is only logged and the
			// request still runs.
			try {
				pDialog = new ProgressDialog(ProductsActivity.this);
				pDialog.setMessage("Loading...");
				pDialog.setIndeterminate(false);
				pDialog.setCancelable(true);
				pDialog.setCanceledOnTouchOutside(false);
				pDialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected JSONArray doInBackground(String... args) {

			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("cat_id", CatId));
			params.add(new BasicNameValuePair("subcategory_id", subCAtId));
			JSONParserProduct jsonParser = new JSONParserProduct();
			return jsonParser
					.makeHttpRequest(constants.PRODUCT_URL, "POST", params);
		}

		@Override
		protected void onPostExecute(JSONArray result) {

			// The loading dialog is dismissed whatever came back; a null or empty result leaves the
			// grid empty.
			pDialog.dismiss();
			if (result != null) {

				if (result.length() > 0) {
					try{
						for (int i = 0; i < result.length(); i++) {

							JSONObject jsonobject = result.getJSONObject(i);

							// getString and getJSONArray throw JSONException for a missing key,
							// which ends the loop at the catch below; products already added stay
							// in the lists but notifyDataSetChanged is skipped, so they appear at
							// the next onResume.
							if (jsonobject != null) {

								productDTO=new ProductDTO();
								downloadImage = new DownloadImage();

								productDTO.setProduct_id(jsonobject.getString("product_id"));
								productDTO.setCategory_id(jsonobject.getString("category_id"));
								productDTO.setSubcategory_id(jsonobject.getString("subcategory_id"));
								productDTO.setProduct_name(jsonobject.getString("product_name"));
								productDTO.setProduct_price(jsonobject.getString("product_price"));
								downloadImage.setFolderName(nameForItem);
								downloadImage.setImageName(jsonobject.getString("product_name"));

								JSONArray jsonArray = jsonobject.getJSONArray("p_images");
								List<ImageDTO> imageDTOList = new ArrayList<>();
								for (int j = 0; j < jsonArray.length(); j++) {
									JSONObject jsonObject1 = jsonArray.getJSONObject(j);
									imageDTO = new ImageDTO();
									imageDTO.setProd_img_id(jsonObject1.getString("prod_img_id"));
									imageDTO.setProduct_id(jsonObject1.getString("product_id"));
									imageDTO.setImage_url(jsonObject1.getString("image_name"));
									imageDTOList.add(imageDTO);
									// Overwritten on each pass, so the DownloadImage keeps the
									// last image URL while the grid and menus use the first; with
									// three images it holds index 2, and with none it is never
									// set.
									downloadImage.setImageUrl(jsonObject1.getString("image_name"));
								}
								productDTO.setImageDTOArrayList((ArrayList<ImageDTO>) imageDTOList);
								// The list is static and replaced in onCreate, so it holds the
								// products of the most recently created instance only.
								downloadImageArrayList.add(downloadImage);
								productDTOArrayList.add(productDTO);
							}

						}

						productAdapter.notifyDataSetChanged();

					} catch (JSONException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}

		}
	}

	/**
	 * Downloads every URL in downloadImageArrayList one after another and decodes each into a
	 * Bitmap on the background thread. A failed download is logged and adds no bitmap. The bitmaps
	 * are then handed to saveImageToInternalStorage in onPostExecute.
	 */
	private class DownloadTask extends AsyncTask<URL, Integer, List<Bitmap>> {

		@Override
		protected void onPreExecute() {

			mProgressDialog.show();
			mProgressDialog.setProgress(0);
		}
		@Override
		protected List<Bitmap> doInBackground(URL... arg0) {
			HttpURLConnection httpConnection = null;
			URI uri1 = null;
			URL url = null;
			List<Bitmap> images = new ArrayList<>();

			// The size is read once, so entries appended to the static list during the download
			// are not fetched.
			int size = downloadImageArrayList.size();

			for (int i = 0; i < size; i++) {
				String imageUrl = downloadImageArrayList.get(i).getImageUrl();

				try {
					uri1 = new URI(imageUrl);
				} catch (URISyntaxException e) {
					e.printStackTrace();
					uri1 = null;
				}

				try {
					url = uri1.toURL();
				} catch (MalformedURLException e) {
					e.printStackTrace();
					url = null;
				}
				try {
					httpConnection = (HttpURLConnection) url.openConnection();
					httpConnection.connect();
					InputStream inputStream = httpConnection.getInputStream();

					BufferedInputStream bufferedInputStream = new BufferedInputStream(
							inputStream);

					Bitmap bitmap = BitmapFactory.decodeStream(bufferedInputStream);

					images.add(bitmap);
					// Percent of entries handled so far, e.g. with 4 entries, after i = 1 it is (2
					// / 4f) * 100 = 50; isCancelled is checked right after, so a cancel takes
					// effect between images.
					publishProgress((int) (((i + 1) / (float) size) * 100));

					// Escape early if cancel() is called
					if (isCancelled()) break;
				}
				catch (IOException e) {
					e.printStackTrace();
				}
				finally {
					httpConnection.disconnect();
				}
			}

			return images;
		}
		@Override
		protected void onProgressUpdate(Integer... values) {
			mProgressDialog.setProgress(values[0]);
		}
		@Override
		protected void onCancelled() {
			// AsyncTask calls this instead of onPostExecute after cancel, so bitmaps already
			// fetched are not saved.
			Toast.makeText(ProductsActivity.this, "Downloading canceled.", Toast.LENGTH_SHORT).show();
		}
		@Override
		protected void onPostExecute(List<Bitmap> results) {
			mProgressDialog.dismiss();

			for(int i=0; i<results.size(); i++){
				Bitmap bitmap = results.get(i);
				// saveImageToInternalStorage returns the position it was given, so count equals i
				// and the toast fires when the last save thread has been started, not when it
				// finishes.
				int count = saveImageToInternalStorage(bitmap, i, downloadImageArrayList.get(i));
				Log.e("count","images downloaded "+count);
				if(count==results.size()-1){
					Toast.makeText(mContext,"Folder successfully downloaded.", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	// Converts String to URL
	protected URL stringToURL(String urlString)
	{
		// Returns null and prints the stack trace when the string is not a valid URL.
		try
		{
			return new URL(urlString);
		}
		catch (MalformedURLException e)
		{
			e.printStackTrace();
		}
		return null;
	}

	// Saves images
	protected int saveImageToInternalStorage(Bitmap bitmap, int position, DownloadImage downloadImage) {

		// Each call starts its own thread and returns the position at once without waiting, so
		// writes from several calls can overlap and their failures are only logged.
		Thread saveThread = new Thread(new Runnable() {
			@Override
			public void run() {

				// The path is <external storage>/RankaTent/<folder>/<name>.jpg, e.g. folder
				// "Tents" and name "Dome" give RankaTent/Tents/Dome.jpg; both parts come from
				// server data.
				File baseFolder = new File(Environment.getExternalStorageDirectory(), "RankaTent");
				File folder = new File(Environment.getExternalStorageDirectory(), "RankaTent/"+downloadImage.getFolderName() +"/");
				File imageFile = new File(folder, downloadImage.getImageName() + ".jpg");

				// Rejects names such as "../x" that would resolve outside RankaTent, and the file
				// is then not written.
				if (!isWithinFolder(baseFolder, imageFile)) {
					Log.e("saveImage", "image path outside of download folder");
					return;
				}

				// The result of mkdirs is not checked; if the folder still does not exist,
				// createNewFile throws and the catch below logs it.
				if (!folder.isDirectory()) {
					folder.mkdirs();
				}

				try {
					imageFile.createNewFile();
					FileOutputStream fileOutputStream = new FileOutputStream(imageFile);
					// Writes a JPEG at quality 80 of 100.
					bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fileOutputStream);
					fileOutputStream.close();
				}
				catch (Exception e) {
					e.printStackTrace();
				}

				try {
					// Registers the file with the gallery; a failure here is only logged and
					// leaves the file on disk.
					dialogoptionclass.addImageToGallery(imageFile.getPath(), ProductsActivity.this);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
		saveThread.start();
		return position;
	}

	/**
	 * Canonical paths resolve ".." and symbolic links before comparing. The separator is appended
	 * so that a sibling such as RankaTent2 does not pass the prefix test. For example, base
	 * /storage/x/RankaTent becomes "/storage/x/RankaTent/", and RankaTent/../a.jpg resolves to
	 * /storage/x/a.jpg, giving false. If resolving a path throws IOException, the method also
	 * returns false.
	 */
	private static boolean isWithinFolder(File baseFolder, File file) {
		try {
			String basePath = baseFolder.getCanonicalPath() + File.separator;
			return file.getCanonicalPath().startsWith(basePath);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}
}
