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

    private static final Record fastClick = new Record();
    private static final Record fastDoubleClick = new Record();

    private static class Record {
        long lastTime = -1;
        int lastId = NO_ID;

        synchronized boolean isFast(int viewId, boolean anyView) {
            long now = SystemClock.elapsedRealtime();
            boolean sameTarget = anyView || viewId == lastId;
            if (lastTime >= 0 && sameTarget && now - lastTime < INTERVAL_MS) {
                return true;
            }
            lastTime = now;
            lastId = viewId;
            return false;
        }
    }

    public static boolean isFastClick() {
        return fastClick.isFast(NO_ID, true);
    }

    public static boolean isFastClick(int viewId) {
        return fastClick.isFast(viewId, false);
    }

    public static boolean isFastDoubleClick() {
        return fastDoubleClick.isFast(NO_ID, true);
    }

    public static boolean isFastDoubleClick(int viewId) {
        return fastDoubleClick.isFast(viewId, false);
    }
}
