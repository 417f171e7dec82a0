/*
 * Keeps calendar events in a single SQLite table and converts between table rows and Event
 * objects. SQLiteOpenHelper calls onCreate to build the table from CREATE_TABLE, and onUpgrade
 * when DATABASE_VERSION rises. addEvents, UpdateEvent and deleteItem write rows, while getEvents,
 * getAllEvents and getAllEventsDate read them. Reads and deletes match events by their date text,
 * and updates match by primary key.
 */
package com.ps.rankatent.utill;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.ps.rankatent.DTO.Event;

import java.util.ArrayList;

public class EventDataHelper extends SQLiteOpenHelper {
	Context context;

	private static final int DATABASE_VERSION=1;
	private static final String DATABASE_NAME="event_database";
	private static final String EVENT_TABLE="event_table";
	private final String KEY_PRIMARY="primary_key";
	private static final String CULL_NAME="cull_name";
	private static final String CULL_PLACE="cull_place";
	private static final String CULL_CONTACT="cull_contact";
	private static final String CULL_ALARM_TIME="cull_alarm_time";
	private static final String CULL_DATE="cull_date";
	private static final String CULL_ALARM_ID="cull_alarm_id";
	private static final String CULL_ALARM_NOTES="cull_alarm_notes";
	/**
	 * An INTEGER PRIMARY KEY column takes its value from SQLite's row id, so rows inserted without
	 * it get a new key automatically.
	 */
	String CREATE_TABLE="CREATE TABLE "
			+ EVENT_TABLE + "(" 
			+ KEY_PRIMARY + " INTEGER PRIMARY KEY,"
			+ CULL_NAME + " TEXT ,"
			+ CULL_PLACE + " TEXT,"
			+ CULL_CONTACT + " TEXT,"
			+ CULL_ALARM_TIME + " DATETIME ,"
			+ CULL_DATE + " DATETIME ,"
			+ CULL_ALARM_ID + " TEXT ,"
			+ CULL_ALARM_NOTES + " TEXT )";

	/**
	 * This constructor leaves the context field null; only the one-argument constructor sets it.
	 */
	public EventDataHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,int version) {
		super(context, name, factory, version);
	}

	public EventDataHelper(Context context)
	{
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.context=context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.v("db", "quary - "+CREATE_TABLE);
		db.execSQL(CREATE_TABLE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Upgrading drops the table and all stored events before recreating it empty.
		db.execSQL("DROP TABLE IF EXISTS " +EVENT_TABLE);
		onCreate(db);
	}

	public void addEvents(Event event){
		SQLiteDatabase db=this.getWritableDatabase();
		// The primary key is left out so that SQLite assigns it; the generated id is not handed
		// back to the caller.
		ContentValues values=new ContentValues();
		values.put(CULL_NAME, event.getName());
		values.put(CULL_PLACE, event.getEventPlace());
		values.put(CULL_CONTACT, event.getContactNum());
		values.put(CULL_ALARM_TIME, event.getAlarmTime());
		values.put(CULL_DATE, event.getEventDate());
		values.put(CULL_ALARM_NOTES, event.getNotes());
		values.put(CULL_ALARM_ID, event.getAlarmId());
		// insert returns the new row id, or -1 on failure; the result is only logged.
		long row=db.insert(EVENT_TABLE, null, values);
		if(row>0){
			Log.v("db", " inserted..");
		}
		db.close();
	}

	public ArrayList<Event> getEvents(String date){
		ArrayList<Event> list=new ArrayList<Event>();
		String quary="SELECT * FROM " + EVENT_TABLE+" where cull_date=?";
		Log.v("db", " selected date quary "+quary);
		SQLiteDatabase db=this.getWritableDatabase();
		// The date is bound as a parameter and compared as exact text, so it must use the same
		// format as the stored dates. A null date becomes the string "null" through
		// String.valueOf, so it does not match rows whose date is SQL NULL.
		Cursor cursor=db.rawQuery(quary,new String[]{String.valueOf(date)});
		// An empty result makes moveToFirst return false, giving an empty list.
		if(cursor.moveToFirst()){
			do {
				Event event=new Event();
				event.setId(cursor.getInt(cursor.getColumnIndex(KEY_PRIMARY)));
				event.setName(cursor.getString(cursor.getColumnIndex(CULL_NAME)));
				event.setEventPlace(cursor.getString(cursor.getColumnIndex(CULL_PLACE)));
				event.setContactNum(cursor.getString(cursor.getColumnIndex(CULL_CONTACT)));
				event.setAlarmTime(cursor.getString(cursor.getColumnIndex(CULL_ALARM_TIME)));
				event.setEventDate(cursor.getString(cursor.getColumnIndex(CULL_DATE)));
				event.setNotes(cursor.getString(cursor.getColumnIndex(CULL_ALARM_NOTES)));
				event.setAlarmId(cursor.getString(cursor.getColumnIndex(CULL_ALARM_ID)));
				list.add(event);
				Log.e("id= ", 0+"");
			} while (cursor.moveToNext());
		}
		cursor.close();
		return list;	
	}

	public ArrayList<Event> getAllEvents(){
		ArrayList<Event> list=new ArrayList<Event>();
		String quary="SELECT  * FROM " + EVENT_TABLE;
		SQLiteDatabase db=this.getWritableDatabase();
		Cursor cursor=db.rawQuery(quary,null);
		if(cursor.moveToFirst()){
			do {
				Event event=new Event();
				event.setId(cursor.getInt(cursor.getColumnIndex(KEY_PRIMARY)));
				event.setName(cursor.getString(cursor.getColumnIndex(CULL_NAME)));
				event.setEventPlace(cursor.getString(cursor.getColumnIndex(CULL_PLACE)));
				event.setContactNum(cursor.getString(cursor.getColumnIndex(CULL_CONTACT)));
				event.setAlarmTime(cursor.getString(cursor.getColumnIndex(CULL_ALARM_TIME)));
				event.setEventDate(cursor.getString(cursor.getColumnIndex(CULL_DATE)));
				event.setNotes(cursor.getString(cursor.getColumnIndex(CULL_ALARM_NOTES)));
				event.setAlarmId(cursor.getString(cursor.getColumnIndex(CULL_ALARM_ID)));
				list.add(event);
				Log.e("id= ", 0+"");
			} while (cursor.moveToNext());
		}
		cursor.close();
		return list;	
	}

	public ArrayList<String> getAllEventsDate(){
		ArrayList<String> list=new ArrayList<String>();
		// One entry is returned per row, so a date shared by several events appears several times.
		String quary="SELECT " + CULL_DATE  +" FROM " + EVENT_TABLE;
		SQLiteDatabase db=this.getWritableDatabase();
		Cursor cursor=db.rawQuery(quary,null);
		if(cursor.moveToFirst()){
			do {
				list.add(cursor.getString(cursor.getColumnIndex(CULL_DATE)));
				Log.e("id= ", 0+"");
			} while (cursor.moveToNext());
		}
		cursor.close();
		return list;	
	}

	public void UpdateEvent(Event event){
		SQLiteDatabase db=this.getWritableDatabase();
		ContentValues values=new ContentValues();
		values.put(KEY_PRIMARY, event.getId());
		values.put(CULL_NAME, event.getName());
		values.put(CULL_PLACE, event.getEventPlace());
		values.put(CULL_CONTACT, event.getContactNum());
		values.put(CULL_ALARM_TIME, event.getAlarmTime());
		values.put(CULL_DATE, event.getEventDate());
		values.put(CULL_ALARM_NOTES, event.getNotes());
		values.put(CULL_ALARM_ID, event.getAlarmId());
		// Rows are selected by the event's id, and the same id is written back into the key
		// column, so the key does not change. update returns the number of rows changed.
		long row=db.update(EVENT_TABLE, values,KEY_PRIMARY + " = " + event.getId(), null);
		if(row>0){
			Log.v("db", " updated..");
		}
		db.close();	
	}

	public boolean deleteItem(String EventDate, String EventTitle) {
		boolean b = false;
		SQLiteDatabase db = this.getWritableDatabase();
		try {
			// Every row whose name and date both match is deleted, so duplicates are removed
			// together.
			db.delete(EVENT_TABLE, CULL_NAME+"=? AND "+CULL_DATE+"=?",
					new String[]{String.valueOf(EventTitle), String.valueOf(EventDate)});
			Log.e("db", "date "+EventDate+" name "+EventTitle);
			db.close();
			// true only means the delete finished without an exception; the number of deleted rows
			// is not checked.
			b = true;
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return b;
	}

}
