/*
 * Robolectric tests that drive the calendar screens through their views, then check
 * EventDataHelper's store, the shadow AlarmManager and the started intents. The app's AsyncTasks
 * run off the main thread, so a test waits with waitFor, which sleeps and advances the main
 * looper, or with poll, which only advances the looper until a ListView settles. To catch the
 * moment between a reload's start and its result, a test sets ShadowPausedAsyncTask's executor to
 * Runnable::run: the background part then runs at once, and its result waits on the main looper
 * until idle. The library's day views are found and read by reflection.
 */
package com.ps.rankatent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.ps.rankatent.DTO.Event;
import com.ps.rankatent.activity.AddEventActivity;
import com.ps.rankatent.activity.AlertDemo;
import com.ps.rankatent.activity.CalenderActivity;
import com.ps.rankatent.activity.DemoActivity;
import com.ps.rankatent.activity.HistoryActivity;
import com.ps.rankatent.activity.MonthDetailActivity;
import com.ps.rankatent.alarm.AlarmReceiveActivty;
import com.ps.rankatent.alarm.AlarmSetting;
import com.ps.rankatent.alarm.EventAlarmReciever;
import com.ps.rankatent.utill.EventDataHelper;
import com.ps.rankatent.utill.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.function.BooleanSupplier;

import apiserver.AppTestRunner;

/**
 * The calendar screens, their stored events and the event alarms.
 * Run alone with: mvn -B -ntp test -Dtest=CalendarTest
 */
@RunWith(AppTestRunner.class)
public class CalendarTest {

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Shadow of the app's AlarmManager; tests read the scheduled alarms and their PendingIntents
	 * from it.
	 */
	private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

	@Test
	public void calendarShows24MonthsInTwoColumnsAndOpensTheTappedMonth() {
		// setup takes the activity through create, start and resume and makes it visible, so the
		// month list gets laid out.
		CalenderActivity screen = Robolectric.buildActivity(CalenderActivity.class).setup().get();
		RecyclerView months = screen.findViewById(R.id.rv_mothview);
		assertEquals(24, months.getAdapter().getItemCount());
		assertEquals(2, ((GridLayoutManager) months.getLayoutManager()).getSpanCount());
		// The first, second and last of the 24 rows; row p is the current month plus p months, so
		// row 23 is 23 months ahead.
		for (int position : new int[]{0, 1, 23}) {
			months.scrollToPosition(position);
			// Rows are laid out only after the looper runs, and findViewByPosition gives null for
			// a row that is not laid out.
			idle();
			ViewGroup row = (ViewGroup) months.getLayoutManager().findViewByPosition(position);
			Calendar month = Calendar.getInstance();
			month.add(Calendar.MONTH, position);
			// CalendarView adds the title first and the day grid second, so children 0 and 1 are
			// those two.
			ViewGroup calendarView = row.findViewById(R.id.calendar_view);
			assertEquals(new SimpleDateFormat("MMMM yyyy").format(month.getTime()),
					((TextView) calendarView.getChildAt(0)).getText().toString());
			GridView days = (GridView) calendarView.getChildAt(1);
			assertEquals(7, days.getNumColumns());
			// The grid's last cell is the month's last day, for example "29" for a leap February,
			// because setMonth adds the day numbers after the letters and blanks.
			assertEquals(String.valueOf(month.getActualMaximum(Calendar.DAY_OF_MONTH)),
					days.getAdapter().getItem(days.getAdapter().getCount() - 1));

			row.performClick();
			Intent detail = shadowOf(screen).getNextStartedActivity();
			assertEquals(MonthDetailActivity.class.getName(), detail.getComponent().getClassName());
			// The month travels as a Serializable Calendar under "ARRAYLIST" inside the "BUNDLE"
			// extra; only its year and month are checked.
			Calendar sent = (Calendar) detail.getBundleExtra("BUNDLE").getSerializable("ARRAYLIST");
			assertEquals(month.get(Calendar.YEAR), sent.get(Calendar.YEAR));
			assertEquals(month.get(Calendar.MONTH), sent.get(Calendar.MONTH));
		}
	}

	@Test
	@Config(qualifiers = "w320dp-h533dp-hdpi") // a 480x800 phone screen
	public void monthDetailMarksServerAndStoredDaysAndListsThePickedDay() {
		// the stand-in's dates of next month are the 3rd and the 15th
		Calendar next = Calendar.getInstance();
		next.add(Calendar.MONTH, 1);
		// Two events on the 8th and one on the 20th, none with an alarm: " " and "0" are the
		// values for no alarm.
		new EventDataHelper(app).addEvents(event("Wedding", day(next, 8), " ", "0"));
		new EventDataHelper(app).addEvents(event("Reception", day(next, 8), " ", "0"));
		new EventDataHelper(app).addEvents(event("Meeting", day(next, 20), " ", "0"));
		MonthDetailActivity screen = openMonth(next);
		MaterialCalendarView calendar = screen.findViewById(R.id.materialCalenderView);
		assertEquals(CalendarDay.from(next).getMonth(), calendar.getCurrentDate().getMonth());

		// Server days and stored days differ by colour; mark reads the colour of the painted
		// background.
		int green = app.getColor(R.color.event_server), red = app.getColor(R.color.event_stored);
		// The marks come from background loads of the server and the database, hence waitFor
		// instead of a single idle.
		waitFor(() -> mark(calendar, next, 3) == green && mark(calendar, next, 15) == green
				&& mark(calendar, next, 8) == red);
		// The 9th has neither kind of event, so no background was painted.
		assertEquals(0, mark(calendar, next, 9));

		dayView(calendar, next, 8).performClick();
		ListView list = screen.findViewById(R.id.list_dateData);
		waitFor(() -> list.getAdapter().getCount() == 2);
		TextView dayLine = screen.findViewById(R.id.text_curruntdate);
		// The day line shows the picked day in dataFormat3, the form the events were stored under.
		assertEquals(day(next, 8), dayLine.getText().toString());
		// Rows keep the order in which the events were stored.
		assertEquals("Wedding", ((Event) list.getAdapter().getItem(0)).getName());
		assertEquals("Reception", ((Event) list.getAdapter().getItem(1)).getName());

		// the day line and both event rows show below the calendar, on the screen
		idle();
		// idle lets the list lay out; getChildCount counts only the row views it created.
		assertEquals(2, list.getChildCount());
		for (View shown : new View[]{dayLine, list.getChildAt(0), list.getChildAt(1)}) {
			// A positive height and a visible rect mean the view lies inside the configured screen
			// and not below it.
			assertTrue(shown.getHeight() > 0 && shown.getGlobalVisibleRect(new Rect()));
		}

		// picking back and forth lays the list out while its rows reload, without a crash
		for (int i = 0; i < 40; i++) {
			dayView(calendar, next, 20).performClick();
			// poll needs both the count and a finished layout, so each click's reload settles
			// before the next click.
			poll(list, 1);
			dayView(calendar, next, 8).performClick();
			poll(list, 2);
		}

		// between the day's reading and its result the adapter still holds what the list was told
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		dayView(calendar, next, 20).performClick();
		// ListView's count is what it last read from its adapter; a difference here is what
		// ListView, at its next layout, reports as a content change without notification.
		assertEquals(list.getCount(), list.getAdapter().getCount());
		// The queued result is then delivered, and the list settles on the 20th's single event.
		poll(list, 1);
	}

	@Test
	public void addedEventIsStoredListedAndGetsAnExactAlarmOnlyWithDateAndTime() {
		MonthDetailActivity screen = openMonth(Calendar.getInstance());
		screen.findViewById(R.id.fb_addEvent).performClick();
		Dialog form = ShadowDialog.getLatestDialog();
		String firstDay = day(Calendar.getInstance(), 1);
		// With no day tapped, the form takes the 1st of the opened month.
		assertEquals(firstDay, ((TextView) form.findViewById(R.id.text_date_dialog)).getText().toString());
		form.findViewById(R.id.btn_done_dialog).performClick();
		assertEquals("Please fill name.", ShadowToast.getTextOfLatestToast());
		// The refused form stores nothing.
		assertTrue(new EventDataHelper(app).getAllEvents().isEmpty());

		((EditText) form.findViewById(R.id.text_name_dialog)).setText("Wedding");
		((EditText) form.findViewById(R.id.text_place_dialog)).setText("Hall");
		pickAlarm(screen, form, 2030, 0, 2, 9, 5);
		form.findViewById(R.id.btn_done_dialog).performClick();
		assertEquals("Event add successfully.", ShadowToast.getTextOfLatestToast());
		Event stored = new EventDataHelper(app).getAllEvents().get(0);
		assertEquals("Hall", stored.getEventPlace());
		assertEquals(firstDay, stored.getEventDate());
		// The alarm id is the alarm time in whole minutes since the epoch; 9:05 on one day and
		// 9:05 on the next differ by 1440.
		int minute = (int) (new GregorianCalendar(2030, 0, 2, 9, 5).getTimeInMillis() / 60000);
		assertEquals(String.valueOf(minute), stored.getAlarmId());
		assertAlarm(new GregorianCalendar(2030, 0, 2, 9, 5), minute);
		ListView list = screen.findViewById(R.id.list_dateData);
		// The shown day refreshes after the add, off the main thread.
		waitFor(() -> list.getAdapter().getCount() == 1);

		screen.findViewById(R.id.fb_addEvent).performClick();
		form = ShadowDialog.getLatestDialog();
		((EditText) form.findViewById(R.id.text_name_dialog)).setText("Meeting");
		form.findViewById(R.id.btn_done_dialog).performClick();
		assertEquals(2, new EventDataHelper(app).getAllEvents().size());
		// An event saved without an alarm date and time gets no alarm, so there is still only one.
		assertEquals(1, alarms.getScheduledAlarms().size());
		waitFor(() -> list.getAdapter().getCount() == 2);

		// events added in a row, each reloading the list while it is laid out, without a crash
		for (int count = 3; count <= 27; count++) {
			screen.findViewById(R.id.fb_addEvent).performClick();
			form = ShadowDialog.getLatestDialog();
			((EditText) form.findViewById(R.id.text_name_dialog)).setText("Meeting " + count);
			form.findViewById(R.id.btn_done_dialog).performClick();
			// Each poll waits for the row count to reach count, which is 27 rows after the last
			// pass.
			poll(list, count);
		}

		// the same time a day later is another alarm
		screen.findViewById(R.id.fb_addEvent).performClick();
		form = ShadowDialog.getLatestDialog();
		((EditText) form.findViewById(R.id.text_name_dialog)).setText("Party");
		pickAlarm(screen, form, 2030, 0, 3, 9, 5);
		form.findViewById(R.id.btn_done_dialog).performClick();
		// The later time gives an id 1440 higher, so it is a second PendingIntent and does not
		// replace the first.
		assertEquals(2, alarms.getScheduledAlarms().size());
	}

	@Test
	public void longPressEditKeepsRowAndAlarmIdAndDeleteCancelsTheAlarm() {
		Calendar month = Calendar.getInstance();
		// An alarm at 2030-01-02 09:05 under id 95, so the edit has an alarm to keep and the
		// delete has one to cancel.
		new EventDataHelper(app).addEvents(event("Wedding", day(month, 1), "2030-1-2 9 : 5", "95"));
		MonthDetailActivity detail = openMonth(month);
		MaterialCalendarView calendar = detail.findViewById(R.id.materialCalenderView);
		waitFor(() -> mark(calendar, month, 1) == app.getColor(R.color.event_stored));
		dayView(calendar, month, 1).performClick();
		// Edits and deletes through the month detail's list first, then through HistoryActivity's
		// list.
		editThenDelete(detail, detail.findViewById(R.id.list_dateData));
		// the day without events loses its mark
		waitFor(() -> mark(calendar, month, 1) == 0);

		new EventDataHelper(app).addEvents(event("Wedding", day(month, 1), "2030-1-2 9 : 5", "95"));
		// The controller is kept so the screen can be paused and resumed below.
		ActivityController<HistoryActivity> shown = Robolectric.buildActivity(HistoryActivity.class).setup();
		HistoryActivity history = shown.get();
		ListView list = history.findViewById(R.id.history_lv);
		editThenDelete(history, list);

		// on resume the rows reload; before their result the adapter still holds what the list was told
		new EventDataHelper(app).addEvents(event("Meeting", day(month, 2), " ", "0"));
		shown.pause().resume();
		// Wedding was deleted, so only Meeting comes back.
		waitFor(() -> list.getCount() == 1);
		new EventDataHelper(app).addEvents(event("Dinner", day(month, 3), " ", "0"));
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		shown.pause().resume();
		assertEquals(list.getCount(), list.getAdapter().getCount());
		idle();
		// Once the queued result runs, Meeting and Dinner are both listed.
		assertEquals(2, list.getCount());
	}

	@Test
	public void alarmWithinAMinuteOpensTheReminderWhoseStopButtonSilencesCancelsAndCloses() throws Exception {
		// the alarm keeps minutes only: set and receive it within one minute of the clock
		while (Calendar.getInstance().get(Calendar.SECOND) >= 58) Thread.sleep(100);
		// Set for the current minute under request id 1430; the five texts before the id are what
		// the reminder must show.
		AlarmSetting.setAlarm(app, Calendar.getInstance(), "Wedding", "Hall", "555", "05-03-2018", "Gifts", "1430");
		// delivered while still scheduled, so that stopping it has an alarm to cancel
		app.sendBroadcast(shadowOf(alarms.getScheduledAlarms().get(0).operation).getSavedIntent());
		idle();
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals(AlarmReceiveActivty.class.getName(), opened.getComponent().getClassName());
		// a playable alarm sound and a ring volume, which Robolectric's device has not
		Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, sound), new ShadowMediaPlayer.MediaInfo(60000, 0));
		((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_RING, 5, 0);
		// Built from the intent the receiver started, so its extras reach the screen.
		AlarmReceiveActivty reminder = Robolectric.buildActivity(AlarmReceiveActivty.class, opened).setup().get();
		String shown = ((TextView) reminder.findViewById(R.id.textdata)).getText().toString();
		for (String detail : new String[]{"Wedding", "Hall", "555", "05-03-2018", "Gifts"}) {
			assertTrue(shown, shown.contains(detail));
		}
		ShadowVibrator vibrator = shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE));
		// The playing ringtone is read from the screen's private field "ringtone".
		Ringtone ringtone = (Ringtone) field(reminder, "ringtone");
		assertTrue(ringtone.isPlaying());
		assertTrue(vibrator.isVibrating());
		// The alarm stays scheduled until the stop button is tapped.
		assertEquals(1, alarms.getScheduledAlarms().size());

		reminder.findViewById(R.id.stopAlarmbtn).performClick();
		assertFalse(ringtone.isPlaying());
		assertFalse(vibrator.isVibrating());
		assertTrue(alarms.getScheduledAlarms().isEmpty());
		// One tap stops the sound and the vibration, removes the scheduled alarm and finishes the
		// screen.
		assertTrue(reminder.isFinishing());

		Calendar late = Calendar.getInstance();
		// Two minutes behind the clock is more than the one minute within which the receiver opens
		// the reminder.
		late.add(Calendar.MINUTE, -2);
		AlarmSetting.setAlarm(app, late, "Wedding", "Hall", "555", "05-03-2018", "Gifts", "1431");
		alarms.fireAlarm(alarms.getScheduledAlarms().get(0));
		idle();
		// The late alarm is delivered but opens no reminder.
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void bootSetsAgainTheAlarmOfEveryEventWithAnAlarmTime() {
		EventDataHelper events = new EventDataHelper(app);
		// " " as alarm time means no alarm, so boot must skip Meeting even though its id is not
		// "0".
		events.addEvents(event("Meeting", "05-03-2018", " ", "1010"));
		events.addEvents(event("Wedding", "05-03-2018", "2030-1-2 9 : 5", "95"));
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		waitFor(() -> !alarms.getScheduledAlarms().isEmpty());
		// assertAlarm also checks that only one alarm exists, Wedding's under id 95.
		assertAlarm(new GregorianCalendar(2030, 0, 2, 9, 5), 95);
		// The event's name travels as the "name" extra of the alarm's broadcast.
		assertEquals("Wedding", shadowOf(alarms.getScheduledAlarms().get(0).operation).getSavedIntent().getStringExtra("name"));
	}

	@Test
	public void addEventActivitySetsAOneShotAlarmThatOpensDemoActivityWithItsAlert() {
		AddEventActivity screen = Robolectric.buildActivity(AddEventActivity.class).setup().get();
		((DatePicker) screen.findViewById(R.id.dp_date)).updateDate(2030, 0, 2);
		TimePicker time = screen.findViewById(R.id.tp_time);
		time.setHour(9);
		time.setMinute(5);
		// Month 0 is January in DatePicker, so the picked moment is 2030-01-02 09:05.
		screen.findViewById(R.id.btn_set_alarm).performClick();

		ScheduledAlarm alarm = alarms.getScheduledAlarms().get(0);
		assertEquals(new GregorianCalendar(2030, 0, 2, 9, 5).getTimeInMillis(), alarm.triggerAtTime);
		// An interval of 0 means the alarm fires once and does not repeat.
		assertEquals(0, alarm.interval);
		Intent target = shadowOf(alarm.operation).getSavedIntent();
		// The event alarms are broadcasts to EventAlarmReciever, but this one starts an activity
		// directly.
		assertTrue(shadowOf(alarm.operation).isActivity());
		assertEquals(DemoActivity.class.getName(),
				app.getPackageManager().resolveActivity(target, 0).activityInfo.name);

		// recreate checks that a configuration change leaves exactly one alert, with no second
		// alert added beside the restored one.
		DemoActivity demo = Robolectric.buildActivity(DemoActivity.class, target).setup().recreate().get();
		assertEquals(1, demo.getSupportFragmentManager().getFragments().size());
		AlertDemo alert = (AlertDemo) demo.getSupportFragmentManager().findFragmentByTag("AlertDemo");
		AlertDialog dialog = (AlertDialog) alert.getDialog();
		assertTrue(dialog.isShowing());
		// The positive button is the stop button, which finishes the activity behind the dialog.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(demo.isFinishing());
	}

	@Test
	public void formatsReadAndWriteWhatTheCommentsGive() {
		Calendar day = Utils.setDateStringToCalender("5-3-2018", Utils.dataFormat4);
		// GregorianCalendar months count from 0, so 2 is March, matching the 3 in "5-3-2018".
		assertEquals(new GregorianCalendar(2018, 2, 5).getTimeInMillis(), day.getTimeInMillis());
		Calendar alarm = Utils.setDateStringToCalender("2018-3-5 14 : 30", Utils.dataFormat5);
		assertEquals(new GregorianCalendar(2018, 2, 5, 14, 30).getTimeInMillis(), alarm.getTimeInMillis());
		// Writing the time back gives the same text, so a stored alarm time comes through a read
		// and a write unchanged.
		assertEquals("2018-3-5 14 : 30", Utils.setCalenderToString(alarm));
	}

	/** Long-presses the only row, edits it with a new alarm, then deletes it. */
	private void editThenDelete(FragmentActivity screen, ListView list) {
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		// Kept to prove that the edit updates the same row and adds none.
		int id = new EventDataHelper(app).getAllEvents().get(0).getId();
		longPress(screen, list, R.id.edit);
		Dialog form = ShadowDialog.getLatestDialog();
		assertEquals("Wedding", ((EditText) form.findViewById(R.id.text_name_dialog)).getText().toString());
		// renamed with no new alarm picked: the alarm time stays
		((EditText) form.findViewById(R.id.text_name_dialog)).setText("Feast");
		form.findViewById(R.id.btn_done_dialog).performClick();
		// Still the time stored before the edit.
		assertEquals("2030-1-2 9 : 5", new EventDataHelper(app).getAllEvents().get(0).getAlarmTime());
		waitFor(() -> "Feast".equals(((Event) list.getAdapter().getItem(0)).getName()));
		longPress(screen, list, R.id.edit);
		form = ShadowDialog.getLatestDialog();
		((EditText) form.findViewById(R.id.text_name_dialog)).setText("Party");
		// Month 1 is February, so the new alarm is 2031-02-03 10:20.
		pickAlarm(screen, form, 2031, 1, 3, 10, 20);
		form.findViewById(R.id.btn_done_dialog).performClick();
		List<Event> stored = new EventDataHelper(app).getAllEvents();
		assertEquals(1, stored.size());
		assertEquals(id, stored.get(0).getId());
		assertEquals("Party", stored.get(0).getName());
		// The alarm id stays 95 and the new time is scheduled under it, replacing the old alarm
		// instead of adding one.
		assertEquals("95", stored.get(0).getAlarmId());
		assertAlarm(new GregorianCalendar(2031, 1, 3, 10, 20), 95);

		waitFor(() -> list.getAdapter().getCount() == 1 && "Party".equals(((Event) list.getAdapter().getItem(0)).getName()));
		longPress(screen, list, R.id.delete);
		assertTrue(new EventDataHelper(app).getAllEvents().isEmpty());
		assertTrue(alarms.getScheduledAlarms().isEmpty());
		// The list empties right after the idle, with no background wait.
		assertEquals(0, list.getAdapter().getCount());
	}

	private void longPress(FragmentActivity screen, ListView list, int menuItem) {
		// Called directly with row 0, so the screen knows the row before the menu choice is
		// delivered as if it were tapped.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
		screen.onContextItemSelected(new RoboMenuItem(menuItem));
		idle();
	}

	/** Picks the alarm date and time through the screen's own picker dialogs. */
	private void pickAlarm(FragmentActivity screen, Dialog form, int year, int month, int day, int hour, int minute) {
		form.findViewById(R.id.text_date_alarm).performClick();
		form.findViewById(R.id.text_time_alarm).performClick();
		// The two clicks queue picker fragments, and idle commits them so findFragmentByTag finds
		// them; their listeners are then called as if the user had picked.
		idle();
		((DatePickerDialog.OnDateSetListener) screen.getSupportFragmentManager().findFragmentByTag("select date"))
				.onDateSet(null, year, month, day);
		((TimePickerDialog.OnTimeSetListener) screen.getSupportFragmentManager().findFragmentByTag("Select time"))
				.onTimeSet(null, hour, minute);
	}

	/** The only scheduled alarm: exact, at that time, a broadcast to EventAlarmReciever under that id. */
	private void assertAlarm(Calendar time, int alarmId) {
		List<ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
		assertEquals(1, scheduled.size());
		assertEquals(AlarmManager.RTC_WAKEUP, scheduled.get(0).type);
		assertEquals(time.getTimeInMillis(), scheduled.get(0).triggerAtTime);
		assertEquals(ShadowAlarmManager.WINDOW_EXACT, scheduled.get(0).getWindowLengthMs());
		// The request code is the event's alarm id, the value the alarm must be cancelled with.
		assertEquals(alarmId, shadowOf(scheduled.get(0).operation).getRequestCode());
		assertEquals(EventAlarmReciever.class.getName(),
				shadowOf(scheduled.get(0).operation).getSavedIntent().getComponent().getClassName());
	}

	private MonthDetailActivity openMonth(Calendar month) {
		Bundle bundle = new Bundle();
		// The same extras the month list sends on a tap.
		bundle.putSerializable("ARRAYLIST", month);
		Intent intent = new Intent(app, MonthDetailActivity.class).putExtra("BUNDLE", bundle);
		MonthDetailActivity screen = Robolectric.buildActivity(MonthDetailActivity.class, intent).setup().get();
		// Lets the screen's queued startup work run before the caller looks at it.
		idle();
		return screen;
	}

	private static Event event(String name, String date, String alarmTime, String alarmId) {
		Event event = new Event();
		event.setName(name);
		event.setEventDate(date);
		event.setAlarmTime(alarmTime);
		event.setAlarmId(alarmId);
		return event;
	}

	private static String day(Calendar month, int day) {
		Calendar c = (Calendar) month.clone();
		c.set(Calendar.DAY_OF_MONTH, day);
		// For example, day 8 of March 2018 gives "08-03-2018".
		return new SimpleDateFormat(Utils.dataFormat3).format(c.getTime());
	}

	/** The shown day view of that day of the month (DayView is the library's own class). */
	private static View dayView(View view, Calendar month, int day) {
		// Depth-first search that skips hidden day views and matches the private "date" field
		// against that day.
		if (view.getClass().getSimpleName().equals("DayView") && view.getVisibility() == View.VISIBLE
				&& CalendarDay.from(month.get(Calendar.YEAR), month.get(Calendar.MONTH), day).equals(field(view, "date"))) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = dayView(((ViewGroup) view).getChildAt(i), month, day);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The colour the decorators painted behind that day, 0 when none. */
	private static int mark(View calendar, Calendar month, int day) {
		View view = dayView(calendar, month, day);
		// The cast expects the decorators' drawables to be GradientDrawables; a day with no
		// decoration has no customBackground and gives 0.
		GradientDrawable background = view == null ? null : (GradientDrawable) field(view, "customBackground");
		return background == null ? 0 : background.getColor().getDefaultColor();
	}

	private static Object field(Object owner, String name) {
		try {
			// getDeclaredField looks only at the runtime class itself and not at its superclasses,
			// so the field must be declared there.
			Field field = owner.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return field.get(owner);
		} catch (ReflectiveOperationException e) {
			// A missing field fails the test instead of returning null.
			throw new AssertionError(e);
		}
	}

	private static void idle() {
		// Runs every main-looper task that is already due, without moving the clock.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper in 5 ms steps, with no sleep, until the list is laid out with that many events, for at most 10 s. */
	private static void poll(ListView list, int count) {
		long deadline = System.nanoTime() + Duration.ofSeconds(10).toNanos();
		// A pending layout request also keeps it waiting, so the rows seen afterwards match the
		// count.
		while (list.getCount() != count || list.isLayoutRequested()) {
			assertTrue("timed out", System.nanoTime() < deadline);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
		}
	}

	/** AsyncTasks run on real threads: polls until the condition holds, for at most 10 s. */
	private static void waitFor(BooleanSupplier condition) {
		long deadline = System.nanoTime() + Duration.ofSeconds(10).toNanos();
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.nanoTime() < deadline);
			try {
				// The real sleep gives background threads time to work; the looper then advances
				// 25 ms to deliver their results.
				Thread.sleep(25);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
		}
	}
}
