/*
 * Stand-in for the appbox base-utils SDK's ClickUtils: click debouncing. A click counts as fast
 * when it comes within the interval of the last accepted click (of the same view, for the forms
 * taking a view id); fast clicks are not recorded, so the interval runs from the last accepted one.
 * isFastClick and isFastDoubleClick keep separate records.
 */
package com.appbox.baseutils;

import android.os.SystemClock;

public class ClickUtils {
    private static final long INTERVAL_MS = 500;
    private static final int NO_ID = Integer.MIN_VALUE;

    // Plain static fields (no record objects), so that resetting the class's statics (as a new
    // process would) forgets the last clicks.
    private static long clickTime = -1;
    private static int clickId = NO_ID;
    private static long doubleClickTime = -1;
    private static int doubleClickId = NO_ID;

    private static synchronized boolean isFast(boolean doubleClick, int viewId, boolean anyView) {
        long now = SystemClock.elapsedRealtime();
        long lastTime = doubleClick ? doubleClickTime : clickTime;
        int lastId = doubleClick ? doubleClickId : clickId;
        boolean sameTarget = anyView || viewId == lastId;
        if (lastTime >= 0 && sameTarget && now - lastTime < INTERVAL_MS) {
            return true;
        }
        if (doubleClick) {
            doubleClickTime = now;
            doubleClickId = viewId;
        } else {
            clickTime = now;
            clickId = viewId;
        }
        return false;
    }

    public static boolean isFastClick() {
        return isFast(false, NO_ID, true);
    }

    public static boolean isFastClick(int viewId) {
        return isFast(false, viewId, false);
    }

    public static boolean isFastDoubleClick() {
        return isFast(true, NO_ID, true);
    }

    public static boolean isFastDoubleClick(int viewId) {
        return isFast(true, viewId, false);
    }
}
