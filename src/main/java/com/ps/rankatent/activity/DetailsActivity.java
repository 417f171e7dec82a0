package com.ps.rankatent.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.Gravity;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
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
import androidx.viewpager.widget.ViewPager;

import com.ps.rankatent.DTO.DownloadImage;
import com.ps.rankatent.DTO.ImageDTO;
import com.ps.rankatent.DTO.ObjectDrawerItem;
import com.ps.rankatent.DTO.ProductDTO;
import com.ps.rankatent.R;
import com.ps.rankatent.adpters.DrawerItemCustomAdapter;
import com.ps.rankatent.adpters.productImageAdapter;
import com.ps.rankatent.imageLoader.ImageLoader;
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

import ru.truba.touchgallery.GalleryWidget.GalleryViewPager;
import ru.truba.touchgallery.GalleryWidget.UrlPagerAdapter;

@SuppressWarnings("deprecation")
public class DetailsActivity extends Activity {

	private DrawerLayout mDrawerLayout;
	public ListView mDrawerList;
	private String[] mNavigationDrawerItemTitles;
	RelativeLayout content_frame;
	public String title ="Product Detail";
	private GridView gdvwdetailpro;
	private TextView titleTextView;
	public ArrayList<ProductDTO> newproductDTO_Array ;
	productImageAdapter productImageAdapter;
	private ImageButton inqurybtn;
	String  imageUrl = "", imageName="";
	private ImageView mainImageView;
	ImageLoader imageLoader;
	Dialog dialog;
	String selected_Image_url = "";
	String selected_image_name = "";
	GalleryViewPager viewPager;
	int selected_positon;
	public static int positionNew;
	ImageView img_download_folder;
	AsyncTask downloadTask;

	private Context mContext;
	private Activity mActivity;

	private ProgressDialog mProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_detail_layout);
		// The application context outlives this screen; onPostExecute uses it for its toast.
		mContext = getApplicationContext();
		mActivity = this;

		img_download_folder = (ImageView)findViewById(R.id.img_download_folder);
		img_download_folder.setVisibility(View.VISIBLE);
		img_download_folder.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The download starts only for a non-empty list, which doInBackground relies on
				// when it reads the same list.
				if(ProductsActivity.downloadImageArrayList!=null && ProductsActivity.downloadImageArrayList.size()>0) {
					downloadFolder();
				}

			}
		});

		// The progress maximum stays at the default of 100, which matches the percentages
		// published by the task.
		mProgressDialog = new ProgressDialog(mActivity);
		mProgressDialog.setIndeterminate(false);
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		mProgressDialog.setTitle("Please Wait");
		mProgressDialog.setMessage("Folder Downloading...");
		// Being cancelable lets the back key dismiss the dialog, which cancels the task through
		// the dismiss listener.
		mProgressDialog.setCancelable(true);

		// Cancel the download when the progress dialog is dismissed
		mProgressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if(downloadTask != null) {
					// cancel(false) does not interrupt a running download. The loop stops at its
					// next isCancelled check, and onCancelled runs instead of onPostExecute, so
					// nothing is saved. The dismiss in onPostExecute also lands here, but
					// cancelling a finished task has no effect.
					downloadTask.cancel(false);
				}
			}
		});

		if (getIntent().getExtras() != null) {
			// The "title" extra serves both as the product name here and as the prefix of the
			// screen title.
			selected_image_name = getIntent().getExtras().getString("title");
			selected_Image_url = getIntent().getExtras().getString("image");
			selected_positon = getIntent().getExtras().getInt("position");
			// The title must be set before forDrawer() runs, because forDrawer() copies it into
			// the header text.
			title = getIntent().getExtras().getString("title") +" Product Detail";
		}

		// A single full-screen, untitled dialog is reused for every opening of the pager.
		dialog = new Dialog(this, android.R.style.Theme_NoTitleBar);

		imageLoader = new ImageLoader(this);
		forDrawer();
		setBlinkingItem();
		content_frame = (RelativeLayout)findViewById(R.id.content_frame);
		mainImageView = (ImageView)findViewById(R.id.mainImgVw);
		gdvwdetailpro = (GridView)findViewById(R.id.gdvwdetailpro);
		titleTextView = (TextView)findViewById(R.id.fullimageName);
		inqurybtn = (ImageButton)findViewById(R.id.startqutation);

		inqurybtn.setBackgroundResource(R.drawable.inqury_animation);
		AnimationDrawable frameAnimation1 = (AnimationDrawable) inqurybtn.getBackground();    
		frameAnimation1.start();

		LoadingData();
		registerForContextMenu(gdvwdetailpro);
		// onclick listener for inquary button
		inqurybtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getApplicationContext(), InquiryActivity.class);
				startActivity(intent);	
			}
		});

		mainImageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The main image opens the pager at ProductsActivity.pos rather than at the grid's
				// position.
				positionNew=ProductsActivity.pos;			
				LoadingDataOnClick();

			}
		});


		// ---perform long click------
		gdvwdetailpro.setOnItemLongClickListener(new OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View v,
					int position, long arg3) {

				// The long click only records the URL and name; returning false lets the context
				// menu registered on the grid open, and its handler uses these values. The index
				// is into newproductDTO_Array, matching the grid adapter, and the first image is
				// taken. A product with no images has none to save or share, so its long click is
				// consumed and no menu opens.
				if (newproductDTO_Array.get(position).getImageDTOArrayList() == null || newproductDTO_Array.get(position).getImageDTOArrayList().size() == 0)
					return true;
				imageUrl = newproductDTO_Array.get(position).getImageDTOArrayList().get(0).getImage_url();
				imageName = newproductDTO_Array.get(position).getProduct_name();	
				return false;
			}
		});

		gdvwdetailpro.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long id) {
				Log.e("catalogapp", "position--"+position+" ProductsActivity.pos --  "+ProductsActivity.pos);

				// The grid omits the selected product, so positions after it are shifted by one
				if (ProductsActivity.pos<=position) {

					// For example, with ProductsActivity.pos at 2, grid position 1 maps to product
					// 1, and grid position 2 maps to product 3.
					positionNew=position+1;
				}
				else{
					positionNew=position;
				}

				Log.v("positionNew", " "+positionNew);
				LoadingDataOnClick();				
			}
		});
	}

	private void downloadFolder() {

		// No URLs are passed to the task; doInBackground reads
		// ProductsActivity.downloadImageArrayList instead.
		downloadTask = new DownloadTask().execute();

	}

	// ---blink item on layout---
	private void setBlinkingItem() {

		final ImageButton caluser = (ImageButton)findViewById(R.id.callusbtn);
		caluser.setBackgroundResource(R.drawable.callus_animation);
		AnimationDrawable frameAnimation2 = (AnimationDrawable) caluser.getBackground();    
		frameAnimation2.start();

		ImageView imgblink = (ImageView)findViewById(R.id.blinkimg);
		imgblink.setBackgroundResource(R.drawable.new_arrivals_animation);
		AnimationDrawable frameAnimation = (AnimationDrawable) imgblink.getBackground();    
		frameAnimation.start();

		imgblink.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getApplicationContext(), CalculatorActivity.class);
				startActivity(intent);	
			}
		});

		caluser.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// ACTION_CALL places the call directly and needs the CALL_PHONE permission: until it
				// is granted, the tap asks for it and the next tap calls.
				if (ContextCompat.checkSelfPermission(DetailsActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
					ActivityCompat.requestPermissions(DetailsActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 2);
					return;
				}
				Intent callIntent = new Intent(Intent.ACTION_CALL);
				callIntent.setData(Uri.parse("tel:+910000000000"));
				startActivity(callIntent);	

			}
		});
	}

	// ---sets on click on full image download, share and inquiry buttons----
	private void LoadingDataOnClick() {

		List<String> items = new ArrayList<String>();
		// pages.get(p) is the productDTOArrayList index of the product shown on page p.
		List<Integer> pages = new ArrayList<Integer>();
		if(ProductsActivity.productDTOArrayList!=null && ProductsActivity.productDTOArrayList.size()>0) {
			for (int a = 0; a < ProductsActivity.productDTOArrayList.size(); a++) {

				// Products with no images add no page, so pages keeps each page's product index.
				if (ProductsActivity.productDTOArrayList.get(a).getImageDTOArrayList().size()>0) {
					
					items.add(ProductsActivity.productDTOArrayList.get(a).getImageDTOArrayList().get(0).getImage_url());
					pages.add(a);
				}
			}

			UrlPagerAdapter adapter = new UrlPagerAdapter(this, items);
			// Each call inflates the dialog layout again, so the listeners below are attached to
			// fresh views every time.
			dialog.setContentView(R.layout.full_image_pager_lay);

			ImageView downloadbtn = (ImageView) dialog.findViewById(R.id.downloadbtnVp);
			ImageView shareimg = (ImageView) dialog.findViewById(R.id.shareImagebtnVp);

			ImageButton inqurybtn = (ImageButton) dialog.findViewById(R.id.inquaryonVPbtn);
			inqurybtn.setBackgroundResource(R.drawable.inqury_animation);
			AnimationDrawable frameAnimation1 = (AnimationDrawable) inqurybtn.getBackground();
			frameAnimation1.start();

			viewPager = (GalleryViewPager) dialog.findViewById(R.id.viewer);
			viewPager.setAdapter(adapter);
			// The current item is set after the adapter so the requested page exists. positionNew
			// comes in as a productDTOArrayList index and from here on holds the page shown; a
			// product with no images has no page, and the pager then opens on the first one.
			positionNew = Math.max(pages.indexOf(positionNew), 0);
			viewPager.setCurrentItem(positionNew);

			inqurybtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// positionNew is 0 even when no page was built, so the image URL is set only
					// when the page exists.
					if (items.size() > positionNew) {

						MainActivity.imageInquiry = items.get(positionNew);
					}
					Intent intent = new Intent(getApplicationContext(), InquiryActivity.class);
					intent.putExtra("productName", title);
					startActivity(intent);
				}
			});

			shareimg.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Sharing happens only when a page is shown; the product of a page has at
					// least one image.
					if (pages.size() > positionNew) {
						imageUrl = ProductsActivity.productDTOArrayList.get(pages.get(positionNew)).getImageDTOArrayList().get(0).getImage_url();
						imageName = ProductsActivity.productDTOArrayList.get(pages.get(positionNew)).getImageDTOArrayList().get(0).getProd_img_id();
						// The image is named by its prod_img_id, while the grid long click uses the
						// product name instead.
						dialogoptionclass dialogoptionclass = new dialogoptionclass(imageUrl, imageName,DetailsActivity.this);
						dialogoptionclass.shareImage();
					}
				}
			});

			viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageSelected(int arg0) {
					// Keeping positionNew on the visible page lets the share, save and inquiry
					// buttons act on the product currently shown.
					positionNew = arg0;
				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {

				}

				@Override
				public void onPageScrollStateChanged(int arg0) {

				}
			});

			downloadbtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Saving happens only when a page is shown; the product of a page has at least
					// one image.
					if(pages.size() > positionNew) {

						imageUrl = ProductsActivity.productDTOArrayList.get(pages.get(positionNew)).getImageDTOArrayList().get(0).getImage_url();
						imageName = ProductsActivity.productDTOArrayList.get(pages.get(positionNew)).getImageDTOArrayList().get(0).getProd_img_id();
						dialogoptionclass dialogoptionclass = new dialogoptionclass(imageUrl, imageName, DetailsActivity.this);
						dialogoptionclass.saveImage();
					}
				}
			});
			dialog.show();

		}
	}

	public Uri getLocalBitmapUri(ImageView imageView, String productName) {
		// Extract Bitmap from ImageView drawable
		Drawable drawable = imageView.getDrawable();
		Bitmap bmp = null;
		if (drawable instanceof BitmapDrawable){
			bmp = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
		} else {
			// Drawables that are not bitmaps cannot be written out, so null is returned and
			// onShareItem does nothing.
			return null;
		}
		// Store image in the app's external pictures directory
		Uri bmpUri = null;
		try {
			// Use methods on Context to access package-specific directories on external storage.
			// This way, you don't need to request external read/write permission.
			File file =  new File(DetailsActivity.this.getExternalFilesDir(Environment.DIRECTORY_PICTURES), productName + ".png");

			FileOutputStream out = new FileOutputStream(file);
			// PNG is lossless, so the quality value of 90 is ignored.
			bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
			out.close();
			bmpUri = Uri.fromFile(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bmpUri;
	}

	public void onShareItem() {
		// Get access to the URI for the bitmap
		Uri bmpUri = getLocalBitmapUri(mainImageView, selected_image_name);
		if (bmpUri != null) {
			// Construct a ShareIntent with link to image
			Intent shareIntent = new Intent();
			shareIntent.setAction(Intent.ACTION_SEND);
			shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
			shareIntent.setType("image/*");
			// Launch sharing dialog for image
			startActivity(Intent.createChooser(shareIntent, "Share Image"));
		}
	}


	// ---set grid view---
	private void LoadingData() {

		newproductDTO_Array= new ArrayList<ProductDTO>();
		if(ProductsActivity.productDTOArrayList!=null && ProductsActivity.productDTOArrayList.size()>0) {
			for(int a=0;a<ProductsActivity.productDTOArrayList.size();a++) {
				newproductDTO_Array.add(ProductsActivity.productDTOArrayList.get(a));
			}
			// The grid works on a separate copy, so removing the selected product leaves the
			// shared ProductsActivity list unchanged. An out-of-range position removes nothing,
			// and the grid then shows every product.
			if(selected_positon < newproductDTO_Array.size())
				newproductDTO_Array.remove(selected_positon);
		}

		titleTextView.setText(selected_image_name);
		imageLoader.DisplayImage(selected_Image_url, mainImageView);

		productImageAdapter = new productImageAdapter(this, newproductDTO_Array);
		gdvwdetailpro.setAdapter(productImageAdapter);
		productImageAdapter.notifyDataSetChanged();

	}

	// ---set  drawer latout and listener ----
	private void forDrawer() {

		mNavigationDrawerItemTitles= getResources().getStringArray(R.array.navigation_drawer_items_array);

		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

		mDrawerList = (ListView) findViewById(R.id.left_drawer);	

		TextView textView = (TextView) findViewById(R.id.title_text);	
		textView.setText(title);

		RelativeLayout toggleButton = (RelativeLayout)findViewById(R.id.togglebutton);

		ImageButton toggleButton1	= (ImageButton)findViewById(R.id.togglebutton1);

		// The drawer starts closed, so the first toggle click opens it.
		mDrawerLayout.closeDrawer(Gravity.LEFT);

		toggleButton1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(mDrawerLayout.isDrawerOpen(Gravity.LEFT)){
					mDrawerLayout.closeDrawer(Gravity.LEFT);
				}
				else {
					mDrawerLayout.openDrawer(Gravity.LEFT);
				}
			}
		});

		toggleButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(mDrawerLayout.isDrawerOpen(Gravity.LEFT)){
					mDrawerLayout.closeDrawer(Gravity.LEFT);
				}
				else {
					mDrawerLayout.openDrawer(Gravity.LEFT);
				}
			}
		});


		// The array size and order must match the case numbers in selectItem, because the clicked
		// position indexes both.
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

		DrawerItemCustomAdapter adapter = new DrawerItemCustomAdapter(this, R.layout.listview_item_row,drawerItem);
		mDrawerList.setAdapter(adapter);
		mDrawerList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,long arg3) {
				selectItem(position);
			}

			public void selectItem(int position) {
				mDrawerLayout.closeDrawer(Gravity.LEFT);
				String shareBody = MainActivity.shareBody;

				// Each case number is the index of its entry in drawerItem.
				switch (position) {
				case 0:

					Intent intent = new Intent(getApplicationContext(), MainActivity.class);
					startActivity(intent);			

					break;

				case 1:

					Intent intent1 = new Intent(getApplicationContext(), AboutUs.class);
					startActivity(intent1);

					break;

				case 2:

					Intent intent2 = new Intent(getApplicationContext(), NewsActivity.class);
					startActivity(intent2);

					break;

				case 3:
					Intent intent3 = new Intent(getApplicationContext(), DownloadBrochureActivity.class);
					startActivity(intent3);

					break;

				case 4:
					Intent intent4 = new Intent(getApplicationContext(), CertificateActivity.class);
					startActivity(intent4);

					break;

				case 5:
					Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
					sharingIntent.setType("text/plain");
					sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,"Open it in Google Play Store to Download the Application");
					sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
					startActivity(Intent.createChooser(sharingIntent, "Share via"));
					break;

				case 6:

					rateThisApp();
					break;

				case 7:
					Intent intent5 = new Intent(getApplicationContext(), InquiryActivity.class);
					startActivity(intent5);

					break;
				case 8:
					Intent intent6 = new Intent(getApplicationContext(), FeedbackActivity.class);
					startActivity(intent6);

					break;

				case 9:
					Intent intent7 = new Intent(getApplicationContext(), contactusActivity.class);
					startActivity(intent7);
					break;	
				case 10:
					Intent intent8 = new Intent(getApplicationContext(), CalculatorActivity.class);
					startActivity(intent8);
					break;	
				case 11:
					Intent intent9 = new Intent(getApplicationContext(), CalenderActivity.class);
					startActivity(intent9);
					break;	

				case 12:
					Intent intent10 = new Intent(getApplicationContext(), HistoryActivity.class);
					startActivity(intent10);
					break;	

				default:
					break;
				}
			}
		});
	}

	// ---save image in folder on externel SD card
	protected int saveImageToInternalStorage(final Bitmap bitmapPicture, final int count, final DownloadImage downloadImage) {

		// A picture that failed to download is null and keeps its slot; nothing is written for it.
		if (bitmapPicture == null)
			return count;
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Files land under CatalogApp/<folder name>/ on external storage, and mkdirs also
				// creates any missing parent directories.
				File directory = new File(Environment.getExternalStorageDirectory() , "CatalogApp/"+downloadImage.getFolderName()+"/");
				if (!directory.isDirectory())
					directory.mkdirs();

				File filename = new File(directory, downloadImage.getImageName()+".jpg" );
				try {
					// If the file already exists this does nothing, and the stream then truncates
					// it, so a repeated image name overwrites the earlier file.
					filename.createNewFile();

					try (FileOutputStream oStream = new FileOutputStream(filename)) {
						bitmapPicture.compress(Bitmap.CompressFormat.JPEG, 80, oStream);
					}
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}

				try {
					// This runs only when the write above threw nothing, so a file that could not be
					// written is not handed over.
					dialogoptionclass.addImageToGallery(filename.getPath(),DetailsActivity.this);
				}catch (Exception e){
					e.printStackTrace();
				}
			}
		}).start();
		// This returns as soon as the thread starts, before the file is written, so callers learn
		// only that the save was queued.
		return count;
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	// ---method for rate this app----
	protected void rateThisApp() {
		Uri uri = Uri.parse("http://play.google.com/store/apps/details?id=com.ps.rankatent");
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// With NO_HISTORY, the store page is not kept in history once the user leaves it.
		// NEW_DOCUMENT together with MULTIPLE_TASK opens it in a task of its own.
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
				Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
				Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
		try
		{
			// The market scheme is tried first; the web URL is the fallback when no app handles
			// market links.
			intent.setData(Uri.parse("market://details?id=com.ps.rankatent"));
			startActivity(intent);
		} 
		catch (ActivityNotFoundException e)
		{
			Toast.makeText(this, " unable to find market app", Toast.LENGTH_LONG).show();
			intent.setData(uri);
			startActivity(intent);
		}
	}

	// ---on long press on grid view show context menu---
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenuInfo menuInfo) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.contextmen, menu);
		super.onCreateContextMenu(menu, v, menuInfo);

	}

	// ---on click on context menu show share save option---
	@Override
	public boolean onContextItemSelected(MenuItem menuItem) {

			dialogoptionclass dialogoptionclass = new dialogoptionclass(
					imageUrl, imageName, this);

			switch (menuItem.getItemId()) {
			case R.id.save:
				// ----method for save
				dialogoptionclass.saveImage();
				Toast.makeText(getApplicationContext(), "saved",
						Toast.LENGTH_SHORT).show();
				break;

			case R.id.share:
				// ---- share method----
				dialogoptionclass.shareImage();
				break;

			default:
				break;
			}
			// The switch never returns true itself, so the result comes from the superclass.
			return super.onContextItemSelected(menuItem);
		}

	private class DownloadTask extends AsyncTask<URL, Integer, List<Bitmap>> {

		@Override
		protected void onPreExecute() {

			mProgressDialog.show();
			mProgressDialog.setProgress(0);
		}

		@Override
		protected List<Bitmap> doInBackground(URL... arg0) {

			// The count is read once, so the list must not change size while the task runs.
			int count = ProductsActivity.downloadImageArrayList.size();

			List<Bitmap> bitmap = new ArrayList<>();

			HttpURLConnection conn = null;
			for(int i=0; i<count; i++) {
				String url = ProductsActivity.downloadImageArrayList.get(i).getImageUrl();
				URI uri = null;
				try {
					// A product with no images has no URL.
					if (url != null)
						uri = new URI(url);
				} catch (URISyntaxException e) {
					e.printStackTrace();
				}
				URL myFileUrl = null;

				try {
					if (uri != null)
						myFileUrl = uri.toURL();
				} catch (MalformedURLException | IllegalArgumentException e) {
					e.printStackTrace();
				}
				// An entry whose URL is missing or unusable keeps its slot with a null bitmap, as
				// a failed download does below.
				if (myFileUrl == null) {
					bitmap.add(null);
					continue;
				}
				try {


					conn= (HttpURLConnection) myFileUrl.openConnection();
					conn.connect();

					InputStream is = conn.getInputStream();

					BufferedInputStream bis = new BufferedInputStream(is);
					// onPostExecute pairs bitmap i with downloadImageArrayList entry i, so every
					// entry adds exactly one element, null when its picture failed.
					bitmap.add(BitmapFactory.decodeStream(bis));

					// The float division keeps the percentage from being truncated to 0. With 4
					// images, this reports 25, 50, 75 and 100.
					publishProgress((int) (((i + 1) / (float) count) * 100));
					// Escape early if cancel() is called
					if (isCancelled()) break;


				} catch (IOException e) {
					e.printStackTrace();
					bitmap.add(null);
				} finally{
					if (conn != null)
						conn.disconnect();


				}
			}



			return bitmap;
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
			mProgressDialog.setProgress(progress[0]);
		}

		@Override
		protected void onCancelled() {
			Toast.makeText(DetailsActivity.this, "Task Cancelled.",
					Toast.LENGTH_SHORT).show();
		}

		@Override
		protected void onPostExecute(List<Bitmap> bitmapList) {

			mProgressDialog.dismiss();

			for (int i =0; i<bitmapList.size(); i++) {

				Bitmap bitmap =  bitmapList.get(i);
				int images = saveImageToInternalStorage(bitmap, i, ProductsActivity.downloadImageArrayList.get(i));
				Log.e("count","images downloaded "+ images);
				// With 3 bitmaps, the toast fires on the third, when i is 2, which means the last
				// save has been started but not necessarily finished. A failed picture (null)
				// leaves the folder incomplete, so then there is no toast.
				if (images == bitmapList.size()-1 && !bitmapList.contains(null))
				{

					Toast.makeText(mContext, "Folder successfully downloaded.", Toast.LENGTH_SHORT).show();
				}

			}

		}
	}

}
