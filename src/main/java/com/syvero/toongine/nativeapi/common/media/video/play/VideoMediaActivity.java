/*
 * Builds a VideoView with a MediaController as its whole content and starts playing the url extra
 * at once. The fullScreen extra, false when absent, first adds the window full-screen flag.
 */
package com.syvero.toongine.nativeapi.common.media.video.play;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * Plays the video URL or path it is given; verticalFullScreen plays it full screen.
 */
public class VideoMediaActivity extends Activity {

    private static final String URL = "url";
    private static final String FULL_SCREEN = "fullScreen";

    public static Intent initializationIntent(Activity context, String url, boolean fullScreen) {
        return new Intent(context, VideoMediaActivity.class).putExtra(URL, url).putExtra(FULL_SCREEN, fullScreen);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra(FULL_SCREEN, false)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        VideoView video = new VideoView(this);
        video.setMediaController(new MediaController(this));
        setContentView(video);
        // start is called straight after the path is set; VideoView begins playing once the media
        // is prepared.
        video.setVideoPath(getIntent().getStringExtra(URL));
        video.start();
    }
}
