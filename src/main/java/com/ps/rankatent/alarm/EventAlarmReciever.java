/*
 * Handles a fired event alarm. It reads the event extras that AlarmSetting stored, using "" for
 * missing strings and -1 for a missing id, and parses the stored alarm time. If the alarm fires in
 * time, it closes any alarm screen already open and starts AlarmReceiveActivty with the event
 * details; otherwise it only logs.
 */
package com.ps.rankatent.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.ps.rankatent.utill.EventDataHelper;
import com.ps.rankatent.utill.Utils;

import java.util.Calendar;

public class EventAlarmReciever extends BroadcastReceiver {

    EventDataHelper eventDataHelper;

    @Override
    public void onReceive(Context context, Intent intent) {
        int alarmId = 0;
        String name = "";
        String place = "";
        String contact = "";
        String eventdate = "";
        String notes = "";
        String mAlarmTime = "";
        eventDataHelper = new EventDataHelper(context);

        Bundle extras = intent.getExtras();

        if (extras != null) {
            // A missing id becomes -1. An id that is present but not numeric makes parseInt throw.
            alarmId = Integer.parseInt(intent.getExtras().getString("id") != null ? intent.getExtras().getString("id") : "-1");
            name = intent.getExtras().getString("name") != null ? intent.getExtras().getString("name") : "";
            place = intent.getExtras().getString("place") != null ? intent.getExtras().getString("place") : "";
            contact = intent.getExtras().getString("contact") != null ? intent.getExtras().getString("contact") : "";
            notes = intent.getExtras().getString("notes") != null ? intent.getExtras().getString("notes") : "";
            eventdate = intent.getExtras().getString("date") != null ? intent.getExtras().getString("date") : "";
            mAlarmTime = intent.getExtras().getString("alarmtime") != null ? intent.getExtras().getString("alarmtime") : "";
        }
        Log.e("alarm", "reciever  alarm time " + mAlarmTime + " alarm id " + alarmId);

        Toast.makeText(context, "alarm called......", Toast.LENGTH_SHORT).show();
        Calendar alarmtime = null;
        try {
            alarmtime = Utils.setDateStringToCalender(mAlarmTime, Utils.dataFormat5);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Calendar now = Calendar.getInstance();
        // Copying the alarm's seconds into now takes seconds out of the comparison. For example,
        // an alarm at 10:30:00 and now at 10:30:45 both read as 10:30:00, leaving minutes and
        // now's millisecond field to differ.
        now.set(Calendar.SECOND, alarmtime.get(Calendar.SECOND));
        // Only show the alarm screen if the alarm fires within a minute of its set time
        long diffmilli = Utils.timeDiffrence(now, alarmtime);
        if (diffmilli < 60000) {
            // The open screen is finished first so that only one alarm screen remains. Its
            // onDestroy clears the static reference only if the new screen has not already
            // replaced it.
            if (AlarmReceiveActivty.alarmReceiveActivty != null)
                AlarmReceiveActivty.alarmReceiveActivty.finish();
            Intent i = new Intent(context, AlarmReceiveActivty.class);
            // The id is sent as an int, which AlarmReceiveActivty reads with getInt. KEY must
            // equal "KEY" for that screen to show the details and wire its stop button.
            i.putExtra("id", alarmId);
            i.putExtra("name", name);
            i.putExtra("place", place);
            i.putExtra("contact", contact);
            i.putExtra("notes", notes);
            i.putExtra("date", eventdate);
            i.putExtra("KEY", "KEY");
            // A receiver's context has no activity task of its own, so starting an activity from
            // it needs FLAG_ACTIVITY_NEW_TASK.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        } else
            Log.e("receiver", "alarm skiped");
    }

}
