package com.dalnora.pack.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the feed player's state changes (VideoPlayer) to whoever follows playback (RoundView).
 * Listeners may add or remove themselves while a notification is dispatched.
 */
public class VideoStateDispatcher {

    public interface VideoStateListener {
        void onVideoPlay();

        void onVideoPause();

        void onVideoDestroy();
    }

    private static volatile VideoStateDispatcher instance;

    private final List<VideoStateListener> listeners = new ArrayList<>();

    private VideoStateDispatcher() {
    }

    public static VideoStateDispatcher getInstance() {
        if (instance == null) {
            synchronized (VideoStateDispatcher.class) {
                if (instance == null) {
                    instance = new VideoStateDispatcher();
                }
            }
        }
        return instance;
    }

    public void addListener(VideoStateListener listener) {
        if (listener == null) {
            return;
        }
        synchronized (listeners) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void removeListener(VideoStateListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    public void notifyVideoStarted() {
        for (VideoStateListener listener : snapshot()) {
            listener.onVideoPlay();
        }
    }

    /**
     * @param reason why playback stopped (the player passes 0 for a pause); not used by listeners
     */
    public void notifyVideoStopped(int reason) {
        for (VideoStateListener listener : snapshot()) {
            listener.onVideoPause();
        }
    }

    public void notifyVideoDestroyed() {
        for (VideoStateListener listener : snapshot()) {
            listener.onVideoDestroy();
        }
    }

    private List<VideoStateListener> snapshot() {
        synchronized (listeners) {
            return new ArrayList<>(listeners);
        }
    }
}
