package com.dalnora.pack.message;

/**
 * Reward animation message: messageCode says which reward it is, cash is the amount.
 */
public class LottieRedMessageEvent {
    public int messageCode;
    public double cash;

    public LottieRedMessageEvent(int messageCode, double cash) {
        this.messageCode = messageCode;
        this.cash = cash;
    }
}
