/*
 * Shows the home screen: a grid of product categories loaded from a server, a side drawer of
 * navigation entries, and two animated buttons. onCreate builds the drawer and buttons, binds
 * categoryAdapter to categoryDTOArrayList and, when online, starts getCategoryAsyntask, whose
 * onPostExecute refills that same list and notifies the adapter; offline, an offline adapter takes
 * over the grid. A tap on a category records its id, image and name in static fields and opens a
 * subcategory or product screen. A long press stores the cell's image and name in imageUrl and
 * imageName, which the context menu handler then passes on to save or share.
 */
package com.ps.rankatent.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Gravity;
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

import com.ps.rankatent.DTO.CategoryDTO;
import com.ps.rankatent.DTO.ObjectDrawerItem;
import com.ps.rankatent.MyApps;
import com.ps.rankatent.R;
import com.ps.rankatent.adpters.DrawerItemCustomAdapter;
import com.ps.rankatent.adpters.ImageAdapter_offline;
import com.ps.rankatent.adpters.categoryAdapter;
import com.ps.rankatent.servic.JSONParserNew;
import com.ps.rankatent.servic.constants;
import com.ps.rankatent.utill.ConnectionDetector;
import com.ps.rankatent.utill.dialogoptionclass;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity {
    /**
     * Static, so it is reachable from other classes without a reference; onCreate points it at the
     * newest instance.
     */
    public static MainActivity mActivity;
    /**
     * Static selection state shared beyond this screen: every category tap overwrites all three of
     * these, and a long press overwrites the id; the initial values stand until the first tap.
     */
    public static String sSelectedCategoryId = "";
    public static String imageInquiry = "";
    public static String itemsForInquiry = "all Products";
    /**
     * Text sent by the share entry in the drawer.
     */
    public static String shareBody = "https://play.google.com/store/apps/details?id=com.ps.rankatent";
    ConnectionDetector connectionDetector;
    private ProgressDialog pDialog;
    private GridView mGridView;
    private ArrayList<CategoryDTO> categoryDTOArrayList;
    /**
     * Scratch reference reused by onPostExecute; each JSON row gets a fresh object, so the list
     * never holds one object twice.
     */
    private CategoryDTO categoryDTO;
    private categoryAdapter categoryAdapter;
    /**
     * Written by the long-click listener and read in onContextItemSelected, so both hold the
     * values of the cell pressed last.
     */
    String imageUrl, imageName;
    public String title = "Category";
    private DrawerLayout mDrawerLayout;
    public ListView mDrawerList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ImageView imageView=(ImageView)findViewById(R.id.img_download_folder);
        imageView.setVisibility(View.GONE);

        mActivity=this;
        // Runs on every creation of this screen, before any category data is loaded.
        MyApps.sessionManager.login();

        categoryDTOArrayList = new ArrayList<>();

        connectionDetector = new ConnectionDetector(getApplicationContext());
        setBlinkingItem();
            forDrawer();

        mGridView = (GridView) findViewById(R.id.gridView);
        // The adapter holds the very list object that onPostExecute clears and refills, so
        // notifyDataSetChanged is enough to show new data; assigning a new ArrayList to the field
        // would leave the grid showing the old one.
        categoryAdapter = new categoryAdapter(this, categoryDTOArrayList);
        mGridView.setAdapter(categoryAdapter);

        // Loads categories only when online; offline, the grid gets a fixed offline adapter and
        // categoryDTOArrayList stays empty until a tap once back online.
        if (connectionDetector.isConnectingToInternet()) {
            new getCategoryAsyntask().execute(constants.CATEGORY_URL);
        } else {
            Toast.makeText(getApplicationContext(), " You don't have internet connection.", Toast.LENGTH_SHORT).show();
            mGridView.setAdapter(new ImageAdapter_offline(MainActivity.this));
        }

        registerForContextMenu(mGridView);

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                if (connectionDetector.isConnectingToInternet()) {
                    // Back online while the offline tiles still show: their positions are no
                    // categories, so the tap puts the category grid back and loads it.
                    if (mGridView.getAdapter() != categoryAdapter) {
                        mGridView.setAdapter(categoryAdapter);
                        new getCategoryAsyntask().execute(constants.CATEGORY_URL);
                        return;
                    }
                    // position indexes categoryDTOArrayList directly, which holds because
                    // categoryAdapter is built on that list and is the grid's adapter at this
                    // point.
                    sSelectedCategoryId = categoryDTOArrayList.get(position).getCategory_id();
                    imageInquiry = categoryDTOArrayList.get(position).getCategory_image();
                    itemsForInquiry = categoryDTOArrayList.get(position).getCategory_name();

                    // The match ignores case, so "Theme" or "THEME" opens the subcategory screen;
                    // every other name goes straight to the product list with subcat_id "0",
                    // meaning no subcategory.
                    if (categoryDTOArrayList.get(position).getCategory_name().equalsIgnoreCase("theme")) {
                        Intent intent = new Intent(MainActivity.this, ThemsubcategoryActivity.class);
                        intent.putExtra("cat_id", categoryDTOArrayList.get(position).getCategory_id());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(MainActivity.this, ProductsActivity.class);
                        intent.putExtra("cat_id", categoryDTOArrayList.get(position).getCategory_id());
                        intent.putExtra("subcat_id", "0");
                        intent.putExtra("cat_name", categoryDTOArrayList.get(position).getCategory_name());
                        startActivity(intent);
                    }

                } else {
                    Toast.makeText(getApplicationContext(), "please Connect to Internet ", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // On a category cell, returning false leaves the long press unconsumed, so the registered
        // context menu still opens; the offline tiles are no categories, so theirs is consumed and
        // no menu opens.
        mGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
                if (mGridView.getAdapter() != categoryAdapter)
                    return true;

                // Stored here because the context menu that opens after this press has no other
                // way to know which cell it belongs to.
                sSelectedCategoryId = categoryDTOArrayList.get(position).getCategory_id();
                imageUrl = categoryDTOArrayList.get(position).getCategory_image();
                imageName = categoryDTOArrayList.get(position).getCategory_name();
                return false;
            }
        });
         // Asks for storage write permission at launch under request code 1, so saving from the
         // context menu can write later.
         isStoragePermissionGranted();
    }


    private void setBlinkingItem() {
        // Buttun blinking
        ImageButton myImageButton = (ImageButton) findViewById(R.id.callusbtn);
        // The casts below need these backgrounds to be frame-animation drawables; start() then
        // cycles their frames without further calls.
        myImageButton.setBackgroundResource(R.drawable.callus_animation);
        AnimationDrawable frameAnimation = (AnimationDrawable) myImageButton.getBackground();
        frameAnimation.start();

        // image blinking
        ImageView myImageView = (ImageView) findViewById(R.id.blinkimg);
        myImageView.setBackgroundResource(R.drawable.new_arrivals_animation);
        AnimationDrawable frameAnimation1 = (AnimationDrawable) myImageView.getBackground();
        frameAnimation1.start();

        myImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The blinking image is a shortcut to the same calculator screen as drawer entry
                // 10.
                Intent intent =new Intent(getApplicationContext(),CalculatorActivity.class);
                startActivity(intent);

            }
        });


        myImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // ACTION_CALL places the call directly and needs the CALL_PHONE permission: until it
                // is granted, the tap asks for it and the next tap calls.
                if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    // Request code 2 keeps this request apart from the storage request, which uses
                    // code 1.
                    ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 2);
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:+15550100"));
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a loading dialog still on screen when the activity goes away, for example
        // after a load that never returned.
        if (pDialog != null && pDialog.isShowing())
            pDialog.dismiss();
    }

    /**
     * Fetches the category list off the main thread and rebuilds categoryDTOArrayList from it; it
     * reads and writes the outer activity's pDialog, categoryDTO and list fields.
     */
    class getCategoryAsyntask extends AsyncTask<String, String, JSONArray> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Each run creates a new dialog and replaces pDialog; the back key can cancel it, a
            // touch outside it cannot.
            pDialog = new ProgressDialog(MainActivity.this);
            pDialog.setMessage("Loading...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.setCanceledOnTouchOutside(false);
            try {
                // show() is guarded and wrapped because a window that is already gone makes it
                // throw; such a failure is only logged and the load goes on.
                if (!pDialog.isShowing())
                    pDialog.show();
            } catch (Exception e) {
                Log.e("error", "" + e);
            }
        }

        @Override
        protected JSONArray doInBackground(String... params) {
            String url = params[0];
            JSONParserNew jsonParserNew = new JSONParserNew();
            JSONArray getCatJasonArray = null;

            try {
                // Sends a POST with an empty parameter list; any exception is logged and leaves
                // the result null.
                ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
                String method = "POST";
                getCatJasonArray = jsonParserNew.makeHttpRequest(url, method, nameValuePairs);

            } catch (Exception e) {
                Log.e("error", e.toString());
            }

            return getCatJasonArray;
        }

        @Override
        protected void onPostExecute(JSONArray s) {
            // Hidden here on every outcome, success or not, before the result is inspected.
            pDialog.hide();
            // A null or empty array leaves both the list and the grid exactly as they were, so a
            // failed reload keeps the old tiles.
            if (s != null && s.length() > 0) {
                try {
                    Log.v("ranka", "category responce" + s);
                    // Clearing first keeps repeated loads, such as the one from a tap after
                    // reconnecting, from doubling the tiles.
                    categoryDTOArrayList.clear();
                    JSONObject jsonObject = null;
                    for (int i = 0; i < s.length(); i++) {
                        jsonObject = s.getJSONObject(i);
                        if (jsonObject != null) {
                            categoryDTO = new CategoryDTO();
                            // getString throws JSONException when a key is missing; rows added
                            // before that one stay in the list, but notifyDataSetChanged is
                            // skipped, so the grid shows them only after a later refresh such as
                            // onResume's.
                            categoryDTO.setCategory_name(jsonObject.getString("category_name"));
                            categoryDTO.setCategory_id(jsonObject.getString("category_id"));
                            categoryDTO.setCategory_image(jsonObject.getString("category_image"));
                            categoryDTOArrayList.add(categoryDTO);
                        }
                    }
                    categoryAdapter.notifyDataSetChanged();
                } catch (JSONException e1) {
                    e1.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }


    private void forDrawer() {
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.left_drawer);
        TextView titleText = (TextView) findViewById(R.id.title_text);
        titleText.setText(title);
        final RelativeLayout relativeLayoutClick = (RelativeLayout) findViewById(R.id.togglebutton);
        final ImageButton imageButtonClick = (ImageButton) findViewById(R.id.togglebutton1);

        // The drawer starts closed; the two toggle views below each flip it between open and
        // closed.
        mDrawerLayout.closeDrawer(Gravity.LEFT);

        imageButtonClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
                    mDrawerLayout.closeDrawer(Gravity.LEFT);
                } else {
                    mDrawerLayout.openDrawer(Gravity.LEFT);
                }
            }
        });
        relativeLayoutClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
                    mDrawerLayout.closeDrawer(Gravity.LEFT);
                } else {
                    mDrawerLayout.openDrawer(Gravity.LEFT);
                }
            }
        });

        // An entry's index here is its drawer position and selectItem's switch uses the same
        // numbering, for example position 5 is "Share This App" and case 5 builds the share
        // intent; adding or moving an entry needs both changed together.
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

        DrawerItemCustomAdapter adapter = new DrawerItemCustomAdapter(MainActivity.this, R.layout.listview_item_row, drawerItem);
        mDrawerList.setAdapter(adapter);

        mDrawerList.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectItem(position);
            }

            public void selectItem(int position) {
                // The drawer closes on every pick, even a position no case handles.
                mDrawerLayout.closeDrawer(Gravity.LEFT);
                switch (position) {
                    case 0:
                        // Home launches MainActivity again through a new intent rather than only
                        // closing the drawer.
                        Intent intent0 = new Intent(getApplicationContext(), MainActivity.class);
                        startActivity(intent0);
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
                        Intent intent6 = new Intent(getApplicationContext(), CertificateActivity.class);
                        startActivity(intent6);
                        break;
                    case 5:
                        // Shares plain text through a chooser, so the user picks the receiving app
                        // each time.
                        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                        sharingIntent.setType("text/plain");
                        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Open it in Google Play Store to Download the Application");
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                        startActivity(Intent.createChooser(sharingIntent, "Share via"));
                        break;
                    case 6:
                        rateThisApp();
                        break;
                    case 7:
                        Intent intent4 = new Intent(getApplicationContext(), InquiryActivity.class);
                        startActivity(intent4);
                        break;
                    case 8:
                        Intent intent7 = new Intent(getApplicationContext(), FeedbackActivity.class);
                        startActivity(intent7);
                        break;
                    case 9:
                        Intent intent8 = new Intent(getApplicationContext(), contactusActivity.class);
                        startActivity(intent8);
                        break;
                    case 10:
                        Intent intent9 = new Intent(getApplicationContext(), CalculatorActivity.class);
                        startActivity(intent9);
                        break;
                    case 11:
                        Intent intent10 = new Intent(getApplicationContext(), CalenderActivity.class);
                        startActivity(intent10);
                        break;
                    case 12:
                        Intent intent11 = new Intent(getApplicationContext(), HistoryActivity.class);
                        startActivity(intent11);
                        break;
                    default:
                        break;
                }
            }
        });

    }

    /**
     * Opens the app's store page, trying the market scheme first and falling back to the web
     * address when no app handles it.
     */
    protected void rateThisApp() {
        //Getting your application url
        String appUrl = "http://play.google.com/store/apps/details?id=com.ps.rankatent";
        Uri uri = Uri.parse(appUrl);
        Intent rateThisApp = new Intent(Intent.ACTION_VIEW);
        try {
            //Find your application in play store using the market scheme.
            rateThisApp.setData(Uri.parse("market://details?id=com.ps.rankatent"));
            // NO_HISTORY keeps the store screen out of the history once the user leaves it, and
            // MULTIPLE_TASK with NEW_DOCUMENT opens it as a separate task.
            rateThisApp.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT);

            startActivity(rateThisApp);

        } catch (ActivityNotFoundException e) {
            // Reached when no installed app handles the market scheme; the same intent, flags
            // included, is retried with the web address.
            Toast.makeText(MainActivity.this, " unable to find market app", Toast.LENGTH_LONG).show();
            rateThisApp.setData(uri);
            startActivity(rateThisApp);
        }
    }

    @Override
    public void onBackPressed() {
        // Back never leaves directly: the negative button only closes the dialog, and only the
        // positive one goes on.
        new AlertDialog.Builder(this)
                .setTitle("Really Exit?")
                .setMessage("Are you sure you want to exit?")
                .setNegativeButton(android.R.string.no, null)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        // Qualified as MainActivity.super because this runs inside the anonymous
                        // listener; it performs the default back action, finishing this screen.
                        MainActivity.super.onBackPressed();
                    }
                }).create().show();
    }

    @Override
    protected void onResume() {
        // Also runs right after onCreate: online with loaded data it only redraws the grid, online
        // with an empty list it does nothing, and offline it puts in a new offline adapter each
        // time.
        super.onResume();

        if (connectionDetector.isConnectingToInternet()) {
            try {
                if(categoryDTOArrayList.size() > 0)
                     categoryAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            Toast.makeText(getApplicationContext(), " You don't have internet connection.", Toast.LENGTH_SHORT).show();
            mGridView.setAdapter(new ImageAdapter_offline(MainActivity.this));
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
         // Builds the save/share menu that opens after a long press on a category cell.
         getMenuInflater().inflate(R.menu.contextmen, menu);
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        // Built with the image URL and name of the last long-pressed cell, which the long-click
        // listener stores before the menu opens.
        dialogoptionclass  objectDialog = new dialogoptionclass(imageUrl, imageName, this);

        switch (item.getItemId()) {
            case R.id.save:
                objectDialog.saveImage();
                // The toast follows saveImage() directly, so it shows whatever saveImage did.
                Toast.makeText(getApplicationContext(),"saved", Toast.LENGTH_SHORT).show();
                break;

            case R.id.share:
                objectDialog.shareImage();
                break;
            default:
                break;
        }

        // Returns the base class result for every item, whether or not one of the cases above
        // handled it.
        return super.onContextItemSelected(item);
    }


    /**

     * 1) If the installed version of Android is lower than 23 (which is Marshmallow), the permission is always granted.

     * 2) Otherwise, if not yet granted, requests the permission from the user and returns false.

     */

    public boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v("ContentValues","Permission is granted");
                return true;
            } else {
                Log.v("ContentValues","Permission is revoked");
                // The request is asynchronous: the user has not answered yet when this returns
                // false, and the outcome arrives later under request code 1.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);

                return false;
            }
        }
        else { //permission is automatically granted on sdk<23 upon installation
            Log.v("ContentValues","Permission is granted");
            return true;
        }
    }
}
