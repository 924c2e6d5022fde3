package com.dalnora.pack.message;

/**
 * Posted by video-related dialogs: 2 when shown (pause the video), 1 when closed (resume it).
 */
public class ControlVideoMessageEvent {
    public int code;

    public ControlVideoMessageEvent(int code) {
        this.code = code;
    }
}
