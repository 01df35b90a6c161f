/*
 * Stand-in for the main-screen module (not in this tree): the screen that the manifest's
 * start_activity_name names and the splash opens after login. Its creation tells the
 * "MainOnCreate" handlers.
 */
package com.syvero.main;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.prinoren.mq.subjects.SubCollector;
import com.syvero.xiongantong.R;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText(R.string.app_name);
        setContentView(title);
        SubCollector.publish("MainOnCreate", null);
    }
}
