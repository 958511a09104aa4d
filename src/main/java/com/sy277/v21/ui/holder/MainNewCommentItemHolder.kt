/*
 * Binds one comment row of the video comment list: the author's icon and name, the text, up to
 * three replies, and the reply and like counters. Replying and liking need the hosting context to
 * be MainActivity and a logged-in user. The holder only collects input, and MainActivity's
 * setCommentReply and setCommentLike send it and update the item. The reply dialog is built in
 * code, without a layout.
 */
package com.sy277.v21.ui.holder

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.sy277.app.R
import com.sy277.app.base.holder.AbsHolder
import com.sy277.app.base.holder.AbsItemHolder
import com.sy277.app.core.data.model.community.comment.CommentInfoVo
import com.sy277.app.core.tool.ToastT
import com.sy277.app.core.view.main.MainActivity
import com.sy277.app.glide.GlideUtils

/**
 * 视频页点评列表的一条点评: reply and like go through MainActivity, which updates the row.
 */
class MainNewCommentItemHolder(context: Context) :
    AbsItemHolder<CommentInfoVo.DataBean, MainNewCommentItemHolder.ViewHolder>(context) {

    override fun getLayoutResId(): Int = R.layout.c2_item_comment

    override fun createViewHolder(view: View): ViewHolder = ViewHolder(view)

    override fun onBindViewHolder(holder: ViewHolder, item: CommentInfoVo.DataBean) {
        val user = item.community_info
        GlideUtils.loadRoundImage(mContext, user?.user_icon, holder.ivIcon)
        holder.tvNickname.text = user?.user_nickname ?: ""
        holder.tvContent.text = item.content ?: ""

        // The newest three replies are shown under the comment.
        holder.llReplies.removeAllViews()
        // take(3) keeps the first three entries of reply_list, or fewer when there are fewer, and
        // a null list counts as none.
        val replies = item.reply_list?.take(3) ?: emptyList()
        holder.llReplies.visibility = if (replies.isEmpty()) View.GONE else View.VISIBLE
        replies.forEach {
            val tv = TextView(mContext)
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
            tv.setTextColor(Color.parseColor("#666666"))
            // A reply reads as the nickname, a spaced colon, then its text; missing parts become
            // empty.
            tv.text = (it.community_info?.user_nickname ?: "") + " : " + (it.content ?: "")
            holder.llReplies.addView(tv)
        }

        holder.tvReply.text = "回复 " + item.reply_count
        // me_like 1 means the user already liked the comment, so the label reads 已赞 with the
        // count, shown in orange.
        holder.tvLike.text = (if (item.me_like == 1) "已赞 " else "赞 ") + item.like_count
        holder.tvLike.setTextColor(Color.parseColor(if (item.me_like == 1) "#FF8F19" else "#999999"))

        holder.tvReply.setOnClickListener {
            // Clicks do nothing when the row is not inside MainActivity.
            val activity = mContext as? MainActivity ?: return@setOnClickListener
            if (activity.checkUserLogin()) {
                showReplyDialog(activity, item)
            }
        }
        holder.tvLike.setOnClickListener {
            val activity = mContext as? MainActivity ?: return@setOnClickListener
            // A second like is refused locally with a toast, before any login check.
            if (item.me_like == 1) {
                ToastT.normal("已经赞过了")
            } else if (activity.checkUserLogin()) {
                activity.setCommentLike(item.cid, item)
            }
        }
    }

    private fun showReplyDialog(activity: MainActivity, item: CommentInfoVo.DataBean) {
        val toName = item.community_info?.user_nickname ?: ""
        val dialog = Dialog(activity)
        // 12 dp converted to pixels, for example 36 px at density 3.
        val pad = (12 * activity.resources.displayMetrics.density).toInt()
        val root = LinearLayout(activity)
        root.orientation = LinearLayout.HORIZONTAL
        root.gravity = Gravity.CENTER_VERTICAL
        root.setPadding(pad, pad, pad, pad)
        val et = EditText(activity)
        et.hint = "回复 $toName"
        // Width 0 with weight 1 lets the input take all the space the send button leaves.
        root.addView(et, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        val send = TextView(activity)
        send.text = "发送"
        send.setTextColor(Color.parseColor("#FF8F19"))
        send.setPadding(pad, pad, 0, pad)
        root.addView(send)
        send.setOnClickListener {
            // Blank or whitespace-only input is rejected before the button is disabled, so the
            // button stays usable.
            val content = et.text?.toString()?.trim() ?: ""
            if (content.isEmpty()) {
                ToastT.error("请输入回复内容")
                return@setOnClickListener
            }
            // MainActivity enables it again when the request ends and dismisses the dialog on success.
            send.isEnabled = false
            activity.setCommentReply(dialog, send, content, toName, item.cid, item)
        }
        dialog.setContentView(root)
        // Full width, with the height fitting the input row.
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.show()
    }

    class ViewHolder(itemView: View) : AbsHolder(itemView) {
        val ivIcon: ImageView = ViewCompat.requireViewById(itemView, R.id.iv_comment_user_icon)
        val tvNickname: TextView = ViewCompat.requireViewById(itemView, R.id.tv_comment_user_nickname)
        val tvContent: TextView = ViewCompat.requireViewById(itemView, R.id.tv_comment_content)
        val llReplies: LinearLayout = ViewCompat.requireViewById(itemView, R.id.ll_comment_replies)
        val tvReply: TextView = ViewCompat.requireViewById(itemView, R.id.tv_comment_reply)
        val tvLike: TextView = ViewCompat.requireViewById(itemView, R.id.tv_comment_like)
    }
}
