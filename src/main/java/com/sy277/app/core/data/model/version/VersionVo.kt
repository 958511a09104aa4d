/*
 * Update check response; VersionDialogHelper reads its url, version_code, version_name, content
 * and isforce.
 */
package com.sy277.app.core.data.model.version

import com.sy277.app.core.data.model.BaseVo

class VersionVo : BaseVo() {
    var data: DataBean? = null

    class DataBean {
        var version_code: Int = 0
        var version_name: String? = null
        var url: String? = null
        var content: String? = null
        /** 1: 强制更新 */
        var isforce: Int = 0
        /** 服务端按客户端 version_code 比较: 1 有新版本 */
        var need_update: Int = 0

        /**
         * Only exactly 1 counts; any other value, including the default 0, means no update.
         */
        val isNeedUpdate: Boolean
            get() = need_update == 1
    }
}
