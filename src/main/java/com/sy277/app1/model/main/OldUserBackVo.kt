/*
 * Response model for the returning-user check: the BaseVo fields plus a data block that stays null
 * when the server sends none.
 */
package com.sy277.app1.model.main

import com.sy277.app.core.data.model.BaseVo

/**
 * 老用户回归
 */
class OldUserBackVo : BaseVo() {
    var data: DataBean? = null

    class DataBean {
        /** "1": 回归奖励弹窗, "3": 回归活动页 (content 为链接) */
        var type_id: String? = null
        var mt_record_id: Int = 0
        var title: String? = null
        var amount: String? = null
        var content: String? = null
    }
}
