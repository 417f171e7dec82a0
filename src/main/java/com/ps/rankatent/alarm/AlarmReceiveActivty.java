/*
 * Shows a full-screen alarm for a due event: it wakes the screen over the keyguard, plays the
 * default alarm sound, vibrates, and displays the event details passed as extras by
 * EventAlarmReciever. The stop button silences the alarm, cancels the scheduled alarm for the
 * event id and closes the screen. Back, onStop and onDestroy only silence it. A static field
 * points at the live instance so the receiver can finish it before opening another.
 */
package com.ps.rankatent.alarm;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ps.rankatent.R;

public class AlarmReceiveActivty extends AppCompatActivity {

    int MargininPx;
    RelativeLayout root;
    TextView codegenerateTextview;
    PopupWindow pwindo;
    EditText codeEdittxt;
    int mRandom_code;
    Ringtone ringtone;
    Button stopAlarmbtn;
    TextView txt1;
    TextView txt2;
    Vibrator vibrator;
    /**
     * Stays -1 unless the intent carries KEY equal to "KEY". donealarm passes it to CancelAlarm as
     * a string.
     */
    int id = -1;
    String mName = "";
    String mPlace = "";
    String mContact = "";
    String mEventDate = "";
    String mNotes = "";
    private boolean isDoneComplete = false;
    int width1 = 50;
    int height1 = 50;

    /**
     * Latest created instance, so the receiver can close an open alarm screen before starting a
     * new one; cleared when that screen is destroyed.
     */
    public static AlarmReceiveActivty alarmReceiveActivty;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        alarmReceiveActivty = this;

        setContentView(R.layout.reminder_screen);

        // TURN_SCREEN_ON and DISMISS_KEYGUARD let the alarm appear on a locked, dark device
        // without the user unlocking it first.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

        root = findViewById(R.id.root);
        stopAlarmbtn = findViewById(R.id.stopAlarmbtn);

        Uri alarmUri = getAlarmUri();

        // Sound and vibration start before the extras are read, so they begin even when the intent
        // carries no event data.
        playSound(this, alarmUri);

        // When KEY is absent, no text is set and the stop button gets no listener. Back or leaving
        // the screen is then the only way to silence the alarm.
        if (getIntent().getStringExtra("KEY") != null) {
            if (getIntent().getStringExtra("KEY").equals("KEY")) {

                // The id is read as an int because EventAlarmReciever puts it as an int, unlike
                // the string id in AlarmSetting's intents.
                id = getIntent().getExtras().getInt("id");

                mName = getIntent().getExtras().getString("name");
                mPlace = getIntent().getExtras().getString("place");
                mContact = getIntent().getExtras().getString("contact");
                mEventDate = getIntent().getExtras().getString("date");
                mNotes = getIntent().getExtras().getString("notes");
                System.out.println("KEY...IF." + id);
            }

            TextView textdata = findViewById(R.id.textdata);

            textdata.setText(Html.fromHtml("<p>This is Alert alarm for an event<br> -: <b>for</b> :-<br>" + mName +
                    "<br>-: <b>At</b> :- <br>" + mPlace + "<br> -: <b>on date</b>:- <br>" + mEventDate +
                    "<br>-: <b>contact number</b> :- <br>" + mContact + "<br>-: <b>Notes is</b> :-<br>" + mNotes + "</p>"));

            stopAlarmbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    donealarm();
                }
            });
        }

    }

    private void donealarm() {
        try {
            // The try block means that a failure while stopping, such as getRingtone having
            // returned no ringtone, still lets the alarm be cancelled and the screen close.
            if (ringtone.isPlaying())
                ringtone.stop();
            if (vibrator != null) {
                vibrator.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        AlarmSetting alarmSetting = new AlarmSetting();
        // The id is used as the request code, matching the PendingIntent that
        // AlarmSetting.setAlarm registered for this event.
        alarmSetting.CancelAlarm(this, "" + id);
        isDoneComplete = true;
        finish();
    }

    private void playSound(Context context, Uri alert) {
        try {
            ringtone = RingtoneManager.getRingtone(getApplicationContext(), alert);
            ringtone.play();
            vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            // Vibrates once for 2 * 60000 ms, which is two minutes, unless cancelled earlier.
            vibrator.vibrate(2 * 60000);
            Log.v("alaarm recive activity ", "playing alaram sound");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Uri getAlarmUri() {
        // Falls back from the alarm tone to the notification tone to the ringtone. The result can
        // still be null if none of them is set.
        Uri alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
        if (alert == null) {
            alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            if (alert == null) {
                alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
            }
        }
        return alert;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static reference is cleared only when it still points at this instance, so a newer
        // alarm screen that replaced it keeps its own.
        if (alarmReceiveActivty == this) {
            alarmReceiveActivty = null;
        }

        try {
            if (ringtone.isPlaying())
                ringtone.stop();
            if (vibrator != null) {
                vibrator.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Back only silences the alarm; the screen stays open
        try {
            if (ringtone.isPlaying())
                ringtone.stop();
            if (vibrator != null) {
                vibrator.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the foreground, for example by pressing Home, silences the alarm but leaves the
        // scheduled alarm in place.
        try {
            if (ringtone.isPlaying())
                ringtone.stop();
            if (vibrator != null) {
                vibrator.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
