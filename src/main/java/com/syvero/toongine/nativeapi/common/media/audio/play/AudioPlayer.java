/*
 * Wraps one MediaPlayer that is prepared synchronously from a path or URL, then started, paused
 * and seeked, and finally released through stop. A Handler-driven ticker redraws the activity's
 * time labels and progress every 500 ms while playing and stops itself once playback ends; a seek,
 * a pause or completion each redraws once. The prepared flag guards each player call.
 */
package com.syvero.toongine.nativeapi.common.media.audio.play;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;

import java.io.IOException;
import java.util.Locale;

/**
 * Plays one audio file or URL for AudioMediaActivity and keeps its time labels and progress bar
 * (position as a share of the bar's max) in step, twice a second while playing.
 */
public class AudioPlayer {

    private static final long TICK = 500;

    private final AudioMediaActivity activity;
    private final MediaPlayer player = new MediaPlayer();
    private final Handler handler = new Handler();
    private boolean prepared;
    /**
     * Reposts itself only while playing, so the first pass after playback stops draws the final
     * position and ends the chain.
     */
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            showPosition();
            if (isPlaying()) {
                handler.postDelayed(this, TICK);
            }
        }
    };

    public AudioPlayer(AudioMediaActivity activity, AudioManager audioManager) {
        this.activity = activity;
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnSeekCompleteListener(mp -> showPosition());
        // On completion the ticker is removed and the last position is drawn before the activity's
        // animation stops.
        player.setOnCompletionListener(mp -> {
            handler.removeCallbacks(ticker);
            showPosition();
            activity.animationDrawable.stop();
        });
    }

    public void prepare(String url) {
        try {
            player.setDataSource(url);
            player.prepare();
            prepared = true;
            // the activity's views exist once its onCreate has returned
            handler.post(this::showPosition);
        } catch (IOException | RuntimeException e) {
            prepared = false;
        }
    }

    public void play() {
        if (prepared) {
            player.start();
            // Removing first keeps a second play call from starting a second ticker chain.
            handler.removeCallbacks(ticker);
            handler.post(ticker);
        }
    }

    public void pause() {
        if (prepared && player.isPlaying()) {
            player.pause();
            handler.removeCallbacks(ticker);
            showPosition();
        }
    }

    public void stop() {
        handler.removeCallbacks(ticker);
        if (prepared) {
            player.stop();
        }
        player.release();
        prepared = false;
    }

    public boolean isPlaying() {
        return prepared && player.isPlaying();
    }

    public int getDuration() {
        return prepared ? player.getDuration() : 0;
    }

    public void seekTo(int millis) {
        if (prepared) {
            player.seekTo(millis);
        }
    }

    private void showPosition() {
        if (!prepared || activity.currentTime == null) {
            return;
        }
        int position = player.getCurrentPosition();
        int duration = getDuration();
        activity.durationTime.setText(format(duration));
        activity.currentTime.setText(format(position));
        // Long arithmetic avoids int overflow on long files; for example, 30000 ms of 120000 on a
        // bar with max 100 sets progress 25, and a zero duration sets 0.
        activity.audioProgress.setProgress(duration > 0 ? (int) ((long) position * activity.audioProgress.getMax() / duration) : 0);
    }

    /**
     * Whole seconds shown as minutes and seconds: 125400 ms gives "02:05", and 3600000 ms gives
     * "60:00" because minutes do not roll over into hours.
     */
    static String format(int millis) {
        int seconds = millis / 1000;
        return String.format(Locale.ROOT, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
