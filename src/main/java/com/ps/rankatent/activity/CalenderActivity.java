/*
 * Shows a two-column grid of the next 24 months, starting with the current one, in a screen that
 * also has the app's left navigation drawer, a blinking call button and a blinking image that
 * opens the calculator. onCreate first builds the month list and hands it to MonthsViewAdapter. It
 * then stores the instance in mActivity, calls the session manager's login, checks connectivity,
 * and wires the animated buttons and the drawer. Each of the drawer's thirteen rows maps by its
 * position to another screen, a share chooser or a store page.
 */
package com.ps.rankatent.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ps.rankatent.DTO.ObjectDrawerItem;
import com.ps.rankatent.MyApps;
import com.ps.rankatent.R;
import com.ps.rankatent.adpters.DrawerItemCustomAdapter;
import com.ps.rankatent.adpters.MonthsViewAdapter;
import com.ps.rankatent.utill.ConnectionDetector;

import java.util.ArrayList;
import java.util.Calendar;

public class CalenderActivity extends Activity {
    RecyclerView rv_mothview;
    MonthsViewAdapter monthsViewAdapter;

    /**
     * Set in onCreate to the most recently created instance; cleared when that instance is
     * destroyed.
     */
    public static CalenderActivity mActivity = null;
    public String title = "Calender";
    private DrawerLayout mDrawerLayout;
    public ListView mDrawerList;
    private String[] mNavigationDrawerItemTitles;
    ConnectionDetector connectionDetector;
    public static String imageInquiry = "";
    public static String itemsForInquiry = "all Products";
    public static String sSelectedCategoryId = "";
    public static String shareBody = "https://play.google.com/store/apps/details?id=com.ps.rankatent";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calender);
        ImageView img_download = (ImageView) findViewById(R.id.img_download_folder);
        img_download.setVisibility(View.GONE);
        rv_mothview = (RecyclerView) findViewById(R.id.rv_mothview);
        // Every cell gets 20 pixels on each side, so two neighbouring cells end up 40 pixels apart
        // while the grid's outer edge gets only 20.
        rv_mothview.addItemDecoration(new EqualSpaceItemDecoration(20));

        // The month list is built before the adapter is created, so the adapter receives all 24
        // entries at once.
        monthsViewAdapter = new MonthsViewAdapter(this, getMonthArray());
        // Two columns, so the 24 months fill 12 rows.
        GridLayoutManager manager = new GridLayoutManager(this, 2);

        rv_mothview.setLayoutManager(manager);

        rv_mothview.setAdapter(monthsViewAdapter);

        // The instance is stored only after the grid is set up; a newer CalenderActivity replaces
        // this reference when it is created.
        mActivity = this;

        // This runs on every creation of the screen, including each time the drawer's Calendar row
        // opens another instance.
        MyApps.sessionManager.login();

        connectionDetector = new ConnectionDetector(getApplicationContext());

        setBlinkingItem();
        forDrawer();

        // A missing connection only raises a toast, and the screen stays fully built and usable.
        if (!connectionDetector.isConnectingToInternet()) {
            Toast.makeText(getApplicationContext(), " You don't have internet connection.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the instance that is stored gets cleared. When an older CalenderActivity is
        // destroyed after a newer one has started, the newer reference survives.
        if (mActivity == this) {
            mActivity = null;
        }
    }

    /**
     * Returns 24 Calendar objects, one per month, from the current month (offset 0) to 23 months
     * ahead.
     */
    private ArrayList<Calendar> getMonthArray() {

        final ArrayList<Calendar> calendarArrayList = new ArrayList<>();

        // runOnUiThread runs the Runnable at once when called on the UI thread, so the list is
        // full when onCreate gets it back. From any other thread the method would return before
        // the list is filled.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                for (int i = 0; i < 24; i++) {
                    // A new Calendar is created on each pass so that every entry is an independent
                    // object. Adding to one shared instance would leave 24 references to the same
                    // date.
                    Calendar c = Calendar.getInstance();

                    // Adding months keeps the day of month but clamps it to the target month's
                    // length. For example, starting on 31 January, offset 1 gives 28 or 29
                    // February and offset 2 gives 31 March.
                    c.add(Calendar.MONTH, i);

                    calendarArrayList.add(c);
                }
            }
        });

        return calendarArrayList;
    }

    /**
     * Starts the frame animations on the call button and the new-arrivals image and gives both of
     * them their click handlers.
     */
    private void setBlinkingItem() {

        ImageButton btn_Callus = (ImageButton) findViewById(R.id.callusbtn);
        btn_Callus.setBackgroundResource(R.drawable.callus_animation);
        // The cast only succeeds if the background resource is an animation list; any other
        // drawable type throws ClassCastException here.
        AnimationDrawable btnAnimation = (AnimationDrawable) btn_Callus
                .getBackground();

        btnAnimation.start();

        ImageView img_new = (ImageView) findViewById(R.id.blinkimg);
        img_new.setBackgroundResource(R.drawable.new_arrivals_animation);
        AnimationDrawable imgAnimation = (AnimationDrawable) img_new
                .getBackground();

        imgAnimation.start();
        // Tapping the blinking image opens CalculatorActivity, not a product list.
        img_new.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {

                Intent i = new Intent(getApplicationContext(),
                        CalculatorActivity.class);
                startActivity(i);
            }
        });

        btn_Callus.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {

                // ACTION_CALL places the call directly and needs the CALL_PHONE permission: until it
                // is granted, the tap asks for it and the next tap calls.
                if (ContextCompat.checkSelfPermission(CalenderActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(CalenderActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 2);
                    return;
                }
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:+15550100000"));
                startActivity(callIntent);
            }
        });
    }

    /**
     * Applies the same offset to all four sides of every item, whatever its position in the grid.
     * The value is in pixels and is not scaled for screen density.
     */
    public class EqualSpaceItemDecoration extends RecyclerView.ItemDecoration {
        private final int mSpaceHeight;

        public EqualSpaceItemDecoration(int mSpaceHeight) {
            this.mSpaceHeight = mSpaceHeight;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.bottom = mSpaceHeight;
            outRect.top = mSpaceHeight;
            outRect.left = mSpaceHeight;
            outRect.right = mSpaceHeight;
        }
    }

    /**
     * Loads the header title, makes both header controls toggle the left drawer, and fills the
     * drawer list with thirteen fixed rows whose click positions select an action.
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
        // The drawer starts closed on every creation, whatever state the layout would otherwise
        // restore.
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

        // The surrounding layout and the inner button toggle the drawer the same way, so a tap on
        // either area opens a closed drawer or closes an open one.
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

        // The array order is the contract with selectItem: the index of each row is the case
        // number that handles it, so reordering rows here means reordering the switch.
        ObjectDrawerItem[] mObjectDrawerItem = new ObjectDrawerItem[13];

        mObjectDrawerItem[0] = new ObjectDrawerItem(R.drawable.menu_arrow, "Home");
        mObjectDrawerItem[1] = new ObjectDrawerItem(R.drawable.menu_arrow, "About");
        mObjectDrawerItem[2] = new ObjectDrawerItem(R.drawable.menu_arrow, "News");
        mObjectDrawerItem[3] = new ObjectDrawerItem(R.drawable.menu_arrow, "Download Brochure");
        mObjectDrawerItem[4] = new ObjectDrawerItem(R.drawable.menu_arrow, "Certification");
        mObjectDrawerItem[5] = new ObjectDrawerItem(R.drawable.menu_arrow, "Share This App");
        mObjectDrawerItem[6] = new ObjectDrawerItem(R.drawable.menu_arrow, "Rate This App");
        mObjectDrawerItem[7] = new ObjectDrawerItem(R.drawable.menu_arrow, "Inquiry");
        mObjectDrawerItem[8] = new ObjectDrawerItem(R.drawable.menu_arrow, "Feedback");
        mObjectDrawerItem[9] = new ObjectDrawerItem(R.drawable.menu_arrow, "ContactUs");
        mObjectDrawerItem[10] = new ObjectDrawerItem(R.drawable.menu_arrow, "Calculator");
        mObjectDrawerItem[11] = new ObjectDrawerItem(R.drawable.menu_arrow, "Calendar");
        mObjectDrawerItem[12] = new ObjectDrawerItem(R.drawable.menu_arrow, "History");

        DrawerItemCustomAdapter adapter = new DrawerItemCustomAdapter(this,
                R.layout.listview_item_row, mObjectDrawerItem);
        mDrawerList.setAdapter(adapter);

        mDrawerList.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {
                selectItem(position);
            }

            // The drawer is closed before the chosen action starts. Positions outside 0 to 12 fall
            // to the default case and only close the drawer.
            public void selectItem(int position) {
                mDrawerLayout.closeDrawer(Gravity.LEFT);
                // The share text is read from MainActivity.shareBody; this local name shadows the
                // static field of the same name in this class.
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

                    // Starts a fresh CalenderActivity on top of this one even when the user is
                    // already here, and mActivity then points to that new instance.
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
     * Opens the app's store listing. It tries the market: scheme first, and if no app handles it,
     * shows a toast and retries with the web URL.
     */
    protected void rateThisApp() {
        Uri uri = Uri
                .parse("http://play.google.com/store/apps/details?id=com.ps.rankatent");
        Intent goToMarket = new Intent(Intent.ACTION_VIEW);

        try {
            goToMarket.setData(Uri
                    .parse("market://details?id=com.ps.rankatent"));
            // NO_HISTORY keeps the store screen off the back stack once it is left, and
            // NEW_DOCUMENT together with MULTIPLE_TASK opens it in its own task. The flags are
            // added before the first attempt, so the web fallback keeps them.
            goToMarket
                    .addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                            | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                            | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, " unable to find market app",
                    Toast.LENGTH_LONG).show();
            // The fallback reuses the same intent, replacing only its data with the web URL.
            goToMarket.setData(uri);
            startActivity(goToMarket);
        }

    }
}
