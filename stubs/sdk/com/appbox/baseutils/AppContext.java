/*
 * Stand-in for the appbox base-utils SDK's AppContext: tracks the activity in the foreground (the
 * app reports it from onActivityResumed) and hears the outcome of the phone-state permission
 * request.
 */
package com.appbox.baseutils;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;

public class AppContext {
    private static final String TAG = "AppContext";
    private static final AppContext INSTANCE = new AppContext();

    private WeakReference<Activity> currentActivity = new WeakReference<>(null);

    private AppContext() {
    }

    public static AppContext getInstance() {
        return INSTANCE;
    }

    public void setCurrentActivity(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    /** The most recently resumed activity, or null once it has been collected. */
    public Activity getCurrentActivity() {
        return currentActivity.get();
    }

    /** The activity on top, i.e. the most recently resumed one. */
    public Activity getTopActivity() {
        return getCurrentActivity();
    }

    /** The current activity, or the application context when there is none. */
    public Context getCurrentContext() {
        Activity activity = getCurrentActivity();
        return activity != null ? activity : AppGlobals.getContext();
    }

    public void onPermissionGranted() {
        Logger.d(TAG, "phone state permission granted");
    }

    public void onPermissionDenied() {
        Logger.d(TAG, "phone state permission denied");
    }
}
