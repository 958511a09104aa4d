/*
 * Adds one button each for recharging 10, 50 and 100 below the 充值中心 title. A tap sends a recharge
 * request with that amount and toasts the reply's message, or a default text when the reply has
 * none.
 */
package com.sy277.app.core.view.pay

import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.sy277.app.core.tool.ToastT
import com.sy277.app.core.view.page.TitlePageFragment
import com.sy277.jp.api.JPApiHelper
import kotlinx.coroutines.launch

/**
 * 充值中心: an order goes to the billing server, which answers whether it was paid.
 */
class RechargeFragment : TitlePageFragment("充值中心") {

    companion object {
        @JvmOverloads
        fun newInstance(showBack: Boolean = false): RechargeFragment {
            val fragment = RechargeFragment()
            val bundle = Bundle()
            bundle.putBoolean("showBack", showBack)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateContent(root: LinearLayout) {
        val ctx = root.context
        // Each loop pass captures its own amount, so the 50 button always sends 50, whatever order
        // the buttons are tapped in.
        for (amount in intArrayOf(10, 50, 100)) {
            val tv = TextView(ctx)
            tv.text = "充值 ${amount}元"
            tv.gravity = Gravity.CENTER
            tv.setTextColor(Color.WHITE)
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
            tv.setBackgroundColor(Color.parseColor("#FF8F19"))
            // The listener receives the view it is set on, which is this TextView, so the cast
            // holds.
            tv.setOnClickListener { recharge(amount, it as TextView) }
            val lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(44))
            lp.setMargins(dp(15), dp(15), dp(15), 0)
            root.addView(tv, lp)
        }
    }

    private fun recharge(amount: Int, btn: TextView) {
        // Only the tapped button is disabled until the request returns; the other amounts stay
        // active.
        btn.isEnabled = false
        val map = hashMapOf("api" to "recharge", "amount" to amount.toString())
        viewLifecycleOwner.lifecycleScope.launch {
            val rr = JPApiHelper.apiCall<Any>(map)
            btn.isEnabled = true
            // Success needs a reply with an OK state. For example, an OK reply with a null msg
            // shows 充值成功, and a null reply shows the network message.
            if (rr?.isStateOK == true) {
                ToastT.success(rr.msg ?: "充值成功")
            } else {
                ToastT.error(rr?.msg ?: "网络异常, 请稍后重试")
            }
        }
    }
}
