package com.ps.rankatent.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.ps.rankatent.R;

/**
 * The alert DemoActivity shows when the alarm set in AddEventActivity comes; its button closes
 * the alert and the screen.
 */
public class AlertDemo extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.alarm_title)
                .setMessage(R.string.alarm_message)
                .setPositiveButton(R.string.alarm_stop, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getActivity().finish();
                    }
                })
                .create();
    }
}
