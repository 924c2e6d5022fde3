package com.dalnora.pack.fragment.withdraw.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.appbox.baseutils.ImageLoader
import com.dalnora.pack.R
import com.dalnora.pack.WelcomeActivity
import com.dalnora.pack.base.AppBaseActivity
import com.dalnora.pack.config.RemoteConfig
import com.dalnora.pack.databinding.ActivityPersonalSettingsBinding
import com.dalnora.pack.login.AccountManager
import com.dalnora.pack.web.WebViewActivity

/**
 * Personal settings: the user's avatar, nickname, id and level, the rules and agreement pages,
 * account cancellation, customer service and logout.
 */
class PersonalSettingsActivity : AppBaseActivity() {
    private lateinit var binding: ActivityPersonalSettingsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPersonalSettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.settingBackInclude.backIv.setOnClickListener {
            finish()
        }
        binding.settingBackInclude.backTv.text = "个人设置"
        initUserInfo()
        initItems()
    }

    private fun initUserInfo() {
        val account = AccountManager.getInstance()
        ImageLoader.load(binding.imgUserAvatar, account.headImgUrl, R.drawable.avatar_default)
        binding.txtUserNickName.text = account.nickname
        binding.txtUserId.text = "ID:" + account.userId
        // The level comes from the withdraw page; other entries pass "".
        val levelName = intent.getStringExtra(KEY_LEVEL_NAME)
        if (TextUtils.isEmpty(levelName)) {
            binding.gradeTv.visibility = View.GONE
        } else {
            binding.gradeTv.visibility = View.VISIBLE
            binding.gradeTv.text = levelName
        }
    }

    private fun initItems() {
        // The rows' names follow the app's strings: customer_rules is the privacy policy and
        // customer_service the user agreement. "About us" and "personalized recommendation" have
        // no page or setting behind them, so they stay without action.
        binding.itemCustomerRules.setOnClickListener {
            openPage(RemoteConfig.privacyPolicyUrl, "隐私政策")
        }
        binding.itemCustomerService.setOnClickListener {
            openPage(RemoteConfig.userAgreementUrl, "用户协议")
        }
        binding.itemUnregisterAccount.setOnClickListener {
            openPage(RemoteConfig.cancelAccountUrl, "注销账号")
        }
        // 联系客服: the help center page holds the customer service.
        binding.btnPersonalKefu.setOnClickListener {
            openPage(RemoteConfig.helpCenterUrl, "联系客服")
        }
        binding.tvLogout.setOnClickListener {
            logout()
        }
    }

    private fun openPage(url: String, title: String) {
        WebViewActivity.startWebViewActivity(this, url) { intent ->
            intent.putExtra("from", getPageId())
            intent.putExtra("title", title)
        }
    }

    /**
     * Logs out, closes every screen and starts over at the launcher, which offers the WeChat
     * login when no one is logged in.
     */
    private fun logout() {
        AccountManager.getInstance().logout(true)
        startActivity(Intent(this, WelcomeActivity::class.java))
        for (activity in ArrayList(AccountManager.getInstance().activities)) {
            activity.finish()
        }
        finish()
    }

    companion object {
        private const val KEY_LEVEL_NAME = "level_name"

        fun start(context: Context, levelName: String) {
            val intent = Intent(context, PersonalSettingsActivity::class.java)
            intent.putExtra(KEY_LEVEL_NAME, levelName)
            context.startActivity(intent)
        }
    }

    override fun getPageId(): String {
        return "p_personal_settings"
    }
}
