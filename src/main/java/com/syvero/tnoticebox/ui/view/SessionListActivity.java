package com.syvero.tnoticebox.ui.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The notice box's session list as a screen of its own.
 */
public class SessionListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new SessionListFragment()).commit();
        }
    }
}
