/*
 * The submit button reads the four fields on the main thread and passes them to an AsyncTask in
 * the order name, e-mail, phone, message; the task posts them off the main thread and its reply is
 * checked back on the main thread. Only a reply whose message is "success" gives the user a toast,
 * so a failed post shows nothing.
 */
package com.ps.rankatent.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.ps.rankatent.R;
import com.ps.rankatent.servic.JSONParserNew;
import com.ps.rankatent.servic.constants;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Feedback form in the shared frame. Submitting posts name, email_id, phone and msg to
 * constants.FEEDBACK_URL; an empty message is refused before posting.
 */
public class FeedbackActivity extends BaseActivity {
	EditText Fname, Femail_id, Fphone, Fmsg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate, since BaseActivity reads title while it builds the frame.
		title = "Feedback";
		super.onCreate(savedInstanceState);
		// These ids exist only after super.onCreate, which sets the content view through the
		// override below.
		Fname = (EditText) findViewById(R.id.FyournameEdt);
		Femail_id = (EditText) findViewById(R.id.Femailedt);
		Fphone = (EditText) findViewById(R.id.Fphoneedt);
		Fmsg = (EditText) findViewById(R.id.Fmsgedt);
		findViewById(R.id.Fsubmitfeedback).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Trimmed, so a message of only spaces counts as empty; the other three fields may
				// be blank.
				if (Fmsg.getText().toString().trim().equals("")) {
					Toast.makeText(getApplicationContext(), R.string.feedback_empty, Toast.LENGTH_SHORT).show();
				} else {
					new SendFeedbackTask().execute(Fname.getText().toString(), Femail_id.getText().toString(),
							Fphone.getText().toString(), Fmsg.getText().toString());
				}
			}
		});
	}

	/**
	 * BaseActivity sets base_activity_layout; this screen puts the same frame up with its form.
	 */
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(R.layout.feedback_layout);
	}

	class SendFeedbackTask extends AsyncTask<String, String, JSONObject> {

		@Override
		protected JSONObject doInBackground(String... values) {
			// values arrive by position from execute: 0 name, 1 e-mail, 2 phone, 3 message.
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("name", values[0]));
			params.add(new BasicNameValuePair("email_id", values[1]));
			params.add(new BasicNameValuePair("phone", values[2]));
			params.add(new BasicNameValuePair("msg", values[3]));
			return new JSONParserNew().makeHttpRequest2(constants.FEEDBACK_URL, "POST", params);
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			// result is null when the request or the JSON parsing failed, and optString gives ""
			// when message is absent, so both cases end without a toast.
			if (result != null && "success".equals(result.optString("message")))
				Toast.makeText(getApplicationContext(), R.string.feedback_sent, Toast.LENGTH_LONG).show();
		}
	}
}
