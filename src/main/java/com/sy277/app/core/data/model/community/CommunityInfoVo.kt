/*
 * Author details attached to community content such as comments and replies.
 */
package com.sy277.app.core.data.model.community

/**
 * 社区用户信息
 */
class CommunityInfoVo {
    var user_id: Int = 0
    var user_nickname: String? = null
    var user_icon: String? = null
}
