/*
 * Stand-in for the anti-fraud / device-fingerprint SDK's BlackBoxProvider (the app used five
 * packages for slices of it: fingerprint.sdk.core, sdk.sensor.monitor, security.device.blackbox,
 * device.risk.sdk, anti.sdk.core; this one class holds the union). The SDK's own risk back end is
 * not rebuilt: init fetches the app's remote config from the replacement server's /sdk/config,
 * the black box and hardware ids are stable local digests, and the sensor and touch trackers
 * report what Android actually delivers.
 */
package fingerprint.sdk.core;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;

import com.appbox.retrofithttp.RetrofitHttpManager;
import com.appbox.retrofithttp.callback.SimpleCallBack;
import com.appbox.retrofithttp.exception.ApiException;
import com.device.is.DeviceInfo;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class BlackBoxProvider {
    private static final String TAG = "BlackBoxProvider";
    /** Minimum time between two sensor reports of one activity. */
    private static final long SENSOR_REPORT_INTERVAL_MS = 3000;

    private static final Map<Activity, SensorEventListener> SENSOR_LISTENERS = new HashMap<>();

    private static Config config;
    private static String boxId = "";
    private static String blackBox;

    // State of the touch gesture followed by trackMove.
    private static boolean moveActive;
    private static float downX;
    private static float downY;
    private static int movePoints;

    public interface ConfigCallback {
        void onResult(String appKey, String result);
    }

    public interface DeviceInfoCallback {
        void onDeviceInfo(Map<String, String> info);
    }

    public interface HsCallback {
        void onResult(String result);
    }

    /** Receives a map of readings: the finished touch track, or an accelerometer sample. */
    public interface Callback {
        void onResult(Map<String, String> map);
    }

    /**
     * Fetches the SDK config from "https://" + reportDomain + "sdk/config". On success (code 1)
     * the config callback gets data.app_key and data.config as JSON; on failure it is not called.
     * Either way the device info callback then gets the ids the config was built with.
     */
    public static void init(final Config cfg, final ConfigCallback configCallback,
                            final DeviceInfoCallback deviceInfoCallback) {
        config = cfg;
        String url = "https://" + cfg.reportDomain + "sdk/config";
        RetrofitHttpManager.post(url).execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String body) {
                try {
                    JSONObject json = new JSONObject(body);
                    if (json.optInt("code") == 1) {
                        JSONObject data = json.getJSONObject("data");
                        String appKey = data.optString("app_key");
                        JSONObject result = data.optJSONObject("config");
                        boxId = appKey;
                        if (configCallback != null) {
                            configCallback.onResult(appKey, result == null ? "" : result.toString());
                        }
                    } else {
                        debugLog("config refused: " + json.optString("message"));
                    }
                } catch (Exception e) {
                    debugLog("config unreadable: " + e);
                }
                reportDeviceInfo(cfg, deviceInfoCallback);
            }

            @Override
            public void onError(ApiException e) {
                debugLog("config request failed: " + e.getMessage());
                reportDeviceInfo(cfg, deviceInfoCallback);
            }
        });
    }

    private static void reportDeviceInfo(Config cfg, DeviceInfoCallback callback) {
        if (callback == null) {
            return;
        }
        Map<String, String> info = new HashMap<>();
        info.put("device_id", cfg.deviceId == null ? "" : cfg.deviceId);
        info.put("channel", cfg.channel == null ? "" : cfg.channel);
        info.put("oaid", cfg.oaid == null ? "" : cfg.oaid);
        callback.onDeviceInfo(info);
    }

    /** Hardware signature: a stable digest of the build's hardware fields and the device id. */
    public static void getHsData(final HsCallback callback) {
        final String hs = digest("MD5", Build.MANUFACTURER + "|" + Build.BRAND + "|" + Build.MODEL
                + "|" + Build.BOARD + "|" + Build.HARDWARE + "|" + DeviceInfo.getDeviceId());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(hs);
            }
        });
    }

    /** A stable local token for this install, sent with logins and withdrawals. */
    public static synchronized String getBlackBox() {
        if (blackBox == null) {
            blackBox = digest("SHA-256", "blackbox|" + DeviceInfo.getDeviceId());
        }
        return blackBox;
    }

    /** The key the config server issued to this box ("" before the config has arrived). */
    public static String getBoxId() {
        return boxId;
    }

    /**
     * Follows a touch gesture: down starts it, moves are counted, up reports dx, dy (pixels, raw
     * screen coordinates), duration (ms) and points (samples seen). Cancel drops the gesture.
     */
    public static void trackMove(MotionEvent event, Callback callback) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                moveActive = true;
                downX = event.getRawX();
                downY = event.getRawY();
                movePoints = 1;
                break;
            case MotionEvent.ACTION_MOVE:
                if (moveActive) {
                    movePoints += event.getHistorySize() + 1;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (moveActive) {
                    moveActive = false;
                    movePoints++;
                    Map<String, String> map = new HashMap<>();
                    map.put("dx", String.valueOf(Math.round(event.getRawX() - downX)));
                    map.put("dy", String.valueOf(Math.round(event.getRawY() - downY)));
                    map.put("duration", String.valueOf(event.getEventTime() - event.getDownTime()));
                    map.put("points", String.valueOf(movePoints));
                    if (callback != null) {
                        callback.onResult(map);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                moveActive = false;
                break;
            default:
                break;
        }
    }

    /**
     * Listens to the accelerometer while the activity is registered; reports x, y, z (m/s²) on the
     * main thread, at most once every few seconds. Devices without an accelerometer report nothing.
     */
    public static void registerSensorListener(Activity activity, final Callback callback) {
        unregisterSensorListener(activity);
        SensorManager sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager == null) {
            return;
        }
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor == null) {
            return;
        }
        SensorEventListener listener = new SensorEventListener() {
            private long lastReport = -1;

            @Override
            public void onSensorChanged(SensorEvent event) {
                long now = SystemClock.elapsedRealtime();
                if (lastReport >= 0 && now - lastReport < SENSOR_REPORT_INTERVAL_MS) {
                    return;
                }
                lastReport = now;
                Map<String, String> map = new HashMap<>();
                map.put("sensor", "accelerometer");
                map.put("x", String.format(Locale.US, "%.3f", event.values[0]));
                map.put("y", String.format(Locale.US, "%.3f", event.values[1]));
                map.put("z", String.format(Locale.US, "%.3f", event.values[2]));
                callback.onResult(map);
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        };
        sensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_NORMAL,
                new Handler(Looper.getMainLooper()));
        SENSOR_LISTENERS.put(activity, listener);
    }

    public static void unregisterSensorListener(Activity activity) {
        SensorEventListener listener = SENSOR_LISTENERS.remove(activity);
        if (listener == null) {
            return;
        }
        SensorManager sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            sensorManager.unregisterListener(listener);
        }
    }

    private static String digest(String algorithm, String text) {
        try {
            byte[] hash = MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : hash) {
                sb.append(String.format(Locale.US, "%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(algorithm + " unavailable", e);
        }
    }

    private static void debugLog(String msg) {
        if (config != null && config.debug) {
            Log.d(TAG, msg);
        }
    }

    /** The SDK settings, made by {@link Builder}. */
    public static final class Config {
        final String publicKey;
        final long appId;
        final String token;
        final String deviceId;
        final String channel;
        final Context context;
        final String oaid;
        final String reportDomain;
        final boolean debug;

        Config(Builder b) {
            publicKey = b.publicKey;
            appId = b.appId;
            token = b.token;
            deviceId = b.deviceId;
            channel = b.channel;
            context = b.context;
            oaid = b.oaid;
            reportDomain = b.reportDomain;
            debug = b.debug;
        }
    }

    public static final class Builder {
        private String publicKey;
        private long appId;
        private String token;
        private String deviceId;
        private String channel;
        private Context context;
        private String oaid;
        private String reportDomain;
        private boolean debug;

        public Builder setPublicKey(String publicKey) {
            this.publicKey = publicKey;
            return this;
        }

        public Builder setAppId(long appId) {
            this.appId = appId;
            return this;
        }

        public Builder setToken(String token) {
            this.token = token;
            return this;
        }

        public Builder setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setOaid(String oaid) {
            this.oaid = oaid;
            return this;
        }

        public Builder setReportDomain(String reportDomain) {
            this.reportDomain = reportDomain;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Config build() {
            return new Config(this);
        }
    }
}
