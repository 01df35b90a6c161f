/*
 * Builds two vertical slide animations of 50 dp lasting 300 ms each: one drops a view into place
 * from above, the other lifts it away upward.
 */
package com.syvero.tcreader.utils;

import android.view.animation.TranslateAnimation;

import com.syvero.tutils.ui.ScreenUtil;

public class AnimationUti {
    private static final String TAG = AnimationUti.class.getSimpleName();

    /**
     * Starts 50 dp above the resting position and ends at it.
     */
    public static TranslateAnimation moveToViewBottom() {
        float pos = ScreenUtil.dp2px(50);
        TranslateAnimation animation = new TranslateAnimation(0.0f, 0.0f, -pos, 0.0f);
        animation.setDuration(300);
        return animation;
    }

    /**
     * Starts at the resting position and ends 50 dp above it; without setFillAfter, the view jumps
     * back once the animation finishes.
     */
    public static TranslateAnimation moveToViewLocation(){
        float pos = ScreenUtil.dp2px(50);
        TranslateAnimation animation = new TranslateAnimation(0.0f, 0.0f, 0.0f, -pos);
        animation.setDuration(300);

        return animation;

    }
}
