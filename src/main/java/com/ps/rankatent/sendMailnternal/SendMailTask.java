/*
 * Sends one email off the main thread. doInBackground builds a GMail from the first five
 * parameters, converted to strings, then creates and sends the message. It returns null on success
 * or the caught exception, and onPostExecute checks that result.
 */
package com.ps.rankatent.sendMailnternal;

import android.os.AsyncTask;
import android.util.Log;

public class SendMailTask extends AsyncTask {
	@SuppressWarnings("rawtypes")
	private android.content.Context context;
@SuppressWarnings({ "unchecked", "rawtypes" })
public SendMailTask(android.content.Context context) {
this.context = context;
}
@Override
@SuppressWarnings("unused")
protected void onPreExecute() {

	}
@Override
protected Object doInBackground(Object... params) {
	try {
		Log.i("SendMailTask", "About to instantiate GMail...");
		// Fewer than five parameters, or a null one, raises an exception that is caught below and
		// returned as the result.
		GMail androidEmail = new GMail(params[0].toString(), params[1].toString(), params[2].toString(), params[3].toString(), params[4].toString());
		androidEmail.createEmailMessage();
		androidEmail.sendEmail();
		Log.i("SendMailTask", "Mail Sent.");
	} catch (Exception e) {
		Log.e("SendMailTask", e.getMessage(), e);
		return e;
	}
	return null;
}
@Override
public void onProgressUpdate(Object... values) {
}
@Override
public void onPostExecute(Object result) {
	// A failure comes back as its exception, already logged.
	if (result == null)
		Log.v("ranka", " mail sent success");
}

}
