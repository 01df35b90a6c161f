/*
 * Shows a single stop button and starts a timer for the maximum length taken from the intent;
 * whichever of the button or the timer comes first runs stopRecording once. stopRecording hands
 * the file and the elapsed time, capped at the maximum, to record, posts the result on the global
 * event bus and finishes. Subclasses change the device call, the event number and the result keys
 * through record, event and result.
 */
package com.syvero.toongine.nativeapi.common.media.audio.record;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.widget.Button;

import com.syvero.adapter.R;
import com.syvero.stubs.device.MediaDevice;
import com.syvero.toongine.nativeapi.modle.MediaModule;
import com.syvero.toongine.utils.event.GlobalEventBus;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Records from the microphone into dir/name until the stop button or the maximum length, then
 * posts event 900 with {"path", "duration" (s)} and closes; a failed recording posts code -1.
 */
public class AudioRecordActivity extends Activity {

    private static final String DIR = "dir";
    private static final String NAME = "name";
    private static final String MAX = "max";

    private final Handler handler = new Handler();
    private long start;
    private boolean done;

    /** maxDuration in seconds. */
    public static Intent initializationIntent(Activity context, String dir, String name, int maxDuration) {
        // Seconds become milliseconds through a long multiplication, so 30 is stored as 30000L.
        return new Intent(context, AudioRecordActivity.class).putExtra(DIR, dir).putExtra(NAME, name)
                .putExtra(MAX, maxDuration * 1000L);
    }

    /**
     * Stores the maximum as given, in milliseconds, for subclasses that take their own unit.
     */
    protected static Intent intent(Activity context, Class<?> type, String dir, String name, long maxMillis) {
        return new Intent(context, type).putExtra(DIR, dir).putExtra(NAME, name).putExtra(MAX, maxMillis);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button stop = new Button(this);
        stop.setText(R.string.toongine_record_stop);
        stop.setOnClickListener(v -> stopRecording());
        setContentView(stop);
        start = SystemClock.uptimeMillis();
        // Without the extra, the limit is 60000 ms.
        handler.postDelayed(this::stopRecording, getIntent().getLongExtra(MAX, 60000));
    }

    private void stopRecording() {
        // Guards against a second run when the button and the timer both fire.
        if (done) {
            return;
        }
        done = true;
        handler.removeCallbacksAndMessages(null);
        // Uptime since onCreate, capped at the limit: with a 30000 ms limit and 31200 ms elapsed
        // this is 30000, and the posted duration is whole seconds, 30.
        long millis = Math.min(SystemClock.uptimeMillis() - start, getIntent().getLongExtra(MAX, 60000));
        File file = new File(getIntent().getStringExtra(DIR), getIntent().getStringExtra(NAME));
        try {
            record(file, millis);
            GlobalEventBus.post(event(), 0, result(file.getPath(), millis / 1000));
        } catch (IOException | JSONException e) {
            GlobalEventBus.post(event(), -1, e.getMessage());
        }
        finish();
    }

    protected void record(File file, long millis) throws IOException {
        MediaDevice.recordAudio(file, millis);
    }

    protected int event() {
        return 900;
    }

    protected JSONObject result(String path, long seconds) throws JSONException {
        return new JSONObject().put(MediaModule.MEDIAMODULE_AUDIORECORD_RETURNPATH, path)
                .put(MediaModule.MEDIAMODULE_AUDIORECORD_RETURNDURATION, seconds);
    }
}
