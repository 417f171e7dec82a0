/*
 * Schedules a one-shot alarm from a date picker and a time picker. The set button builds a
 * PendingIntent for the activity registered under an action string, reads the picked date and time
 * into a local GregorianCalendar and passes its epoch milliseconds to AlarmManager. The quit
 * button just closes the screen.
 */
package com.ps.rankatent.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.icu.util.GregorianCalendar;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ps.rankatent.R;

public class AddEventActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_add_event);
        View.OnClickListener btnlistenerset = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Implicit intent that resolves to whichever activity declares this action in its
                // intent filter.
                Intent intentAlarm = new Intent("com.ps.rankatent.activity.DemoActivity");
                // Recent Android releases reject a PendingIntent that states no mutability, hence
                // FLAG_IMMUTABLE; FLAG_UPDATE_CURRENT refreshes an existing matching PendingIntent
                // instead of creating another.
                int intentFlags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;

                // The same request code 0 and the same intent give an equal PendingIntent on every
                // tap, so AlarmManager.set replaces the earlier alarm instead of adding a second
                // one.
                PendingIntent pendingIntent = PendingIntent.getActivity(AddEventActivity.this.getBaseContext(), 0, intentAlarm, intentFlags);
                AlarmManager alarmManager = (AlarmManager) AddEventActivity.this.getBaseContext().getSystemService(Context.ALARM_SERVICE);

                // Get the alarm time from DatePicker dp and TimePicker tp
                DatePicker dp = (DatePicker) findViewById(R.id.dp_date);
                TimePicker tp = (TimePicker) findViewById(R.id.tp_time);
                int year  = dp.getYear();
                // DatePicker months are zero-based, as GregorianCalendar expects, so they pass
                // straight through: 15 March gives month 2.
                int month = dp.getMonth();
                int day = dp.getDayOfMonth();
                // The hour is on the 24-hour scale, 0 to 23, so 7 pm arrives as 19 however the
                // picker displays it.
                int hour = tp.getCurrentHour();
                int minute = tp.getCurrentMinute();
                // Seconds and milliseconds are zero, and the fields are read in the device's
                // default time zone.
                GregorianCalendar alarmDate = new GregorianCalendar(year, month, day, hour, minute);

                // Now set up the alarm based on the alarmDate....
                alarmManager.set(AlarmManager.RTC_WAKEUP, alarmDate.getTimeInMillis(), pendingIntent);
                // The toast shows whenever set returns, including for a time already past, which
                // fires almost at once.
                Toast.makeText(AddEventActivity.this.getBaseContext(), "Alarm is set successfully", Toast.LENGTH_SHORT).show();
            }
        };

        View.OnClickListener btnlistenerquit = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };

        // Referencing the view objects (buttons)
        Button btn_set_alarm = (Button)findViewById(R.id.btn_set_alarm);
        Button btn_quit_alarm = (Button)findViewById(R.id.btn_quit_alarm);

        // Set listener
        btn_set_alarm.setOnClickListener(btnlistenerset);
        btn_quit_alarm.setOnClickListener(btnlistenerquit);
    }
}
