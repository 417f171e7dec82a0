/*
 * Application subclass that, when the process starts, exposes itself through static getters,
 * creates one shared SessionManager and starts ACRA crash reporting as set up by the annotation.
 */
package com.ps.rankatent;

import android.app.Application;
import android.content.Context;

import com.ps.rankatent.utill.SessionManager;

import org.acra.ACRA;
import org.acra.annotation.ReportsCrashes;

@ReportsCrashes(mailTo = "developer@mail.example", formUri = "http://crashreports.example/3bid/default.php")
public class MyApps extends Application {
	private static MyApps instance;


	public static SessionManager sessionManager;

	@Override
	public void onCreate() {
		super.onCreate();
		// Set right after super.onCreate, so getInstance and getContext return null only before
		// the application's onCreate has run.
		instance = this;
		sessionManager = new SessionManager(getApplicationContext());

		// A failure to start crash reporting is only printed, and the app keeps starting.
		try {
			ACRA.init(this);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static MyApps getInstance() {
		return instance;
	}

	public static Context getContext() {
		return instance;
	}
}
