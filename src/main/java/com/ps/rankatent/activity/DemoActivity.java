package com.ps.rankatent.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

/**
 * Screen whose only content is the AlertDemo fragment, shown under tag "AlertDemo".
 */
public class DemoActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A recreated screen gets its alert back from the saved state.
        if (savedInstanceState == null) {
            (new AlertDemo()).show(getSupportFragmentManager(),
                    "AlertDemo");
        }
    }
}
