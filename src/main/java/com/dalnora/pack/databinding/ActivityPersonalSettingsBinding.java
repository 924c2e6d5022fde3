/*
 * Wraps the activity_personal_settings layout so callers reach fifteen of its views, plus one
 * nested binding, through final fields instead of repeated lookups. An instance can only come from
 * inflate or bind. inflate builds the view tree and hands its root to bind. bind looks up each
 * child under that root, stops at the first one absent, and otherwise passes them all to the
 * private constructor. The included title section is wrapped by its own binding class, so its
 * inner views are reached through settingBackInclude.
 */
package com.dalnora.pack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.dalnora.pack.R;

public final class ActivityPersonalSettingsBinding implements ViewBinding {
    /**
     * Exposed only through getRoot. It is the same object passed to bind, cast to RelativeLayout,
     * so the layout's top element must be a RelativeLayout.
     */
    private final RelativeLayout rootView;
    public final RelativeLayout avatarRl;
    public final FrameLayout btnPersonalKefu;
    public final TextView gradeTv;
    public final ImageView imgUserAvatar;
    public final ImageView imgUserAvatarBg;
    public final FrameLayout itemAboutUs;
    public final FrameLayout itemCustomerRules;
    public final FrameLayout itemCustomerService;
    public final FrameLayout itemUnregisterAccount;
    public final LinearLayout layoutContent;
    public final FrameLayout personalized;
    public final RelativeLayout rlUserAvatar;
    /**
     * Holds a binding of the included title layout rather than a raw view; bind builds it from the
     * view found under setting_back_include.
     */
    public final IncludeActivityTitleBackBinding settingBackInclude;
    public final TextView tvLogout;
    public final TextView txtUserId;
    public final TextView txtUserNickName;

    /**
     * Private so that every instance comes from bind, which has already confirmed each argument is
     * non-null; the constructor itself only stores the references and checks nothing.
     */
    private ActivityPersonalSettingsBinding(RelativeLayout rootView, RelativeLayout avatarRl, FrameLayout btnPersonalKefu, TextView gradeTv, ImageView imgUserAvatar, ImageView imgUserAvatarBg, FrameLayout itemAboutUs, FrameLayout itemCustomerRules, FrameLayout itemCustomerService, FrameLayout itemUnregisterAccount, LinearLayout layoutContent, FrameLayout personalized, RelativeLayout rlUserAvatar, IncludeActivityTitleBackBinding settingBackInclude, TextView tvLogout, TextView txtUserId, TextView txtUserNickName) {
        this.rootView = rootView;
        this.avatarRl = avatarRl;
        this.btnPersonalKefu = btnPersonalKefu;
        this.gradeTv = gradeTv;
        this.imgUserAvatar = imgUserAvatar;
        this.imgUserAvatarBg = imgUserAvatarBg;
        this.itemAboutUs = itemAboutUs;
        this.itemCustomerRules = itemCustomerRules;
        this.itemCustomerService = itemCustomerService;
        this.itemUnregisterAccount = itemUnregisterAccount;
        this.layoutContent = layoutContent;
        this.personalized = personalized;
        this.rlUserAvatar = rlUserAvatar;
        this.settingBackInclude = settingBackInclude;
        this.tvLogout = tvLogout;
        this.txtUserId = txtUserId;
        this.txtUserNickName = txtUserNickName;
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    /**
     * Shorthand for inflate(inflater, null, false). With no parent, LayoutInflater has nothing to
     * build layout params from, so the root's layout_width and layout_height are not applied until
     * the view is later added to a container.
     */
    public static ActivityPersonalSettingsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always inflates with attachToRoot false and attaches by hand, so the view returned by
     * LayoutInflater.inflate is the layout's own root, which bind needs, rather than parent. When
     * attachToParent is true, parent must be non-null or addView throws NullPointerException. When
     * parent is given but attachToParent is false, parent only supplies the root's layout params.
     */
    public static ActivityPersonalSettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_personal_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks the views up one at a time in a fixed order, each lookup nested inside the success of
     * the previous one, and returns a binding only if all sixteen are present. The first gap ends
     * the chain. For example, if avatar_rl and btn_personal_kefu resolve but grade_tv does not,
     * the exception message is "Missing required view with ID: gradeTv" and none of the later ids
     * are looked up.
     */
    public static ActivityPersonalSettingsBinding bind(View rootView) {
        // Set in exactly one else-branch on every failing path, so it always holds a value when
        // control reaches the throw.
        String missingId;
        // findViewById searches rootView itself and all of its descendants, so a view nested at
        // any depth is found; the cast assumes the element under this id is a RelativeLayout.
        RelativeLayout avatarRl = (RelativeLayout) rootView.findViewById(R.id.avatar_rl);
        if (avatarRl != null) {
            FrameLayout btnPersonalKefu = (FrameLayout) rootView.findViewById(R.id.btn_personal_kefu);
            if (btnPersonalKefu != null) {
                TextView gradeTv = (TextView) rootView.findViewById(R.id.grade_tv);
                if (gradeTv != null) {
                    ImageView imgUserAvatar = (ImageView) rootView.findViewById(R.id.img_user_avatar);
                    if (imgUserAvatar != null) {
                        ImageView imgUserAvatarBg = (ImageView) rootView.findViewById(R.id.img_user_avatar_bg);
                        if (imgUserAvatarBg != null) {
                            FrameLayout itemAboutUs = (FrameLayout) rootView.findViewById(R.id.item_about_us);
                            if (itemAboutUs != null) {
                                FrameLayout itemCustomerRules = (FrameLayout) rootView.findViewById(R.id.item_customer_rules);
                                if (itemCustomerRules != null) {
                                    FrameLayout itemCustomerService = (FrameLayout) rootView.findViewById(R.id.item_customer_service);
                                    if (itemCustomerService != null) {
                                        FrameLayout itemUnregisterAccount = (FrameLayout) rootView.findViewById(R.id.item_unregister_account);
                                        if (itemUnregisterAccount != null) {
                                            LinearLayout layoutContent = (LinearLayout) rootView.findViewById(R.id.layout_content);
                                            if (layoutContent != null) {
                                                FrameLayout personalized = (FrameLayout) rootView.findViewById(R.id.personalized);
                                                if (personalized != null) {
                                                    RelativeLayout rlUserAvatar = (RelativeLayout) rootView.findViewById(R.id.rl_user_avatar);
                                                    if (rlUserAvatar != null) {
                                                        // Fetched as a plain View with no cast, because it
                                                        // is handed to the nested binding's bind rather than
                                                        // stored directly.
                                                        View settingBackIncludeView = rootView.findViewById(R.id.setting_back_include);
                                                        if (settingBackIncludeView != null) {
                                                            // Runs only once the include root is confirmed
                                                            // non-null; any checks the nested class makes on its
                                                            // own children happen here, before tvLogout and the
                                                            // rest are looked up.
                                                            IncludeActivityTitleBackBinding settingBackInclude = IncludeActivityTitleBackBinding.bind(settingBackIncludeView);
                                                            TextView tvLogout = (TextView) rootView.findViewById(R.id.tv_logout);
                                                            if (tvLogout != null) {
                                                                TextView txtUserId = (TextView) rootView.findViewById(R.id.txt_user_id);
                                                                if (txtUserId != null) {
                                                                    TextView txtUserNickName = (TextView) rootView.findViewById(R.id.txt_user_nick_name);
                                                                    if (txtUserNickName != null) {
                                                                        // Reached only when all sixteen lookups succeeded.
                                                                        // rootView is cast here, so a root of another type
                                                                        // fails with ClassCastException only after every
                                                                        // child id has been found.
                                                                        return new ActivityPersonalSettingsBinding((RelativeLayout) rootView, avatarRl, btnPersonalKefu, gradeTv, imgUserAvatar, imgUserAvatarBg, itemAboutUs, itemCustomerRules, itemCustomerService, itemUnregisterAccount, layoutContent, personalized, rlUserAvatar, settingBackInclude, tvLogout, txtUserId, txtUserNickName);
                                                                    }
                                                                    // There is no else here because success returns
                                                                    // above; control falls through to this line only
                                                                    // when txt_user_nick_name is absent.
                                                                    missingId = "txtUserNickName";
                                                                } else {
                                                                    missingId = "txtUserId";
                                                                }
                                                            } else {
                                                                missingId = "tvLogout";
                                                            }
                                                        } else {
                                                            // The include itself was not found, so the nested
                                                            // binding is never built.
                                                            missingId = "settingBackInclude";
                                                        }
                                                    } else {
                                                        missingId = "rlUserAvatar";
                                                    }
                                                } else {
                                                    missingId = "personalized";
                                                }
                                            } else {
                                                missingId = "layoutContent";
                                            }
                                        } else {
                                            missingId = "itemUnregisterAccount";
                                        }
                                    } else {
                                        missingId = "itemCustomerService";
                                    }
                                } else {
                                    missingId = "itemCustomerRules";
                                }
                            } else {
                                missingId = "itemAboutUs";
                            }
                        } else {
                            missingId = "imgUserAvatarBg";
                        }
                    } else {
                        missingId = "imgUserAvatar";
                    }
                } else {
                    missingId = "gradeTv";
                }
            } else {
                missingId = "btnPersonalKefu";
            }
        } else {
            missingId = "avatarRl";
        }
        // The recorded name is the field name, not the resource id (txtUserId rather than
        // txt_user_id). Every missing view raises the same exception type, so the message is the
        // only thing that says which view was absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
