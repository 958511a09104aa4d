/*
 * Comment list response: the common state and msg plus the comment rows in data.
 */
package com.sy277.app.core.data.model.community.comment

import com.sy277.app.core.data.model.BaseVo

class CommentListVo : BaseVo() {
    var data: List<CommentInfoVo.DataBean>? = null
}
