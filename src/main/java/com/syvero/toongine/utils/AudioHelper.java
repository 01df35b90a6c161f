/*
 * Reads and sets the volume of the music stream through the given AudioManager.
 */
package com.syvero.toongine.utils;

import android.media.AudioManager;

/**
 * The music stream's volume.
 */
public final class AudioHelper {

    private AudioHelper() {
    }

    public static int getStreamVolume(AudioManager audioManager) {
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public static int getStreamMaxVolume(AudioManager audioManager) {
        return audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    public static void setVoiceVolume(AudioManager audioManager, int volume) {
        // Flags 0 set the volume with no volume panel and no sound. volume should lie between 0
        // and getStreamMaxVolume.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
    }
}
