/*
 * Shows one month of a calendar and the events stored for the picked day, and lets the user add,
 * edit or delete those events and set a reminder alarm for each. Picking a day or changing the
 * month turns that day into the mSelectedDate string, and getDataAcyntask then reloads the list
 * from EventDataHelper for it. setMyBookedEvents circles in red every day that has a stored event,
 * while setPreDefineEvents runs once on create, only when online, and circles in green the days a
 * server returns. The add and update dialogs write through EventDataHelper, rerun both tasks, and
 * arm or re-arm the event's alarm through AlarmSetting under its alarm id. A long press stores the
 * pressed row in fields that the context menu's edit and delete actions read later, and the static
 * alarm text views let the static picker fragments write into whichever dialog was opened last.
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;
import com.ps.rankatent.DTO.Event;
import com.ps.rankatent.DTO.ObjectDrawerItem;
import com.ps.rankatent.R;
import com.ps.rankatent.adpters.DrawerItemCustomAdapter;
import com.ps.rankatent.adpters.EventsAdapter;
import com.ps.rankatent.alarm.AlarmSetting;
import com.ps.rankatent.decorators.EventDecorator;
import com.ps.rankatent.servic.JSONParserNew;
import com.ps.rankatent.servic.constants;
import com.ps.rankatent.utill.ConnectionDetector;
import com.ps.rankatent.utill.EventDataHelper;
import com.ps.rankatent.utill.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Besides the calendar screen, this activity carries the left navigation drawer and the animated
 * call and calculator buttons that the other screens' headers also use.
 */
public class MonthDetailActivity extends AppCompatActivity {
    //Declareation to set control drawer
    private DrawerLayout mDrawerLayout;
    public ListView mDrawerList;
    public String title = "Calender";
    private String[] mNavigationDrawerItemTitles;
    /**
     * Only onCreate and its listeners set the current and selected day of this widget; no other
     * code here assigns them.
     */
    MaterialCalendarView materialCalenderView;
    /**
     * Holds the red decorator now on the calendar, so that the next setMyBookedEvents run can
     * remove it before it adds its own; it is null until the first run finishes.
     */
    EventDecorator bookedDecorator;
    /**
     * All event reads, inserts, updates and deletes go through this helper, created in onCreate
     * before any task can use it.
     */
    EventDataHelper eventDataHelper;
    ListView list_dateData;
    /**
     * Bound to eventArrayList, so the list must be changed in place (clear, addAll, remove) and
     * never replaced, or the adapter would keep showing the old object.
     */
    EventsAdapter eventsAdapter;
    /**
     * Picked day in Utils.dataFormat3. It is the key for getEvents and the eventDate saved with
     * new events. It stays null until the user picks a day, changes the month or taps the add
     * button, so the list starts out empty.
     */
    String mSelectedDate;

    public static String sSelectedCategoryId = "";
    public static String itemsForInquiry = "all Products";
    public static String imageInquiry = "";
    public static HistoryActivity mActivity = null;
    //String for share app
    public static String shareBody = "https://play.google.com/store/apps/details?id=com.ps.rankatent";
    ConnectionDetector connectionDetector;
    /**
     * The one list instance shared with eventsAdapter. getDataAcyntask refills it and the delete
     * action removes single rows from it.
     */
    ArrayList<Event> eventArrayList = new ArrayList<>();
    FloatingActionButton fb_addEvent;

    //Alarm
    String alarmTime, alarmDate;

    // Progressbar
    ProgressBar prodressbar, prodressbar_cal;

    TextView text_curruntdate;
    /**
     * Static so the static DatePickerFragment and TimePicker can reach them. Each add or update
     * dialog points them at its own views, so a picker writes into the dialog opened last.
     */
    public static TextView text_time_alarm, text_date_alarm;
    /**
     * Filled by the list's long-click listener and read by onContextItemSelected. They describe
     * the row that was pressed last, not whatever the list shows when the menu item is chosen.
     */
    String nameForDelete, dateforDelete;
    Event event;
    int deletePosition;

    /**
     * Opens a full-screen dialog for a new event on mSelectedDate. The Done button checks that the
     * name has text, saves the event, refreshes the list and the red marks, and sets an alarm only
     * when both the alarm date and the alarm time have been picked.
     */
    public void showAddEventDialog() {
        try {
            final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_add_event_lay);
            dialog.setCancelable(true);
            // Rebinding the static fields here makes the picker fragments write into this dialog's
            // fields and not into one shown earlier.
            text_time_alarm = (TextView) dialog.findViewById(R.id.text_time_alarm);
            text_date_alarm = (TextView) dialog.findViewById(R.id.text_date_alarm);
            TextView text_date_dialog = (TextView) dialog.findViewById(R.id.text_date_dialog);
            // The event's calendar day is shown here but cannot be edited; it is the day picked in
            // the calendar, which can differ from the alarm date.
            text_date_dialog.setText(mSelectedDate);
            final EditText text_name_dialog = (EditText) dialog.findViewById(R.id.text_name_dialog);
            final EditText text_place_dialog = (EditText) dialog.findViewById(R.id.text_place_dialog);
            final EditText text_contact_dialog = (EditText) dialog.findViewById(R.id.text_contact_dialog);
            final EditText text_notes_dialog = (EditText) dialog.findViewById(R.id.text_notes_dialog);
            // Each tap shows a new picker fragment; its result lands in the field through
            // onTimeSet or onDateSet, not through a return value.
            text_time_alarm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DialogFragment newFragment = new TimePicker();
                    newFragment.show(getSupportFragmentManager(), "Select time");
                }
            });
            text_date_alarm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DialogFragment newFragment = new DatePickerFragment();
                    newFragment.show(getSupportFragmentManager(), "select date");
                }
            });
            Button btn_cancel_dialog = (Button) dialog.findViewById(R.id.btn_cancel_dialog);
            btn_cancel_dialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            Button btn_done_dialog = (Button) dialog.findViewById(R.id.btn_done_dialog);
            btn_done_dialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String name = "";
                    if (text_name_dialog.getText().toString().trim() != null) {
                        name = text_name_dialog.getText().toString().trim();
                    }
                    String place = "";
                    if (text_place_dialog.getText().toString().trim() != null) {
                        place = text_place_dialog.getText().toString().trim();
                    }
                    String contact = "";
                    if (text_contact_dialog.getText().toString().trim() != null) {
                        contact = text_contact_dialog.getText().toString().trim();
                    }
                    String note = "";
                    if (text_notes_dialog.getText().toString().trim() != null) {
                        note = text_notes_dialog.getText().toString().trim();
                    }
                    String time = text_time_alarm.getText().toString();
                    String date = text_date_alarm.getText().toString();

                    // A blank or all-space name keeps the dialog open with a toast; the other text
                    // fields may be left empty.
                    if (name.isEmpty()) {
                        Toast.makeText(MonthDetailActivity.this, "Please fill name.", Toast.LENGTH_SHORT).show();
                    } else {
                        // Date and time come from the picker callbacks, for example "2018-3-5" and
                        // "9 : 5", giving "2018-3-5 9 : 5"; that text must match Utils.dataFormat5
                        // to become a Calendar.
                        String timeWithDate = date + " " + time;
                        Calendar calendartime = Utils.setDateStringToCalender(timeWithDate, Utils.dataFormat5);
                        // The alarm id is the alarm's minute counted from 1970, so alarms at other
                        // days or times get other ids. The same id is handed to AlarmSetting here
                        // and is used later to cancel the alarm.
                        String alarmId = "" + calendartime.getTimeInMillis() / 60000;
                        Event event = new Event();
                        event.setEventPlace(place);
                        event.setName(name);
                        event.setContactNum(contact);
                        event.setAlarmTime(timeWithDate);
                        event.setAlarmId(alarmId);
                        // The saved event date is the calendar day, while the alarm's own date
                        // travels only inside alarmTime.
                        event.setEventDate(mSelectedDate);
                        event.setNotes(note);
                        // The insert runs on the UI thread before the two tasks start, so both of
                        // them read a store that already has the new row.
                        eventDataHelper.addEvents(event);
                        dialog.dismiss();
                        Toast.makeText(MonthDetailActivity.this, "Event add successfully.", Toast.LENGTH_SHORT).show();
                        // AsyncTask.execute runs tasks one after another on a single background
                        // thread, so the list reload finishes before the red-mark task starts.
                        new getDataAcyntask().execute();
                        new setMyBookedEvents().execute();
                        if (!(date.isEmpty() || time.isEmpty())) {
                            setAlarmForEvent(alarmId, timeWithDate, name, place, contact, mSelectedDate, note);
                            Log.e("alarm", "setter alarm time " + time + " alarm id " + alarmId);
                        }
                    }
                }
            });

            // The dialog is new on each call, so this check passes every time.
            if (!dialog.isShowing()) {
                dialog.show();

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Parses the same "date time" text the dialogs build with Utils.dataFormat5 and hands the
     * resulting Calendar and the event details to AlarmSetting under alarmId, the id that
     * CancelAlarm later uses.
     */
    private void setAlarmForEvent(String alarmId, String timeWithDate, String name, String place, String contact, String date, String note) {
        Calendar c = Utils.setDateStringToCalender(timeWithDate, Utils.dataFormat5);
        AlarmSetting.setAlarm(this, c, name, place, contact, date, note, alarmId);
    }

    /**
     * Setup order matters: setBlinkingItem and forDrawer look up header views from the layout set
     * just above them, and eventDataHelper has to exist before any task or listener that reads it
     * runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_month_detail);
        ImageView download_folder = (ImageView) findViewById(R.id.img_download_folder);
        download_folder.setVisibility(View.GONE);
        setBlinkingItem();
        forDrawer();
        connectionDetector = new ConnectionDetector(getApplicationContext());
        eventDataHelper = new EventDataHelper(this);
        materialCalenderView = (MaterialCalendarView) findViewById(R.id.materialCalenderView);
        prodressbar = (ProgressBar) findViewById(R.id.prodressbar);
        prodressbar.setVisibility(View.GONE);
        prodressbar_cal = (ProgressBar) findViewById(R.id.prodressbar_cal);
        prodressbar_cal.setVisibility(View.GONE);
        list_dateData = (ListView) findViewById(R.id.list_dateData);
        // Registering the list makes a long press open the menu built in onCreateContextMenu.
        registerForContextMenu(list_dateData);
        Intent intent = getIntent();
        fb_addEvent = (FloatingActionButton) findViewById(R.id.fb_addEvent);
        text_curruntdate = (TextView) findViewById(R.id.text_curruntdate);

        // The green server marks are requested only once, here. Without a connection a toast is
        // shown and no green marks appear until the activity is created again.
        if (connectionDetector.isConnectingToInternet()) {
            new setPreDefineEvents().execute(constants.URL_GET_EVENT);
        } else {
            Toast.makeText(getApplicationContext(), " You don't have internet connection.", Toast.LENGTH_SHORT).show();
        }
        // The starting month comes from a Calendar that the launching screen puts under the key
        // "ARRAYLIST" inside a bundle extra named "BUNDLE"; args is dereferenced without a check.
        if (intent != null) {
            Bundle args = intent.getBundleExtra("BUNDLE");
            Calendar curruntDate = (Calendar) args.getSerializable("ARRAYLIST");
            Log.v("size", "size--" + curruntDate.toString());
            materialCalenderView.setCurrentDate(curruntDate);
        }

        // This programmatic selection happens before any listener is attached, so it does not set
        // mSelectedDate or load the list.
        materialCalenderView.setSelectedDate(materialCalenderView.getCurrentDate());
        materialCalenderView.setTileWidth(-1);
        // On a month change the day the widget reports becomes the selected day and its events are
        // loaded, so the list always follows the shown month.
        materialCalenderView.setOnMonthChangedListener(new OnMonthChangedListener() {
            @Override
            public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
                materialCalenderView.setSelectedDate(date);
                // CalendarDay months start at 0, hence the +1: day 5 of month index 2 in 2018
                // gives "5-3-2018". That text is parsed with Utils.dataFormat4 and written out in
                // Utils.dataFormat3, the format used to store and look up events.
                mSelectedDate = getDateformated(String.valueOf(date.getDay() + "-" + (date.getMonth() + 1) + "-" + date.getYear()), Utils.dataFormat4, Utils.dataFormat3);
                text_curruntdate.setText(mSelectedDate);
                new getDataAcyntask().execute();
            }
        });
        // Tapping a day reformats it just as a month change does and reloads the list for it; the
        // red and green marks are not redrawn here.
        materialCalenderView.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
                mSelectedDate = getDateformated(String.valueOf(date.getDay() + "-" + (date.getMonth() + 1) + "-" + date.getYear()), Utils.dataFormat4, Utils.dataFormat3);
                text_curruntdate.setText(mSelectedDate);
                new getDataAcyntask().execute();

            }
        });

        // The add button rebuilds mSelectedDate from the widget's selection first, so a new event
        // gets a date even when no day was tapped and the month never changed.
        fb_addEvent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getSelectedDate can return null if the widget has no selection; onCreate and the
                // month listener both set one before this button can be used.
                mSelectedDate = getDateformated(String.valueOf(materialCalenderView.getSelectedDate().getDay() + "-" + (materialCalenderView.getSelectedDate().getMonth() + 1) + "-" + materialCalenderView.getSelectedDate().getYear()), Utils.dataFormat4, Utils.dataFormat3);
                showAddEventDialog();
            }
        });

        eventsAdapter = new EventsAdapter(this, eventArrayList);
        list_dateData.setAdapter(eventsAdapter);

        // Only remembers which row was pressed. Returning false lets the list go on to open the
        // registered context menu, whose action then uses these fields.
        list_dateData.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long l) {
                if (eventArrayList.size() > 0) {
                    dateforDelete = eventArrayList.get(position).getEventDate();
                    nameForDelete = eventArrayList.get(position).getName();
                    event = eventArrayList.get(position);
                    deletePosition = position;
                }

                return false;
            }
        });
    }

    /**
     * Inflates delete_menu, whose edit and delete ids are handled in onContextItemSelected.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        getMenuInflater().inflate(R.menu.delete_menu, menu);
        super.onCreateContextMenu(menu, v, menuInfo);

    }

    /**
     * Both actions work on the row stored by the last long press, not on anything passed in with
     * the menu item.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Opens the update dialog prefilled with the pressed event; the actual change happens
            // when that dialog's Done is tapped.
            case R.id.edit:
                showUpdateDialog(event);
                break;
            // The row is deleted by date and name, not by id. Only when the helper reports success
            // is it removed from the list and its alarm cancelled.
            case R.id.delete:
                if (eventDataHelper.deleteItem(dateforDelete, nameForDelete)) {
                    // The size check keeps remove from throwing if the list was reloaded with
                    // fewer rows after the long press.
                    if (eventArrayList.size() > deletePosition) {
                        eventArrayList.remove(deletePosition);
                        AlarmSetting an = new AlarmSetting();
                        Log.e("alarm", "cancel   alarm id " + event.getAlarmId());
                        // Cancels the event's alarm with the alarm id saved at creation, the same
                        // id setAlarmForEvent used, so the pending reminder is dropped together
                        // with the row.
                        an.CancelAlarm(MonthDetailActivity.this, String.valueOf(event.getAlarmId()));
                        eventsAdapter.notifyDataSetChanged();
                        new setMyBookedEvents().execute();
                    }
                }
                break;
        }
        return super.onContextItemSelected(item);
    }

    /**
     * Shows a date picker that opens on today and writes the chosen date into the static
     * text_date_alarm, which belongs to the dialog opened last.
     */
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            // Create a new instance of DatePickerDialog and return it
            return new DatePickerDialog(getActivity(), this, year, month, day);
        }

        /**
         * DatePicker months start at 0, so March 5 2018 arrives as month 2 and is written as
         * "2018-3-5", with no zero padding.
         */
        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // Show the chosen date in the alarm date field
            text_date_alarm.setText(String.valueOf(year) + "-" + String.valueOf(month + 1) + "-" + String.valueOf(day));
        }
    }

    /**
     * Shows a time picker that opens on the current time, using the device's 12 or 24 hour
     * setting, and writes the chosen time into the static text_time_alarm.
     */
    public static class TimePicker extends DialogFragment implements TimePickerDialog.OnTimeSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar c = Calendar.getInstance();
            int hour = c.get(Calendar.HOUR_OF_DAY);
            int minute = c.get(Calendar.MINUTE);

            // Create a new instance of TimePickerDialog and return it
            return new TimePickerDialog(getActivity(), this, hour, minute,
                    DateFormat.is24HourFormat(getActivity()));
        }

        /**
         * hourOfDay is always 0 to 23, even in 12 hour mode; 9:05 is written as "9 : 5", with
         * spaces around the colon and no padding.
         */
        @Override
        public void onTimeSet(android.widget.TimePicker view, int hourOfDay, int minute) {
            // Show the chosen time in the alarm time field
            text_time_alarm.setText(String.valueOf(hourOfDay) + " : " + String.valueOf(minute));
        }
    }

    /**
     * Same layout and flow as showAddEventDialog, but it starts from an existing event, keeps its
     * id, alarm id and calendar day, and saves with UpdateEvent instead of inserting.
     */
    public void showUpdateDialog(final Event event) {
        try {
            final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_add_event_lay);
            dialog.setCancelable(true);
            text_time_alarm = (TextView) dialog.findViewById(R.id.text_time_alarm);
            text_date_alarm = (TextView) dialog.findViewById(R.id.text_date_alarm);
            TextView text_date_dialog = (TextView) dialog.findViewById(R.id.text_date_dialog);
            final EditText text_name_dialog = (EditText) dialog.findViewById(R.id.text_name_dialog);
            final EditText text_place_dialog = (EditText) dialog.findViewById(R.id.text_place_dialog);
            final EditText text_contact_dialog = (EditText) dialog.findViewById(R.id.text_contact_dialog);
            final EditText text_notes_dialog = (EditText) dialog.findViewById(R.id.text_notes_dialog);
            // The alarm date and time fields are not prefilled, so they stay as the layout sets
            // them unless the user picks new values.
            text_date_dialog.setText(event.getEventDate());
            text_name_dialog.setText(event.getName());
            text_place_dialog.setText(event.getEventPlace());
            text_contact_dialog.setText(event.getContactNum());
            text_notes_dialog.setText(event.getNotes());

            text_time_alarm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DialogFragment newFragment = new TimePicker();
                    newFragment.show(getSupportFragmentManager(), "Select time");
                }
            });
            text_date_alarm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DialogFragment newFragment = new DatePickerFragment();
                    newFragment.show(getSupportFragmentManager(), "select date");
                }
            });
            Button btn_cancel_dialog = (Button) dialog.findViewById(R.id.btn_cancel_dialog);
            btn_cancel_dialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            Button btn_done_dialog = (Button) dialog.findViewById(R.id.btn_done_dialog);
            // The parameter event hides the activity's event field inside this dialog; everything
            // here reads the event passed in.
            btn_done_dialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    String name = "";
                    if (text_name_dialog.getText().toString().trim() != null) {
                        name = text_name_dialog.getText().toString().trim();
                    }
                    String place = "";
                    if (text_place_dialog.getText().toString().trim() != null) {
                        place = text_place_dialog.getText().toString().trim();
                    }
                    String contact = "";
                    if (text_contact_dialog.getText().toString().trim() != null) {
                        contact = text_contact_dialog.getText().toString().trim();
                    }
                    String note = "";
                    if (text_notes_dialog.getText().toString().trim() != null) {
                        note = text_notes_dialog.getText().toString().trim();
                    }
                    String time = text_time_alarm.getText().toString();
                    String date = text_date_alarm.getText().toString();

                    if (name.isEmpty()) {
                        Toast.makeText(MonthDetailActivity.this, "Please fill name at least.", Toast.LENGTH_SHORT).show();
                    } else {
                        String timeWithDate = date + " " + time;
                        Utils.setDateStringToCalender(timeWithDate, Utils.dataFormat5);

                        // A fresh Event carries the edited text; setId with the original id tells
                        // UpdateEvent which stored row to overwrite.
                        Event event1 = new Event();
                        event1.setEventPlace(place);
                        event1.setName(name);
                        event1.setContactNum(contact);
                        // Unless both date and time were picked, the stored alarm time is kept.
                        event1.setAlarmTime(date.isEmpty() || time.isEmpty() ? event.getAlarmTime() : timeWithDate);
                        // Reusing the old alarm id lets the cancel below find the old alarm and
                        // lets the new alarm take its place under the same id.
                        event1.setAlarmId(event.getAlarmId());
                        // The calendar day of an event cannot change through this dialog, so the
                        // event stays on the same day in the list and the red marks.
                        event1.setEventDate(event.getEventDate());
                        event1.setNotes(note);
                        event1.setId(event.getId());
                        eventDataHelper.UpdateEvent(event1);
                        dialog.dismiss();
                        Toast.makeText(MonthDetailActivity.this, "Event Updated successfully.", Toast.LENGTH_SHORT).show();
                        new getDataAcyntask().execute();
                        new setMyBookedEvents().execute();
                        // Only when a new alarm date and time were both picked is the old alarm
                        // cancelled and a new one set, with the same id and the edited details.
                        if (!(date.isEmpty() || time.isEmpty())) {
                            AlarmSetting an = new AlarmSetting();
                            Log.e("alarm", "cancel   alarm id " + event.getAlarmId());
                            an.CancelAlarm(MonthDetailActivity.this, event.getAlarmId());
                            setAlarmForEvent(event.getAlarmId(), timeWithDate, name, place, contact, event1.getEventDate(), note);
                        }
                        onResume();
                    }

                }
            });

            if (!dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reparses bookingDate with pattern input and writes it out with pattern output, for example
     * "5-3-2018" from Utils.dataFormat4 into Utils.dataFormat3.
     */
    public String getDateformated(String bookingDate, String input, String output) {
        Log.e("date", bookingDate);
        SimpleDateFormat sdf = new SimpleDateFormat(input);
        SimpleDateFormat sdf1 = new SimpleDateFormat(output);
        String newDate = null;
        try {
            // If the text does not match input, the ParseException is only printed and the method
            // returns null, so callers get a null mSelectedDate.
            newDate = sdf1.format(sdf.parse(bookingDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return newDate;
    }

    /**
     * Redraws the red marks each time the screen comes back, so events added or deleted elsewhere
     * show up on the calendar.
     */
    @Override
    protected void onResume() {
        super.onResume();
        new setMyBookedEvents().execute();
    }


    /**
     * Starts the frame animations on the header's call and calculator buttons and wires their
     * taps. Both views need AnimationDrawable backgrounds or the casts fail.
     */
    private void setBlinkingItem() {
        ImageButton callusbtn = (ImageButton) findViewById(R.id.callusbtn);
        callusbtn.setBackgroundResource(R.drawable.callus_animation);
        // The frame animation is set and read back as the background, and it cycles only after
        // start is called.
        AnimationDrawable callusbtndAnimation = (AnimationDrawable) callusbtn.getBackground();
        callusbtndAnimation.start();

        final ImageView blinkimg = (ImageView) findViewById(R.id.blinkimg);
        blinkimg.setBackgroundResource(R.drawable.new_arrivals_animation);
        AnimationDrawable blinkimgAnimation = (AnimationDrawable) blinkimg.getBackground();
        blinkimgAnimation.start();

        // The animated image opens the calculator screen, the same one as drawer item 10.
        blinkimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), CalculatorActivity.class);
                startActivity(intent);
            }
        });
        callusbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // ACTION_CALL places the call directly and needs the CALL_PHONE permission: until it
                // is granted, the tap asks for it and the next tap calls.
                if (ContextCompat.checkSelfPermission(MonthDetailActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(MonthDetailActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 2);
                    return;
                }
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:+10000000000"));
                startActivity(callIntent);   //this function will initiate the call
            }
        });
    }

    /**
     * Fills the header title and wires the header and toggle to open or close the left drawer. It
     * also builds the drawer's 13 entries, and each position maps to a screen or action in the
     * switch below.
     */
    private void forDrawer() {
        //Initialization of variable to set drawer content
        mNavigationDrawerItemTitles = getResources().getStringArray(R.array.navigation_drawer_items_array);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.left_drawer);
        //  customdrawer code
        TextView headerTitle = (TextView) findViewById(R.id.title_text);
        headerTitle.setText(title);
        RelativeLayout headerLayout = (RelativeLayout) findViewById(R.id.togglebutton);
        ImageButton headerButton = (ImageButton) findViewById(R.id.togglebutton1);
        // Starts with the drawer closed; both header views toggle the same drawer, so either tap
        // opens or closes it.
        mDrawerLayout.closeDrawer(Gravity.LEFT);
        headerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
                    mDrawerLayout.closeDrawer(Gravity.LEFT); // CLOSE DRAWER
                } else {
                    mDrawerLayout.openDrawer(Gravity.LEFT); // OPEN DRAWER
                }
            }
        });

        headerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
                    mDrawerLayout.closeDrawer(Gravity.LEFT); // CLOSE DRAWER
                } else {
                    mDrawerLayout.openDrawer(Gravity.LEFT); // OPEN DRAWER
                }
            }
        });


        // The order here has to match the case numbers in selectItem, since a tap is routed only
        // by its position.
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

        DrawerItemCustomAdapter adapter = new DrawerItemCustomAdapter(MonthDetailActivity.this, R.layout.listview_item_row, drawerItem);
        mDrawerList.setAdapter(adapter);
        mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                selectItem(position);

            }

            public void selectItem(int position) {
                mDrawerLayout.closeDrawer(Gravity.LEFT); // CLOSE DRAWER
                Intent intent = null;
                // The share text is read from MainActivity.shareBody; this local variable hides
                // this class's own shareBody field.
                String shareBody = MainActivity.shareBody;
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
                    // Sends the share text as plain text through the system chooser, so the user
                    // picks the app that sends it.
                    case 5:
                        intent = new Intent(android.content.Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Open it in Google Play Store to Download the Application");
                        intent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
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
     * Opens the app's store page. The market: scheme is tried first, and if no app handles it a
     * toast is shown and the web address is opened instead.
     */
    protected void rateThisApp() {
        Uri uri = Uri.parse("http://play.google.com/store/apps/details?id=com.ps.rankatent");
        Intent gotoMarket = new Intent(Intent.ACTION_VIEW);
        try {
            gotoMarket.setData(Uri.parse("market://details?id=com.ps.rankatent"));
            // NO_HISTORY keeps the store page out of the back stack, and NEW_DOCUMENT together
            // with MULTIPLE_TASK opens it as its own task, apart from this app's.
            gotoMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            startActivity(gotoMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(MonthDetailActivity.this, " unable to find market app", Toast.LENGTH_LONG).show();
            gotoMarket.setData(uri);
            startActivity(gotoMarket);
        }
    }

    /**
     * Reads the events for mSelectedDate, then puts them into the same list the adapter is bound
     * to in onPostExecute, on the UI thread, right before notifyDataSetChanged.
     */
    class getDataAcyntask extends AsyncTask {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (prodressbar != null) {
                prodressbar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            // mSelectedDate is read when the task runs, not when it is started, so a task started
            // for one day but run after another pick loads the later day.
            return eventDataHelper.getEvents(mSelectedDate);
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            if (prodressbar != null) {
                prodressbar.setVisibility(View.GONE);
            }
            if (eventArrayList != null) {
                eventArrayList.clear();
                // The cast needs getEvents to return an ArrayList of Event; a null result would
                // make addAll throw here.
                eventArrayList.addAll((ArrayList<Event>) o);
            }
            eventsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Marks every day that has a stored event with a red circle. Each run replaces the red
     * decorator of the run before, so a day whose events are gone loses its mark.
     */
    private class setMyBookedEvents extends AsyncTask<String, Void, List<CalendarDay>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // setPreDefineEvents uses the same progress bar, so whichever of the two tasks
            // finishes first hides it while the other may still be running.
            if (prodressbar_cal != null && prodressbar_cal.getVisibility() == View.GONE) {
                prodressbar_cal.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected List<CalendarDay> doInBackground(String... value) {
            ArrayList<String> arraySelectedEventDates = new ArrayList<>();
            ArrayList<CalendarDay> eventsDates = new ArrayList<>();
            // getAllEventsDate is called twice, once for the null check and once for the copy, so
            // each run asks the helper for the dates twice.
            if (eventDataHelper.getAllEventsDate() != null) {
                arraySelectedEventDates.addAll(eventDataHelper.getAllEventsDate());
                if (arraySelectedEventDates.size() > 0) {
                    ArrayList<Calendar> eventsDate = new ArrayList<>();

                    for (String event_date : arraySelectedEventDates) {
                        // Stored dates are parsed with Utils.dataFormat3, the format of
                        // mSelectedDate. A date that does not parse gives null and is skipped, so
                        // it simply gets no mark.
                        if (Utils.setDateStringToCalender(event_date, Utils.dataFormat3) != null) {
                            eventsDate.add(Utils.setDateStringToCalender(event_date, Utils.dataFormat3));
                        }
                    }
                    // An exception during the conversion stops it, but the days converted up to
                    // that point are still returned and marked.
                    try {
                        for (int i = 0; i < eventsDate.size(); i++) {
                            eventsDates.add(CalendarDay.from(eventsDate.get(i)));
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }

                }
            }
            return eventsDates;
        }

        @Override
        protected void onPostExecute(List<CalendarDay> dates) {
            super.onPostExecute(dates);
            if (prodressbar_cal != null && prodressbar_cal.getVisibility() == View.VISIBLE) {
                prodressbar_cal.setVisibility(View.GONE);
            }
            if (isFinishing()) {
                return;
            }
            // Taking off the previous red decorator before adding the new one keeps a single red
            // decorator on the widget, so marks of deleted events go away.
            materialCalenderView.removeDecorator(bookedDecorator);
            bookedDecorator = new EventDecorator(getResources().getDrawable(R.drawable.bg_circle_red), dates);
            materialCalenderView.addDecorator(bookedDecorator);
        }
    }

    /**
     * Loads event days from the server URL passed to execute and marks them with green circles. It
     * runs once per onCreate, and its decorator is added but never removed.
     */
    private class setPreDefineEvents extends AsyncTask<String, Void, List<CalendarDay>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (prodressbar_cal != null && prodressbar_cal.getVisibility() == View.GONE) {
                prodressbar_cal.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected List<CalendarDay> doInBackground(String... value) {
            // Collects the parsed server dates; if the request or parsing fails partway, the dates
            // gathered so far are still used.
            ArrayList<Calendar> eventsDate = new ArrayList<>();
            try {
                JSONParserNew jsonParserNew = new JSONParserNew();
                ArrayList<NameValuePair> parametersNameValuePair = new ArrayList<>();
                // Sends a POST with no parameters; the reply is expected to be an object with an
                // "Event" array whose entries carry an "event_date" string.
                JSONObject jsonObject = jsonParserNew.makeHttpRequest2(value[0], "POST", parametersNameValuePair);
                JSONArray jsonArray = null;
                if (jsonObject != null) {
                    // When the request returns null, jsonArray stays null and its length call
                    // below throws; the catch then ends the loop and leaves eventsDate empty.
                    jsonArray = jsonObject.getJSONArray("Event");
                }
                for (int i = 0; i < jsonArray.length(); i++) {
                    String eventdate = jsonArray.getJSONObject(i).getString("event_date");
                    Calendar.getInstance();
                    // Server dates are read with Utils.dataFormat4, the day-month-year form the
                    // calendar listeners build, for example "5-3-2018".
                    eventsDate.add(Utils.setDateStringToCalender(eventdate, Utils.dataFormat4));
                }
            } catch (Exception e) {
                e.printStackTrace();

            }

            String st[] = {"1-7-2017",
                    "2-7-2017",
                    "3-7-2017",
                    "19-11-2017",
                    "20-11-2017",
                    "21-11-2017",
                    "22-11-2017",
                    "23-11-2017",
                    "28-11-2017",
                    "29-11-2017",
                    "30-11-2017",
                    "3-12-2017",
                    "4-12-2017",
                    "8-12-2017",
                    "9-12-2017",
                    "10-12-2017",
                    "11-12-2017",
                    "12-12-2017",
                    "22-1-2018",
                    "24-1-2018",
                    "5-2-2018",
                    "6-2-2018",
                    "7-2-2018",
                    "8-2-2018",
                    "9-2-2018",
                    "11-2-2018",
                    "18-2-2018",
                    "19-2-2018",
                    "20-2-2018",
                    "21-2-2018",
                    "3-3-2018",
                    "4-3-2018",
                    "5-3-2018",
                    "6-3-2018",
                    "7-3-2018",
                    "8-3-2018",
                    "12-3-2018"};
            ArrayList<CalendarDay> eventsDates = new ArrayList<>();
            try {
                for (int i = 0; i < eventsDate.size(); i++) {
                    eventsDates.add(CalendarDay.from(eventsDate.get(i)));
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            return eventsDates;
        }

        @Override
        protected void onPostExecute(List<CalendarDay> result) {
            super.onPostExecute(result);
            if (prodressbar_cal != null && prodressbar_cal.getVisibility() == View.VISIBLE) {
                prodressbar_cal.setVisibility(View.GONE);
            }
            // Once the activity is finishing no decorator is added, so a late reply does not touch
            // a widget that is going away.
            if (isFinishing()) {
                return;
            }
            // Each call adds a new green decorator, so it is only safe because the task runs once
            // per onCreate.
            materialCalenderView.addDecorator(new EventDecorator(getResources().getDrawable(R.drawable.bg_circle_green), result));
        }
    }
}
