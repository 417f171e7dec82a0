/*
 * Shows a grid of news entries downloaded as a JSON array from constants.NEW_URL, along with a
 * navigation drawer, an animated call button and an animated image that opens the calculator.
 * onCreate sets up the views and listeners. If ConnectionDetector reports a connection, it starts
 * AsyncHttpTask. The task shows a progress dialog, downloads the array off the UI thread, then
 * appends one GridItem per entry to mGridData, the same list the GridViewAdapter was built on. A
 * tap on a cell opens NewsDetailActivity with that cell's title and image. A long press stores the
 * cell's title and image URL for the context menu, whose save and share actions go through
 * dialogoptionclass.
 */
package com.ps.rankatent.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.ps.rankatent.DTO.GridItem;
import com.ps.rankatent.DTO.ObjectDrawerItem;
import com.ps.rankatent.R;
import com.ps.rankatent.adpters.DrawerItemCustomAdapter;
import com.ps.rankatent.adpters.GridViewAdapter;
import com.ps.rankatent.servic.JSONParser;
import com.ps.rankatent.servic.constants;
import com.ps.rankatent.utill.ConnectionDetector;
import com.ps.rankatent.utill.dialogoptionclass;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsActivity extends Activity {

    private GridViewAdapter mGridAdapter;
    /**
     * Filled only by onPostExecute on the UI thread. The long-press listener indexes it directly
     * by grid position.
     */
    private ArrayList<GridItem> mGridData;
    /**
     * Stays null when no connection was found in onCreate, which is why onDestroy checks it before
     * touching its dialog.
     */
    private AsyncHttpTask newsTask;
    private ProgressBar mProgressBar;
    private GridView mGridView;

    GridItem gridviewItem;

    private DrawerLayout mDrawerLayout;
    public ListView mDrawerList;

    private String[] mNavigationDrawerItemTitles;
    public String title = "News";

    Boolean isInternetPresent = false;

    // Connection detector
    ConnectionDetector connectionDetector;

    /**
     * Set by the long-press listener just before the context menu opens, and read by
     * onContextItemSelected. Both stay null until the first long press.
     */
    String imageUrl, imageName;
    Context context;

    /**
     * doInBackground reads this field itself rather than the URL passed to execute.
     */
    private String NEWS_URL = constants.NEW_URL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.news_layout);
        ImageView down_images = (ImageView) findViewById(R.id.img_download_folder);
        down_images.setVisibility(View.GONE);
        // Must run after setContentView, because forDrawer looks up the drawer and title views by
        // id.
        forDrawer();
        ImageButton callusbtn = (ImageButton) findViewById(R.id.callusbtn);
        callusbtn.setBackgroundResource(R.drawable.callus_animation);
        // The cast holds only if callus_animation is an animation-list drawable; any other
        // drawable type throws ClassCastException here. start begins cycling its frames.
        AnimationDrawable callanim = (AnimationDrawable) callusbtn.getBackground();
        callanim.start();

        ImageView imageView = (ImageView) findViewById(R.id.blinkimg);
        imageView.setBackgroundResource(R.drawable.new_arrivals_animation);
        AnimationDrawable imageanim = (AnimationDrawable) imageView.getBackground();
        imageanim.start();
        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent toCalc = new Intent(getApplicationContext(), CalculatorActivity.class);
                startActivity(toCalc);
            }
        });

        mGridView = (GridView) findViewById(R.id.gridViewNews);

        // Initialize with empty data
        mGridData = new ArrayList<>();
        // The adapter keeps this same list instance. onPostExecute appends to mGridData and then
        // calls notifyDataSetChanged, so assigning a new list to the field would stop the grid
        // from updating.
        mGridAdapter = new GridViewAdapter(this, R.layout.grid_item_layout, mGridData);
        mGridView.setAdapter(mGridAdapter);
        // Lets a long press on a cell open the contextmen menu after the long-click listener below
        // has run.
        registerForContextMenu(mGridView);
        callusbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // ACTION_CALL places the call directly and needs the CALL_PHONE permission: until it
                // is granted, the tap asks for it and the next tap calls.
                if (ContextCompat.checkSelfPermission(NewsActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(NewsActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 2);
                    return;
                }
                Intent phoneIntent = new Intent(Intent.ACTION_CALL);
                phoneIntent.setData(Uri.parse("tel:+910000000000"));
                startActivity(phoneIntent);
            }
        });

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The adapter supplies the item for this position, so the cell's GridItem is read
                // without touching mGridData.
                GridItem item = (GridItem) parent.getItemAtPosition(position);

                // Pass the image title and url to NewsDetailActivity
                Intent intent = new Intent(NewsActivity.this, NewsDetailActivity.class);
                // NewsDetailActivity reads these back with getStringExtra under the same two keys,
                // title and image, so renaming a key here means renaming it there.
                intent.putExtra("title", item.getTitle());
                intent.putExtra("image", item.getImage());

                // Start details activity
                startActivity(intent);
            }
        });

        mGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                gridviewItem = new GridItem();
                // position indexes mGridData directly, the list the adapter was given. For
                // example, a long press on the third cell reads mGridData.get(2).
                imageName = mGridData.get(position).getTitle();
                imageUrl = mGridData.get(position).getImage();
                // Returning false leaves the long press unhandled, so the grid goes on to show the
                // context menu registered in onCreate. Returning true would still store the fields
                // but would show no menu.
                return false;
            }
        });


        // detect Internet connection
        connectionDetector = new ConnectionDetector(getApplicationContext());

        // Get Internet status
        isInternetPresent = connectionDetector.isConnectingToInternet();

        // Check for internet connection
        if (isInternetPresent) {

            // loading the news
            newsTask = new AsyncHttpTask();
            // The fetch runs once per activity creation. Each time this screen is started again,
            // for example by the detail screen's back button or the drawer's News row, the list is
            // downloaded again.
            newsTask.execute(NEWS_URL);

        } else {
            // With no connection, no task is created: no dialog appears and the grid stays empty.
            Toast.makeText(getApplicationContext(), " You don't have internet connection.", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Sets the title bar text and wires the left drawer. The toggle image and its surrounding
     * layout both close an open drawer or open a closed one. Each drawer row's position selects a
     * case in selectItem.
     */
    private void forDrawer() {
        mNavigationDrawerItemTitles = getResources().getStringArray(R.array.navigation_drawer_items_array);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.left_drawer);
        TextView titletext = (TextView) findViewById(R.id.title_text);
        titletext.setText(title);
        RelativeLayout toggleButtonLay = (RelativeLayout) findViewById(R.id.togglebutton);
        ImageButton toggleButton = (ImageButton) findViewById(R.id.togglebutton1);
        // The screen starts with the drawer closed, whatever state the layout was inflated in.
        mDrawerLayout.closeDrawer(Gravity.LEFT);
        toggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
                    mDrawerLayout.closeDrawer(Gravity.LEFT);
                } else {
                    mDrawerLayout.openDrawer(Gravity.LEFT);
                }
            }
        });

        toggleButtonLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
                    mDrawerLayout.closeDrawer(Gravity.LEFT);
                } else {
                    mDrawerLayout.openDrawer(Gravity.LEFT);
                }
            }
        });
        // Array order is the contract with selectItem: index 0 is Home and index 12 is History.
        // Inserting or reordering an entry means renumbering the switch cases to match.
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

        DrawerItemCustomAdapter adapter = new DrawerItemCustomAdapter(this, R.layout.listview_item_row, drawerItem);
        mDrawerList.setAdapter(adapter);

        mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                selectItem(position);
            }

            // Closes the drawer, then acts on the tapped row. Unlike the back button, no case
            // finishes this activity, so the news screen stays on the back stack beneath the new
            // one.
            public void selectItem(int position) {

                mDrawerLayout.closeDrawer(Gravity.LEFT);

                // The share text is MainActivity's static shareBody, read each time a row is
                // tapped.
                String shareBody = MainActivity.shareBody;

                switch (position) {

                    case 0:
                        Intent toMain = new Intent(getApplicationContext(), MainActivity.class);
                        startActivity(toMain);
                        break;
                    case 1:
                        Intent toabout = new Intent(getApplicationContext(), AboutUs.class);
                        startActivity(toabout);
                        break;
                    // Starts another NewsActivity on top of this one; it runs its own fetch in its
                    // onCreate.
                    case 2:
                        Intent intnews = new Intent(getApplicationContext(), NewsActivity.class);
                        startActivity(intnews);
                        break;
                    case 3:
                        Intent intentbroc = new Intent(getApplicationContext(), DownloadBrochureActivity.class);
                        startActivity(intentbroc);

                        break;
                    case 4:
                        Intent cerificate = new Intent(getApplicationContext(), CertificateActivity.class);
                        startActivity(cerificate);

                        break;
                    case 5:
                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        sendIntent.setType("text/plain");
                        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Open it in Google Play Store to Download the Application");
                        sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                        // createChooser shows the app picker on every share, even if the user
                        // picked a default before.
                        startActivity(Intent.createChooser(sendIntent, "Share via"));

                        break;
                    case 6:
                        rateThisApp();
                        break;
                    case 7:
                        Intent toInquiry = new Intent(getApplicationContext(), InquiryActivity.class);
                        startActivity(toInquiry);
                        break;
                    case 8:
                        Intent toFeedback = new Intent(getApplicationContext(), FeedbackActivity.class);
                        startActivity(toFeedback);
                        break;
                    case 9:
                        Intent toContact = new Intent(getApplicationContext(), contactusActivity.class);
                        startActivity(toContact);
                        break;
                    case 10:
                        Intent toCalc = new Intent(getApplicationContext(), CalculatorActivity.class);
                        startActivity(toCalc);
                        break;
                    case 11:
                        Intent toCalendar = new Intent(getApplicationContext(), CalenderActivity.class);
                        startActivity(toCalendar);
                        break;
                    case 12:
                        Intent toHistory = new Intent(getApplicationContext(), HistoryActivity.class);
                        startActivity(toHistory);
                        break;

                    default:
                        break;
                }
            }
        });
    }

    /**
     * Tries the market: scheme first. If no app handles it, shows a toast and retries the same
     * Intent with the web URL, so the flags set in the try block also apply to the fallback. If
     * neither can be opened, nothing further happens.
     */
    protected void rateThisApp() {
        Uri uri = Uri.parse("http://play.google.com/store/apps/details?id=com.ps.rankatent");
        Intent goToMarket = new Intent(Intent.ACTION_VIEW);

        try {
            // use market intent
            goToMarket.setData(Uri
                    .parse("market://details?id=com.ps.rankatent"));
            // make sure it does NOT remain in our app history
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                    | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                    | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            // start it
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            // if Google Play was not available for some reason
            Toast.makeText(this, " unable to find market app",
                    Toast.LENGTH_LONG).show();
            // start in browser instead
            goToMarket.setData(uri);
            try {
                startActivity(goToMarket);
            } catch (ActivityNotFoundException ignored) {
                // no browser available either
            }
        }
    }

    /**
     * Dismissing here keeps the loading dialog from outliving its window when the screen goes
     * while the news still load; the later dismiss in onPostExecute then does nothing.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (newsTask != null && newsTask.pDialog != null) {
            newsTask.pDialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // Back always opens a new MainActivity instead of returning to the previous screen. finish
        // then removes this one, and onDestroy dismisses any loading dialog.
        Intent mne = new Intent(this, MainActivity.class);
        startActivity(mne);
        finish();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        MenuInflater inflater = this.getMenuInflater();
        // The same menu is inflated for every cell. Which cell was pressed is known only from the
        // fields the long-press listener set.
        inflater.inflate(R.menu.contextmen, menu);
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Built on each selection from the values stored at the most recent long press.
        dialogoptionclass dialog = new dialogoptionclass(imageUrl, imageName, this);

        switch (item.getItemId()) {
            case R.id.save:
                dialog.saveImage();
                // This toast shows as soon as saveImage returns, whatever saveImage did.
                Toast.makeText(getApplicationContext(), "saved", Toast.LENGTH_SHORT).show();
                break;
            case R.id.share:
                dialog.shareImage();
                break;
        }
        // The superclass result is returned for every item, including save and share.
        return super.onContextItemSelected(item);
    }

    // Async Task to make http call
    class AsyncHttpTask extends AsyncTask<String, String, JSONArray> {

        /**
         * Created in onPreExecute and dismissed in onPostExecute, both on the UI thread, or
         * earlier in onDestroy.
         */
        private ProgressDialog pDialog;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Uses NewsActivity.this rather than the application context, because a dialog must be
            // attached to an activity window.
            pDialog = new ProgressDialog(NewsActivity.this);
            pDialog.setMessage("Getting Data ,Wait...");
            pDialog.setIndeterminate(false);
            // Cancelable, so back or an outside tap closes the dialog. The task keeps running and
            // still fills the grid when it finishes.
            pDialog.setCancelable(true);
            pDialog.show();

        }


        @Override
        protected JSONArray doInBackground(String... args) {

            // Stays null when the download fails, and onPostExecute treats null as no data.
            JSONArray jsonArray = null;
            try {

                jsonArray = new JSONParser().getJSONFromUrl(NEWS_URL);
                // If getJSONFromUrl returns null, toString throws a NullPointerException that the
                // catch below absorbs, so null reaches onPostExecute in that case too.
                Log.v("appnews", "jsonarrayyy... main array." + jsonArray.toString());


            } catch (Exception e) {
                // Catches every exception, so a failed download never ends the task abnormally;
                // onPostExecute still runs and dismisses the dialog.
                System.out.println(e);
            }

            return jsonArray;
        }

        @Override
        protected void onPostExecute(JSONArray result) {
            // onPostExecute runs on the UI thread, so it can update the views and mGridData
            // without locking.
            pDialog.dismiss();

            if (result != null) {
                try {
                    // newest entries come last, so walk the array backwards
                    for (int i = result.length() - 1; i >= 0; i--) {
                        // For an array [A, B, C], the loop visits i = 2, 1, 0. C is appended first
                        // and fills the first cell.
                        JSONObject entry = result.getJSONObject(i);
                        Log.v("objects ", "object no. " + i + "  " + entry);
                        // getString throws JSONException when a key is missing. news_id is
                        // therefore required, although it is only logged. One bad entry ends the
                        // loop, and the items already appended stay in the grid.
                        String news_id = entry.getString("news_id");
                        String news_name = entry.getString("news_name");
                        String news_image = entry.getString("news_image");

                        Log.v("object detail..", "news_id--" + news_id);
                        Log.v("object detail..", " news_name-- " + news_name);
                        Log.v("object detail..", " news_image--  " + news_image);

                        GridItem item = new GridItem();
                        item.setTitle(news_name);

                        if (news_image != null) {
                            item.setImage(news_image);

                        } else {
                            Toast.makeText(getApplicationContext(), "some images are missing of products ", Toast.LENGTH_SHORT).show();
                        }
                        // Each new cell goes after any cells already in the list.
                        mGridData.add(item);

                    }
                } catch (JSONException e) {

                    e.printStackTrace();
                    Log.v("json error error", e.toString());

                } catch (Exception e) {
                    Log.v(" error error", e.toString());
                }
            }

            // The grid is refreshed only when at least one item was parsed. mGridData is never
            // null after onCreate.
            if (mGridData != null && mGridData.size() > 0) {
                mGridAdapter.notifyDataSetChanged();
            } else {
                Toast.makeText(NewsActivity.this, "Failed to fetch data!", Toast.LENGTH_SHORT).show();
            }

        }

        /**
         * Joins the stream's lines with their line breaks dropped; for example, "a\nb" gives "ab".
         * The stream is closed only after it has been read to the end.
         */
        String streamToString(InputStream stream) throws IOException {
            BufferedReader br = new BufferedReader(new InputStreamReader(stream));
            String line;
            String result = "";
            while ((line = br.readLine()) != null) {
                result += line;
            }

            // Close stream
            if (null != stream) {
                stream.close();
            }
            return result;

        }
    }
}
