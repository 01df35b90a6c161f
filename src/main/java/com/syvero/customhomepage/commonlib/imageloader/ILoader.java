package com.syvero.customhomepage.commonlib.imageloader;

import android.widget.ImageView;

/**
 * Loads images into views.
 */
public interface ILoader {

    void loadNet(ImageView target, String url, Options options);

    /** The images shown while loading and when the load fails. */
    class Options {
        public final int loadingResId;
        public final int loadErrorResId;

        public Options(int loadingResId, int loadErrorResId) {
            this.loadingResId = loadingResId;
            this.loadErrorResId = loadErrorResId;
        }
    }
}
