/*
 * On the broadcast it receives, shows a toast and re-registers the alarms of the stored events on
 * a background task. onReceive saves the context and creates the helpers in fields before starting
 * the task, because the task reads them after onReceive has returned. Each qualifying event is
 * rescheduled with its own stored alarm id, so an alarm that already exists is replaced rather
 * than added twice.
 */
package com.ps.rankatent.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.ps.rankatent.DTO.Event;
import com.ps.rankatent.utill.EventDataHelper;
import com.ps.rankatent.utill.Utils;

import java.util.ArrayList;
import java.util.List;

public class Boot_Reciever extends BroadcastReceiver {

    Context context;
    EventDataHelper eventDataHelper;
    AlarmSetting alarmSetting;

    @Override
    public void onReceive(Context context, Intent intent) {

        Toast.makeText(context, "boot called", Toast.LENGTH_LONG).show();

        this.context = context;
        eventDataHelper = new EventDataHelper(context);
        alarmSetting = new AlarmSetting();

        // execute runs doInBackground off the main thread, so the database read and scheduling do
        // not block onReceive.
        new setMyBookedEvents().execute();
    }

    // Re-registers the stored event alarms after a reboot
    private class setMyBookedEvents extends AsyncTask<String, Void, List<CalendarDay>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected List<CalendarDay> doInBackground(String... strings) {

            ArrayList<Event> eventArrayList = new ArrayList<>();
            List<CalendarDay> calendarDayList = new ArrayList<>();
            // getAllEvents is called twice: once to test for null and once to copy the events.
            if (eventDataHelper.getAllEvents() != null) {
                eventArrayList.addAll(eventDataHelper.getAllEvents());
                if (eventArrayList.size() > 0) {
                    for (Event event : eventArrayList) {
                        // Only events with a stored alarm time are rescheduled, parsed with
                        // dataFormat5, the same format setAlarm writes. An event saved without
                        // alarm date and time holds " ".
                        if (event.getAlarmTime() != null && !event.getAlarmTime().trim().isEmpty()) {
                            // setAlarm is static, so calling it through alarmSetting uses no state
                            // from that object. The parsed alarm time is logged a second time
                            // below by parsing the same string again.
                            alarmSetting.setAlarm(context, Utils.setDateStringToCalender(event.getAlarmTime(), Utils.dataFormat5),
                                    event.getName(), event.getEventPlace(), event.getContactNum(),
                                    event.getEventDate(), event.getNotes(),event.getAlarmId());
                            Log.v("bootAlarmCalled", Utils.setDateStringToCalender(event.getAlarmTime(), Utils.dataFormat5)
                                    + " " + event.getName() + " " + event.getEventPlace() + " " + event.getContactNum()
                                    + " " + event.getEventDate());
                        }
                    }
                }
            }
            // The list is never filled, and onPostExecute does nothing with it, so the task's
            // result carries no data.
            return calendarDayList;
        }

        @Override
        protected void onPostExecute(List<CalendarDay> result) {
            super.onPostExecute(result);

        }
    }


}
