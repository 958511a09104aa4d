/*
 * Builds the 我的 tab from a view binding. onCreateView inflates the layout and attaches the click
 * listener of every entry. showUser refills the header from UserInfoModel whenever the fragment
 * resumes or is shown again after being hidden. The account, message, recharge and coupon entries
 * first go through checkLogin, which opens LoginActivity instead when no user is logged in. The
 * PLUS, month card, settings, customer service and download entries open without that check. The
 * binding lives in vb only between onCreateView and onDestroyView, so showUser returns early while
 * no view exists.
 */
package com.sy277.app1.core.view.me

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.sy277.app.R
import com.sy277.app.core.view.coupon.CouponFragment
import com.sy277.app.core.view.kefu.NewKeFuCenterFragment
import com.sy277.app.core.view.login.LoginActivity
import com.sy277.app.core.view.message.MessageMainFragment
import com.sy277.app.core.view.pay.RechargeFragment
import com.sy277.app.core.view.setting.SettingManagerFragment
import com.sy277.app.databinding.FragmentMeBinding
import com.sy277.app.glide.GlideUtils
import com.sy277.app.model.UserInfoModel
import com.sy277.jp.page.plus.JPPlusActivity
import com.sy277.v26.widget.AppDownloadListFragment
import com.sy277.v27.JPAccountActivity
import com.sy277.v31.vip.VipActivity
import ui.fragment.SupportFragment

/**
 * 我的: the user's nickname, user name and avatar (logged out: tap to log in), and the entries to
 * PLUS, the VIP month card, messages, recharge, coupons, downloads, settings and customer service.
 */
class MeFragment : SupportFragment() {

    /**
     * Cleared in onDestroyView so the fragment does not hold the destroyed view tree; every read
     * goes through a null check.
     */
    private var vb: FragmentMeBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = FragmentMeBinding.inflate(inflater, container, false)
        vb = b
        b.vUserAction.setOnClickListener {
            if (checkLogin()) {
                startActivity(Intent(requireContext(), JPAccountActivity::class.java))
            }
        }
        // One listener shared by the PLUS block and its activate label, so both open the same
        // page.
        val plus = View.OnClickListener { startActivity(Intent(requireContext(), JPPlusActivity::class.java)) }
        b.vPlus.setOnClickListener(plus)
        b.tvPlusActive.setOnClickListener(plus)
        b.tvVipCardAction.setOnClickListener { startActivity(Intent(requireContext(), VipActivity::class.java)) }
        b.ivSetting.setOnClickListener { start(SettingManagerFragment()) }
        val kefu = View.OnClickListener { start(NewKeFuCenterFragment()) }
        b.ivKefu.setOnClickListener(kefu)
        b.tvCS.setOnClickListener(kefu)
        b.tvMessage.setOnClickListener {
            if (checkLogin()) start(MessageMainFragment())
        }
        b.vRecharge.setOnClickListener {
            if (checkLogin()) start(RechargeFragment.newInstance())
        }
        b.vMid.setOnClickListener {
            if (checkLogin()) start(CouponFragment.newInstance(false))
        }
        b.tvDownload.setOnClickListener { start(AppDownloadListFragment()) }
        return b.root
    }

    /**
     * Refreshes the header on each resume, so a login or profile change made in another activity
     * shows when the user returns.
     */
    override fun onResume() {
        super.onResume()
        showUser()
    }

    /**
     * Hiding and showing a fragment within the same activity does not call onResume, so the header
     * is also refreshed when the fragment becomes visible again.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            showUser()
        }
    }

    override fun onDestroyView() {
        vb = null
        super.onDestroyView()
    }

    private fun showUser() {
        val b = vb ?: return
        val user = UserInfoModel.getInstance().userInfo
        if (user == null) {
            b.tvNickname.text = "登录/注册"
            b.tvUsername.text = ""
            b.ivIcon.setImageResource(R.mipmap.ic_placeholder)
        } else {
            // Falls back to the account name when the nickname is null or empty; for example,
            // nickname "" with username "abc" shows "abc".
            b.tvNickname.text = if (user.user_nickname.isNullOrEmpty()) user.username else user.user_nickname
            b.tvUsername.text = "用户名: " + (user.username ?: "")
            GlideUtils.loadRoundImage(requireContext(), user.user_icon, b.ivIcon)
        }
    }

    /**
     * Returns true only when logged in; otherwise it opens the login screen and returns false, so
     * the caller skips its navigation.
     */
    private fun checkLogin(): Boolean {
        if (UserInfoModel.getInstance().isLogined) return true
        startActivity(Intent(requireContext(), LoginActivity::class.java))
        return false
    }
}
