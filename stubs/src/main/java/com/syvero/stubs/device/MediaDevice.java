/*
 * Stand-in for the device's microphone and camera (none on the JVM host): a recording writes the
 * file a recorder would, for the time recorded: silent AMR-NB frames for audio, an MP4 file-type
 * box and an empty media box for video.
 */
package com.syvero.stubs.device;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public final class MediaDevice {

    private MediaDevice() {
    }

    /** One 20 ms silent frame (mode 0, 13 bytes) per 20 ms recorded. */
    public static void recordAudio(File file, long millis) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("#!AMR\n".getBytes(StandardCharsets.US_ASCII));
            byte[] frame = new byte[13];
            frame[0] = 0x04;
            for (long t = 0; t < millis; t += 20) {
                out.write(frame);
            }
        }
    }

    public static void recordVideo(File file, long millis) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            ByteBuffer box = ByteBuffer.allocate(28);
            box.putInt(20).put("ftypisom".getBytes(StandardCharsets.US_ASCII)).putInt(512)
                    .put("isom".getBytes(StandardCharsets.US_ASCII));
            box.putInt(8).put("mdat".getBytes(StandardCharsets.US_ASCII));
            out.write(box.array());
        }
    }
}
