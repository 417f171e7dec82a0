/*
 * Copies the given days into a set once, then answers each day's query by membership and gives
 * every matching day the same drawable.
 */
package com.ps.rankatent.decorators;

import android.graphics.drawable.Drawable;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import java.util.Collection;
import java.util.HashSet;

/**
 * Marks each of the given days of the month view with the given drawable as its background.
 */
public class EventDecorator implements DayViewDecorator {

    private final Drawable drawable;
    private final HashSet<CalendarDay> dates;

    public EventDecorator(Drawable drawable, Collection<CalendarDay> dates) {
        this.drawable = drawable;
        // Later changes to the passed collection do not reach this set; duplicate days collapse,
        // and an empty collection decorates no day.
        this.dates = new HashSet<>(dates);
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return dates.contains(day);
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.setBackgroundDrawable(drawable);
    }
}
