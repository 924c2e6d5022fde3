/*
 * Adapts an IjkMediaPlayer to the JZMediaInterface that a Jzvd video view drives. prepare builds a
 * fresh player on a private HandlerThread, configures it, sets the data source from the view's
 * current URL and prepares asynchronously. Every player callback is posted through handler to the
 * thread that called prepare before it reaches jzvd. release hands the old player and thread to
 * that background thread for teardown and clears the field at once, so later control calls do
 * nothing. The SurfaceTexture kept in SAVED_SURFACE is reused when the view is rebuilt, and a
 * texture that arrives with no player triggers prepare.
 */
package com.dalnora.pack.utils;

import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;

import cn.jzvd.JZMediaInterface;
import cn.jzvd.Jzvd;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.player.IjkTimedText;

public class JZIjkMediaPlayer extends JZMediaInterface implements IMediaPlayer.OnPreparedListener,
        IMediaPlayer.OnCompletionListener, IMediaPlayer.OnBufferingUpdateListener,
        IMediaPlayer.OnSeekCompleteListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener,
        IMediaPlayer.OnVideoSizeChangedListener
        , IMediaPlayer.OnTimedTextListener
{

    private static final String TAG = "JZIjkMediaPlayer";

    /**
     * Null before prepare's background task creates it and again right after release; the control
     * methods either check for null or catch the resulting exception.
     */
    IjkMediaPlayer ijkMediaPlayer;

    public JZIjkMediaPlayer(Jzvd jzvd) {
        super(jzvd);
    }

    @Override
    public void start() {
        if (ijkMediaPlayer != null) {
            ijkMediaPlayer.start();
        }
    }

    @Override
    public void prepare() {
        // Tears down any earlier player first, so it is not left running alongside the new one.
        release();
        mMediaHandlerThread = new HandlerThread("JZVD");
        mMediaHandlerThread.start();
        mMediaHandler = new Handler(mMediaHandlerThread.getLooper());
        // Created on the calling thread's looper; the listener callbacks below post through it, so
        // jzvd is updated on that thread rather than on the media thread.
        handler = new Handler();
        // Player creation, options and prepareAsync all run on the media thread, so prepare
        // returns before any of this happens.
        mMediaHandler.post(() -> {
            try {
                ijkMediaPlayer = new IjkMediaPlayer();
                if (jzvd != null && jzvd.jzDataSource != null) {
                    ijkMediaPlayer.setLooping(jzvd.jzDataSource.looping);
                }
                if (ijkMediaPlayer == null) {
                    return;
                }
                ijkMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                // mediacodec 0 turns off MediaCodec hardware decoding, so the mediacodec-* options
                // that follow matter only if that switch is changed.
                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 0);
                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-auto-rotate", 1);//根据video旋转信息，自动旋转
                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-handle-resolution-change", 1);
                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "opensles", 0);//0 AudioTrack，1 OpenSL ES


                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", IjkMediaPlayer.SDL_FCC_RV32);

                /**
                 * 丢帧处理
                 */
                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 60);

                // With start-on-prepared off, playback does not begin by itself after preparing; a
                // later start() call is needed.
                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 0);

                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "http-detect-range-support", 0);


                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 0);//设置是否开启环路过滤: 0开启，画面质量高，解码开销大，48关闭，画面质量差点，解码开销小.


                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max-buffer-size", 1048576);//  1024 * 1024
                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "enable-accurate-seek", 1);//  精准seek
                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "reconnect", 1);
                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "dns_cache_clear", 1);
                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "fflags", "fastseek");
                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "probesize", 10240);

                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "soundtouch", 1);

                // This object listens for every player event and relays each one through handler
                // to jzvd.
                ijkMediaPlayer.setOnPreparedListener(this);
                ijkMediaPlayer.setOnVideoSizeChangedListener(this);
                ijkMediaPlayer.setOnCompletionListener(this);
                ijkMediaPlayer.setOnErrorListener(this);
                ijkMediaPlayer.setOnInfoListener(this);
                ijkMediaPlayer.setOnBufferingUpdateListener(this);
                ijkMediaPlayer.setOnSeekCompleteListener(this);
                ijkMediaPlayer.setOnTimedTextListener(this);
                if (ijkMediaPlayer == null) {
                    return;
                }
                // Requires jzvd and its data source to be set; otherwise the exception lands in
                // the catch below and the player is never prepared.
                ijkMediaPlayer.setDataSource(jzvd.jzDataSource.getCurrentUrl().toString());
                ijkMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                ijkMediaPlayer.setScreenOnWhilePlaying(true);
                ijkMediaPlayer.prepareAsync();

                // The surface is attached only when the view's texture already exists; the player
                // can be prepared with no surface attached.
                if (ijkMediaPlayer != null && jzvd.textureView.getSurfaceTexture() != null) {

                    ijkMediaPlayer.setSurface(new Surface(jzvd.textureView.getSurfaceTexture()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public void pause() {
        if (ijkMediaPlayer != null) {
            ijkMediaPlayer.pause();
        }
    }

    @Override
    public boolean isPlaying() {
        return ijkMediaPlayer != null && ijkMediaPlayer.isPlaying();
    }

    @Override
    public void seekTo(long time) {
        // Any exception, including one from a missing player, is swallowed, so a seek before
        // prepare or after release has no effect.
        try {
            ijkMediaPlayer.seekTo(time);
        } catch (Exception e) {
        }
    }

    @Override
    public void release() {
        // Skipped when any of the three is null, for example on a second release before a new
        // prepare.
        if (mMediaHandler != null && mMediaHandlerThread != null && ijkMediaPlayer != null) {
            final HandlerThread tmpHandlerThread = mMediaHandlerThread;
            final IjkMediaPlayer tmpMediaPlayer = ijkMediaPlayer;
            // Clearing the saved texture makes the next onSurfaceTextureAvailable store a fresh
            // one instead of reusing the old one.
            JZMediaInterface.SAVED_SURFACE = null;
            // Teardown runs on the old media thread, and that thread quits only after the player
            // is released; the captured locals keep this correct after a new prepare replaces the
            // fields.
            mMediaHandler.post(() -> {
                tmpMediaPlayer.setSurface(null);
                tmpMediaPlayer.release();
                tmpHandlerThread.quit();
            });
            // Cleared right away, before the posted release runs, so callers stop using this
            // player immediately.
            ijkMediaPlayer = null;
        }
    }

    @Override
    public long getCurrentPosition() {
        long position = 0;
        try {
            if (ijkMediaPlayer != null) {
                position = ijkMediaPlayer.getCurrentPosition();
            }
        } catch (Exception e) {
        }
        return position;
    }

    @Override
    public long getDuration() {

        if (ijkMediaPlayer == null) {
            return 0;
        } else {
            return ijkMediaPlayer.getDuration();
        }
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        if (ijkMediaPlayer != null) {
            ijkMediaPlayer.setVolume(leftVolume, rightVolume);
        }
    }

    @Override
    public void setSpeed(float speed) {
        if (ijkMediaPlayer != null) {
            ijkMediaPlayer.setSpeed(speed);
        }
    }

    @Override
    public void setSurface(Surface surface) {
        if (ijkMediaPlayer != null) {
            ijkMediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void onPrepared(final IMediaPlayer mp) {
        // Moves the event from the player's callback thread to the thread whose looper backs
        // handler.
        handler.post(() -> jzvd.onPrepared());
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer mediaPlayer, int width, int height, int sar_num, int sar_den) {
        // Reads the size from the player rather than from the width and height arguments.
        handler.post(() -> jzvd.onVideoSizeChanged(mediaPlayer.getVideoWidth(),mediaPlayer.getVideoHeight() ));
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // The first texture is kept; when a later one arrives, as when the view is rebuilt, the
        // view gets the saved one back so the existing picture continues.
        if (SAVED_SURFACE == null) {//texture 和 surface 状态都没有保存
            SAVED_SURFACE = surface;
        } else {//texture已保存，直接复用
            jzvd.textureView.setSurfaceTexture(SAVED_SURFACE);
        }

        // A player already drawing into the saved texture goes on; only a missing one is prepared.
        if (ijkMediaPlayer == null) {
            prepare();
        }
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        handler.post(() -> jzvd.onCompletion());
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Returning false tells TextureView not to release the texture, which keeps SAVED_SURFACE
        // usable for reuse.
        return false;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {

    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }

    @Override
    public void onTimedText(IMediaPlayer iMediaPlayer, IjkTimedText ijkTimedText) {
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        handler.post(() -> jzvd.onError(what, extra));
        // Returning true marks the error as handled, which in the MediaPlayer-style contract keeps
        // the completion listener from also firing.
        return true;
    }


    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        handler.post(() -> jzvd.onInfo(what, extra));
        return false;
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {
        handler.post(() -> jzvd.setBufferProgress(percent));
    }

    @Override
    public void onSeekComplete(IMediaPlayer mp) {
        handler.post(() -> jzvd.onSeekComplete());
    }

}
