/*
 * Adds click routing, runtime permission requests and an empty-state view on top of the shared
 * titled base. The empty-state view is created on first use as a sibling of the header. Showing or
 * dismissing it toggles every other sibling, so only the header stays as it is.
 */
package com.syvero.tebackup.activity;

import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The module's titled screen: after the shared base has built header and content it calls
 * setViewListener, then initStart. Clicks and list taps that the screen listens to through this
 * class arrive in onClickListener and onItemClickListener. An empty-list view can stand in for the
 * content.
 */
public abstract class BaseStyleTitleActivity extends com.syvero.base.BaseStyleTitleActivity
        implements View.OnClickListener, AdapterView.OnItemClickListener {
    private static final int REQUEST_PERMISSIONS = 1;
    private TextView noDataView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the content views already exist when listeners are
        // attached.
        setViewListener();
        initStart();
    }

    public void setViewListener() {
    }

    protected void initStart() {
    }

    @Override
    public void onClick(View v) {
        onClickListener(v);
    }

    public void onClickListener(View v) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        onItemClickListener(parent, view, position, id);
    }

    public void onItemClickListener(AdapterView<?> parent, View view, int position, long id) {
    }

    /** Asks for those of the permissions not granted yet; the answer comes to onRequestPermissionsResult. */
    public void requestPermissions(String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            // Permissions that are already granted are dropped. If all of them were granted, no
            // request is made and no result callback arrives. Example: with camera granted and
            // storage not, the request covers storage alone, with code 1.
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), REQUEST_PERMISSIONS);
        }
    }

    public void showNoDataView(int drawableId, int msgId, int colorId, float textSize) {
        showNoDataView(getResources().getDrawable(drawableId), msgId, colorId, textSize);
    }

    /** Shows the picture and message in place of the content. */
    public void showNoDataView(Drawable drawable, int msgId, int colorId, float textSize) {
        ViewGroup root = (ViewGroup) headerContainer.getParent();
        if (noDataView == null) {
            noDataView = new TextView(this);
            noDataView.setGravity(Gravity.CENTER);
            // Added once with height 0 and weight 1 so it fills the space the hidden content
            // leaves; later calls reuse the same view.
            root.addView(noDataView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        }
        // setCompoundDrawables draws using the drawable's own bounds, so they are set to its
        // intrinsic size first; without this step the picture would not appear.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        noDataView.setCompoundDrawables(null, drawable, null, null);
        noDataView.setText(msgId);
        noDataView.setTextColor(getResources().getColor(colorId));
        // textSize is taken in dp, so 16 means 16dp on any screen density.
        noDataView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        noDataView.setVisibility(View.VISIBLE);
        setContentShown(root, false);
    }

    public void dismissNoDataView() {
        // Does nothing if the view was never shown, so the content is left untouched.
        if (noDataView != null) {
            noDataView.setVisibility(View.GONE);
            setContentShown((ViewGroup) headerContainer.getParent(), true);
        }
    }

    private void setContentShown(ViewGroup root, boolean shown) {
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            // The header and the no-data view are skipped; every other child is shown or hidden as
            // a whole.
            if (child != headerContainer && child != noDataView) {
                child.setVisibility(shown ? View.VISIBLE : View.GONE);
            }
        }
    }
}
