/*
 * Runs the product inquiry screen: a form prefilled with the device's email and the product held
 * in MainActivity.itemsForInquiry, plus a navigation drawer and two animated shortcut buttons. On
 * submit, the click handler copies the form into instance fields and checks the phone number and
 * connectivity. It then starts AsyncHttpTask, which posts the fields to the inquiry endpoint, and
 * SendMailTask, which mails an HTML summary; the two run independently. When the server replies
 * with message "success", the form is cleared, a notification is posted and SendMSGTask posts the
 * phone number to the message endpoint.
 */
package com.ps.rankatent.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.ps.rankatent.DTO.ObjectDrawerItem;
import com.ps.rankatent.R;
import com.ps.rankatent.adpters.DrawerItemCustomAdapter;
import com.ps.rankatent.sendMailnternal.SendMailTask;
import com.ps.rankatent.servic.constants;
import com.ps.rankatent.utill.ConnectionDetector;
import com.ps.rankatent.utill.UserEmailFetcher;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class InquiryActivity extends Activity{
	EditText Ename,Eemail_id,Ephone,Eaddress,Emsg;
	Button submit;
	/**
	 * Filled from the form on each submit tap. AsyncHttpTask's background thread reads these
	 * fields instead of its arguments, so they must be set before the task starts, and they hold
	 * the values of the most recent tap.
	 */
	String name,email_id,product,phone="",address,msg;
	TextView Eproduct;
	ConnectionDetector cd;
	/**
	 * Created lazily by the first AsyncHttpTask and reused across submits; onPostExecute,
	 * onDestroy and onBackPressed each dismiss it.
	 */
	private ProgressDialog pDialog;
	Context context;
	String emailBody;
	String messagebody = "Dear , Thank you for inquiry. we will shortly contact to you.";
	public ListView mDrawerList;
	private DrawerLayout mDrawerLayout;
	private String[] mNavigationDrawerItemTitles;
	public String title = "Inquiry";
	/**
	 * Used only to prefill the email field; the user can still overwrite it before submitting.
	 */
	String userEmail="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be inflated before any findViewById call below, or those lookups return
		// null.
		setContentView(R.layout.inquiry_layout);
		ImageView img=(ImageView)findViewById(R.id.img_download_folder);
		img.setVisibility(View.GONE);
		cd = new ConnectionDetector(getApplicationContext());
		// Sets up the header title, the drawer toggles and the drawer menu before the form views
		// are looked up.
		forDrawer();
		Ename=(EditText)findViewById(R.id.EyournameEdt);
		Eemail_id=(EditText)findViewById(R.id.Eemailedt);
		Ephone=(EditText)findViewById(R.id.Ephoneedt);
		Eaddress=(EditText)findViewById(R.id.EaddresEdt);
		Emsg=(EditText)findViewById(R.id.Emsgedt);
		submit=(Button)findViewById(R.id.Esubmitinqury);
		Eproduct=(TextView)findViewById(R.id.prodSpiner);
		userEmail=UserEmailFetcher.getEmail(getApplicationContext());
		Eemail_id.setText(userEmail);
		// Both branches show MainActivity.itemsForInquiry, so the product label depends only on
		// that static value, set outside this class.
		if(getIntent().getExtras()!=null){
			Eproduct.setText(MainActivity.itemsForInquiry);
		}else{
			Eproduct.setText(MainActivity.itemsForInquiry);
		}
		setBlinkingItem();
		submit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Only the phone value is trimmed; the other fields are used exactly as typed,
				// including surrounding spaces.
				name=Ename.getText().toString();
				email_id=Eemail_id.getText().toString();
				product=Eproduct.getText().toString();
				phone=Ephone.getText().toString().trim();
				address=Eaddress.getText().toString();
				msg=Emsg.getText().toString();
				
				// Builds an HTML table with one row per form field, with values inserted as typed.
				// It ends with an img tag whose src is MainActivity.imageInquiry, and it becomes
				// the body passed to SendMailTask.
				emailBody="<html><head>"  
						+"<style>" 
						+"table, th, td {" 
						+"border: 1px solid black;" 
						+"border-collapse: collapse;" 
						+"}" 
						+"th," 
						+"td {" 
						+"padding: 5px; " 
						+"text-align: left;" 
						+"}" 
						+"</style>" 
						+"</head>" 
						+"<body>" 

						+"<table style=\"width:100%\">" 

						+"<tr>" 
						+"<td style=\"width:40%\">name :</td>" 
						+"<td>"+name+"</td>" 
						+"</tr>" 

						+"<tr> <td style=\"width:40%\">Email: </td>" 
						+"<td>"+email_id+"</td>" 
						+"</tr>" 
						
						+"<tr> <td style=\"width:40%\">Phone Number: </td>" 
						+"<td>"+phone+ " </td>" 
						+"</tr>" 

						+"<tr><td style=\"width:40%\">Address: </td>" 
						+"<td>"+address + "</td>" 
						+"</tr>" 

						+"<tr><td style=\"width:40%\">Product: </td>" 
						+"<td>"+product + "</td>" 
						+"</tr>" 

						+"<tr><td style=\"width:40%\">message: </td>" 
						+"<td>"+msg + "</td>" 
						+"</tr>" 

						+"</table><img src=\""+MainActivity.imageInquiry+"\"></img>" 
						
						+"</body>" 
						+"</html>"; 
			

				// A blank phone gets its own message before the length check: input of only spaces
				// trims to "" and shows "Please put contact number at least".
				if (phone.equals("")) {
					Toast.makeText(InquiryActivity.this, "Please put contact number at least", Toast.LENGTH_LONG).show();
				}else{
					// Network work starts only after the length check passes and a connection is
					// detected; otherwise only a toast is shown and nothing is sent.
					if(checkValidation()){
						if(cd.isConnectingToInternet()){
							new AsyncHttpTask().execute(constants.INQUIRY_URL);
							// Arguments are passed in the order sender, password, recipients,
							// subject, body. This task is started alongside the server post and
							// does not wait for its result, so the mail goes out even if the post
							// fails.
							new SendMailTask(InquiryActivity.this).execute(constants.fromEmail, constants.fromPassword, constants.toEmails, constants.emailSubject, emailBody);
						}else{
							Toast.makeText(getApplicationContext()," You don't have internet connection.", Toast.LENGTH_SHORT).show();

						}

					}else{
						Toast.makeText(getApplicationContext(), "please insert correct number", Toast.LENGTH_SHORT).show();
					}
				}
			}

			// Counts characters, not digits, of the trimmed text, so any 10 to 13 characters pass.
			// For example, a 9-character entry fails, while 12 characters with a leading plus sign
			// pass.
			private boolean checkValidation() {
				if (Ephone.getText().toString().trim() != null
						&& (Ephone.getText().toString().trim().length() >= 10
						&& Ephone.getText().toString().trim().length() <= 13))
					return true;

				return false;
			}
		});

	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing a dialog that is still showing keeps it from outliving the activity's window.
		if(pDialog != null && pDialog.isShowing())
			pDialog.dismiss();
	}
	/**
	 * Posts the form to constants.INQUIRY_URL as URL-encoded pairs on a background thread.
	 * onPostExecute then reacts to the JSON reply on the UI thread.
	 */
	class AsyncHttpTask extends AsyncTask<String, String, String>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog is built once and reused by later submits. Because it is cancelable, the
			// back key can hide it while the request keeps running.
			if(pDialog == null){
				pDialog = new ProgressDialog(InquiryActivity.this);
				pDialog.setMessage("pleas Wait...");
				pDialog.setIndeterminate(false);
				pDialog.setCancelable(true);
			}
			if(!pDialog.isShowing())
				pDialog.show();
		}
		@Override
		protected String doInBackground(String... params) {
			String responce = null;
			try {
				HttpClient httpclient = new DefaultHttpClient();
				HttpPost httppost = new HttpPost(constants.INQUIRY_URL);
				//Post Data
				BasicNameValuePair emailTopicBasicNameValuePair = new BasicNameValuePair("email_id", email_id);
				BasicNameValuePair phoneBasicNameValuePair = new BasicNameValuePair("phone", phone);
				BasicNameValuePair productBasicNameValuePair = new BasicNameValuePair("product", product);
				BasicNameValuePair nameBasicNameValuePair= new BasicNameValuePair("name", name);
				BasicNameValuePair addressBasicNameValuePair= new BasicNameValuePair("address", address);
				BasicNameValuePair msgBasicNameValuePair= new BasicNameValuePair("msg", msg);
				BasicNameValuePair imageNameValuePair = new BasicNameValuePair("image", MainActivity.imageInquiry);

				// The pairs are sent in this list order: email_id, phone, product, name, address,
				// msg, image.
				List<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();
				nameValuePairList.add(emailTopicBasicNameValuePair);
				nameValuePairList.add(phoneBasicNameValuePair);
				nameValuePairList.add(productBasicNameValuePair);
				nameValuePairList.add(nameBasicNameValuePair);
				nameValuePairList.add(addressBasicNameValuePair);
				nameValuePairList.add(msgBasicNameValuePair);
				nameValuePairList.add(imageNameValuePair);



				// UrlEncodedFormEntity is an entity composed of a list of url-encoded pairs. 
				//This is typically useful while sending an HTTP POST request. 
				UrlEncodedFormEntity urlEncodedFormEntity;
				try {
					urlEncodedFormEntity = new UrlEncodedFormEntity(nameValuePairList);
					httppost.setEntity(urlEncodedFormEntity);

					try {
						HttpResponse httpResponse = httpclient.execute(httppost);

						InputStream inputStream = httpResponse.getEntity().getContent();


						InputStreamReader inputStreamReader = new InputStreamReader(inputStream);

						BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

						StringBuilder stringBuilder = new StringBuilder();

						String bufferedStrChunk = null;

						// readLine strips line endings, so a multi-line reply is joined into one
						// string with no separators; the JSON parse in onPostExecute still accepts
						// it.
						while((bufferedStrChunk = bufferedReader.readLine()) != null){
							stringBuilder.append(bufferedStrChunk);
						}

						responce= stringBuilder.toString();

					} catch (ClientProtocolException cpe) {
						cpe.printStackTrace();
					} catch (IOException ioe) {
						ioe.printStackTrace();
					}

				} catch (UnsupportedEncodingException uee) {
					uee.printStackTrace();
				}
				// The client is shut down after the inner catches, so its connections are released
				// whether or not the request succeeded.
				httpclient.getConnectionManager().shutdown();

			} catch(Exception exception) {
				exception.printStackTrace();
			}

			return responce;
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			Log.v("exampleshop","send inquiry  responce  "+result);
			// The dialog is dismissed before the reply is examined, so it closes for every
			// outcome, including a null result.
			pDialog.dismiss();
			// Only a JSON object whose "message" is exactly "success" counts as accepted. A null
			// reply, a non-JSON body or any other message leaves the form untouched and shows no
			// toast.
			if(result != null){
				try {
					JSONObject jsonResponse;
					jsonResponse = new JSONObject(result);

					if (jsonResponse.has("message")) {
						String responce=jsonResponse.getString("message");
							if(responce.equals("success")){
								Toast.makeText(getApplicationContext(), "inquiry submited sucessfully", Toast.LENGTH_LONG).show();
								createNotification();
								Ename.setText(" ");
								// SendMSGTask gets the submitted number with its request, so a
								// later submit that resets the phone field can't change it.
								Ephone.setText("");
								// The email field is not cleared here, so the prefilled address
								// stays for the next inquiry.
								Eaddress.setText("");
								Emsg.setText("");
								new SendMSGTask(getApplicationContext()).execute(constants.URL_SEND_MASSAGE, phone);
							}
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		/**
		 * Reads every line of the stream into one string without separators, then closes the
		 * stream.
		 */
		String streamToString(InputStream stream) throws IOException{
			BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(stream));
			String line;
			String result = "";

			while ((line = bufferedReader.readLine()) != null) {
				result += line;
			}

			if(stream != null)
				stream.close();

			return result;
		}
	}
	/**
	 * Starts the frame animations on the call button and the new-arrivals image. The casts need
	 * each background resource to be an animation drawable, or getBackground returns another type
	 * and the cast throws.
	 */
	private void setBlinkingItem() {
		ImageButton callButton=(ImageButton)findViewById(R.id.callusbtn);
		callButton.setBackgroundResource(R.drawable.callus_animation);
		AnimationDrawable frameAnimation = (AnimationDrawable) callButton.getBackground();
		frameAnimation.start();
		
		ImageView newArrival=(ImageView)findViewById(R.id.blinkimg);
		newArrival.setBackgroundResource(R.drawable.new_arrivals_animation); 
		AnimationDrawable frameAnimation2 = (AnimationDrawable) newArrival.getBackground();
		frameAnimation2.start();
		
		// Tapping the new-arrivals image opens CalculatorActivity, the same screen as drawer entry
		// 10.
		newArrival.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent1=new Intent(getApplicationContext(), CalculatorActivity.class);
				startActivity(intent1);
				
			}
		});
		
		callButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// ACTION_CALL places the call directly and needs the CALL_PHONE permission: until it
				// is granted, the tap asks for it and the next tap calls.
				if (ContextCompat.checkSelfPermission(InquiryActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
					ActivityCompat.requestPermissions(InquiryActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 2);
					return;
				}
				Intent callIntent = new Intent(Intent.ACTION_CALL);
				callIntent.setData(Uri.parse("tel:"+"+915550100199"));
				startActivity(callIntent);
			}
		});
	}

	/**
	 * Sets the header title, wires both header controls to toggle the left drawer, and fills the
	 * drawer list. Each tap on a list row is routed through selectItem.
	 */
	private void forDrawer() {

		mNavigationDrawerItemTitles = getResources().getStringArray(R.array.navigation_drawer_items_array);
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerList = (ListView) findViewById(R.id.left_drawer);

		TextView titleText=(TextView)findViewById(R.id.title_text);
		titleText.setText(title);
		RelativeLayout toggleButton=(RelativeLayout)findViewById(R.id.togglebutton);
		ImageButton toggleButton1=(ImageButton)findViewById(R.id.togglebutton1);
		// The drawer starts closed each time the screen is created.
		mDrawerLayout.closeDrawer(Gravity.LEFT);
		toggleButton1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
					mDrawerLayout.closeDrawer(Gravity.LEFT);
				} else {
					mDrawerLayout.openDrawer(Gravity.LEFT);
				}

			}
		});
		// The container and its inner icon toggle the same way, so a tap on either one opens or
		// closes the drawer.
		toggleButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
					mDrawerLayout.closeDrawer(Gravity.LEFT);
				} else {
					mDrawerLayout.openDrawer(Gravity.LEFT);
				}
			}
		});

		// Array order must match the switch in selectItem.
		ObjectDrawerItem[] drawerItem = new ObjectDrawerItem[13];

		drawerItem[0] = new ObjectDrawerItem(R.drawable.menu_arrow, "Home");
		drawerItem[1] = new ObjectDrawerItem(R.drawable.menu_arrow, "About");
		drawerItem[2] = new ObjectDrawerItem(R.drawable.menu_arrow, "News");
		drawerItem[3] = new ObjectDrawerItem(R.drawable.menu_arrow, "Download Brochure");
		drawerItem[4] = new ObjectDrawerItem(R.drawable.menu_arrow, "Certification");
		drawerItem[5] = new ObjectDrawerItem(R.drawable.menu_arrow, "Share This App");
		drawerItem[6] = new ObjectDrawerItem(R.drawable.menu_arrow, "Rate This App");
		drawerItem[7] = new ObjectDrawerItem(R.drawable.menu_arrow, "Inquiry");
		drawerItem[8] = new ObjectDrawerItem(R.drawable.menu_arrow, "Feedback");
		drawerItem[9] = new ObjectDrawerItem(R.drawable.menu_arrow, "ContactUs");
		drawerItem[10] = new ObjectDrawerItem(R.drawable.menu_arrow, "Calculator");
		drawerItem[11] = new ObjectDrawerItem(R.drawable.menu_arrow, "Calendar");
		drawerItem[12] = new ObjectDrawerItem(R.drawable.menu_arrow, "History");
		DrawerItemCustomAdapter adapter = new DrawerItemCustomAdapter(InquiryActivity.this, R.layout.listview_item_row, drawerItem);

		mDrawerList.setAdapter(adapter);

		mDrawerList.setOnItemClickListener(new ListView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				selectItem(position);
			}

			// Closes the drawer first and then acts on the row position. Positions 0 to 4 and 7 to
			// 12 start activities, 5 opens a share chooser and 6 calls rateThisApp; any other
			// position does nothing. Position 7 starts a new InquiryActivity on top of this one.
			public void selectItem(int position) {
				mDrawerLayout.closeDrawer(Gravity.LEFT);
				// The text shared by position 5 comes from the static MainActivity.shareBody.
				String shareBody= MainActivity.shareBody;
				switch (position) {

				case 0:
					Intent intent0 = new Intent(getApplicationContext(), MainActivity.class);
					startActivity(intent0);
					break;
				case 1:
					Intent intent1 = new Intent(getApplicationContext(), AboutUs.class);
					startActivity(intent1);

					break;

				case 2:
					Intent intent2 = new Intent(getApplicationContext(), NewsActivity.class);
					startActivity(intent2);
					break;
				case 3:
					Intent intent3 = new Intent(getApplicationContext(), DownloadBrochureActivity.class);
					startActivity(intent3);
					break;
				case 4:
					Intent intent4 = new Intent(getApplicationContext(), CertificateActivity.class);
					startActivity(intent4);
					break;
				case 5:
					Intent sharingIntent = new Intent (Intent.ACTION_SEND);
					sharingIntent.setType("text/plain");
					sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Open it in Google Play Store to Download the Application");
					sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
					startActivity(Intent.createChooser(sharingIntent, "Share via"));
					break;
				case 6:
					rateThisApp();
					break;

				case 7:
					Intent intent7 = new Intent(getApplicationContext(), InquiryActivity.class);
					startActivity(intent7);
					break;
				case 8:
					Intent intent8 = new Intent(getApplicationContext(), FeedbackActivity.class);
					startActivity(intent8);

					break;
				case 9:
					Intent intent9 = new Intent(getApplicationContext(), contactusActivity.class);
					startActivity(intent9);
					break;
				case 10:
					Intent intent10 = new Intent(getApplicationContext(), CalculatorActivity.class);
					startActivity(intent10);
					break;
				case 11:
					Intent intent11 = new Intent(getApplicationContext(), CalenderActivity.class);
					startActivity(intent11);
					break;
				case 12:
					Intent intent12 = new Intent(getApplicationContext(), HistoryActivity.class);
					startActivity(intent12);
					break;
				default:
					break;
				}
			}
		});
	}
	/**
	 * Opens the app's store page, trying the market: URI first. If no activity handles it, a toast
	 * is shown and the same intent is resent with the web URL. NO_HISTORY keeps the store screen
	 * off the back stack, and NEW_DOCUMENT with MULTIPLE_TASK opens it in a separate task.
	 */
	protected void rateThisApp() {
		String url ="http://play.google.com/store/apps/details?id=com.ps.rankatent";
		Uri link = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
				Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
				Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
		try {
			/* Try the Google Play Store app first */
			intent.setData(Uri.parse("market://details?id=com.ps.rankatent"));
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, " unable to find market app", Toast.LENGTH_LONG).show();
			/* Fall back to the web store page */
			intent.setData(link);
			startActivity(intent);
		}
	}
	@Override
	public void onBackPressed() {
		if(pDialog != null && pDialog.isShowing())
			pDialog.dismiss();
		Intent intent = new Intent(InquiryActivity.this, MainActivity.class);
		startActivity(intent);
		finish();
	}
	/**
	 * Posts a multipart form with mobile_no set to the second argument and type "2" to the URL
	 * given as the first argument. Callers must pass the URL first and the number second; the
	 * reply is only logged.
	 */
	class SendMSGTask extends AsyncTask<String, String, String>{
		private Context context;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		public SendMSGTask(Context applicationContext) {
			// Holds the application context passed by onPostExecute.
			context=applicationContext;
		}

		@Override
		protected String doInBackground(String... uri) {
			String responseString = "";
			try {
				HttpClient httpclient = new DefaultHttpClient();
				HttpPost httppost = new HttpPost(uri[0]);

				// Post Data
				MultipartEntity reqEntity = new MultipartEntity(
						HttpMultipartMode.BROWSER_COMPATIBLE);

				reqEntity.addPart("mobile_no", new StringBody(uri[1]));
				reqEntity.addPart("type", new StringBody("2"));
				httppost.setEntity(reqEntity);

				HttpResponse response = httpclient.execute(httppost);
				StringBuffer stringBuffer = new StringBuffer("");
				BufferedReader bufferedReader = new BufferedReader(
						new InputStreamReader(
								response.getEntity().getContent()));
				String line = "";
				// Unlike AsyncHttpTask, each line here keeps a platform line separator, so the
				// logged reply keeps its line breaks.
				String LineSeparator = System.getProperty("line.separator");
				while ((line = bufferedReader.readLine()) != null) {
					System.out.println(line);
					stringBuffer.append(line + LineSeparator);
				}
				responseString = stringBuffer.toString();
				httpclient.getConnectionManager().shutdown();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// On failure the trace is printed and an empty string is returned, so the log line
			// shows nothing after the prefix.
			return responseString;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			Log.v("exampleshop","send message responce----."+result);
		}
	}
	/**
	 * Posts a notification that opens MainActivity when tapped.
	 */
	public void createNotification() {
		// prepare intent which is triggered if the
		// notification is selected

		Intent intent = new Intent(this, MainActivity.class);
		// Using the current time as the request code gives each inquiry's PendingIntent its own
		// request code.
		PendingIntent pIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), intent, 0);

		// build notification
		Notification n = new Notification.Builder(this)
				.setContentTitle("Example Shop app")
				.setContentText("Thanks for inquiry about our product or service")
				.setSmallIcon(R.drawable.logo)
				.setContentIntent(pIntent)
				.build();

		NotificationManager notificationManager = 
				(NotificationManager) getSystemService(NOTIFICATION_SERVICE);

		// With FLAG_AUTO_CANCEL the notification is removed once tapped. Because it always uses id
		// 0, a later inquiry replaces the earlier notification instead of adding another one.
		n.flags |= Notification.FLAG_AUTO_CANCEL;
		notificationManager.notify(0, n);
	}
	
}
