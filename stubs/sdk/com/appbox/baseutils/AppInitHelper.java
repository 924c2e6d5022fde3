/*
 * Stand-in for the appbox base-utils SDK's AppInitHelper: the SDK's initialisation hook, run once
 * the user has accepted the agreement (and again on later starts). It makes sure AppGlobals holds
 * the application and runs only once per process.
 */
package com.appbox.baseutils;

import android.app.Application;

public class AppInitHelper {
    private static final AppInitHelper INSTANCE = new AppInitHelper();
    private boolean initialized;

    private AppInitHelper() {
    }

    public static AppInitHelper getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Application application) {
        if (initialized) {
            return;
        }
        if (AppGlobals.getApplication() == null) {
            AppGlobals.getInstance().init(application, false);
        }
        initialized = true;
        Logger.d("AppInitHelper", "init done");
    }
}
