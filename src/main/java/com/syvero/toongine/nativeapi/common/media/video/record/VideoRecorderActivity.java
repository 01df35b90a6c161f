/*
 * Reuses the audio recorder's button, timer and result flow, swapping in the video device call,
 * event 901 and the video result keys.
 */
package com.syvero.toongine.nativeapi.common.media.video.record;

import android.app.Activity;
import android.content.Intent;

import com.syvero.stubs.device.MediaDevice;
import com.syvero.toongine.nativeapi.common.media.audio.record.AudioRecordActivity;
import com.syvero.toongine.nativeapi.modle.MediaModule;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Records from the camera as the audio recorder does from the microphone; posts event 901 with
 * {"videoPath", "videoDuration" (s)}.
 */
public class VideoRecorderActivity extends AudioRecordActivity {

    /** maxDuration in milliseconds. */
    public static Intent initializationIntent(Activity context, String dir, String name, int maxDuration) {
        // Passes maxDuration straight through as milliseconds, unlike the audio version, which
        // multiplies seconds by 1000; 15000 here means 15 seconds.
        return intent(context, VideoRecorderActivity.class, dir, name, maxDuration);
    }

    @Override
    protected void record(File file, long millis) throws IOException {
        MediaDevice.recordVideo(file, millis);
    }

    @Override
    protected int event() {
        return 901;
    }

    @Override
    protected JSONObject result(String path, long seconds) throws JSONException {
        // Same shape as the audio result, with the duration in whole seconds taken from the capped
        // elapsed time.
        return new JSONObject().put(MediaModule.MEDIAMODULE_VIDEORECORD_VIDEOPATH, path)
                .put(MediaModule.MEDIAMODULE_VIDEORECORD_VIDEODURATION, seconds);
    }
}
