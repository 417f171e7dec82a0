/*
 * Shows the subcategories of one category in a grid, loaded by POSTing the category id from the
 * launching intent, and lets the user open a subcategory's products or save all of its product
 * pictures to a folder. Saving runs as a chain. A long press records the subcategory, and the
 * context menu's save item starts FetchImagesAsyntask. That task fills downloadImageArrayList from
 * the product list and starts DownloadTask, whose bitmaps saveImageToInternalStorage writes on one
 * background thread per picture. Bitmaps and list entries are matched by index, so every step
 * keeps one slot per entry. The screen also has a side drawer whose row positions choose the
 * screen to open, two animated header buttons, and store and share actions.
 */
package com.ps.rankatent.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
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
import com.ps.rankatent.DTO.ObjectDrawerItem;
import com.ps.rankatent.DTO.SubCategoryDTO;
import com.ps.rankatent.R;
import com.ps.rankatent.adpters.DrawerItemCustomAdapter;
import com.ps.rankatent.adpters.SubCategoryAdapter;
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

/**
 * Activity behind the subcategory grid. Its fields are shared with the nested AsyncTasks, whose
 * callbacks run on the main thread and read or fill the same lists and dialogs.
 */
@SuppressLint("NewApi")
public class ThemsubcategoryActivity extends Activity {

    /**
     * Static so that FetchImagesAsyntask, started later from the context menu, reads the ids of
     * the cell last tapped or long-pressed; both grid listeners overwrite them.
     */
    public static String sCategoryId, sSubCategoryId;
    /**
     * Shown as the header text by forDrawer.
     */
    public  String title="All Themes";
    /**
     * Set by the long-press listener just before the context menu opens. Both go to
     * dialogoptionclass, and imageName also names the folder the product pictures are saved into.
     */
    String imageUrl,imageName;
    /**
     * Loading dialog of the subcategory request; onDestroy dismisses it if it is still showing.
     */
    private ProgressDialog pDialog;
    private DrawerLayout mDrawerLayout;
    public ListView mDrawerList;
    private String[] mNavigationDrawerItemTitles;
    DownloadImage downloadImage;
    String subCatName;
    SubCategoryDTO subcategoryDTO;
    SubCategoryAdapter subCategoryAdapter;
    public ArrayList<SubCategoryDTO> subCategoryDTOArrayList;
    dialogoptionclass dialogOption;
    /**
     * Handle of the running DownloadTask, kept so that dismissing mProgressDialog can cancel it.
     */
    private AsyncTask downloadTask;
    private GridView themGridView;
    /**
     * Horizontal bar from 0 to 100 driven by DownloadTask; built once in onCreate and reused for
     * each download.
     */
    private ProgressDialog mProgressDialog;
    private Context mContext;
    private Activity mActivity;
    /**
     * Filled by FetchImagesAsyntask and read by DownloadTask. Entry i supplies the URL of bitmap i
     * and the folder and file name that bitmap is saved under.
     */
    ArrayList<DownloadImage> downloadImageArrayList = new ArrayList<DownloadImage>();


    /**
     * Builds the header, drawer and grid, starts the subcategory request when the intent carries
     * extras, and wires the tap, long-press and context-menu paths.
     */
    @SuppressLint({"LongLogTag", "NewApi"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.themsubcategory_layout);
        ImageView download =(ImageView)findViewById(R.id.img_download_folder);
        download.setVisibility(View.GONE);
        mContext = this.getApplicationContext();
        mActivity = ThemsubcategoryActivity.this;
        themGridView = (GridView) findViewById(R.id.themgridview);
        dialogOption = new dialogoptionclass(this);
        setBlinkingItem();
        forDrawer();
        subCategoryDTOArrayList = new ArrayList<SubCategoryDTO>();

        // Without extras no request is made and the grid stays empty. The request starts before
        // the adapter exists. This works because onPostExecute is posted to the main thread and
        // cannot run until onCreate has returned, by which time subCategoryAdapter is set.
        if (getIntent().getExtras() != null) {
            String catid = getIntent().getExtras().getString("cat_id");
            new getThemesTypeAsyncHttpTask().execute(constants.URL_SUBCATEGORY, catid);
        }

        // The adapter holds the same list object that the request task clears and fills, so
        // notifyDataSetChanged is enough to show new rows; replacing the list with a new instance
        // would cut that link.
        subCategoryAdapter = new SubCategoryAdapter(ThemsubcategoryActivity.this, subCategoryDTOArrayList);
        themGridView.setAdapter(subCategoryAdapter);
        // Long presses on grid cells open the menu built in onCreateContextMenu.
        registerForContextMenu(themGridView);

        mProgressDialog = new ProgressDialog(mActivity);
        mProgressDialog.setIndeterminate(false);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setTitle("Please Wait");
        mProgressDialog.setMessage("Downloading...");
        mProgressDialog.setCancelable(true);
        // Cancelling or dismissing the dialog asks the download task to stop. cancel(false) does
        // not interrupt the worker thread, so the loop only notices at its isCancelled check after
        // a finished image.
        mProgressDialog.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                if (downloadTask != null) {
                    downloadTask.cancel(false);
                }

            }
        });
        themGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Records the chosen subcategory for the inquiry screen. itemsForInquiry grows
                // with each tap, so tapping A and then B leaves it ending in _A_B.
                MainActivity.imageInquiry = subCategoryDTOArrayList.get(position).getSubCat_image();
                MainActivity.itemsForInquiry = MainActivity.itemsForInquiry+"_"+subCategoryDTOArrayList.get(position).getSubCat_name() ;
                // FetchImagesAsyntask sends these two as "cat_id" and "subcategory_id".
                sCategoryId = subCategoryDTOArrayList.get(position).getCategory_id();
                sSubCategoryId = subCategoryDTOArrayList.get(position).getSubCat_id();
                // ProductsActivity receives the ids and the subcategory name as extras.
                Intent intent = new Intent(ThemsubcategoryActivity.this,ProductsActivity.class);
                intent.putExtra("cat_id",subCategoryDTOArrayList.get(position).getCategory_id());
                intent.putExtra("subcat_id",subCategoryDTOArrayList.get(position).getSubCat_id());
                intent.putExtra("cat_name",subCategoryDTOArrayList.get(position).getSubCat_name());
                startActivity(intent);

            }
        });

        // Runs before the context menu appears and stores the cell's ids, picture URL and name for
        // onContextItemSelected. It returns false so the press is not consumed and the registered
        // context menu still opens.
        themGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                sCategoryId = subCategoryDTOArrayList.get(position).getCategory_id();
                sSubCategoryId =  subCategoryDTOArrayList.get(position).getSubCat_id();
                imageUrl = subCategoryDTOArrayList.get(position).getSubCat_image();
                imageName = subCategoryDTOArrayList.get(position).getSubCat_name();
                return false;
            }
        });
    }

    /**
     * Starts the frame animations of the call button and the new-arrivals image and gives each a
     * click action. The casts to AnimationDrawable need both drawables to be animation lists,
     * otherwise they throw ClassCastException.
     */
    private void setBlinkingItem() {
        ImageButton callus=(ImageButton)findViewById(R.id.callusbtn);
        callus.setBackgroundResource(R.drawable.callus_animation);
        AnimationDrawable callusAnimation = (AnimationDrawable) callus.getBackground();
        callusAnimation.start();
        ImageView newArrivals= (ImageView)findViewById(R.id.blinkimg);
        newArrivals.setBackgroundResource(R.drawable.new_arrivals_animation);
        AnimationDrawable newArrivalsAnimation = (AnimationDrawable) newArrivals.getBackground();
        newArrivalsAnimation.start();
        // The new-arrivals image opens CalculatorActivity, the same screen as drawer row 10.
        newArrivals.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(),CalculatorActivity.class);
                startActivity(intent);
            }
        });
        callus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_CALL places the call directly and needs the CALL_PHONE permission: until it
                // is granted, the tap asks for it and the next tap calls.
                if (ContextCompat.checkSelfPermission(ThemsubcategoryActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(ThemsubcategoryActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 2);
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:+910000000000"));
                startActivity(intent);

            }
        });

    }

    /**
     * Redraws the grid on return from another screen when the list already has rows; any exception
     * is printed and ignored.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // CHANGE DATA IN LISTVIEW
        try {
            boolean data = ((subCategoryDTOArrayList != null) & (subCategoryDTOArrayList.size() > 0));
            if (data) {
                subCategoryAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Sets the header title, makes both the toggle image and the header area open or close the
     * left drawer, and fills the drawer list with 13 rows.
     */
    private void forDrawer() {
        // side drawer of navigation layout

        mNavigationDrawerItemTitles = getResources().getStringArray(R.array.navigation_drawer_items_array);

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.left_drawer);
        TextView titletext = (TextView) findViewById(R.id.title_text);
        titletext.setText(title);
        final RelativeLayout titlebutton = (RelativeLayout) findViewById(R.id.togglebutton);
        final ImageButton ibutton = (ImageButton) findViewById(R.id.togglebutton1);
        // The screen starts with the drawer closed.
        mDrawerLayout.closeDrawer(Gravity.LEFT);
        ibutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
                    mDrawerLayout.closeDrawer(Gravity.LEFT);
                } else {
                    mDrawerLayout.openDrawer(Gravity.LEFT);
                }
            }
        });
        titlebutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
                    mDrawerLayout.closeDrawer(Gravity.LEFT);
                } else {
                    mDrawerLayout.openDrawer(Gravity.LEFT);
                }
            }
        });
        // drawer icons
        ObjectDrawerItem[] drawerItem = new ObjectDrawerItem[13];

        // Row order is the contract with selectItem: the index given here is the case number that
        // opens the screen, so inserting a row shifts every later action.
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
        mDrawerList.setOnItemClickListener(new DrawerItemClickListener());

    }

    /**
     * Maps a tapped drawer row to its action by position.
     */
    private class DrawerItemClickListener implements ListView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            selectItem(position);

        }

        /**
         * Closes the drawer first, then acts on the row; a position outside 0 to 12 only closes
         * the drawer.
         */
        public void selectItem(int position) {
            mDrawerLayout.closeDrawer(Gravity.LEFT);

            // The share text comes from the static MainActivity.shareBody and is read at tap time.
            String sharebodyText = MainActivity.shareBody;

            switch (position) {

                case 0:
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    startActivity(intent);
                    break;

                case 1:
                    intent = new Intent(getApplicationContext(),AboutUs.class);
                    startActivity(intent);

                    break;
                case 2:
                    intent= new Intent(getApplicationContext(),NewsActivity.class);
                    startActivity(intent);
                    break;
                case 3:
                    intent= new Intent(getApplicationContext(),DownloadBrochureActivity.class);
                    startActivity(intent);

                    break;
                case 4:
                    intent= new Intent(getApplicationContext(),CertificateActivity.class);
                    startActivity(intent);
                    break;
                case 5:
                    // Sends the share text through the system chooser so the user picks the target
                    // app.
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Open it in Google Play Store to Download the Application");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, sharebodyText);
                    startActivity(Intent.createChooser(sendIntent, "Share via"));
                    break;
                case 6:
                    rateThisApp();
                    break;
                case 7:
                    intent= new Intent(getApplicationContext(),InquiryActivity.class);
                    startActivity(intent);
                    break;
                case 8:
                    intent= new Intent(getApplicationContext(),FeedbackActivity.class);
                    startActivity(intent);
                    break;
                case 9:
                    intent= new Intent(getApplicationContext(),contactusActivity.class);
                    startActivity(intent);
                    break;
                case 10:
                    intent= new Intent(getApplicationContext(),CalculatorActivity.class);
                    startActivity(intent);
                    break;
                case 11:
                    intent= new Intent(getApplicationContext(),CalenderActivity.class);
                    startActivity(intent);
                    break;
                case 12:
                    intent = new Intent(getApplicationContext(),HistoryActivity.class);
                    startActivity(intent);
                    break;

            }
        }

    }
    /**
     * Opens the app's store page through the market scheme. If no app handles that scheme, it
     * shows a toast and starts the same intent again with the web address.
     */
    protected void rateThisApp() {
        Uri uri = Uri.parse("http://play.google.com/store/apps/details?id=com.ps.rankatent");
        Intent rateAppIntent = new Intent(Intent.ACTION_VIEW);
        try {
            rateAppIntent.setData(Uri.parse("market://details?id="+"com.ps.rankatent"));
            // NO_HISTORY keeps the store page off the back stack, and MULTIPLE_TASK together with
            // NEW_DOCUMENT opens it as a separate task.
            rateAppIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            startActivity(rateAppIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, " unable to find market app", Toast.LENGTH_LONG).show();
            // fall back to the store web page
            rateAppIntent.setData(uri);
            startActivity(rateAppIntent);
        }
    }

    /**
     * Dismisses the loading dialog if the activity is destroyed while the request runs, so the
     * dialog does not outlive its window.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }

    }
    /**
     * Fetches subcategories. args[0] is the endpoint and args[1] the category id, posted as
     * category_id. The reply fills subCategoryDTOArrayList in place.
     */
    class getThemesTypeAsyncHttpTask extends AsyncTask<String, String, JSONObject> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Assigns the activity-level pDialog so that onDestroy can reach it.
            pDialog = new ProgressDialog(ThemsubcategoryActivity.this);
            pDialog.setMessage("Loading...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.setCanceledOnTouchOutside(false);

            // show() can throw if the activity window is gone; the error is printed and the task
            // continues.
            try {
                pDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @SuppressLint("LongLogTag")
        protected JSONObject doInBackground(String... args) {
            String categoryId = args[1];

            JSONParserProduct jParser = new JSONParserProduct();
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("category_id", categoryId));
            // Runs on a worker thread; the returned object, which may be null, is handed to
            // onPostExecute.
            return jParser.makeHttpRequest2(args[0], "POST", params);
        }

        @SuppressLint("LongLogTag")
        protected void onPostExecute(JSONObject subcategoryResponse) {
            // The loading dialog is dismissed whether or not a response object arrived.
            pDialog.dismiss();
            // A null response leaves the list as it was.
            if(subcategoryResponse != null) {
                try {
                    Log.v("ranka", "subcategory responce "+ subcategoryResponse);

                    // Only a message of exactly success replaces the data. A missing message key
                    // throws JSONException, which is caught below.
                    if (subcategoryResponse.getString("message").equals("success")) {
                        JSONArray subcategories = subcategoryResponse.getJSONArray("subcategory");
                        // The list is cleared before parsing so rows from an earlier load are not
                        // duplicated; the adapter is notified only when the array has rows.
                        subCategoryDTOArrayList.clear();
                        if (subcategories != null && subcategories.length() > 0) {
                            for (int i = 0; i < subcategories.length(); i++) {

                                // Each element needs subcategory_id, category_id, name and image.
                                // A missing key throws and ends the loop, and the rows parsed so
                                // far stay in the list without a notify.
                                subcategoryDTO = new SubCategoryDTO();
                                JSONObject subcategoryJsonObject = subcategories.getJSONObject(i);
                                subcategoryDTO.setSubCat_id(subcategoryJsonObject.getString("subcategory_id"));
                                subcategoryDTO.setCategory_id(subcategoryJsonObject.getString("category_id"));
                                subcategoryDTO.setSubCat_name(subcategoryJsonObject.getString("name"));
                                subcategoryDTO.setSubCat_image(subcategoryJsonObject.getString("image"));
                                subCategoryDTOArrayList.add(subcategoryDTO);
                            }
                            subCategoryAdapter.notifyDataSetChanged();
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }

            }
        }
    }
    /**
     * Back always goes to MainActivity and finishes this screen, instead of returning to whatever
     * started it.
     */
    @Override
    public void onBackPressed() {
        Intent intent= new Intent(ThemsubcategoryActivity.this,MainActivity.class);
        startActivity(intent);
        finish();

    }

    /**
     * Inflates the save and share menu for a long-pressed grid cell; the cell's data was already
     * stored by the long-press listener.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.contextmen, menu);

        super.onCreateContextMenu(menu, v, menuInfo);

    }
    /**
     * Asks the media scanner to index a file. From KITKAT on it scans only fileUri; before that it
     * broadcasts a mount event for the whole external storage root.
     */
    @SuppressLint("NewApi")
    public void refreshAndroidGallery(Uri fileUri)
    {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            Intent mediaScanIntent =  new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            mediaScanIntent.setData(fileUri);
            getApplicationContext().sendBroadcast( mediaScanIntent );
        }
        else
        {

            getApplicationContext().sendBroadcast(
                    new Intent(Intent.ACTION_MEDIA_MOUNTED,
                            Uri.parse("file://"
                                    + Environment.getExternalStorageDirectory())));
        }

    }
    /**
     * Builds a dialogoptionclass from the URL and name stored by the long press. Save hands that
     * single picture to it and then starts FetchImagesAsyntask to download every product picture
     * of the subcategory. Share hands the picture to it. The saved toast appears at once, before
     * any download finishes.
     */
    @SuppressLint("LongLogTag")
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        dialogoptionclass objectDialog = new dialogoptionclass(imageUrl,imageName,ThemsubcategoryActivity.this);
        switch (item.getItemId()) {

            case R.id.save:

                objectDialog.saveImage();
                new FetchImagesAsyntask().execute();
                Toast.makeText(getApplicationContext(),"saved",Toast.LENGTH_SHORT).show();
                break;

            case R.id.share:

                objectDialog.shareImage();
                break;


        }
        return super.onContextItemSelected(item);

    }
    /**
     * Returns the parsed URL, or prints the error and returns null when the string is malformed,
     * so callers must check for null.
     */
    protected URL stringToURL(String urlString) {
        try {
            return  new URL(urlString);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Writes one bitmap as a JPEG at quality 80 to RankaTent/folder/name.jpg under external
     * storage, then adds it to the gallery, on a new thread per call. It returns counter unchanged
     * as soon as the thread starts, so the caller learns the index and not whether the write
     * worked.
     */
    @SuppressWarnings("resource")
    protected int saveImageToInternalStorage(final Bitmap image, final int counter, final DownloadImage downloadImage) {
        // A picture that failed to download is null and keeps its slot; nothing is written for it.
        if (image == null) {
            return counter;
        }
        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {

                // The folder and file names come from the server's product data and the
                // subcategory name, so both are checked against the base folder after
                // canonicalising.
                File baseFolder = new File(Environment.getExternalStorageDirectory(),"RankaTent");
                File folder = new File(baseFolder, downloadImage.getFolderName()+"/");
                File imageFile = new File(folder,downloadImage.getImageName()+".jpg");
                // The folder may resolve to the base folder itself, but the file must sit strictly
                // inside the folder. A name such as ../x resolves outside, and the image is
                // skipped with a log entry.
                if (!isWithinFolder(baseFolder, folder, true) || !isWithinFolder(folder, imageFile, false)) {
                    Log.e("error", "invalid image path: " + imageFile.getPath());
                    return;
                }
                if(!folder.isDirectory()) {
                    // mkdirs creates RankaTent and the subfolder in one call; if it fails, the
                    // write below throws and this image is skipped.
                    folder.mkdirs();
                }
                try {
                    // FileOutputStream truncates an existing file, so saving a second time
                    // replaces the picture; try-with-resources closes the stream even when
                    // compress throws.
                    imageFile.createNewFile();
                    try (FileOutputStream ostream = new FileOutputStream(imageFile)) {
                        image.compress(CompressFormat.JPEG, 80, ostream);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                try {
                    // Runs only when the write above threw nothing.
                    dialogoptionclass.addImageToGallery(imageFile.getPath(), ThemsubcategoryActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        thread.start();
        return counter;
    }

    /**
     * Compares canonical paths, so .. segments and symbolic links are resolved first. The
     * separator appended to the folder path stops a sibling with a longer name from passing: with
     * folder /s/RankaTent, /s/RankaTent2/a.jpg fails and /s/RankaTent/a.jpg passes. allowSame also
     * accepts the folder itself, and any IOException while resolving counts as outside.
     */
    private static boolean isWithinFolder(File folder, File target, boolean allowSame) {
        try {
            String folderPath = folder.getCanonicalPath();
            String targetPath = target.getCanonicalPath();
            if (allowSame && targetPath.equals(folderPath)) {
                return true;
            }
            String prefix = folderPath.endsWith(File.separator) ? folderPath : folderPath + File.separator;
            return targetPath.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Posts the static category and subcategory ids to the product endpoint and turns each product
     * into one DownloadImage. Its folder comes from imageName, its file name from product_name and
     * its URL from the p_images list. When the list has entries, it starts DownloadTask and keeps
     * the handle in downloadTask.
     */
    class FetchImagesAsyntask extends AsyncTask<String, String, JSONArray> {

        /**
         * This task has its own dialog, separate from the activity's pDialog, so onDestroy does
         * not dismiss this one.
         */
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                pDialog = new ProgressDialog(ThemsubcategoryActivity.this);
                pDialog.setMessage("Please wait data fetching...");
                pDialog.setIndeterminate(false);
                pDialog.setCancelable(true);
                pDialog.setCanceledOnTouchOutside(false);
                pDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @SuppressLint("LongLogTag")
        protected JSONArray doInBackground(String... args) {

            JSONParserProduct jParser = new JSONParserProduct();

            // Building Parameters
            List<NameValuePair> params = new ArrayList<NameValuePair>();

            // The statics are read at run time, so they hold whichever cell was last tapped or
            // long-pressed.
            params.add(new BasicNameValuePair("cat_id", sCategoryId));
            params.add(new BasicNameValuePair("subcategory_id", sSubCategoryId));

            System.out.println("JORDAN..."+params.toString());
            // getting JSON array from URL
            return jParser.makeHttpRequest(constants.PRODUCT_URL, "POST", params);
        }

        @SuppressLint("LongLogTag")
        protected void onPostExecute(JSONArray products) {
            // A null reply throws on length(). That error, like any JSON error, is printed and no
            // download starts; the dialog is already dismissed by then.
            try {
                pDialog.dismiss();

                for (int i = 0; i < products.length(); i++) {
                    JSONObject productJsonObject = products.getJSONObject(i);
                    downloadImage = new DownloadImage();
                    downloadImage.setFolderName(imageName);
                    downloadImage.setImageName(productJsonObject.getString("product_name"));

                    JSONArray images = productJsonObject.getJSONArray("p_images");

                    // Each pass overwrites the URL, so an entry keeps only the last image listed
                    // for its product.
                    for (int j = 0; j < images.length(); j++) {
                        JSONObject imagesObject = images.getJSONObject(j);
                        downloadImage.setImageUrl(imagesObject.getString("image_name"));

                    }


                    downloadImageArrayList.add(downloadImage);

                }
                if (downloadImageArrayList != null && downloadImageArrayList.size() > 0) {
                    // The handle is stored so the progress dialog's dismiss listener can cancel
                    // this download.
                    downloadTask = new DownloadTask().execute();
                } else {
                    Log.e("error", "no images fached.");
                }

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Downloads one bitmap per downloadImageArrayList entry, in order, showing percent progress in
     * mProgressDialog, then passes each bitmap with its entry, by index, to
     * saveImageToInternalStorage. Its URL parameters are not used; the URLs come from the shared
     * list.
     */
    private class DownloadTask extends AsyncTask<URL, Integer, List<Bitmap>> {
        @Override
        protected void onPreExecute() {
            mProgressDialog.show();
            mProgressDialog.setProgress(0);
        }

        @Override
        protected List<Bitmap> doInBackground(URL... params) {

            int count = downloadImageArrayList.size();
            List<Bitmap> bitmaps = new ArrayList<Bitmap>();
            HttpURLConnection connection = null;

            for(int i = 0;i < count; i++) {
                String apiUrl = downloadImageArrayList.get(i).getImageUrl();

                URI uri = null;
                try {
                    // A product with no images has no URL.
                    if (apiUrl != null) {
                        uri = new URI(apiUrl);
                    }
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
                URL downloadUrl = null;
                try {
                    if (uri != null) {
                        downloadUrl = uri.toURL();
                    }
                } catch (MalformedURLException | IllegalArgumentException e) {
                    e.printStackTrace();
                }
                // An entry whose URL is missing or unusable keeps its slot with a null bitmap, as
                // a failed download does below, so result i stays with entry i.
                if (downloadUrl == null) {
                    bitmaps.add(null);
                    continue;
                }


                try {
                    connection = (HttpURLConnection) downloadUrl.openConnection();
                    connection.connect();
                    InputStream inputStream = connection.getInputStream();
                    // decodeStream returns null for data it cannot decode, which fills the slot
                    // the same way a failed download does.
                    bitmaps.add(BitmapFactory.decodeStream(new BufferedInputStream(inputStream)));
                    // Progress is the share of entries done: with count 4, the second image gives
                    // (2/4)*100 = 50. It is published only after a successful read, so skipped or
                    // failed slots leave the bar where it was until the next success.
                    publishProgress((int) (((i + 1) / (float) count) * 100));
                    // Checked after each image because cancel(false) does not interrupt the read.
                    // After break the finally block still disconnects, and onCancelled runs
                    // instead of onPostExecute.
                    if (isCancelled()) {
                        break;
                    }
                } catch (IOException e) {
                    // keep this image's slot with a null bitmap and go on with the next one
                    e.printStackTrace();
                    bitmaps.add(null);
                } finally {
                    // Runs for every image that got this far, including ones that failed, so each
                    // connection that was opened is released before the next.
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }

            return bitmaps;
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            mProgressDialog.setProgress(progress[0]);
        }

        @Override
        protected void onCancelled() {
            // Runs on the main thread in place of onPostExecute when the task was cancelled, so no
            // picture from that run is saved.
            Toast.makeText(ThemsubcategoryActivity.this, "Task Cancelled.", Toast.LENGTH_SHORT).show();
        }

        @Override
        protected void onPostExecute(List<Bitmap> result) {
            mProgressDialog.dismiss();

            // Results arrive in entry order, so bitmap i is paired with downloadImageArrayList
            // entry i, which supplies its folder and file name.
            for(int i=0; i < result.size();i++){
                Bitmap image       = result.get(i);
                // counter always equals i, because saveImageToInternalStorage returns the index it
                // was given.
                int counter = saveImageToInternalStorage(image, i,downloadImageArrayList.get(i));
                Log.e("count", "images downloaded "+counter);

                // Fires on the last index of result. Because saving is asynchronous, this toast
                // appears once the final save has been started, not once it has finished. A failed
                // picture (null) leaves the folder incomplete, so then there is no toast.
                if(counter == result.size()-1 && !result.contains(null)){
                    Toast.makeText(mContext, "Folder successfully downloaded.", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
