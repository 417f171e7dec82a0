/*
 * Shows one news entry. LoadingData reads the title and image URL that NewsActivity put in the
 * launching Intent, renders the title as HTML, and has Picasso load the image into the ImageView.
 * The rest repeats NewsActivity's surrounding screen: the same 13-row navigation drawer, an
 * animated call button that asks for CALL_PHONE before dialing, and an animated image that opens
 * the calculator. Back leads to a new NewsActivity rather than to the screen that opened this one.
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
import android.text.Html;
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
import com.ps.rankatent.utill.ConnectionDetector;
import com.squareup.picasso.Picasso;

public class NewsDetailActivity extends Activity {

    private TextView titleTextView;
    private TextView description;
    private ImageView imageview;

    private DrawerLayout mDrawerLayout;
    public ListView mDrawerList;

    private String[] mNavigationDrawerItemTitles;
    public String title = "News";

    /**
     * Only decides whether the offline toast appears; nothing else on this screen reads it.
     */
    Boolean isInternetPresent = false;

    // Connection detector
    ConnectionDetector connectionDetector;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_detail_lay);
        ImageView down_images = (ImageView) findViewById(R.id.img_download_folder);
        down_images.setVisibility(View.GONE);
        // Runs before the connection check, so Picasso starts loading the image even when offline.
        // The only sign of a missing connection is the toast at the end of onCreate.
        LoadingData();
        // Must follow setContentView, because forDrawer finds its views by id in the inflated
        // layout.
        forDrawer();
        ImageButton callusbtn = (ImageButton) findViewById(R.id.callusbtn);
        callusbtn.setBackgroundResource(R.drawable.callus_animation);
        AnimationDrawable callanim = (AnimationDrawable) callusbtn.getBackground();
        // The cast holds only if callus_animation is an animation-list drawable; any other type
        // throws ClassCastException here.
        callanim.start();

        ImageView imageView = (ImageView) findViewById(R.id.blinkimg);
        imageView.setBackgroundResource(R.drawable.new_arrivals_animation);
        AnimationDrawable imageanim = (AnimationDrawable) imageView.getBackground();
        imageanim.start();
        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Same action as the drawer's Calculator row: it starts a CalculatorActivity and
                // leaves this screen on the back stack.
                Intent toCalc = new Intent(getApplicationContext(), CalculatorActivity.class);
                startActivity(toCalc);
            }
        });

        callusbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // ACTION_CALL places the call directly and needs the CALL_PHONE permission: until it
                // is granted, the tap asks for it and the next tap calls.
                if (ContextCompat.checkSelfPermission(NewsDetailActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(NewsDetailActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 2);
                    return;
                }
                Intent phoneIntent = new Intent(Intent.ACTION_CALL);
                phoneIntent.setData(Uri.parse("tel:+910000000000"));
                startActivity(phoneIntent);
            }
        });
        // detect Internet connection
        connectionDetector = new ConnectionDetector(getApplicationContext());

        // Get Internet status
        isInternetPresent = connectionDetector.isConnectingToInternet();

        // Check for internet connection
        if (!isInternetPresent) {

            // The toast is the only effect; the image load already started in LoadingData goes on.
            Toast.makeText(getApplicationContext(), " You don't have internet connection.",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The extra keys title and image must match the ones NewsActivity uses in its grid click
     * listener. Missing extras come back as null.
     */
    private void LoadingData() {
        String title = getIntent().getStringExtra("title");
        String image = getIntent().getStringExtra("image");
        titleTextView = (TextView) findViewById(R.id.newtitle);
        description = (TextView) findViewById(R.id.newdDescription);
        imageview = (ImageView) findViewById(R.id.newsDetailiImage);

        // Html.fromHtml turns tags in the entry name, such as <b>, into styled text instead of
        // showing them as literal characters.
        description.setText(Html.fromHtml(title));
        titleTextView.setText(Html.fromHtml(title));
        // Picasso loads the URL in the background and sets the image on the view once it arrives,
        // so this call returns immediately.
        Picasso.with(this).load(image).into(imageview);
    }

    /**
     * The same drawer as in NewsActivity: position i of drawerItem must match case i in
     * selectItem, and both toggle views switch the drawer between open and closed.
     */
    private void forDrawer() {
        mNavigationDrawerItemTitles = getResources().getStringArray(R.array.navigation_drawer_items_array);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.left_drawer);
        TextView titletext = (TextView) findViewById(R.id.title_text);
        titletext.setText(title);
        RelativeLayout toggleButtonLay = (RelativeLayout) findViewById(R.id.togglebutton);
        ImageButton toggleButton = (ImageButton) findViewById(R.id.togglebutton1);
        // The screen starts with the drawer closed.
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
        // Reordering or adding an entry requires renumbering the switch cases in selectItem so
        // that each row still opens its own screen.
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

            // Closes the drawer, then starts the screen for the tapped row. Case 2 opens a new
            // NewsActivity, which downloads the news again. No case finishes this screen, so it
            // stays on the back stack.
            public void selectItem(int position) {

                mDrawerLayout.closeDrawer(Gravity.LEFT);

                // MainActivity's static shareBody, read at tap time, becomes the shared text.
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
                        // The chooser appears on every share, so the user picks the target app
                        // each time.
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
     * Tries the market: scheme first. On failure, shows a toast and reuses the same Intent, flags
     * included, with the web URL. If that also finds no handler, the second exception is absorbed
     * and nothing more happens.
     */
    protected void rateThisApp() {
        Uri uri = Uri.parse("http://play.google.com/store/apps/details?id=com.ps.rankatent");
        Intent goToMarket = new Intent(Intent.ACTION_VIEW);

        try {
            // use market intent
            goToMarket.setData(Uri.parse("market://details?id=com.ps.rankatent"));
            // make sure it does NOT remain in our app history
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            // start it
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            // if Google Play was not available for some reason
            Toast.makeText(this, " unable to find market app", Toast.LENGTH_LONG).show();
            // start in browser instead
            goToMarket.setData(uri);
            try {
                startActivity(goToMarket);
            } catch (ActivityNotFoundException ignored) {
                // no browser available either
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Starts a new NewsActivity instead of returning to the existing one, so the grid is
        // fetched again with its loading dialog. finish removes this screen from the stack.
        Intent mne = new Intent(this, NewsActivity.class);
        startActivity(mne);
        finish();
    }

    private void actiobarsetting() {
    }

}
