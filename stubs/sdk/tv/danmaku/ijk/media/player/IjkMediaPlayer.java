/*
 * Stand-in for ijkplayer's IjkMediaPlayer (its native FFmpeg libraries cannot load here). It
 * decodes nothing: it simulates playback of the data source so the JiaoZi player's state machine
 * runs. The clip's length comes from a "duration" query parameter of the URL (seconds), else 15 s;
 * the video is 720x1280. Events go, as in the real player, to a Handler on the looper of the
 * thread that created the player (the main looper if it has none): prepareAsync -> video size and
 * onPrepared; the first start -> onInfo(3, rendering start); seekTo -> onSeekComplete; reaching
 * the end -> onCompletion (or back to 0 when looping). The position advances with
 * SystemClock.uptimeMillis() while playing, times the speed. An empty source -> onError.
 */
package tv.danmaku.ijk.media.player;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Surface;

import java.util.HashMap;
import java.util.Map;

public class IjkMediaPlayer implements IMediaPlayer {
    public static final int SDL_FCC_RV32 = 0x32335652;

    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_CODEC = 2;
    public static final int OPT_CATEGORY_PLAYER = 4;

    private static final long DEFAULT_DURATION_MS = 15000;
    private static final int VIDEO_WIDTH = 720;
    private static final int VIDEO_HEIGHT = 1280;
    private static final int MEDIA_INFO_VIDEO_RENDERING_START = 3;
    private static final int MEDIA_ERROR_UNKNOWN = 1;
    private static final int MEDIA_ERROR_IO = -1004;

    private final Handler eventHandler;
    private final Map<String, Object> options = new HashMap<>();

    private OnPreparedListener onPreparedListener;
    private OnVideoSizeChangedListener onVideoSizeChangedListener;
    private OnCompletionListener onCompletionListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;
    private OnBufferingUpdateListener onBufferingUpdateListener;
    private OnSeekCompleteListener onSeekCompleteListener;
    private OnTimedTextListener onTimedTextListener;

    private String dataSource;
    private Surface surface;
    private int audioStreamType;
    private boolean screenOnWhilePlaying;
    private boolean looping;
    private float leftVolume = 1f;
    private float rightVolume = 1f;
    private float speed = 1f;

    private boolean prepared;
    private boolean released;
    private boolean playing;
    private boolean renderingStarted;
    private long durationMs;
    /** Position at the last start, pause, seek or speed change. */
    private long basePositionMs;
    /** Uptime at which basePositionMs was taken while playing. */
    private long baseUptimeMs;

    private final Runnable endCheck = new Runnable() {
        @Override
        public void run() {
            onReachedEnd();
        }
    };

    public IjkMediaPlayer() {
        Looper looper = Looper.myLooper();
        eventHandler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    // ---- settings (kept; the simulation uses looping, speed and start-on-prepared) ----

    public void setOption(int category, String name, long value) {
        synchronized (this) {
            options.put(category + ":" + name, value);
        }
    }

    public void setOption(int category, String name, String value) {
        synchronized (this) {
            options.put(category + ":" + name, value);
        }
    }

    public synchronized void setLooping(boolean looping) {
        this.looping = looping;
    }

    public synchronized void setAudioStreamType(int streamType) {
        this.audioStreamType = streamType;
    }

    public synchronized void setScreenOnWhilePlaying(boolean screenOn) {
        this.screenOnWhilePlaying = screenOn;
    }

    /**
     * The surface is only kept until release and nothing is drawn on it, whereas ijkplayer renders
     * the video frames onto the given surface.
     */
    public synchronized void setSurface(Surface surface) {
        this.surface = surface;
    }

    public synchronized void setVolume(float leftVolume, float rightVolume) {
        this.leftVolume = leftVolume;
        this.rightVolume = rightVolume;
    }

    public synchronized void setSpeed(float speed) {
        if (speed <= 0f) {
            return;
        }
        if (playing) {
            basePositionMs = currentPositionLocked();
            baseUptimeMs = SystemClock.uptimeMillis();
        }
        this.speed = speed;
        scheduleEndCheckLocked();
    }

    // ---- listeners ----

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        onVideoSizeChangedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }

    /**
     * Stores the listener, but no buffering update is ever sent, whereas ijkplayer reports the
     * buffered percentage as the stream loads.
     */
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        onBufferingUpdateListener = listener;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }

    public void setOnTimedTextListener(OnTimedTextListener listener) {
        onTimedTextListener = listener;
    }

    // ---- playback ----

    public synchronized void setDataSource(String path) {
        // Only stores the path and declares no checked exception; ijkplayer's setDataSource hands
        // the path to its native player and declares IOException.
        this.dataSource = path;
    }

    public void prepareAsync() {
        final boolean playable;
        synchronized (this) {
            if (released) {
                throw new IllegalStateException("player released");
            }
            playable = !TextUtils.isEmpty(dataSource);
            if (playable) {
                durationMs = durationOf(dataSource);
            }
        }
        if (!playable) {
            eventHandler.post(new Runnable() {
                @Override
                public void run() {
                    OnErrorListener l = onErrorListener;
                    if (!isReleased() && l != null) {
                        l.onError(IjkMediaPlayer.this, MEDIA_ERROR_UNKNOWN, MEDIA_ERROR_IO);
                    }
                }
            });
            return;
        }
        eventHandler.post(new Runnable() {
            @Override
            public void run() {
                boolean startOnPrepared;
                synchronized (IjkMediaPlayer.this) {
                    if (released) {
                        return;
                    }
                    prepared = true;
                    Object option = options.get(OPT_CATEGORY_PLAYER + ":start-on-prepared");
                    startOnPrepared = !(option instanceof Long) || (Long) option != 0;
                }
                OnVideoSizeChangedListener sizeListener = onVideoSizeChangedListener;
                if (sizeListener != null) {
                    sizeListener.onVideoSizeChanged(IjkMediaPlayer.this, VIDEO_WIDTH, VIDEO_HEIGHT, 1, 1);
                }
                OnPreparedListener preparedListener = onPreparedListener;
                if (preparedListener != null) {
                    preparedListener.onPrepared(IjkMediaPlayer.this);
                }
                if (startOnPrepared) {
                    start();
                }
            }
        });
    }

    public void start() {
        boolean firstFrame = false;
        synchronized (this) {
            if (!prepared || released || playing) {
                return;
            }
            if (basePositionMs >= durationMs) {
                basePositionMs = 0;
            }
            baseUptimeMs = SystemClock.uptimeMillis();
            playing = true;
            if (!renderingStarted) {
                renderingStarted = true;
                firstFrame = true;
            }
            scheduleEndCheckLocked();
        }
        if (firstFrame) {
            eventHandler.post(new Runnable() {
                @Override
                public void run() {
                    OnInfoListener l = onInfoListener;
                    if (!isReleased() && l != null) {
                        l.onInfo(IjkMediaPlayer.this, MEDIA_INFO_VIDEO_RENDERING_START, 0);
                    }
                }
            });
        }
    }

    public synchronized void pause() {
        if (!playing) {
            return;
        }
        basePositionMs = currentPositionLocked();
        playing = false;
        eventHandler.removeCallbacks(endCheck);
    }

    public synchronized boolean isPlaying() {
        return playing;
    }

    public void seekTo(long msec) {
        synchronized (this) {
            if (!prepared || released) {
                return;
            }
            basePositionMs = Math.max(0, Math.min(msec, durationMs));
            baseUptimeMs = SystemClock.uptimeMillis();
            scheduleEndCheckLocked();
        }
        eventHandler.post(new Runnable() {
            @Override
            public void run() {
                OnSeekCompleteListener l = onSeekCompleteListener;
                if (!isReleased() && l != null) {
                    l.onSeekComplete(IjkMediaPlayer.this);
                }
            }
        });
    }

    public synchronized long getCurrentPosition() {
        return prepared ? currentPositionLocked() : 0;
    }

    public synchronized long getDuration() {
        return prepared ? durationMs : 0;
    }

    @Override
    public synchronized int getVideoWidth() {
        return prepared ? VIDEO_WIDTH : 0;
    }

    @Override
    public synchronized int getVideoHeight() {
        return prepared ? VIDEO_HEIGHT : 0;
    }

    public void release() {
        synchronized (this) {
            released = true;
            playing = false;
            prepared = false;
            surface = null;
        }
        eventHandler.removeCallbacksAndMessages(null);
        onPreparedListener = null;
        onVideoSizeChangedListener = null;
        onCompletionListener = null;
        onErrorListener = null;
        onInfoListener = null;
        onBufferingUpdateListener = null;
        onSeekCompleteListener = null;
        onTimedTextListener = null;
    }

    // ---- simulation ----

    private synchronized boolean isReleased() {
        return released;
    }

    private long currentPositionLocked() {
        if (!playing) {
            return Math.min(basePositionMs, durationMs);
        }
        long elapsed = (long) ((SystemClock.uptimeMillis() - baseUptimeMs) * speed);
        return Math.min(basePositionMs + elapsed, durationMs);
    }

    /** Arranges for endCheck to run when the position reaches the duration. */
    private void scheduleEndCheckLocked() {
        eventHandler.removeCallbacks(endCheck);
        if (!playing) {
            return;
        }
        long remaining = durationMs - currentPositionLocked();
        eventHandler.postDelayed(endCheck, Math.max(0, (long) Math.ceil(remaining / speed)));
    }

    private void onReachedEnd() {
        synchronized (this) {
            if (!playing || released) {
                return;
            }
            if (currentPositionLocked() < durationMs) {
                scheduleEndCheckLocked();
                return;
            }
            if (looping) {
                basePositionMs = 0;
                baseUptimeMs = SystemClock.uptimeMillis();
                scheduleEndCheckLocked();
                return;
            }
            basePositionMs = durationMs;
            playing = false;
        }
        OnCompletionListener l = onCompletionListener;
        if (l != null) {
            l.onCompletion(this);
        }
    }

    /** The clip length: the URL's "duration" query parameter in seconds, else 15 s. */
    private static long durationOf(String url) {
        try {
            String value = Uri.parse(url).getQueryParameter("duration");
            if (value != null) {
                double seconds = Double.parseDouble(value);
                if (seconds > 0) {
                    return Math.round(seconds * 1000);
                }
            }
        } catch (RuntimeException ignore) {
            // not a hierarchical URI, or not a number
        }
        return DEFAULT_DURATION_MS;
    }
}
