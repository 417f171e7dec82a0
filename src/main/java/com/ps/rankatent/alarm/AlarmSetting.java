/*
 * Schedules and cancels exact wake-up alarms that deliver event details to EventAlarmReciever.
 * Each alarm is keyed by its numeric id, which is used as the PendingIntent request code. Setting
 * the same id again replaces the earlier alarm, and CancelAlarm with that id removes it.
 */
package com.ps.rankatent.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.ps.rankatent.utill.Utils;

import java.util.Calendar;

public class AlarmSetting {
    /**
     * Holds the PendingIntent from the most recent setAlarm call. CancelAlarm builds its own
     * instead of using this one.
     */
    public static PendingIntent pendingIntent;

    public static void setAlarm(Context context, Calendar calenderTime,
                                String name, String place, String contact, String eventDate, String notes, String alarmId) {
        Log.e("set", "calendartime--- " + Utils.setCalenderToString(calenderTime));

        Intent alarmReceiverIntent = new Intent(context, EventAlarmReciever.class);

        alarmReceiverIntent.putExtra("id", alarmId);
        alarmReceiverIntent.putExtra("name", name);
        alarmReceiverIntent.putExtra("place", place);
        alarmReceiverIntent.putExtra("contact", contact);
        alarmReceiverIntent.putExtra("date", eventDate);
        alarmReceiverIntent.putExtra("notes", notes);
        // The firing time travels as text so the receiver can parse it back and compare it with
        // the current time.
        alarmReceiverIntent.putExtra("alarmtime", Utils.setCalenderToString(calenderTime));

        try {
            Log.e("alarm", "2 setter alarm time " + Utils.setCalenderToString(calenderTime) + " alarm id " + alarmId);
            // For a non-numeric id, Integer.parseInt throws and the catch below leaves the alarm
            // unset. FLAG_UPDATE_CURRENT swaps in the new extras when a PendingIntent with this
            // request code already exists.
            pendingIntent = PendingIntent.getBroadcast(context, Integer.parseInt(alarmId), alarmReceiverIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // From KitKat onward, set may be delivered late, so setExact is used to keep the
            // requested firing time.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                am.setExact(AlarmManager.RTC_WAKEUP, calenderTime.getTimeInMillis(), pendingIntent);
            else
                am.set(AlarmManager.RTC_WAKEUP, calenderTime.getTimeInMillis(), pendingIntent);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    public void CancelAlarm(Context context, String alarmId) {
        Intent alarmReceiverIntent = new Intent(context, EventAlarmReciever.class);
        // PendingIntent matching ignores extras, so this bare intent with the same component and
        // request code finds the one setAlarm created. Here a non-numeric id throws to the caller.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, Integer.parseInt(alarmId), alarmReceiverIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        manager.cancel(pendingIntent);
        Log.v("alarm", "id " + alarmId + " alarm cancled");
    }
    public int getTimeFormate(Context context) {
        int timeFormat = 0;
        try {
            // TIME_12_24 holds "12" or "24" and is read as that number. If the setting is missing
            // or not a number, the method returns 0.
            timeFormat = android.provider.Settings.System.getInt(context.getContentResolver(), android.provider.Settings.System.TIME_12_24);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        Log.i("alarm", "Time format: " + timeFormat);
        return timeFormat;
    }
}
