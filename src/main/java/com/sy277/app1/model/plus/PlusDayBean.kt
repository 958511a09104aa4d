/*
 * Holds the claimable member-day total as a string, which is null when the server omits it.
 */
package com.sy277.app1.model.plus

/**
 * PLUS 会员日可领取金额
 */
class PlusDayBean {
    var total: String? = null
}
