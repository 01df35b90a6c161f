/*
 * Stand-in for the device microphone (an AMR-NB recorder): between start and stop it "records"
 * silence, writing an AMR file with one silent frame per 20 ms it was on.
 */
package com.syvero.stubs.device;

import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Microphone {

    private OutputStream out;
    private long startedAt;

    public void start(File file) throws IOException {
        stop();
        out = new FileOutputStream(file);
        out.write("#!AMR\n".getBytes("US-ASCII"));
        startedAt = SystemClock.elapsedRealtime();
    }

    public void stop() throws IOException {
        if (out == null) {
            return;
        }
        byte[] frame = new byte[13];
        frame[0] = 0x04;
        for (long frames = (SystemClock.elapsedRealtime() - startedAt) / 20; frames > 0; frames--) {
            out.write(frame);
        }
        out.close();
        out = null;
    }
}
