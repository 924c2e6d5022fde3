/*
 * Stand-in for the anti-fraud SDK's AntiBaseActivity: the base screen of the app (a
 * FragmentActivity, so ImmersionBar.with(this) and getSupportFragmentManager() work) and the
 * home of MoveCallBack, through which the SDK hands over a finished touch track.
 */
package com.anti.base;

import androidx.fragment.app.FragmentActivity;

import java.util.Map;

public class AntiBaseActivity extends FragmentActivity {

    /** Gets one finished touch track (dx, dy, duration, points; see BlackBoxProvider.trackMove). */
    public interface MoveCallBack {
        void onMove(Map<String, String> params);
    }
}
