/*
 * Builds a vertical layout of a centred month title over a seven-column GridView, and setMonth
 * refills both. The cells form a flat string list: seven weekday letters, then blanks up to the
 * weekday of the 1st, then the day numbers.
 */
package com.ps.rankatent.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * One month of the calendar screen: its name above a seven-column grid of its days, the first
 * row holding the weekday letters.
 */
public class CalendarView extends LinearLayout {

    /**
     * The day grid of the month bound last (see MonthsViewAdapter).
     */
    public static GridView grid;

    TextView text_month;
    GridView grid_days;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        text_month = new TextView(context);
        text_month.setGravity(Gravity.CENTER);
        text_month.setTextSize(16);
        addView(text_month);
        grid_days = new GridView(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // Tall enough for every row, as the month list around it scrolls instead.
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
            }
        };
        grid_days.setNumColumns(7);
        addView(grid_days);
    }

    public void setMonth(Calendar month) {
        text_month.setText(new SimpleDateFormat("MMMM yyyy").format(month.getTime()));
        // Cloned so that moving to the 1st leaves the caller's Calendar unchanged.
        Calendar day = (Calendar) month.clone();
        day.set(Calendar.DAY_OF_MONTH, 1);
        ArrayList<String> cells = new ArrayList<>();
        String[] weekdays = new DateFormatSymbols().getShortWeekdays();
        for (int i = 0; i < 7; i++) {
            // getShortWeekdays is indexed from 1 (Sunday) to 7 (Saturday), and this shifts the
            // index by the locale's first weekday; with Monday (2) first, i = 6 wraps to index 1,
            // so Sunday comes last.
            cells.add(weekdays[(day.getFirstDayOfWeek() - 1 + i) % 7 + 1].substring(0, 1));
        }
        // Blank cells up to the weekday of the 1st
        for (int i = (day.get(Calendar.DAY_OF_WEEK) - day.getFirstDayOfWeek() + 7) % 7; i > 0; i--) {
            cells.add("");
        }
        // If the 1st is a Wednesday (4) and Sunday (1) starts the week, (4 - 1 + 7) % 7 = 3 blanks
        // come first; a 31-day month then has 7 + 3 + 31 = 41 cells, and the last cell is always
        // the month's last day.
        for (int i = 1; i <= day.getActualMaximum(Calendar.DAY_OF_MONTH); i++) {
            cells.add(String.valueOf(i));
        }
        grid_days.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, cells) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView cell = (TextView) super.getView(position, convertView, parent);
                // The stock list row sets a minimum height; clearing both the TextView and the
                // View minimum lets each row be only its text plus 4 px above and below.
                cell.setMinHeight(0);
                cell.setMinimumHeight(0);
                cell.setPadding(0, 4, 0, 4);
                cell.setGravity(Gravity.CENTER);
                cell.setTextSize(12);
                return cell;
            }
        });
        grid = grid_days;
    }
}
