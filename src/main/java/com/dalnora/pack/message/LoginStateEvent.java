package com.dalnora.pack.message;

/**
 * Login result: 1 logged in, 2 login needed (show the WeChat login dialog).
 */
public class LoginStateEvent {
    public int type;

    public LoginStateEvent(int type) {
        this.type = type;
    }
}
