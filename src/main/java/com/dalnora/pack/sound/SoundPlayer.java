package com.dalnora.pack.sound;

import android.content.Context;
import android.media.MediaPlayer;

import com.dalnora.pack.R;

/**
 * Plays the app's raw sounds. getInstance() plays one sound at a time (a new play stops the one
 * before; the red-packet rain background loops until release); getEffectInstance() plays short
 * effects over it, each released when done.
 */
public class SoundPlayer {
    private static final SoundPlayer INSTANCE = new SoundPlayer();
    private static final SoundPlayer EFFECT_INSTANCE = new SoundPlayer();

    private MediaPlayer mediaPlayer;
    // Set by pause(), so resume() restarts only a sound that pause() stopped.
    private boolean paused;

    private SoundPlayer() {
    }

    public static SoundPlayer getInstance() {
        return INSTANCE;
    }

    public static SoundPlayer getEffectInstance() {
        return EFFECT_INSTANCE;
    }

    public synchronized void play(Context context, int rawRes) {
        release();
        mediaPlayer = MediaPlayer.create(context, rawRes);
        if (mediaPlayer == null) {
            return;
        }
        mediaPlayer.setLooping(rawRes == R.raw.hb_rain_bg);
        mediaPlayer.start();
    }

    public void playEffect(Context context, int rawRes) {
        MediaPlayer effect = MediaPlayer.create(context, rawRes);
        if (effect == null) {
            return;
        }
        effect.setOnCompletionListener(MediaPlayer::release);
        effect.start();
    }

    public synchronized void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            paused = true;
        }
    }

    public synchronized void resume() {
        if (mediaPlayer != null && paused) {
            mediaPlayer.start();
        }
        paused = false;
    }

    public synchronized void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        paused = false;
    }
}
