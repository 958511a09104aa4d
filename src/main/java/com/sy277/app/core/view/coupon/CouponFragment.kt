/*
 * A page of just the 优惠券 title bar and divider. newInstance stores the given flag under isFromGame
 * in its arguments.
 */
package com.sy277.app.core.view.coupon

import android.os.Bundle
import com.sy277.app.core.view.page.TitlePageFragment

class CouponFragment : TitlePageFragment("优惠券") {
    companion object {
        @JvmStatic
        fun newInstance(isFromGame: Boolean): CouponFragment {
            val fragment = CouponFragment()
            val bundle = Bundle()
            bundle.putBoolean("isFromGame", isFromGame)
            fragment.arguments = bundle
            return fragment
        }
    }
}
