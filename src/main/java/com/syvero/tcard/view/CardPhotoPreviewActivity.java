/*
 * The whole content is one ImageView, loaded through ToonImageLoader with the card image config
 * from the path in the intent. The title bar's back button goes through onBackPressed.
 */
package com.syvero.tcard.view;

import android.view.View;
import android.widget.ImageView;

import com.syvero.base.BaseStyleTitleActivity;
import com.syvero.card.R;
import com.syvero.tcard.configs.CardConfigs;
import com.syvero.toon.imageloader.ToonImageLoader;
import com.syvero.toon.view.navigationBar.INavigationBarBackListener;
import com.syvero.toon.view.navigationBar.NavigationBar;
import com.syvero.toon.view.navigationBar.NavigationBuilder;

/**
 * The image of imagePath, large.
 */
public class CardPhotoPreviewActivity extends BaseStyleTitleActivity {

    @Override
    public void onCreateHeader(NavigationBar navigationBar) {
        navigationBar.init(new NavigationBuilder().setTitle(getString(R.string.tcard_photo))
                .setNavigationBarListener(new INavigationBarBackListener() {
                    @Override
                    public void onBackClick() {
                        // Sends the title bar's back to the activity's normal back handling, so it
                        // acts like the device back key.
                        onBackPressed();
                    }
                }));
    }

    @Override
    public View onCreateContentView() {
        ImageView image = new ImageView(this);
        // The path is read with the literal key "imagePath", not a CardConfigs constant, so
        // callers must use exactly that key.
        ToonImageLoader.getInstance().displayImage(getIntent().getStringExtra("imagePath"), image, CardConfigs.config);
        return image;
    }
}
