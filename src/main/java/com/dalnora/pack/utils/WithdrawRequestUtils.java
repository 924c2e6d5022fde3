/*
 * Sends a cash-withdrawal request and turns the server's reply into user feedback, an account
 * refresh and analytics. requestWithdraw gathers a device fingerprint, a device id and an optional
 * task id into a body that is AES-encrypted when RemoteConfig.encryptEnabled is true. Whether the
 * id is present picks between two endpoints. The reply's code and data.type choose among a failure
 * toast, a success path that refreshes the account before notifying the caller and posting a
 * barrage event, and a quieter task-only success path. recordWithdrawResult logs the outcomes of
 * the main path and of network or parse errors.
 */
package com.dalnora.pack.utils;

import android.text.TextUtils;
import android.widget.Toast;

import com.appbox.baseutils.AesUtils;
import com.appbox.baseutils.Logger;
import com.appbox.baseutils.ToastUtils;
import com.appbox.baseutils.AppGlobals;
import com.appbox.retrofithttp.RetrofitHttpManager;
import com.appbox.retrofithttp.callback.SimpleCallBack;
import com.appbox.retrofithttp.exception.ApiException;
import com.dalnora.pack.BaseApplication;
import com.dalnora.pack.login.AccountManager;
import com.dalnora.pack.message.BarrageMessageEvent;
import com.dalnora.pack.analytics.AdStats;
import com.dalnora.pack.analytics.EventTracker;
import com.dalnora.pack.config.RemoteConfig;
import fingerprint.sdk.core.BlackBoxProvider;
import com.google.gson.Gson;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawRequestUtils {
    /**
     * Sent as withdraw_from on every recorded result and never changed in this class.
     */
    private static String withdrawFrom = "p_user";

    public static void requestWithdraw(String id, WithdrawCallback callback) {
        HashMap<String, String> hashMap = new HashMap<>();
        // If the fingerprint cannot be read, black_box is left out and the request still goes out.
        try {
            hashMap.put("black_box", BlackBoxProvider.getBlackBox());
        } catch (Exception e) {
        }
        hashMap.put("bd_did", BaseApplication.hsResult);
        // A null or empty id means a plain withdrawal; a non-empty id is added to the body and
        // switches the request to the task endpoint below.
        if (!TextUtils.isEmpty(id)) {
            hashMap.put("id", id);
        }
        String params = RemoteConfig.encryptEnabled ? AesUtils.encrypt((new Gson()).toJson(hashMap)) : (new Gson()).toJson(hashMap);
        String url = TextUtils.isEmpty(id) ? "https://api.video-portal.example/behaviors/extract_cash" : "https://api.video-portal.example/behaviors/ex_extract_task";
        RetrofitHttpManager.post(url)
                .params("business_data", params)
                .execute(new SimpleCallBack() {
                    @Override
                    public void onSuccess(Object t) {
                        handleResult((String) t);
                    }

                    @Override
                    public void onError(ApiException e) {
                        // Network failures show a toast and are recorded with the exception
                        // message and an empty code.
                        Logger.d("WithdrawReuqestUtils", "toWithDraw onError e=" + e.getMessage());
                        ToastUtils.showToast(BaseApplication.getAppContext(), "请检查网络是否异常", Toast.LENGTH_LONG);
                        recordWithdrawResult("u_click_withdraw_result", "wx", id, e.getMessage(), "", false, withdrawFrom);
                    }

                    public void handleResult(String t) {
                        super.onSuccess(t);
                        Logger.d("WithdrawReuqestUtils", "toWithDraw onSuccess result=" + t);
                        // An empty body, or one without a data object, produces no callback, toast
                        // or record.
                        if (!TextUtils.isEmpty(t)) {
                            try {
                                JSONObject jsonObject = new JSONObject(t);
                                int code = jsonObject.optInt("code");
                                String message = jsonObject.optString("message");
                                JSONObject dataObj = jsonObject.optJSONObject("data");
                                if (dataObj != null) {
                                    int type = dataObj.optInt("type", 0);
                                    double reward = dataObj.optDouble("reward", 0.0);
                                    // Full handling runs for plain withdrawals and for task
                                    // withdrawals the server marks as type 1; other task replies
                                    // react only to code 1.
                                    if (type == 1 || TextUtils.isEmpty(id)) {
                                        AdStats.reportWithdraw(reward, code, message);
                                        // Code -2003 is reported to AdStats unchanged and then
                                        // counted as 1, so it follows the success branch.
                                        if (code == -2003) {
                                            code = 1;
                                        }
                                        // Only codes 1 and 2 count as success; code 0, for
                                        // example, shows the server message as a toast and is
                                        // recorded as a failure.
                                        if (code != 1 && code != 2) {
                                            recordWithdrawResult("u_click_withdraw_result", "wx", id, message, code + "", false, withdrawFrom);
                                            ToastUtils.showToast(AppGlobals.getApplication(), message, Toast.LENGTH_SHORT);
                                        } else {
                                            // The caller's callback and the barrage event wait
                                            // until the account info refresh finishes, while the
                                            // tracking below runs at once.
                                            AccountManager.getInstance().updateUserInfo(success -> {
                                                if (callback != null) {
                                                    callback.withDrawSuccess(type, reward);
                                                }
                                                String userName = AccountManager.getInstance().getUserName();
                                                String imageUrl = AccountManager.getInstance().getHeadImgUrl();
                                                EventBus.getDefault().post(new BarrageMessageEvent(1, userName, imageUrl, reward, "提现到账"));
                                            });
                                            HashMap<String, String> hashMap = new HashMap<>();
                                            hashMap.put("cash", reward + "");
                                            EventTracker.trackEvent("u_withdraw_success", hashMap);
                                            recordWithdrawResult("u_click_withdraw_result", "wx", id, message, code + "", true, withdrawFrom);
                                        }
                                    } else if (code == 1) {
                                        AccountManager.getInstance().updateUserInfo(success -> {
                                            if (callback != null) {
                                                callback.withDrawSuccess(type, reward);
                                            }
                                        });
                                    }
                                }
                            } catch (JSONException e) {
                                // Unparseable JSON is recorded as a failure with a fixed error
                                // text and no code.
                                recordWithdrawResult("u_click_withdraw_result", "wx", id, "json paser error", "", false, withdrawFrom);
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    private static void recordWithdrawResult(
            String event,
            String withdraw_type,
            String withdraw_id,
            String withdraw_error,
            String withdraw_code,
            boolean withdraw_success,
            String withdraw_from
    ) {
        try {
            // Starts from the shared parameter map built by CommonParams and adds the withdrawal
            // fields; any exception is printed and the event is dropped.
            HashMap<String, String> mapAll = CommonParams.build(null, null, null, null, null);
            mapAll.put("withdraw_id", withdraw_id);
            mapAll.put("withdraw_error", withdraw_error);
            mapAll.put("withdraw_type", withdraw_type);
            mapAll.put("withdraw_success", withdraw_success + "");
            mapAll.put("withdraw_from", withdraw_from);
            mapAll.put("withdraw_code", withdraw_code);
            EventTracker.trackEvent(event, mapAll);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called only on success, with the server's data.type and reward.
     */
    public interface WithdrawCallback {
        void withDrawSuccess(int type, double reward);
    }
}
