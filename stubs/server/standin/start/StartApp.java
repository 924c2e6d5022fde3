/*
 * The start command (not part of the app): does what the Android host does when a user taps the
 * launcher icon, with Robolectric as the host. It starts the replacement backend on a free
 * loopback port (which points the HTTP stand-in's api.server setting at it), lets Robolectric
 * create BaseApplication from the manifest, launches WelcomeActivity with the launcher intent,
 * runs the main looper until the app settles and prints the screen it shows.
 * Run it with: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
package standin.start;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.appbox.retrofithttp.RetrofitHttpManager;
import com.dalnora.pack.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import okhttp3.Dispatcher;

import standin.server.ReplacementServer;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        ReplacementServer server = ReplacementServer.start();
        try {
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClass(RuntimeEnvironment.getApplication(), WelcomeActivity.class);
            Activity activity = Robolectric.buildActivity(WelcomeActivity.class, launcher).setup().get();
            settle(3000);
            System.out.println(describe(activity));
        } finally {
            server.stop();
        }
    }

    /**
     * Runs the main looper while the app works: HTTP replies are waited for and run as they
     * arrive, and the clock moves on in 100 ms steps up to {@code simulatedMs}. Animation frames
     * only come as the clock moves, so endless animations can't hold it up.
     */
    public static void settle(long simulatedMs) throws InterruptedException {
        ShadowChoreographer.setPaused(true);
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        Dispatcher http = RetrofitHttpManager.getInstance().getOkHttpClient().dispatcher();
        long advanced = 0;
        int quiet = 0;
        long deadline = System.currentTimeMillis() + 20_000 + simulatedMs;
        while (quiet < 3 && System.currentTimeMillis() < deadline) {
            main.idle();
            // Other threads (a worker, an image download) get a moment on every step.
            Thread.sleep(2);
            if (http.runningCallsCount() + http.queuedCallsCount() > 0 || !main.isIdle()) {
                quiet = 0;
            } else if (advanced < simulatedMs) {
                main.idleFor(Duration.ofMillis(100));
                advanced += 100;
            } else {
                quiet++;
            }
        }
    }

    /** The screen as a user reads it: the activity, its visible texts, dialogs and the last toast. */
    public static String describe(Activity activity) {
        StringBuilder out = new StringBuilder("Screen: ").append(activity.getClass().getName()).append('\n');
        texts(activity.getWindow().getDecorView(), out, "  ");
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                out.append("Dialog:\n");
                texts(dialog.getWindow().getDecorView(), out, "  ");
            }
        }
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null) {
            out.append("Toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        return out.toString();
    }

    private static void texts(View view, StringBuilder out, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.append(indent).append(text.toString().trim().replace('\n', ' ')).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out, indent);
            }
        }
    }
}
