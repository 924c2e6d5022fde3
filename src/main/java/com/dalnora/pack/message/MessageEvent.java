package com.dalnora.pack.message;

/**
 * App-wide EventBus message: 1 logout, 2 switch to the tab named by value, 3 exit,
 * 4 auto-withdraw success (value = money), 5 task reward (value = money), 6 clip completed.
 */
public class MessageEvent {
    public int messageCode;
    public String value;

    public MessageEvent(int messageCode) {
        this.messageCode = messageCode;
    }

    public MessageEvent(int messageCode, String value) {
        this.messageCode = messageCode;
        this.value = value;
    }
}
