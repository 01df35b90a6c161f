/*
 * Stand-in for the device microphone (an AMR-NB recorder): between start and stop it "records"
 * silence; stop writes the file through MediaDevice for the time it was on.
 */
package com.syvero.stubs.device;

import android.os.SystemClock;

import java.io.File;
import java.io.IOException;

public class Microphone {

    private File file;
    private long startedAt;

    public void start(File file) throws IOException {
        stop();
        this.file = file;
        startedAt = SystemClock.elapsedRealtime();
    }

    public void stop() throws IOException {
        if (file == null) {
            return;
        }
        MediaDevice.recordAudio(file, SystemClock.elapsedRealtime() - startedAt);
        file = null;
    }
}
