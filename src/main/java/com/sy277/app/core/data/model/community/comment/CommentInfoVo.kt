/*
 * Namespace holding the comment row type and its reply type; the outer class itself has no fields.
 */
package com.sy277.app.core.data.model.community.comment

import com.sy277.app.core.data.model.community.CommunityInfoVo

/**
 * 游戏点评
 */
class CommentInfoVo {

    class DataBean {
        var cid: Int = 0
        var content: String? = null
        var community_info: CommunityInfoVo? = null
        var like_count: Int = 0
        /** 1: 我已点赞 */
        var me_like: Int = 0
        var reply_count: Int = 0
        var reply_list: MutableList<ReplyInfoVo>? = null
    }

    class ReplyInfoVo {
        var cid: Int = 0
        var uid: Int = 0
        var content: String? = null
        var community_info: CommunityInfoVo? = null
    }
}
