/*
 * Account response whose data carries the uid, username, token, nickname and icon.
 */
package com.sy277.app.core.data.model.user

import com.sy277.app.core.data.model.BaseVo

class UserInfoVo : BaseVo() {
    var data: DataBean? = null

    class DataBean {
        var uid: Int = 0
        var username: String? = null
        var token: String? = null
        var user_nickname: String? = null
        var user_icon: String? = null
    }
}
