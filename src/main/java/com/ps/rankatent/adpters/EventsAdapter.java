/*
 * Shows a list of Event objects, one row per event with place, name, contact number, alarm time,
 * date and notes. getView inflates item_list_event only when no recycled row is offered, keeps the
 * six TextViews in a ViewHolder stored as the row's tag, and refills them from the event at that
 * position. The adapter holds the list it was given, not a copy, and reads it on every call.
 */
package com.ps.rankatent.adpters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ps.rankatent.DTO.Event;
import com.ps.rankatent.R;

import java.util.ArrayList;

/**
 * Adapter for the event list
 */
public class EventsAdapter extends BaseAdapter {

    ArrayList<Event> eventArrayList;
	LayoutInflater inflater;

    /**
     * Caches the row's TextViews so that a recycled row skips the findViewById lookups.
     */
    private static class ViewHolder {

		TextView text_event_place,text_name,text_contact,text_alarmtime,text_date,text_event_notes;
	}

	public EventsAdapter(Context context,
                         ArrayList<Event> eventArrayList) {
		this.eventArrayList=eventArrayList;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return this.eventArrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return eventArrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id follows the row slot rather than the event.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if(convertView == null) {

            // A null parent means the layout root's layout_* attributes are not applied.
            convertView = inflater.inflate(R.layout.item_list_event, null);
			holder = new ViewHolder();
			holder.text_event_place = (TextView) convertView.findViewById(R.id.text_event_place);
            holder.text_name=(TextView)convertView.findViewById(R.id.text_name);
			holder.text_contact=(TextView)convertView.findViewById(R.id.text_contact);
			holder.text_alarmtime=(TextView)convertView.findViewById(R.id.text_alarmtime);
			holder.text_date=(TextView)convertView.findViewById(R.id.text_date);
			holder.text_event_notes=(TextView)convertView.findViewById(R.id.text_event_notes);
			// The else branch reads this tag back, which works because every row inflated here is
			// given a holder.
			convertView.setTag(holder);

		} else {

			holder = (ViewHolder) convertView.getTag();
		}

		// All six fields are set on each bind, so text from the event a recycled row showed before
		// is always replaced.
		Event event = eventArrayList.get(position);
		holder.text_event_place.setText(event.getEventPlace());
		holder.text_name.setText(event.getName());
		holder.text_contact.setText(event.getContactNum());
		holder.text_alarmtime.setText(event.getAlarmTime());
		holder.text_date.setText(event.getEventDate());
		holder.text_event_notes.setText(event.getNotes());



		return convertView;
	}

}
