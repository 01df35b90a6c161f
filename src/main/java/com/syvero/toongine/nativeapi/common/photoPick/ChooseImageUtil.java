/*
 * Starts the picker activity and forwards maxSize only when it is an Integer; any other type, such
 * as a Long, Double or String, leaves the picker's default of 480.
 */
package com.syvero.toongine.nativeapi.common.photoPick;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;

/**
 * Opens the picture picker; the pick comes back as event 103.
 */
public class ChooseImageUtil {

    public void handleChooseImage(Activity activity, HashMap<String, Object> params) {
        Intent intent = new Intent(activity, ChooseImageActivity.class);
        Object maxSize = params.get(ChooseImageActivity.MAX_SIZE);
        if (maxSize instanceof Integer) {
            intent.putExtra(ChooseImageActivity.MAX_SIZE, (int) maxSize);
        }
        activity.startActivity(intent);
    }
}
