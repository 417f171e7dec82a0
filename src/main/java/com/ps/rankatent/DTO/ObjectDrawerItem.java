package com.ps.rankatent.DTO;

/**
 * One navigation drawer entry: its icon resource and its display name.
 */
public class ObjectDrawerItem {

	public int icon;
	public String name;

	public ObjectDrawerItem(int icon, String name) {
		this.icon = icon;
		this.name = name;
	}
}
