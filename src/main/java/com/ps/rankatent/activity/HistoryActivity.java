/*
 * Shows the saved events in a list and lets the user delete or edit them, alongside a navigation
 * drawer and two animated shortcut buttons. Each onResume starts a background task that reads
 * every event from EventDataHelper and rebuilds the list adapter. A long press records the pressed
 * event. The context menu that follows then either deletes that event from storage and the list
 * and cancels its alarm, or opens an edit dialog. The dialog's date and time pickers are static
 * nested fragments that write their results into static TextViews. The Done button saves the
 * edited event, reschedules its alarm when both pickers were used, and reloads the list.
 */
package com.ps.rankatent.activity;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;

import com.ps.rankatent.DTO.Event;
import com.ps.rankatent.DTO.ObjectDrawerItem;
import com.ps.rankatent.R;
import com.ps.rankatent.adpters.DrawerItemCustomAdapter;
import com.ps.rankatent.adpters.EventsAdapter;
import com.ps.rankatent.alarm.AlarmSetting;
import com.ps.rankatent.utill.EventDataHelper;
import com.ps.rankatent.utill.Utils;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Keeps the loaded events in eventArrayList, which the adapter displays and the context menu
 * indexes by the long-pressed position.
 */
public class HistoryActivity extends AppCompatActivity {
    private DrawerLayout mDrawerLayout;
    private String[] mNavigationDrawerItemTitles;
    public ListView mDrawerList;
    public String title = "History";
    ListView history_lv;
    ProgressBar prodressbar;
    EventsAdapter eventsAdapter;
    /**
     * Set to the running instance in onCreate; being static, it refers to whichever
     * HistoryActivity was created most recently.
     */
    public static HistoryActivity mActivity;
    EventDataHelper eventDataHelper;
    /**
     * Key of the long-pressed event, passed to deleteItem; the long-click listener fills it before
     * the context menu appears.
     */
    String dateforDelete, nameForDelete;
    /**
     * Backing list shared with EventsAdapter, so a ListView position is also an index here, which
     * deletePosition relies on.
     */
    ArrayList<Event> eventArrayList = new ArrayList<>();
    public static String shareBody = "https://play.google.com/store/apps/details?id=com.ps.rankatent";

    public static String sSelectedCategoryId = "";
    public static String imageInquiry = "";
    public static String itemsForInquiry = "all Products";

    /**
     * Event captured at long press; delete reads its alarm id from it and edit prefills the dialog
     * from it.
     */
    Event event;
    int deletePosition;
    String alarmDate, alarmTime;
    /**
     * Static so the static DatePickerFragment and TimePicker classes can write the chosen values;
     * they point at the views of the most recently built edit dialog.
     */
    static TextView text_time_alarm_history, text_date_alarm_hitory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        findViewById(R.id.img_download_folder).setVisibility(View.GONE);
        mActivity = this;
        // Created once here and reused by the loader task, by delete and by update.
        eventDataHelper = new EventDataHelper(this);
        history_lv = (ListView) findViewById(R.id.history_lv);
        prodressbar = (ProgressBar) findViewById(R.id.prodressbar);
        setBlinkingItem();
        forDrawer();
        // Registering the list makes a long press open the menu built in onCreateContextMenu.
        registerForContextMenu(history_lv);
        // Remember the long-pressed event for the context menu actions
        history_lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // With an empty list nothing is recorded, and the earlier selection stays in
                // place.
                if (eventArrayList.size() > 0) {
                    dateforDelete = eventArrayList.get(position).getEventDate();
                    nameForDelete = eventArrayList.get(position).getName();
                    event = eventArrayList.get(position);
                    deletePosition = position;
                }
                // Returning false leaves the long press unconsumed, so the ListView goes on to
                // show the context menu; returning true would suppress it.
                return false;
            }
        });
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Inflates delete_menu, whose delete and edit items are handled in onContextItemSelected.
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.delete_menu, menu);
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.delete:
                // The row leaves the list only after deleteItem reports success. The size check
                // keeps remove from throwing if a reload shrank the list after the long press.
                if (eventDataHelper.deleteItem(dateforDelete, nameForDelete)) {
                    if (eventArrayList.size() > deletePosition) {
                        eventArrayList.remove(deletePosition);
                        // Redraws the list from the changed backing list without another database
                        // read.
                        eventsAdapter.notifyDataSetChanged();
                        AlarmSetting alarmSetting = new AlarmSetting();
                        Log.e("alarm", "cancel   alarm id " + event.getAlarmId());
                        // Cancels by the alarm id stored on the long-pressed event, so the
                        // reminder scheduled for it no longer fires.
                        alarmSetting.CancelAlarm(this, event.getAlarmId());
                    }
                }
                break;
            case R.id.edit:
                // Opens the edit dialog prefilled from the event captured at long press.
                showAddDialog(event);
                break;

        }
        return super.onContextItemSelected(item);
    }

    /**
     * Starts the frame animations used as backgrounds of the call button and the arrow image, then
     * wires their taps.
     */
    private void setBlinkingItem() {
        final ImageButton callusbtn = (ImageButton) findViewById(R.id.callusbtn);
        callusbtn.setBackgroundResource(R.drawable.callus_animation);
        // The cast holds only while the background resource is an animation list; any other
        // drawable type throws ClassCastException here.
        AnimationDrawable callusdrawable = (AnimationDrawable) callusbtn.getBackground();
        callusdrawable.start();

        final ImageView blinkimg = (ImageView) findViewById(R.id.blinkimg);
        blinkimg.setBackgroundResource(R.drawable.new_arrivals_animation);
        AnimationDrawable animationDrawable = (AnimationDrawable) blinkimg.getBackground();
        animationDrawable.start();


        blinkimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A tap on the blinking image opens the calculator screen.
                Intent intent = new Intent(getApplicationContext(), CalculatorActivity.class);
                startActivity(intent);
            }
        });

        callusbtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // ACTION_CALL places the call directly and needs the CALL_PHONE permission: until it
                // is granted, the tap asks for it and the next tap calls.
                if (ContextCompat.checkSelfPermission(HistoryActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(HistoryActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 2);
                    return;
                }
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:+15550100199"));
                startActivity(callIntent);
            }
        });
    }

    /**
     * Fills the left drawer with 13 fixed entries and routes taps by their position.
     */
    private void forDrawer() {
        mNavigationDrawerItemTitles = getResources().getStringArray(R.array.navigation_drawer_items_array);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.left_drawer);
        TextView title_text = (TextView) findViewById(R.id.title_text);
        title_text.setText(title);
        RelativeLayout togglebutton = (RelativeLayout) findViewById(R.id.togglebutton);
        ImageButton togglebutton1 = (ImageButton) findViewById(R.id.togglebutton1);
        // The drawer starts closed on this screen.
        mDrawerLayout.closeDrawer(Gravity.LEFT);

        // Both the image button and the surrounding layout toggle the same left drawer, so a tap
        // on either opens or closes it.
        togglebutton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
                    mDrawerLayout.closeDrawer(Gravity.LEFT);
                } else {
                    mDrawerLayout.openDrawer(Gravity.LEFT);
                }
            }
        });
        togglebutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
                    mDrawerLayout.closeDrawer(Gravity.LEFT);
                } else {
                    mDrawerLayout.openDrawer(Gravity.LEFT);
                }
            }
        });

        // The order here must match the cases in selectItem, because taps are routed by index. For
        // example, position 10 is Calculator and opens CalculatorActivity.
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

        DrawerItemCustomAdapter drawerItemCustomAdapter = new DrawerItemCustomAdapter(this, R.layout.listview_item_row, drawerItem);
        mDrawerList.setAdapter(drawerItemCustomAdapter);

        mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectItem(position);
            }

            public void selectItem(int position) {
                // Closes the drawer before acting, so it is not left open when the user returns.
                mDrawerLayout.closeDrawer(Gravity.LEFT);
                // This local shadows the class's own shareBody, so the shared text comes from
                // MainActivity.
                String shareBody = MainActivity.shareBody;
                switch (position) {
                    case 0:
                        Intent intent_main = new Intent(getApplicationContext(), MainActivity.class);
                        startActivity(intent_main);
                        break;
                    case 1:
                        Intent intent2 = new Intent(getApplicationContext(), AboutUs.class);
                        startActivity(intent2);
                        break;
                    case 2:
                        Intent intent_news = new Intent(getApplicationContext(), NewsActivity.class);
                        startActivity(intent_news);
                        break;
                    case 3:
                        Intent intent3 = new Intent(getApplicationContext(), DownloadBrochureActivity.class);
                        startActivity(intent3);
                        break;
                    case 4:
                        Intent intent_certi = new Intent(getApplicationContext(), CertificateActivity.class);
                        startActivity(intent_certi);
                        break;

                    case 5:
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
                        Intent intent_inquiry = new Intent(getApplicationContext(), InquiryActivity.class);
                        startActivity(intent_inquiry);
                        break;
                    case 8:
                        Intent intent_feedback = new Intent(getApplicationContext(), FeedbackActivity.class);
                        startActivity(intent_feedback);
                        break;
                    case 9:
                        Intent intent_contactus = new Intent(getApplicationContext(), contactusActivity.class);
                        startActivity(intent_contactus);
                        break;
                    case 10:
                        Intent intent_calculator = new Intent(getApplicationContext(), CalculatorActivity.class);
                        startActivity(intent_calculator);
                        break;
                    case 11:
                        Intent intent_calender = new Intent(getApplicationContext(), CalenderActivity.class);
                        startActivity(intent_calender);
                        break;
                    case 12:
                        Intent intent_history = new Intent(getApplicationContext(), HistoryActivity.class);
                        startActivity(intent_history);
                        break;


                }
            }
        });
    }

    /**
     * Tries the store app through the market: scheme first, and falls back to the web page in the
     * catch block.
     */
    protected void rateThisApp() {
        Uri uri = Uri.parse("http://play.google.com/store/apps/details?id="
                + "com.ps.rankatent");
        Intent goToMarket = new Intent(Intent.ACTION_VIEW);
        try {
            goToMarket.setData(Uri.parse("market://details?id=" + "com.ps.rankatent"));
            // NO_HISTORY keeps the store screen out of the back stack once the user leaves it;
            // NEW_DOCUMENT together with MULTIPLE_TASK launches it in a task of its own.
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {

            // Tells the user the store app is missing, then retries with the http page address.
            Toast.makeText(this, " unable to find market app", Toast.LENGTH_LONG).show();
            goToMarket.setData(uri);
            // Fall back to the web store page
            try {
                // If no app handles the web link either, the exception is swallowed and only the
                // toast remains.
                startActivity(goToMarket);
            } catch (ActivityNotFoundException ignored) {
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // A new task runs on every resume, so edits saved here or on other screens appear when the
        // user returns.
        new getDataAcyntask().execute();
    }


    /**
     * Raw AsyncTask: the result travels as an Object and is cast back to ArrayList<Event> in
     * onPostExecute.
     */
    class getDataAcyntask extends AsyncTask {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // findViewById returns null when the layout has no such view, and this check keeps the
            // spinner step from throwing in that case.
            if (prodressbar != null) {
                prodressbar.setVisibility(View.VISIBLE);
            }

        }

        @Override
        protected Object doInBackground(Object[] params) {
            // Read here; the list the shown adapter reads changes only in onPostExecute, on the UI
            // thread.
            return eventDataHelper.getAllEvents();
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            if (prodressbar != null) {
                prodressbar.setVisibility(View.GONE);
            }
            // Clearing first keeps repeated resumes from adding every event again. A null result
            // from getAllEvents leaves the list empty instead of failing in addAll.
            eventArrayList.clear();
            if (o != null) {
                eventArrayList.addAll((ArrayList<Event>) o);
            }

            // A fresh adapter is built each time, over the same list object that delete and long
            // press index into.
            eventsAdapter = new EventsAdapter(HistoryActivity.this, eventArrayList);
            history_lv.setAdapter(eventsAdapter);
        }
    }


    /**
     * Builds the edit dialog for one event. The event date is shown but can't be edited. The alarm
     * date and time fields are not prefilled here, so they hold only what the pickers write.
     */
    public void showAddDialog(final Event event) {

        try {
            // Full-screen translucent theme with no title bar, so the dialog layout covers the
            // screen.
            final Dialog dialog = new Dialog(HistoryActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_add_event_lay);
            dialog.setCancelable(true);
            // Stored in the static fields so the picker fragments, which hold no reference to this
            // dialog, can fill them in.
            text_time_alarm_history = (TextView) dialog.findViewById(R.id.text_time_alarm);
            text_date_alarm_hitory = (TextView) dialog.findViewById(R.id.text_date_alarm);
            TextView text_date = (TextView) dialog.findViewById(R.id.text_date_dialog);
            final EditText text_name = (EditText) dialog.findViewById(R.id.text_name_dialog);
            final EditText text_place = (EditText) dialog.findViewById(R.id.text_place_dialog);
            final EditText text_contact = (EditText) dialog.findViewById(R.id.text_contact_dialog);
            final EditText text_notes = (EditText) dialog.findViewById(R.id.text_notes_dialog);
            text_date.setText(event.getEventDate());
            text_name.setText(event.getName());
            text_place.setText(event.getEventPlace());
            text_contact.setText(event.getContactNum());
            text_notes.setText(event.getNotes());
            text_time_alarm_history.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shows the TimePicker fragment, whose callback writes the chosen time back
                    // into text_time_alarm_history.
                    DialogFragment timePicker = new TimePicker();
                    timePicker.show(getSupportFragmentManager(), "Select time");
                }
            });
            text_date_alarm_hitory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shows DatePickerFragment, whose callback writes the chosen date into
                    // text_date_alarm_hitory.
                    DialogFragment newFragment = new DatePickerFragment();
                    newFragment.show(getSupportFragmentManager(), "select date");
                }
            });

            Button btn_cancel_dialog = (Button) dialog.findViewById(R.id.btn_cancel_dialog);
            btn_cancel_dialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            Button btn_done_dialog = (Button) dialog.findViewById(R.id.btn_done_dialog);
            btn_done_dialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every field starts empty, so an untouched input is saved as an empty string.
                    String name = "", place = "", number = "", notes = "", calenderdate = "", calendertime = "";
                    if (text_name.getText().toString().trim() != null) {
                        name = text_name.getText().toString().trim();
                    }
                    if (text_place.getText().toString().trim() != null) {
                        place = text_place.getText().toString().trim();
                    }
                    if (text_contact.getText().toString().trim() != null) {
                        number = text_contact.getText().toString().trim();
                    }
                    if (text_notes.getText().toString().trim() != null) {
                        notes = text_notes.getText().toString().trim();
                    }
                    calendertime = text_time_alarm_history.getText().toString();
                    calenderdate = text_date_alarm_hitory.getText().toString();
                    // Only the name is required. Empty place, contact and notes are accepted.
                    if (name.isEmpty()) {
                        Toast.makeText(HistoryActivity.this, "Please fill name at least.", Toast.LENGTH_SHORT).show();
                    } else {
                        // Joins the picker texts into one string. For example, a date of
                        // "2024-3-7" and a time of "9 : 5" give "2024-3-7 9 : 5". Unless both
                        // were picked, the stored alarm time is kept.
                        String currentAlarmTime = calenderdate + " " + calendertime;
                        Utils.setDateStringToCalender(currentAlarmTime, Utils.dataFormat5);
                        // Copies id, alarm id and event date from the original event. The update
                        // therefore keeps the same record and alarm id, while name, place,
                        // contact, notes and alarm time may change.
                        Event event1 = new Event();
                        event1.setEventPlace(place);
                        event1.setName(name);
                        event1.setContactNum(number);
                        event1.setAlarmTime(calenderdate.isEmpty() || calendertime.isEmpty() ? event.getAlarmTime() : currentAlarmTime);
                        event1.setAlarmId(event.getAlarmId());
                        event1.setEventDate(event.getEventDate());
                        event1.setNotes(notes);
                        event1.setId(event.getId());
                        // Saves before dismissing; the reload below then reads the updated row.
                        eventDataHelper.UpdateEvent(event1);
                        dialog.dismiss();
                        Toast.makeText(HistoryActivity.this, "Event Updated successfully.", Toast.LENGTH_SHORT).show();

                        // Only when both picker fields are filled is the alarm rescheduled, under
                        // the same alarm id.
                        if (!calenderdate.isEmpty() && !calendertime.isEmpty()) {

                            setAlarmForEvent(event.getAlarmId(), currentAlarmTime, name, place, number, event1.getEventDate(), notes);
                        }
                        // Calling onResume directly reruns the loader, so the list shows the saved
                        // changes.
                        onResume();
                    }
                }
            });

            if (!dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {
            // Any exception while building the dialog is printed, and no dialog is shown.
            e.printStackTrace();
        }
    }

    /**
     * Cancels the existing alarm for the id and schedules a new one at the given time. Reusing the
     * id lets a later delete, which cancels by the stored alarm id, find this alarm.
     */
    private void setAlarmForEvent(String alarmId, String currentDateTime, String name, String place, String number, String eventDate, String notes) {

        AlarmSetting alarmSetting = new AlarmSetting();

        Log.e("alarm", "cancel   alarm id " + alarmId);
        alarmSetting.CancelAlarm(this, alarmId);

        // currentDateTime is the joined picker text, so its shape must match what
        // Utils.dataFormat5 parses.
        Calendar calendar = Utils.setDateStringToCalender(currentDateTime, Utils.dataFormat5);

        AlarmSetting.setAlarm(this, calendar, name, place, number, eventDate, notes, alarmId);

    }


    /**
     * Date dialog that opens on today's date. The chosen date goes into the static alarm date view
     * rather than back to the caller.
     */
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            // The fragment itself is the listener, so onDateSet below receives the user's choice.
            return new DatePickerDialog(getActivity(), this, year, month, day);
        }

        public void onDateSet(DatePicker view, int year, int month, int day) {
            Log.e("pic", String.valueOf(year) + "-" + String.valueOf(month + 1) + "-" + String.valueOf(day));
            // DatePickerDialog counts months from 0, so 1 is added: January arrives as 0 and is
            // written as 1. Months and days are not zero-padded.
            int mnth = month + 1;
            // The field is null until an edit dialog has been built, and this check skips the
            // write in that case.
            if (text_date_alarm_hitory != null) {
                text_date_alarm_hitory.setText(String.valueOf(year) + "-" + String.valueOf(mnth) + "-" + String.valueOf(day));
            }

        }
    }


    /**
     * Time dialog that opens at the current time, in 24-hour or 12-hour mode following the device
     * setting.
     */
    public static class TimePicker extends DialogFragment implements TimePickerDialog.OnTimeSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Calendar c = Calendar.getInstance();
            int hour = c.get(Calendar.HOUR_OF_DAY);
            int minute = c.get(Calendar.MINUTE);

            return new TimePickerDialog(getActivity(), this, hour, minute, DateFormat.is24HourFormat(getActivity()));
        }

        @Override
        public void onTimeSet(android.widget.TimePicker view, int hourOfDay, int minute) {
            // hourOfDay is always 0 to 23 whatever the display mode, so 2:05 PM is written as "14
            // : 5", with no zero padding.
            text_time_alarm_history.setText(String.valueOf(hourOfDay) + " : " + String.valueOf(minute));
        }
    }


}
