/*
 * Invite response whose title and url ShareHelper joins with a newline into the shared text.
 */
package com.sy277.app.core.data.model.invite

import com.sy277.app.core.data.model.BaseVo

/**
 * 邀请分享数据
 */
class InviteDataVo : BaseVo() {
    var data: DataBean? = null

    class DataBean {
        var title: String? = null
        var url: String? = null
    }
}
