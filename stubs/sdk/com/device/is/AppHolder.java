/*
 * Stand-in for the device-id SDK's AppHolder: keeps the Application that the SDK's other classes
 * (DeviceInfo) and the app read their Context from.
 */
package com.device.is;

import android.app.Application;
import android.content.Context;

public class AppHolder {
    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static Context get() {
        return application;
    }
}
