/*
 * Coupon list response: the common state fields plus coupon rows, each keyed by coupon_id with an
 * amount and status.
 */
package com.sy277.app.core.data.model.coupon

import com.sy277.app.core.data.model.BaseVo

class CouponListVo : BaseVo() {
    var data: List<DataBean>? = null

    class DataBean {
        var coupon_id: Int = 0
        var amount: Int = 0
        /** 使用条件, 如 "满100可用" */
        var use_cdt_2: String? = null
        /** 10: 已领取 */
        var status: Int = 0
    }
}
