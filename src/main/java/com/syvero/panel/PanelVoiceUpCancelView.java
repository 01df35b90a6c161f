package com.syvero.panel;

/**
 * Voice recording actions besides 1 start, 2 finish, 3 close and 4 cancel.
 */
public class PanelVoiceUpCancelView {

    /** The recording was refused: the microphone or storage permission is missing. */
    public static final int VOICE_PERMISSION = 5;
}
