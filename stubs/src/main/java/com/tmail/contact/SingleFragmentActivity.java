/*
 * Part of the stand-in for the chat contact module (toon://chatcontact/openSingleFragment): a
 * screen showing one fragment, made from its class name with the bundle as its arguments; a back
 * press the fragment handles (BaseSearchFragment.onBackPress) goes no further.
 */
package com.tmail.contact;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.syvero.tcontact.base.BaseSearchFragment;

public class SingleFragmentActivity extends AppCompatActivity {

    private Fragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        try {
            fragment = (Fragment) Class.forName(getIntent().getStringExtra("fragment")).newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        fragment.setArguments(getIntent().getBundleExtra("bundle"));
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    /** Screens started for the fragment through this activity (the card reader) answer here: hand on. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode & 0xffff0000) == 0) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        if (!(fragment instanceof BaseSearchFragment && ((BaseSearchFragment) fragment).onBackPress())) {
            super.onBackPressed();
        }
    }
}
