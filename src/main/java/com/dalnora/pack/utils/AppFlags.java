package com.dalnora.pack.utils;

public class AppFlags {
    /** Turns on the YSDK result forwarding in HomeActivity; YSDK is not used in this build. */
    public static boolean enabled = false;
}
