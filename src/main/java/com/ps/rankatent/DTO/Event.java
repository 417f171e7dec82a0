package com.ps.rankatent.DTO;

/**
 * One stored event of the calendar: what, where, whom to call, the day it is on, its notes and
 * its optional alarm (time text and the id the alarm is set under).
 */
public class Event {

	int Id;
	String Name;
	String EventPlace;
	String ContactNum;
	String AlarmTime;
	String AlarmId;
	String EventDate;
	String Notes;

	public int getId() {
		return Id;
	}

	public void setId(int id) {
		Id = id;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getEventPlace() {
		return EventPlace;
	}

	public void setEventPlace(String eventPlace) {
		EventPlace = eventPlace;
	}

	public String getContactNum() {
		return ContactNum;
	}

	public void setContactNum(String contactNum) {
		ContactNum = contactNum;
	}

	public String getAlarmTime() {
		return AlarmTime;
	}

	public void setAlarmTime(String alarmTime) {
		AlarmTime = alarmTime;
	}

	public String getAlarmId() {
		return AlarmId;
	}

	public void setAlarmId(String alarmId) {
		AlarmId = alarmId;
	}

	public String getEventDate() {
		return EventDate;
	}

	public void setEventDate(String eventDate) {
		EventDate = eventDate;
	}

	public String getNotes() {
		return Notes;
	}

	public void setNotes(String notes) {
		Notes = notes;
	}

}
