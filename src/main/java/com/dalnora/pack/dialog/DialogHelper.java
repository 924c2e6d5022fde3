/*
 * Builds, configures and shows the app's modal dialogs and its custom centered toasts through
 * static methods, each inflating its own view binding into a new BaseDialog, sizing the window,
 * wiring click listeners and, except for createProtectedInfoDialog, showing it before returning.
 * Most button handlers dismiss the dialog first and then forward to a caller-supplied
 * ButtonCallback or CancelCallback, so callers decide what follows. Agreement text is assembled
 * from string resources into SpannableStrings whose ClickableSpans open WebViewActivity on the
 * primary or backup URL from AppConfig. The only shared state is currentToast, which both toast
 * methods cancel and replace. Both WeChat login dialogs build the same SendAuth request and send
 * it through a WechatApiHolder.
 */
package com.dalnora.pack.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.appbox.baseutils.AppContext;
import com.appbox.baseutils.AppGlobals;
import com.appbox.baseutils.ImageLoader;
import com.appbox.baseutils.Logger;
import com.appbox.baseutils.ToastUtils;
import com.dalnora.pack.BaseApplication;
import com.dalnora.pack.R;
import com.dalnora.pack.analytics.EventTracker;
import com.dalnora.pack.config.FileProviderConfig;
import com.dalnora.pack.config.RemoteConfig;
import com.dalnora.pack.databinding.CenterToastBinding;
import com.dalnora.pack.databinding.DialogBanBinding;
import com.dalnora.pack.databinding.DialogHbRainBinding;
import com.dalnora.pack.databinding.DialogHbTaskBinding;
import com.dalnora.pack.databinding.DialogNoticeContentDialogBinding;
import com.dalnora.pack.databinding.DialogOpenInfoProtectedLayoutBinding;
import com.dalnora.pack.databinding.DialogShowLeftAndRightBtnBinding;
import com.dalnora.pack.databinding.GetCoinToastBinding;
import com.dalnora.pack.databinding.GuideNewUserDialogBinding;
import com.dalnora.pack.databinding.WxLoginCheckDialogBinding;
import com.dalnora.pack.databinding.WxLoginDialogBinding;
import com.dalnora.pack.login.AccountManager;
import com.dalnora.pack.message.LottieRedMessageEvent;
import com.dalnora.pack.utils.AppConfig;
import com.dalnora.pack.utils.WechatApiHolder;
import com.dalnora.pack.web.WebViewActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class DialogHelper {
    /**
     * Used only by createProtectedInfoDialog. Its cancel button calls onCancel without dismissing
     * the dialog, so the receiver must close it or leave it up.
     */
    public interface CancelCallback {
        void onCancel();
    }

    /**
     * Holds the last toast from showCenterToast or showCoinToast. Each call cancels this one
     * before creating a new one, so rapid calls replace the visible toast rather than queueing
     * behind it, and a coin toast also cancels a center toast.
     */
    private static Toast currentToast;

    /**
     * In the two hongbao dialogs, left means the underlined "only collect" link and right means
     * the main button. The rain dialog also routes its close icon to onLeftClicked.
     */
    public interface ButtonCallback {
        void onRightClicked();

        void onLeftClicked();
    }

    /**
     * Null or empty content or desc hides that text view, and an iconId of 0 or -1 hides the icon.
     * The listener is attached only when non-null. Both buttons dismiss the dialog and then call
     * the matching callback method, which may be null. The returned dialog is already showing.
     */
    public static BaseDialog showTwoButtonDialog(Context context, String content, String desc, String btnLeftText, String btnRightText, int iconId, DialogInterface.OnDismissListener listener, ButtonCallback buttonCallback) {
        final BaseDialog dialog = new BaseDialog(context, R.style.BaseDialog);
        final DialogShowLeftAndRightBtnBinding binding = DialogShowLeftAndRightBtnBinding.inflate(dialog.getLayoutInflater());
        dialog.setContentView(binding.getRoot());
        if (TextUtils.isEmpty(content)) {
            binding.contentText.setVisibility(View.GONE);
        } else {
            binding.contentText.setVisibility(View.VISIBLE);
            binding.contentText.setText(content);
        }
        binding.btnLeft.setText(btnLeftText);
        binding.btnRight.setText(btnRightText);
        if (TextUtils.isEmpty(desc)) {
            binding.desc.setVisibility(View.GONE);
        } else {
            binding.desc.setVisibility(View.VISIBLE);
            binding.desc.setText(desc);
        }
        // 0 is never a valid resource id; -1 is treated the same way, so either value means "no
        // icon".
        if (iconId == -1 || iconId == 0) {
            binding.icon.setVisibility(View.GONE);
        } else {
            binding.icon.setVisibility(View.VISIBLE);
            binding.icon.setImageResource(iconId);
        }
        if (listener != null) {
            dialog.setOnDismissListener(listener);
        }
        // Dismiss runs before the callback, so a callback that opens another dialog does not have
        // this one left on screen beneath it.
        binding.btnLeft.setOnClickListener(view -> {
            dialog.dismiss();
            if (buttonCallback != null) {
                buttonCallback.onLeftClicked();
            }
        });
        binding.btnRight.setOnClickListener(view -> {
            dialog.dismiss();
            if (buttonCallback != null) {
                buttonCallback.onRightClicked();
            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * Returns the dialog without showing it, so the caller must call show(). The window is full
     * width with a dim of 0.8, and touches outside do not cancel it. OK tracks "b_click_enter" and
     * dismisses. Cancel tracks "b_click_cancel" and only invokes cancelCallback, leaving the
     * dialog open.
     */
    public static BaseDialog createProtectedInfoDialog(Context context, CancelCallback cancelCallback) {
        final BaseDialog dialog = new BaseDialog(context, R.style.BaseDialog);
        final DialogOpenInfoProtectedLayoutBinding binding = DialogOpenInfoProtectedLayoutBinding.inflate(dialog.getLayoutInflater());
        dialog.setContentView(binding.getRoot());
        // Zeroing the decor view's padding lets the MATCH_PARENT width set below reach the screen
        // edges instead of being inset by the window background's padding.
        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
        // dimAmount only has an effect while FLAG_DIM_BEHIND is set on the window.
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmlp.dimAmount = 0.8f;
        dialog.getWindow().setAttributes(wmlp);

        binding.dialogOk.setOnClickListener(view -> {
            EventTracker.track("b_click_enter", new HashMap<>());
            dialog.dismiss();
        });
        binding.dialogCancel.setOnClickListener(view -> {
            EventTracker.track("b_click_cancel", new HashMap<>());
            if (cancelCallback != null) {
                cancelCallback.onCancel();
            }
        });

        // The description is built from five pieces that are appended below in this order: desc9,
        // the privacy link, the "and" text, the user-agreement link, and desc10.
        SpannableString localContent = new SpannableString(context.getResources().getString(R.string.info_protected_desc9));
        SpannableString andS = new SpannableString(context.getResources().getString(R.string.and_1));
        SpannableString privacyContent = new SpannableString(context.getResources().getString(R.string.info_protected_agreement_1));
        SpannableString endContent = new SpannableString(context.getResources().getString(R.string.info_protected_desc10));
        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Records the URL about to be opened in RemoteConfig before tracking the click and
                // launching the web page. The extras are set on the Intent passed to callIntent.
                RemoteConfig.privacyUrlToReport = AppConfig.getPrimaryUrl();
                Map<String, String> msg = new HashMap<>();
                msg.put("rule_type", "privacy");
                EventTracker.track("u_watch_rule", msg);
                Logger.d("devlog", "close openPop");
                WebViewActivity.startWebViewActivity(context, AppConfig.getPrimaryUrl(), new WebViewActivity.IntentCallback() {
                    @Override
                    public void callIntent(Intent intent) {
                        EventTracker.track("u_click_show_privacy", null);
                        intent.putExtra("from", "p_user");
                        intent.putExtra("title", "隐私政策");
                        intent.putExtra("key_title_color_black", true);
                    }
                });
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // super applies the default link styling first; the color is then overridden and
                // fake bold is added, so the default underline stays.
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#B94646"));
                ds.setFakeBoldText(true);
            }
        };
        // The span covers the whole link string, 0 to its length. EXCLUSIVE_EXCLUSIVE keeps text
        // appended on either side out of the link.
        privacyContent.setSpan(privacySpan, 0, privacyContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString userContent = new SpannableString(context.getResources().getString(R.string.info_protected_user_1));

        ClickableSpan serviceSpan = new ClickableSpan() {

            @Override
            public void onClick(@NonNull View widget) {
                // Same pattern as the privacy span, but it stores the backup URL in
                // userUrlToReport and tracks rule_type "agreement".
                RemoteConfig.userUrlToReport = AppConfig.getBackupUrl();
                Map<String, String> msg = new HashMap<>();
                msg.put("rule_type", "agreement");
                EventTracker.track("u_watch_rule", msg);
                Logger.d("devlog", "close openPop");
                WebViewActivity.startWebViewActivity(context, AppConfig.getBackupUrl(), new WebViewActivity.IntentCallback() {
                    @Override
                    public void callIntent(Intent intent) {
                        EventTracker.track("u_click_show_agreement", null);
                        intent.putExtra("from", "p_user");
                        intent.putExtra("title", "用户协议");
                        intent.putExtra("key_title_color_black", true);
                    }
                });
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#B94646"));
                ds.setFakeBoldText(true);
            }
        };
        userContent.setSpan(serviceSpan, 0, userContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        binding.dialogDescription9.append(localContent);
        binding.dialogDescription9.append(privacyContent);
        binding.dialogDescription9.append(andS);
        binding.dialogDescription9.append(userContent);
        binding.dialogDescription9.append(endContent);
        // Without LinkMovementMethod the ClickableSpans would draw as links but ignore taps.
        binding.dialogDescription9.setMovementMethod(LinkMovementMethod.getInstance());
        // Returning true marks every long press on the description as handled, so no further
        // long-click handling runs on it.
        binding.dialogDescription9.setOnLongClickListener(v -> {
            return true;
        });

        // Only outside-touch cancel is turned off here; back-key cancel is left at BaseDialog's
        // default.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * isCanClose controls both outside-touch and back-key cancel. The agreement checkbox starts
     * unchecked. Tapping the WeChat button always dismisses the dialog. If the box is unchecked,
     * the button opens showWxLoginCheckDialog; if it is checked, the WeChat auth request is sent
     * directly. Agreement links under the button come from applyAgreementLinks.
     */
    public static BaseDialog showWxLoginDialog(Context context, boolean isCanClose) {
        EventTracker.track("login_dialog_show", null);
        final BaseDialog dialog = new BaseDialog(context, R.style.BaseDialog);
        WxLoginDialogBinding binding = WxLoginDialogBinding.inflate(dialog.getLayoutInflater());
        dialog.setContentView(binding.getRoot());
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        dialog.setCanceledOnTouchOutside(isCanClose);
        dialog.setCancelable(isCanClose);
        dialog.setOnDismissListener(dialogInterface -> {

        });
        // A one-element array lets the click lambdas flip the flag, because lambdas can only
        // capture effectively final locals. The reset on the next lines means each new dialog
        // starts unchecked.
        final boolean[] isCheck = {false};
        binding.checkBox.setVisibility(View.VISIBLE);
        isCheck[0] = false;
        binding.checkBox.setOnClickListener(view -> {
            isCheck[0] = !isCheck[0];
            // The checkbox image is swapped on each tap to mirror isCheck[0]; the flag, not the
            // image, is what the login button reads.
            if (isCheck[0]) binding.checkBox.setImageResource(R.drawable.login_check_select);
            else binding.checkBox.setImageResource(R.drawable.login_check_normal);
        });
        binding.ibWxLoginBtn.setOnClickListener(view -> {
            dialog.dismiss();
            if (!isCheck[0]) {
                // The confirmation dialog is opened with isCanClose true, whatever this dialog was
                // given, and its OK button sends the same auth request.
                showWxLoginCheckDialog(context, true);
                return;
            }
            EventTracker.track("login_dialog_wx_click", null);
            Logger.d("WXTest", "dialog show");
            // loginFrom is a static field set before the request goes out, so it holds this
            // login's origin once the auth round trip returns.
            FileProviderConfig.loginFrom = "login_weChat";
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            // The state is "state" followed by the current milliseconds; for example, 12345 ms
            // gives "state12345".
            req.state = "state" + System.currentTimeMillis();
            WechatApiHolder wechatApiHolder = new WechatApiHolder(context);
            // A false result from sendReq only shows a short toast; the dialog is already
            // dismissed, so the user must reopen it to retry.
            boolean wxLogin = wechatApiHolder.getApi().sendReq(req);
            if (!wxLogin) {
                ToastUtils.show(AppGlobals.getContext(), "打开微信失败，请检查微信是否安装！", Toast.LENGTH_SHORT);
            }
        });
        applyAgreementLinks(context, binding.tvUserRules);
        // A freshly built dialog is not yet showing, so the first test is true and show() runs on
        // every call, whatever the login state.
        if (!dialog.isShowing() || !AccountManager.getInstance().isUserLogin()) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * A second prompt shown when the user tries to log in without ticking the agreement box.
     * tvTitle receives the privacy link, the "and" text and the user-agreement link, with no intro
     * text. OK dismisses the dialog and sends the same WeChat auth request as showWxLoginDialog.
     * Cancel only dismisses. Its link spans neither track events nor update RemoteConfig.
     */
    public static void showWxLoginCheckDialog(Context context, boolean isCanClose) {
        EventTracker.track("login_dialog_check_show", null);
        final BaseDialog dialog = new BaseDialog(context, R.style.BaseDialog, false);
        WxLoginCheckDialogBinding binding = WxLoginCheckDialogBinding.inflate(dialog.getLayoutInflater());
        dialog.setContentView(binding.getRoot());
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        dialog.setCanceledOnTouchOutside(isCanClose);
        dialog.setCancelable(isCanClose);

        // Uses R.string.and, while createProtectedInfoDialog uses R.string.and_1.
        SpannableString andS = new SpannableString(context.getResources().getString(R.string.and));
        SpannableString privacyContent = new SpannableString(context.getResources().getString(R.string.info_protected_agreement_1));
        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Logger.d("devlog", "close openPop");
                WebViewActivity.startWebViewActivity(context, AppConfig.getPrimaryUrl(), new WebViewActivity.IntentCallback() {
                    @Override
                    public void callIntent(Intent intent) {
                        intent.putExtra("from", "p_user");
                        intent.putExtra("title", "隐私政策");
                        intent.putExtra("key_title_color_black", true);
                    }
                });
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Red link text with the underline removed after super's default styling.
                ds.setColor(Color.parseColor("#F5282E"));
                ds.setUnderlineText(false);
            }
        };
        privacyContent.setSpan(privacySpan, 0, privacyContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString userContent = new SpannableString(context.getResources().getString(R.string.info_protected_user_1));

        ClickableSpan serviceSpan = new ClickableSpan() {

            @Override
            public void onClick(@NonNull View widget) {
                Logger.d("devlog", "close openPop");
                WebViewActivity.startWebViewActivity(context, AppConfig.getBackupUrl(), new WebViewActivity.IntentCallback() {
                    @Override
                    public void callIntent(Intent intent) {
                        intent.putExtra("from", "p_user");
                        intent.putExtra("title", "用户协议");
                        intent.putExtra("key_title_color_black", true);
                    }
                });
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#F5282E"));
                ds.setUnderlineText(false);
            }
        };
        userContent.setSpan(serviceSpan, 0, userContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // append adds these pieces after any text the layout already gives tvTitle.
        binding.tvTitle.append(privacyContent);
        binding.tvTitle.append(andS);
        binding.tvTitle.append(userContent);
        binding.tvTitle.setMovementMethod(LinkMovementMethod.getInstance());
        binding.tvTitle.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        binding.layCancel.setOnClickListener(view -> {
            dialog.dismiss();
        });
        // This duplicates the request built in showWxLoginDialog, so a change to scope, state or
        // loginFrom must be made in both handlers.
        binding.layOk.setOnClickListener(view -> {
            dialog.dismiss();
            EventTracker.track("login_dialog_wx_click", null);
            Logger.d("WXTest", "dialog show");
            FileProviderConfig.loginFrom = "login_weChat";
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "state" + System.currentTimeMillis();
            WechatApiHolder wechatApiHolder = new WechatApiHolder(context);
            boolean wxLogin = wechatApiHolder.getApi().sendReq(req);
            if (!wxLogin) {
                ToastUtils.show(AppGlobals.getContext(), "打开微信失败，请检查微信是否安装！", Toast.LENGTH_SHORT);
            }
        });
        dialog.show();
    }

    /**
     * Returns silently when there is no top activity or it is destroyed or finishing. The toast
     * object uses the application context, while its layout is inflated from the top activity. Any
     * exception is swallowed, so a failure simply shows nothing.
     */
    public static void showCenterToast(String text, int textSize) {
        try {
            if (AppContext.getInstance().getTopActivity() == null
                    || AppContext.getInstance().getTopActivity().isDestroyed()
                    || AppContext.getInstance().getTopActivity().isFinishing()) {
                return;
            }
            if (currentToast != null) {
                currentToast.cancel();
                currentToast = null;
            }
            currentToast = new Toast(BaseApplication.getAppContext());
            CenterToastBinding toastBinding = CenterToastBinding.inflate(LayoutInflater.from(AppContext.getInstance().getTopActivity()));
            // Zero or a negative size keeps the layout's text size; showToast passes 0. The int
            // becomes setTextSize(float), which uses sp, so 16 gives 16sp.
            if (textSize > 0) {
                toastBinding.tvDesc.setTextSize(textSize);
            }
            // The text is parsed as HTML, so callers can pass markup such as bold or font tags; a
            // literal '<' is treated as the start of a tag.
            toastBinding.tvDesc.setText(Html.fromHtml(text));
            currentToast.setGravity(Gravity.CENTER, 0, 0);
            currentToast.setView(toastBinding.getRoot());
            currentToast.setDuration(Toast.LENGTH_SHORT);
            currentToast.show();
        } catch (Exception ignored) {

        }

    }

    /**
     * Same flow as showCenterToast with the coin layout and no size option. It shares
     * currentToast, so either method cancels the other's toast.
     */
    public static void showCoinToast(String text) {
        try {
            if (AppContext.getInstance().getTopActivity() == null
                    || AppContext.getInstance().getTopActivity().isDestroyed()
                    || AppContext.getInstance().getTopActivity().isFinishing()) {
                return;
            }
            if (currentToast != null) {
                currentToast.cancel();
                currentToast = null;
            }
            currentToast = new Toast(BaseApplication.getAppContext());
            GetCoinToastBinding toastBinding = GetCoinToastBinding.inflate(LayoutInflater.from(AppContext.getInstance().getTopActivity()));
            toastBinding.tvDesc.setText(Html.fromHtml(text));
            currentToast.setGravity(Gravity.CENTER, 0, 0);
            currentToast.setView(toastBinding.getRoot());
            currentToast.setDuration(Toast.LENGTH_SHORT);
            currentToast.show();
        } catch (Exception ignored) {

        }

    }

    /**
     * Passes size 0, so the center toast keeps its layout's text size.
     */
    public static void showToast(String text) {
        showCenterToast(text, 0);
    }

    /**
     * Appends the login intro text, the privacy link, the "and" text and the user-agreement link
     * to target, then enables link taps and consumes long presses. Unlike
     * createProtectedInfoDialog, the spans track nothing and leave RemoteConfig untouched.
     * showWxLoginDialog calls it for tvUserRules.
     */
    private static void applyAgreementLinks(Context context, TextView target) {
        SpannableString localContent = new SpannableString(context.getResources().getString(R.string.login_protected_desc));
        SpannableString andS = new SpannableString(context.getResources().getString(R.string.and));
        SpannableString privacyContent = new SpannableString(context.getResources().getString(R.string.info_protected_agreement_1));
        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Logger.d("devlog", "close openPop");
                WebViewActivity.startWebViewActivity(context, AppConfig.getPrimaryUrl(), new WebViewActivity.IntentCallback() {
                    @Override
                    public void callIntent(Intent intent) {
                        intent.putExtra("from", "p_user");
                        intent.putExtra("title", "隐私政策");
                        intent.putExtra("key_title_color_black", true);
                    }
                });
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Red links without underline, matching showWxLoginCheckDialog.
                ds.setColor(Color.parseColor("#F5282E"));
                ds.setUnderlineText(false);
            }
        };
        privacyContent.setSpan(privacySpan, 0, privacyContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString userContent = new SpannableString(context.getResources().getString(R.string.info_protected_user_1));
        ClickableSpan serviceSpan = new ClickableSpan() {

            @Override
            public void onClick(@NonNull View widget) {
                Logger.d("devlog", "close openPop");
                WebViewActivity.startWebViewActivity(context, AppConfig.getBackupUrl(), new WebViewActivity.IntentCallback() {
                    @Override
                    public void callIntent(Intent intent) {
                        intent.putExtra("from", "p_user");
                        intent.putExtra("title", "用户协议");
                        intent.putExtra("key_title_color_black", true);
                    }
                });
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#F5282E"));
                ds.setUnderlineText(false);
            }
        };
        userContent.setSpan(serviceSpan, 0, userContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        target.append(localContent);
        target.append(privacyContent);
        target.append(andS);
        target.append(userContent);
        target.setMovementMethod(LinkMovementMethod.getInstance());
        target.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
    }

    /**
     * A full-screen dialog that cannot be cancelled by touch or back. It shows the account's
     * avatar, falling back to avatar_default, and the nickname with a suffix, and runs two
     * animations on the open button and its light. Tapping open tracks the click, clears the
     * novice flag, dismisses, stops both animations and posts a LottieRedMessageEvent carrying the
     * cash balance. Returns the shown dialog.
     */
    public static Dialog showNewUserGuide(Context context) {
        EventTracker.track("u_show_new_guid", null);
        final BaseDialog dialog = new BaseDialog(context, R.style.BaseDialog, true);
        GuideNewUserDialogBinding binding = GuideNewUserDialogBinding.inflate(dialog.getLayoutInflater());
        dialog.setContentView(binding.getRoot());
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        ImageLoader.load(binding.ivPhoto, AccountManager.getInstance().getHeadImgUrl(), R.drawable.avatar_default);
        binding.newUserNameTv.setText(AccountManager.getInstance().getNickname() + "的专属红包");
        Animation rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.light_animation);
        // Overrides any interpolator the animation resource declares with a constant-rate one.
        rotateAnimation.setInterpolator(new LinearInterpolator());
        // fillAfter keeps the final transform applied after the animation ends, until
        // clearAnimation removes it on the open tap.
        rotateAnimation.setFillAfter(true);
        binding.newUserOpenLight.startAnimation(rotateAnimation);
        Animation scaleBt = AnimationUtils.loadAnimation(context, R.anim.scale_bt);
        scaleBt.setFillAfter(true);
        binding.newUserOpenIv.startAnimation(scaleBt);
        binding.newUserOpenIv.setOnClickListener(v -> {
            EventTracker.track("u_news_guide_click_open", null);
            // The novice flag is cleared before the event is posted, so anything reacting to the
            // event runs after the flag is already 0.
            AccountManager.getInstance().setNoviceFlag(0);
            dialog.dismiss();
            binding.newUserOpenLight.clearAnimation();
            binding.newUserOpenIv.clearAnimation();
            EventBus.getDefault().post(new LottieRedMessageEvent(1, AccountManager.getInstance().getCashBalance()));
        });
        dialog.show();
        // These settings are applied after show(); they still govern later outside touches, back
        // presses and the window dim.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.getWindow().setDimAmount(0.8f);
        return dialog;
    }

    /**
     * time is in seconds. When it is positive, the exit button is hidden and the dialog dismisses
     * itself after time * 1000 ms; 3 gives 3000 ms. When it is 0 or less, the exit button is shown
     * and tapping it finishes the activity and ends the process. Either way the dialog cannot be
     * cancelled and swallows all keys.
     */
    public static void showNoticeDialog(Context context, String content, long time) {
        final BaseDialog dialog = new BaseDialog(context, R.style.BaseDialog);
        DialogNoticeContentDialogBinding binding = DialogNoticeContentDialogBinding.inflate(dialog.getLayoutInflater());
        dialog.setContentView(binding.getRoot());
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        dialog.setCancelable(false);
        // Returning true consumes every key event, including back, so none reaches the dialog's
        // default handling.
        dialog.setOnKeyListener((dialogInterface, keyCode, event) -> true);
        binding.tvNotice.setText(content);
        if (time > 0) {
            binding.dialogExist.setVisibility(View.GONE);
            binding.dialogExist.postDelayed(() -> {
                try {
                    // The delayed dismiss only runs when context is an Activity that is not
                    // destroyed; otherwise the dialog stays up.
                    if (context instanceof Activity && !((Activity) context).isDestroyed()) {
                        dialog.dismiss();
                    }
                } catch (Exception e) {
                }

            }, time * 1000);
        } else {
            binding.dialogExist.setVisibility(View.VISIBLE);
            binding.dialogExist.setOnClickListener(v -> {
                try {
                    if (context instanceof Activity) {
                        Activity activity = (Activity) context;
                        if (!activity.isDestroyed()) {
                            activity.finish();
                        }
                    }
                    // System.exit(0) runs whether or not context is an Activity; finishing first
                    // lets the activity close before the process ends.
                    System.exit(0);
                } catch (Exception e) {
                }

            });
        }

        dialog.show();
    }

    /**
     * Tracks the show event, fills the screen and blocks both outside-touch and back cancel. It
     * wires no buttons, so it only closes through the returned Dialog.
     */
    public static Dialog showBanDialog(Context context) {
        EventTracker.track("b_ban_dialog_show", null);
        final BaseDialog dialog = new BaseDialog(context, R.style.BaseDialog, true);
        DialogBanBinding binding = DialogBanBinding.inflate(dialog.getLayoutInflater());
        dialog.setContentView(binding.getRoot());
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    /**
     * text is shown with a "元" suffix, and the underlined link reads "只领取" + btnLeftText + "元".
     * The link calls onLeftClicked, the main button calls onRightClicked, and the close icon only
     * dismisses. A bottom bar driven by the account's public info is shown only when balance_low
     * is non-empty.
     */
    public static void showHongbaoTaskDialog(Context context, String text, String btnLeftText, ButtonCallback buttonCallback) {
        final BaseDialog dialog = new BaseDialog(context, R.style.BaseDialog, false);
        final DialogHbTaskBinding binding = DialogHbTaskBinding.inflate(dialog.getLayoutInflater());
        dialog.setContentView(binding.getRoot());
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.getWindow().setDimAmount(0.9f);
        binding.dialogMoneyTv.setText(text + "元");
        binding.dialogOnlyMoneyTv.setOnClickListener(v -> {
            dialog.dismiss();
            if (buttonCallback != null) {
                buttonCallback.onLeftClicked();
            }
        });
        binding.dialogBtn.setOnClickListener(v -> {
            dialog.dismiss();
            if (buttonCallback != null) {
                buttonCallback.onRightClicked();
            }
        });
        binding.closeIv.setOnClickListener(v -> dialog.dismiss());
        // setFlags replaces all paint flags with the underline flag alone, which drops
        // anti-aliasing; the next line turns it back on.
        binding.dialogOnlyMoneyTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        binding.dialogOnlyMoneyTv.getPaint().setAntiAlias(true);//抗锯齿
        binding.dialogOnlyMoneyTv.setText("只领取" + btnLeftText + "元");

        final JSONObject jsonObject = AccountManager.getInstance().getPublicInfo();
        if (jsonObject != null) {
            // A missing balance_low yields "" and hides the bar. A missing balance_progress yields
            // 0.
            String balanceLow = jsonObject.optString("balance_low", "");
            double progress = jsonObject.optDouble("balance_progress", 0);
            if (!TextUtils.isEmpty(balanceLow)) {
                binding.bottomRl.setVisibility(View.VISIBLE);
                binding.bottomTv.setText(Html.fromHtml(balanceLow));
                // Progress is clamped to at least 1, then truncated to int: 0 or 0.5 becomes 1,
                // and 37.8 becomes 37.
                binding.bottomProgress.setProgress((int) Math.max(1, progress));
            } else {
                binding.bottomRl.setVisibility(View.GONE);
            }
        } else {
            binding.bottomRl.setVisibility(View.GONE);
        }
        dialog.show();

    }

    /**
     * Same layout rules as showHongbaoTaskDialog, but the amount comes from public info, and the
     * close icon calls onLeftClicked like the link, so closing counts as taking only the cash.
     * When public info is null, the link keeps its layout text and the bottom bar is hidden.
     * Returns the shown dialog.
     */
    public static Dialog showHongbaoRainDialog(Context context, ButtonCallback buttonCallback) {
        final BaseDialog dialog = new BaseDialog(context, R.style.BaseDialog, false);
        final DialogHbRainBinding binding = DialogHbRainBinding.inflate(dialog.getLayoutInflater());
        dialog.setContentView(binding.getRoot());
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.getWindow().setDimAmount(0.9f);
        binding.dialogOnlyMoneyTv.setOnClickListener(v -> {
            dialog.dismiss();
            if (buttonCallback != null) {
                buttonCallback.onLeftClicked();
            }
        });
        binding.dialogBtn.setOnClickListener(v -> {
            dialog.dismiss();
            if (buttonCallback != null) {
                buttonCallback.onRightClicked();
            }
        });
        binding.closeIv.setOnClickListener(v -> {
            dialog.dismiss();
            if (buttonCallback != null) {
                buttonCallback.onLeftClicked();
            }
        });
        binding.dialogOnlyMoneyTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        binding.dialogOnlyMoneyTv.getPaint().setAntiAlias(true);//抗锯齿
        final JSONObject jsonObject = AccountManager.getInstance().getPublicInfo();
        if (jsonObject != null) {
            // optString without a default returns "" for a missing key, which gives the text
            // "只领取元".
            String rainOnlyCash = jsonObject.optString("cash_rain_only_cash");
            binding.dialogOnlyMoneyTv.setText("只领取" + rainOnlyCash + "元");
            String balanceLow = jsonObject.optString("balance_low", "");
            double progress = jsonObject.optDouble("balance_progress", 0);
            if (!TextUtils.isEmpty(balanceLow)) {
                binding.bottomRl.setVisibility(View.VISIBLE);
                binding.bottomTv.setText(Html.fromHtml(balanceLow));
                // Same clamp as the task dialog: the progress is never set below 1.
                binding.bottomProgress.setProgress((int) Math.max(1, progress));
            } else {
                binding.bottomRl.setVisibility(View.GONE);
            }
        } else {
            binding.bottomRl.setVisibility(View.GONE);
        }
        dialog.show();
        return dialog;
    }
}
