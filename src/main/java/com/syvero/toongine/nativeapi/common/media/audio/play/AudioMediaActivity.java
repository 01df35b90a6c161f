/*
 * Hosts a single-track audio player screen: the caller builds the launch intent with an audio URL,
 * onCreate prepares an AudioPlayer from it, and the views then drive playback, seeking and the
 * media-stream volume. Volume changes from the seek bar, the mute button and the hardware volume
 * keys all go through setAudioVolume, which clamps the level, updates the speaker icon and keeps
 * volumeValue and the seek bar in step with the stream. The play button toggles both playback and
 * the frame animation, and onDestroy stops the player.
 */
package com.syvero.toongine.nativeapi.common.media.audio.play;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.syvero.adapter.R;
import com.syvero.toongine.utils.AudioHelper;
import com.syvero.toongine.utils.log.LogUtils;

public class AudioMediaActivity extends AppCompatActivity {
    private static final String TAG = AudioMediaActivity.class.getSimpleName();
    public static final String AUDIO_MEIDIA_URL = "AUDIO_MEIDIA_URL";
    private static final int DEFAULT_MIN_VOLUME = 0;
    protected TextView currentTime;
    protected TextView durationTime;
    protected SeekBar volumeProgress;
    protected SeekBar audioProgress;
    protected ImageView imgMiddle;
    protected AnimationDrawable animationDrawable;
    protected AudioPlayer audioPlayer;
    protected AudioManager audioManager;//管理声音
    //播放按钮
    protected ImageView playAudio;
    protected ImageView volume;
    private RelativeLayout rvTitle;
    private Button backButton;
    private boolean closeVolume = true;
    private int volumeValue = DEFAULT_MIN_VOLUME;
    private int savedVolume;

    /**
     * Returns null when the activity or the URL is missing, so callers must check before calling
     * startActivity.
     */
    public static Intent initializationIntent(Activity context, String audioMediaUrl) {
        if(context == null || TextUtils.isEmpty(audioMediaUrl)){
           LogUtils.e( TAG,  "iniIntent params is null");
            return null;
        }
        Intent intent = new Intent(context, AudioMediaActivity.class);
        intent.putExtra(AUDIO_MEIDIA_URL, audioMediaUrl);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.toongine_activity_audioplay);
        // Must run before getIntentData and initView, since the player and the volume seek bar
        // both read from audioManager.
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        getIntentData();
        initView();
        initListerner();
    }
    private void getIntentData() {
        // The player is created even when no URL was passed, so audioPlayer is never null later;
        // with an empty URL it is just never prepared.
        audioPlayer = new AudioPlayer(this, audioManager);
        String audioMediaUrl = getIntent().getStringExtra(AUDIO_MEIDIA_URL);
        if (!TextUtils.isEmpty(audioMediaUrl)) {
            audioPlayer.prepare(audioMediaUrl);
        }
    }
    private void initView() {
        rvTitle = findViewById(R.id.toongine_audio_title);
        backButton =  rvTitle.findViewById(R.id.toongine_audio_backButton);
        backButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.toongine_common_back_new));
        playAudio = findViewById(R.id.toongine_audio_btnPlayUrl);
        currentTime = findViewById(R.id.toongine_audio_currenttime);
        durationTime = findViewById(R.id.toongine_audio_durationtime);
        audioProgress = findViewById(R.id.toongine_audio_progress);
        volumeProgress = findViewById(R.id.toongine_audio_volprogress);
        // Both the bar and volumeValue start at the current stream level, so the first volume key
        // press steps from the real level.
        volumeProgress.setProgress(AudioHelper.getStreamVolume(audioManager));
        volumeValue = AudioHelper.getStreamVolume(audioManager);
        volumeProgress.setMax(AudioHelper.getStreamMaxVolume(audioManager));//设置最大音量
        audioProgress.setOnSeekBarChangeListener(new SeekBarChangeEvent());
        imgMiddle = findViewById(R.id.toongine_audio_image);

        imgMiddle.setImageResource(R.drawable.voice_play_anim);
        // The cast holds only while voice_play_anim is an animation-list drawable.
        animationDrawable = (AnimationDrawable) imgMiddle.getDrawable();
        volume = findViewById(R.id.toongine_audio_volume);
    }

    private void initListerner() {
        ////播放按钮
        playAudio.setOnClickListener(v -> onPlayClick(v));

        volumeProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                setAudioVolume(progress, seekBar);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        //设置音量 静音
        volume.setOnClickListener(v -> {
            if (closeVolume) {
                // Read from the stream rather than volumeValue, so the level restored on the next
                // tap is the one that was actually playing.
                savedVolume = AudioHelper.getStreamVolume(audioManager);
                setAudioVolume(DEFAULT_MIN_VOLUME, volumeProgress);
            } else {
                setAudioVolume(savedVolume, volumeProgress);
            }
            // True means the next tap mutes; false means it restores savedVolume.
            closeVolume = !closeVolume;
        });

        //返回
        backButton.setOnClickListener(v -> {
            finish();
        });
    }

    private void onPlayClick(View v) {
        if(audioPlayer.isPlaying()){
            audioPlayer.pause();
            animationDrawable.stop();
        }else {
            audioPlayer.play();
            animationDrawable.start();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            // The pre-increment can pass the limit, but setAudioVolume clamps it and writes the
            // clamped value back, so with a max of 15 a press at 15 tries 16 and stays at 15
            // instead of drifting upward.
            setAudioVolume(++volumeValue, volumeProgress);
            // Returning true consumes the key, so the system volume panel does not also change the
            // level.
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            setAudioVolume(--volumeValue, volumeProgress);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Clamps volume into 0..max, shows the closed-speaker icon only at 0, then applies the same
     * value to volumeValue, the stream and the seek bar.
     */
    private void setAudioVolume(int volume, SeekBar volumeProgress) {
        int maxVolume = AudioHelper.getStreamMaxVolume(audioManager);
        if (volume <= DEFAULT_MIN_VOLUME) {
            volume = DEFAULT_MIN_VOLUME;
            // The qualified name is needed because the parameter named volume hides the ImageView
            // field.
            AudioMediaActivity.this.volume.setImageResource(R.drawable.toongine_volume_close);
        } else if (volume >= maxVolume) {
            volume = maxVolume;
            AudioMediaActivity.this.volume.setImageResource(R.drawable.toongine_volume);
        } else {
            AudioMediaActivity.this.volume.setImageResource(R.drawable.toongine_volume);
        }
        volumeValue = volume;
        AudioHelper.setVoiceVolume(audioManager, volume);
        volumeProgress.setProgress(volume);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        audioPlayer.stop();
    }

    /**
     * Turns the seek bar position into a player position and seeks only when the drag ends, not on
     * every change.
     */
    class SeekBarChangeEvent implements SeekBar.OnSeekBarChangeListener {
        int progress;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
            // Scales progress by the duration over the bar maximum; with a max of 100 and a
            // duration of 240000, progress 25 gives 60000.
            this.progress = progress * audioPlayer.getDuration()
                    / seekBar.getMax();

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            audioPlayer.seekTo(progress);
        }
    }
}
