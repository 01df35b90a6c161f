/*
 * Edits a SettingImageBean passed under the "settingImage" extra. Its title and description fill
 * two text fields, and its image is shown and can be replaced by one picked from the gallery. The
 * bean is the state all steps share: a pick only changes its image url and redraws. The save
 * button writes the texts back and returns the same bean with RESULT_OK, so nothing reaches the
 * opener until save is tapped.
 */
package com.syvero.tcard.view;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.syvero.base.BaseStyleTitleActivity;
import com.syvero.card.R;
import com.syvero.tcard.bean.SettingImageBean;
import com.syvero.tcard.configs.CardConfigs;
import com.syvero.toon.imageloader.ToonImageLoader;
import com.syvero.toon.view.navigationBar.INavigationBarBackListener;
import com.syvero.toon.view.navigationBar.NavigationBar;
import com.syvero.toon.view.navigationBar.NavigationBuilder;

/**
 * Sets the image, title and description of settingImage; saving hands the changed bean back.
 */
public class SettingImageActivity extends BaseStyleTitleActivity {

    private SettingImageBean bean;
    private ImageView image;
    private EditText title;
    private EditText description;

    @Override
    public void initDataFromFront() {
        bean = (SettingImageBean) getIntent().getSerializableExtra("settingImage");
        // Without the extra a fresh bean is used, so the text fields, showImage and the save
        // button never see a null bean.
        if (bean == null) {
            bean = new SettingImageBean();
        }
    }

    @Override
    public void onCreateHeader(NavigationBar navigationBar) {
        navigationBar.init(new NavigationBuilder().setTitle(getString(R.string.tcard_setting_image))
                .setNavigationBarListener(new INavigationBarBackListener() {
                    @Override
                    public void onBackClick() {
                        onBackPressed();
                    }
                }));
    }

    @Override
    public View onCreateContentView() {
        View content = LayoutInflater.from(this).inflate(R.layout.activity_setting_image, null);
        image = content.findViewById(R.id.setting_image);
        title = content.findViewById(R.id.setting_title);
        description = content.findViewById(R.id.setting_description);
        title.setText(bean.getTitle());
        description.setText(bean.getDescription());
        showImage();
        content.findViewById(R.id.setting_choose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request code REQ_FROM_PHOTO lets onActivityResult tell the gallery pick
                // apart from other results.
                startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), CardConfigs.REQ_FROM_PHOTO);
            }
        });
        content.findViewById(R.id.setting_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Typed texts enter the bean only here, so edits are lost if the screen is left
                // any other way.
                bean.setTitle(title.getText().toString());
                bean.setDescription(description.getText().toString());
                setResult(Activity.RESULT_OK, new Intent().putExtra("settingImage", bean));
                finish();
            }
        });
        return content;
    }

    private void showImage() {
        String uri = bean.getImageUrl();
        ToonImageLoader.getInstance().displayImage(uri != null && uri.startsWith("/") ? "file://" + uri : uri, image,
                CardConfigs.config);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Another request code, a cancelled pick, no data or a result without a Uri all leave the
        // image as it was.
        if (requestCode == CardConfigs.REQ_FROM_PHOTO && resultCode == Activity.RESULT_OK && data != null
                && data.getData() != null) {
            // Only the Uri's path is stored, and showImage then applies the "/" check to it.
            bean.setImageUrl(data.getData().getPath());
            showImage();
        }
    }
}
