/*
 * Sends the game comment requests. Each method puts an api name and its parameters, as strings,
 * into a map. It then passes the map to JPApiHelper.request together with viewModelScope, the
 * expected reply class and the caller's callback, which may be null. Null texts are sent as empty
 * strings.
 */
package com.sy277.app.core.vm.game

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.sy277.app.core.data.model.BaseVo
import com.sy277.app.core.data.model.community.comment.CommentListVo
import com.sy277.app.core.inner.OnBaseCallback
import com.sy277.jp.api.JPApiHelper

/**
 * 游戏点评
 */
class GameViewModel(application: Application) : AndroidViewModel(application) {

    /** 点评列表, 按页 */
    fun getCommentListData(gameid: Int, page: Int, pagecount: Int, cb: OnBaseCallback<CommentListVo>?) {
        // Example: game 5, page 2 with 10 per page sends api comment_list with gameid "5", page
        // "2" and pagecount "10".
        val map = hashMapOf(
            "api" to "comment_list",
            "gameid" to gameid.toString(),
            "page" to page.toString(),
            "pagecount" to pagecount.toString()
        )
        JPApiHelper.request(viewModelScope, map, CommentListVo::class.java, cb)
    }

    /** 回复点评 */
    fun setCommentReply(cid: Int, content: String?, toName: String?, cb: OnBaseCallback<BaseVo>?) {
        // A null toName is sent as an empty to_name, and a null content as empty content.
        val map = hashMapOf(
            "api" to "comment_reply",
            "cid" to cid.toString(),
            "content" to (content ?: ""),
            "to_name" to (toName ?: "")
        )
        JPApiHelper.request(viewModelScope, map, BaseVo::class.java, cb)
    }

    /** 点赞点评 */
    fun setCommentLike(cid: Int, cb: OnBaseCallback<BaseVo>?) {
        val map = hashMapOf("api" to "comment_like", "cid" to cid.toString())
        JPApiHelper.request(viewModelScope, map, BaseVo::class.java, cb)
    }

    /** 发表点评 */
    fun addComment(gameid: Int, content: String?, cb: OnBaseCallback<BaseVo>?) {
        val map = hashMapOf(
            "api" to "comment_add",
            "gameid" to gameid.toString(),
            "content" to (content ?: "")
        )
        JPApiHelper.request(viewModelScope, map, BaseVo::class.java, cb)
    }
}
