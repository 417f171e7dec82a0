/*
 * Lists months in a RecyclerView, each row drawing one Calendar with a custom CalendarView.
 * Binding a row sets the month on its CalendarView and wires two taps: one on a day in the grid,
 * and one on the lay_cal layout. Both taps start MonthDetailActivity with the row's Calendar
 * stored in a Bundle under "ARRAYLIST", and that Bundle is put in the intent under "BUNDLE".
 * SetOnItemClickListener only stores a listener in mItemClickListener.
 */
package com.ps.rankatent.adpters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ps.rankatent.R;
import com.ps.rankatent.activity.MonthDetailActivity;
import com.ps.rankatent.custom.CalendarView;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Adapter for Recyclerview month view
 */
public class MonthsViewAdapter extends RecyclerView.Adapter<MonthsViewAdapter.MyViewHolder> {

    private ArrayList<Calendar> monthArray;
    private Context context;

    OnItemClickListener mItemClickListener;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView text_month;
        CalendarView calendarView;
        LinearLayout lay_cal;

        public MyViewHolder(View view) {
            super(view);
            // Both views are looked up once per holder and reused each time the holder is bound to
            // another month.
            calendarView = (CalendarView) view.findViewById(R.id.calendar_view);
            lay_cal = (LinearLayout) view.findViewById(R.id.lay_cal);

        }
    }

    public MonthsViewAdapter(Context context, ArrayList<Calendar> monthArray) {
        this.monthArray = monthArray;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching it, because RecyclerView adds item views
        // itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_list_month, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // A recycled holder gets its new month here, before the listeners below are replaced for
        // the new position.
        holder.calendarView.setMonth(monthArray.get(position));
        // grid is reached through the CalendarView class, not through holder.calendarView, but
        // setMonth above has just pointed it at this row's own day grid, so each row's grid sends
        // the month bound to that row.
        CalendarView.grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // position is captured when the row is bound, and every bind sets fresh listeners,
                // so a recycled row opens its current month.
                Intent intent = new Intent(context, MonthDetailActivity.class);
                Bundle bundle = new Bundle();
                // Calendar implements Serializable, so the month is written into the Bundle; the
                // detail screen must read the "BUNDLE" extra and then the "ARRAYLIST" key.
                bundle.putSerializable("ARRAYLIST", monthArray.get(position));
                intent.putExtra("BUNDLE", bundle);
                context.startActivity(intent);
            }
        });

        // Repeats the day-tap navigation for a click on the row's lay_cal layout.
        holder.lay_cal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(context, MonthDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("ARRAYLIST", monthArray.get(position));
                intent.putExtra("BUNDLE", bundle);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Read on each call from the list given to the constructor, so the row count follows
        // changes made to that list.
        return monthArray.size();
    }

    /**
     * Only stores the listener; nothing in this class calls it.
     */
    public void SetOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
