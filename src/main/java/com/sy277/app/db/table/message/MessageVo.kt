/*
 * Plain mutable row holder. MessageDbHelper fills it column by column and saves it back the same
 * way.
 */
package com.sy277.app.db.table.message

/**
 * 本地消息表的一行
 */
class MessageVo {
    var message_id: Int = 0
    /** 1: 客服消息 */
    var message_type: Int = 0
    var message_title: String? = null
    var message_content: String? = null
    var message_content_action_text: String? = null
    /** 秒 */
    var message_time: Long = 0
}
