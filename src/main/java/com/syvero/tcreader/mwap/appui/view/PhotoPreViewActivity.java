/*
 * Shows one image full screen from its intent extras and closes on a tap. All of the work happens
 * in onCreate, and the placeholder is set before the image load starts.
 */
package com.syvero.tcreader.mwap.appui.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.syvero.tcreader.R;

/**
 * Shows a photo full screen (extra "imagePath"), with the optional "imageIcon" drawable until it
 * has loaded. A tap closes it.
 */
public class PhotoPreViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tcreader_activity_photo_preview);
        ImageView photo = findViewById(R.id.iv_photo_preview);
        // 0 is both the default when the extra is missing and the value that means no placeholder.
        int icon = getIntent().getIntExtra("imageIcon", 0);
        if (icon != 0) {
            photo.setImageResource(icon);
        }
        // When the shared loader was never initialized, the load is skipped and only the
        // placeholder, if any, is shown.
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().displayImage(getIntent().getStringExtra("imagePath"), photo);
        }
        photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
