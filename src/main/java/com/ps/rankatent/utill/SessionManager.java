/*
 * Stores a logged-in flag in private shared preferences: login sets it to true, and isLogin reads
 * it, returning false until login has been called.
 */
package com.ps.rankatent.utill;

import android.content.Context;
import android.content.SharedPreferences;

public class SessionManager {

	SharedPreferences pref;
	SharedPreferences.Editor editor;
	int PRIVATE_MODE = Context.MODE_PRIVATE;
	private static final String PREFER_NAME = "Ranka tent";
	private static final String IS_LOGIN = "IsLogin";
	Context _context;
	
	public SessionManager(Context context){
		_context = context;
		pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
		editor = pref.edit();
	}
	
	public void login(){
		editor.putBoolean(IS_LOGIN, true);
		// commit writes the flag before returning.
		editor.commit();
	}
	
	public boolean isLogin(){
		return pref.getBoolean(IS_LOGIN, false);
	}	
	
}
