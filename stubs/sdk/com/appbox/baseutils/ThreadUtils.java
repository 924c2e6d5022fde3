/*
 * Stand-in for the appbox base-utils SDK's ThreadUtils: makes a named worker thread; the caller
 * starts it.
 */
package com.appbox.baseutils;

public class ThreadUtils {

    public static Thread newThread(String name, Runnable runnable) {
        return new Thread(runnable, name);
    }
}
