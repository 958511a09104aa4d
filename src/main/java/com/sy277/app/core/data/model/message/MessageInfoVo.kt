/*
 * Server message row. transformIntoMessageVo copies it field by field into the local database
 * message type, keeping add_time in seconds and creating a new MessageVo on each call.
 */
package com.sy277.app.core.data.model.message

import com.sy277.app.db.table.message.MessageVo

/**
 * 服务端消息
 */
class MessageInfoVo {
    var id: Int = 0
    /** 1: 客服消息 */
    var type: Int = 0
    var title: String? = null
    var content: String? = null
    var action_text: String? = null
    /** 秒 */
    var add_time: Long = 0

    fun transformIntoMessageVo(): MessageVo {
        val vo = MessageVo()
        vo.message_id = id
        vo.message_type = type
        vo.message_title = title
        vo.message_content = content
        vo.message_content_action_text = action_text
        vo.message_time = add_time
        return vo
    }
}
