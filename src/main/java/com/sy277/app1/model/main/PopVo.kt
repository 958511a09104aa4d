/*
 * Wraps the home pop-up response: the BaseVo status fields plus a PopDataVo payload.
 */
package com.sy277.app1.model.main

import com.sy277.app.core.data.model.BaseVo

/**
 * 首页弹窗
 */
class PopVo : BaseVo() {
    var data: PopDataVo? = null
}
