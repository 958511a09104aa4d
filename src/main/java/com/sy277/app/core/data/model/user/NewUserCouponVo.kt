/*
 * New-user coupon response: data holds coupon_list, and each entry gives a coupon name and amount.
 */
package com.sy277.app.core.data.model.user

import com.sy277.app.core.data.model.BaseVo

/**
 * 新用户券包
 */
class NewUserCouponVo : BaseVo() {
    var data: DataBean? = null

    class DataBean {
        var coupon_list: List<ListDataBean>? = null
    }

    class ListDataBean {
        var coupon_name: String? = null
        var amount: Int = 0
    }
}
