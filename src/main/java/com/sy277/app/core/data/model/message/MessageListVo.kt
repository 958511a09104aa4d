/*
 * Message list response wrapping the server message rows in data.
 */
package com.sy277.app.core.data.model.message

import com.sy277.app.core.data.model.BaseVo

class MessageListVo : BaseVo() {
    var data: List<MessageInfoVo>? = null
}
