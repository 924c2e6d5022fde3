/*
 * Stand-in for the appbox base-utils SDK's AppGlobals: holds the Application that the SDK's other
 * classes (SpUtils, OaidHelper, ...) and the app read their Context from.
 */
package com.appbox.baseutils;

import android.app.Application;
import android.content.Context;

public class AppGlobals {
    private static final AppGlobals INSTANCE = new AppGlobals();
    private static volatile Application application;

    private AppGlobals() {
    }

    public static AppGlobals getInstance() {
        return INSTANCE;
    }

    /**
     * @param app   the application
     * @param debug the maker's debug switch; nothing in this stand-in varies with it (Logger
     *              always writes to android.util.Log)
     */
    public void init(Application app, boolean debug) {
        application = app;
    }

    public static Context getContext() {
        Application app = application;
        return app == null ? null : app.getApplicationContext();
    }

    public static Application getApplication() {
        return application;
    }
}
