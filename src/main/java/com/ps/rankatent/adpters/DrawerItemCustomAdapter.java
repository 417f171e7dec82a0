/*
 * Backs a navigation drawer list with one icon and one label per ObjectDrawerItem, and turns a tap
 * on a row's icon into navigation. getView inflates the row layout, fills it from the data array,
 * and attaches a listener to the icon. That listener first finishes MainActivity.mActivity when it
 * is set, then picks a target by the item's exact name. Most names start an activity of this app.
 * "Share This App" opens a share chooser with plain text, and "Rate This App" goes through
 * rateThisApp to open a store page. The context given to the constructor must be an Activity,
 * because getView casts it to get its inflater.
 */
package com.ps.rankatent.adpters;

import android.app.Activity;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ps.rankatent.DTO.ObjectDrawerItem;
import com.ps.rankatent.R;
import com.ps.rankatent.activity.AboutUs;
import com.ps.rankatent.activity.CalculatorActivity;
import com.ps.rankatent.activity.CalenderActivity;
import com.ps.rankatent.activity.CertificateActivity;
import com.ps.rankatent.activity.DownloadBrochureActivity;
import com.ps.rankatent.activity.FeedbackActivity;
import com.ps.rankatent.activity.HistoryActivity;
import com.ps.rankatent.activity.InquiryActivity;
import com.ps.rankatent.activity.MainActivity;
import com.ps.rankatent.activity.NewsActivity;
import com.ps.rankatent.activity.contactusActivity;

/**
 * Adapter to set items in navigation drawer
 */
public class DrawerItemCustomAdapter extends ArrayAdapter<ObjectDrawerItem> {

    /**
     * Used both to inflate rows and to start every screen the drawer opens; getView casts it to
     * Activity, so passing any other Context fails with a ClassCastException on the first row.
     */
    Context mContext;
    int layoutResourceId;
    /**
     * getView reads items from this field directly by position rather than through getItem, so it
     * must stay the same array that was given to the superclass.
     */
    ObjectDrawerItem data[] = null;
    Fragment fragment = null;

    public DrawerItemCustomAdapter(Context mContext, int layoutResourceId, ObjectDrawerItem[] data) {

        // The superclass keeps the same array and supplies getCount from its length, which decides
        // how many rows getView is asked for.
        super(mContext, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.mContext = mContext;
        this.data = data;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View listItem = convertView;
        LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
        // Inflating against parent with attachToRoot false applies the layout's own layout
        // parameters while leaving it to the list to add the row.
        listItem = inflater.inflate(layoutResourceId, parent, false);
        ImageView imageViewIcon = (ImageView) listItem.findViewById(R.id.imageViewIcon);
        TextView textViewName = (TextView) listItem.findViewById(R.id.textViewName);
        // Declared final so the click listener created below can read the item bound to this
        // particular row.
        final ObjectDrawerItem drawerItem = data[position];
        imageViewIcon.setImageResource(drawerItem.icon);
        textViewName.setText(drawerItem.name);
        // Only the icon gets a listener, so taps elsewhere on the row are not handled here.
        imageViewIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // MainActivity.mActivity is a static reference; when set, it is finished before
                // any target is started, including when "Home" starts a new MainActivity.
                if (MainActivity.mActivity != null) {
                    MainActivity.mActivity.finish();
                }
                // Matching uses exact, case-sensitive names, so a name spelled differently, for
                // example "Contact Us" instead of "ContactUs", falls to default and nothing opens.
                switch (drawerItem.name) {

                    case "Home":
                        Intent home = new Intent(mContext, MainActivity.class);
                        mContext.startActivity(home);
                        break;

                    case "ContactUs":
                        Intent contact = new Intent(mContext, contactusActivity.class);
                        mContext.startActivity(contact);
                        break;

                    case "Certification":
                        Intent certificate = new Intent(mContext, CertificateActivity.class);
                        mContext.startActivity(certificate);
                        break;

                    case "Inquiry":
                        Intent inquiry = new Intent(mContext, InquiryActivity.class);
                        mContext.startActivity(inquiry);
                        break;

                    case "News":
                        Intent news = new Intent(mContext, NewsActivity.class);
                        mContext.startActivity(news);
                        break;
                    case "Calculator":
                        Intent calc = new Intent(mContext, CalculatorActivity.class);
                        mContext.startActivity(calc);
                        break;

                    case "Calendar":
                        Intent cal = new Intent(mContext, CalenderActivity.class);
                        mContext.startActivity(cal);
                        break;

                    case "History":
                        Intent his = new Intent(mContext, HistoryActivity.class);
                        mContext.startActivity(his);
                        break;

                    case "Download Brochure":
                        Intent down = new Intent(mContext, DownloadBrochureActivity.class);
                        mContext.startActivity(down);
                        break;

                    case "Share This App":

                        // ACTION_SEND with type text/plain offers the subject and text to any app
                        // that accepts plain text, and createChooser asks the user to pick one on
                        // each share.
                        Intent share = new Intent(android.content.Intent.ACTION_SEND);
                        share.setType("text/plain");
                        share.putExtra(Intent.EXTRA_SUBJECT, "APP NAME (Open it in Google Play Store to Download the Application)");
                        share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?");
                        mContext.startActivity(Intent.createChooser(share, "Share via"));

                        break;
                    case "Rate This App":
                        rateThisApp();
                        break;
                    case "Feedback":
                        Intent feedback = new Intent(mContext, FeedbackActivity.class);
                        mContext.startActivity(feedback);
                        break;
                    case "About":
                        Intent about = new Intent(mContext, AboutUs.class);
                        mContext.startActivity(about);
                        break;
                    default:
                        break;
                }
            }
        });
        return listItem;
    }

    /**
     * Opens the store page as an ACTION_VIEW intent on an http URL. NO_HISTORY keeps the opened
     * screen off the back stack once the user leaves it, and NEW_DOCUMENT together with
     * MULTIPLE_TASK opens it in a task of its own.
     */
    protected void rateThisApp() {

        Uri uri = Uri.parse("http://play.google.com/store/apps/details?id=com.example.rankatent");
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        // If no activity accepts the flagged intent, the catch retries the same URL as a plain
        // VIEW intent without flags; an ActivityNotFoundException from that second call is not
        // caught.
        try {
            mContext.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            mContext.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=com.example.rankatent")));
        }

    }


}
