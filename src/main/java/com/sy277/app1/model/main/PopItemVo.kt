/*
 * Describes one home pop-up: its picture, height, daily grouping and jump target.
 */
package com.sy277.app1.model.main

class PopItemVo {
    /** 弹窗图片高度 (pt) */
    var height_v: Int = 0
    /** 每日弹出一次的分组 */
    var show_time_type: String? = null
    var pic: String? = null
    var jump_target: String? = null
}
