package com.syvero.tnoticebox.ui.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * One notice app's messages; the intent carries the app's id ("appId", long) and title
 * ("appTitle"), handed on to the MessageFragment.
 */
public class MessageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            args.putLong("appId", getIntent().getLongExtra("appId", -1));
            args.putString("appTitle", getIntent().getStringExtra("appTitle"));
            MessageFragment fragment = new MessageFragment();
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
        }
    }
}
