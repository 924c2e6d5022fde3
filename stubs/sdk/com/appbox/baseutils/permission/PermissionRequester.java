/*
 * Stand-in for the appbox base-utils SDK's PermissionRequester: asks for runtime permissions and,
 * from the activity's onRequestPermissionsResult, calls the target's method annotated
 * @PermissionGranted / @PermissionDenied / @PermissionNeverAskAgain whose requestCode() or value()
 * is the request code. markNeverAskAgain records the SpUtils flags "denied_location" and
 * "denied_file" that HomeActivity reads before asking again.
 */
package com.appbox.baseutils.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.appbox.baseutils.AppGlobals;
import com.appbox.baseutils.Logger;
import com.appbox.baseutils.SpUtils;
import com.appbox.baseutils.permission.annotation.PermissionDenied;
import com.appbox.baseutils.permission.annotation.PermissionGranted;
import com.appbox.baseutils.permission.annotation.PermissionNeverAskAgain;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class PermissionRequester {
    private static final String TAG = "PermissionRequester";

    private final Activity activity;
    private int requestCode;
    private String[] permissions = new String[0];

    private PermissionRequester(Activity activity) {
        this.activity = activity;
    }

    public static PermissionRequester with(Activity activity) {
        return new PermissionRequester(activity);
    }

    public PermissionRequester requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    /** Null or empty entries are skipped. */
    public PermissionRequester permissions(String... permissions) {
        this.permissions = permissions == null ? new String[0] : permissions;
        return this;
    }

    /**
     * Asks for the permissions not yet granted. When every one is already granted (or none is
     * given) the @PermissionGranted method is called at once.
     */
    public void request() {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!TextUtils.isEmpty(permission) && !missing.contains(permission)
                    && ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            invoke(activity, PermissionGranted.class, requestCode);
            return;
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
    }

    /**
     * Calls the annotated method of activity for the outcome: granted when every result is
     * granted; otherwise never-ask-again when a denied permission may no longer be asked for
     * (falling back to the denied method when there is no never-ask-again method), else denied.
     * An empty result (an interrupted request) counts as denied.
     */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        List<String> denied = new ArrayList<>();
        if (permissions != null && grantResults != null) {
            for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permissions[i]);
                }
            }
        }
        boolean interrupted = grantResults == null || grantResults.length == 0;
        if (!interrupted && denied.isEmpty()) {
            invoke(activity, PermissionGranted.class, requestCode);
            return;
        }
        boolean neverAsk = false;
        for (String permission : denied) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                neverAsk = true;
                break;
            }
        }
        if (neverAsk && invoke(activity, PermissionNeverAskAgain.class, requestCode)) {
            return;
        }
        invoke(activity, PermissionDenied.class, requestCode);
    }

    /**
     * Records, for the location and storage permissions in the list that are still not granted,
     * whether they were refused for good (neverAskAgain true) or only this time (false), under
     * "denied_location" and "denied_file". Null or empty entries are skipped.
     */
    public static void markNeverAskAgain(boolean neverAskAgain, String[] permissions) {
        if (permissions == null) {
            return;
        }
        Context context = AppGlobals.getContext();
        for (String permission : permissions) {
            if (TextUtils.isEmpty(permission)
                    || ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
                continue;
            }
            if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permission)
                    || Manifest.permission.ACCESS_COARSE_LOCATION.equals(permission)) {
                SpUtils.putBoolean("denied_location", neverAskAgain);
            } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)
                    || Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)) {
                SpUtils.putBoolean("denied_file", neverAskAgain);
            }
        }
    }

    /**
     * Calls the no-argument method of target (most derived class first) carrying the annotation
     * with this request code. Returns whether one was found.
     */
    private static boolean invoke(Object target, Class<? extends Annotation> type, int requestCode) {
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                Annotation annotation = method.getAnnotation(type);
                if (annotation == null || method.getParameterTypes().length != 0
                        || !hasCode(annotation, requestCode)) {
                    continue;
                }
                try {
                    method.setAccessible(true);
                    method.invoke(target);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                } catch (InvocationTargetException e) {
                    Throwable cause = e.getCause();
                    if (cause instanceof RuntimeException) {
                        throw (RuntimeException) cause;
                    }
                    if (cause instanceof Error) {
                        throw (Error) cause;
                    }
                    throw new IllegalStateException(cause);
                }
                return true;
            }
        }
        Logger.d(TAG, "no @" + type.getSimpleName() + " method for request code " + requestCode + " in " + target.getClass().getName());
        return false;
    }

    private static boolean hasCode(Annotation annotation, int requestCode) {
        if (annotation instanceof PermissionGranted) {
            PermissionGranted a = (PermissionGranted) annotation;
            return a.requestCode() == requestCode || a.value() == requestCode;
        }
        if (annotation instanceof PermissionDenied) {
            PermissionDenied a = (PermissionDenied) annotation;
            return a.requestCode() == requestCode || a.value() == requestCode;
        }
        PermissionNeverAskAgain a = (PermissionNeverAskAgain) annotation;
        return a.requestCode() == requestCode || a.value() == requestCode;
    }
}
