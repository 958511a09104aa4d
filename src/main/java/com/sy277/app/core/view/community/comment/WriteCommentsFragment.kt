/*
 * Lets the user write a comment on one game. newInstance stores the game id and name in the
 * arguments. onCreateContent adds the name, a multi-line input and a send button below the title
 * bar. send posts the trimmed text through GameViewModel.addComment. Empty text is refused with a
 * toast before any request is made. On an OK reply the hosting activity returns RESULT_OK and
 * closes; otherwise the server or failure message is toasted.
 */
package com.sy277.app.core.view.community.comment

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.sy277.app.core.data.model.BaseVo
import com.sy277.app.core.inner.OnBaseCallback
import com.sy277.app.core.tool.ToastT
import com.sy277.app.core.view.page.TitlePageFragment
import com.sy277.app.core.vm.game.GameViewModel

/**
 * 写点评: posts the comment on the game, then closes with RESULT_OK.
 */
class WriteCommentsFragment : TitlePageFragment("写点评") {

    companion object {
        @JvmStatic
        fun newInstance(gameid: String, gamename: String?): WriteCommentsFragment {
            val fragment = WriteCommentsFragment()
            val bundle = Bundle()
            bundle.putString("gameid", gameid)
            bundle.putString("gamename", gamename)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateContent(root: LinearLayout) {
        val ctx = root.context
        val pad = dp(15)
        val tvGame = TextView(ctx)
        tvGame.text = arguments?.getString("gamename") ?: ""
        tvGame.setTextColor(Color.parseColor("#333333"))
        tvGame.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        tvGame.setPadding(pad, pad, pad, 0)
        root.addView(tvGame)

        val et = EditText(ctx)
        et.hint = "说说你对这款游戏的看法吧"
        et.gravity = Gravity.TOP or Gravity.START
        et.minLines = 5
        val lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        lp.setMargins(pad, pad, pad, 0)
        root.addView(et, lp)

        val btn = TextView(ctx)
        btn.text = "发表"
        btn.gravity = Gravity.CENTER
        btn.setTextColor(Color.WHITE)
        btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        btn.setBackgroundColor(Color.parseColor("#FF8F19"))
        val blp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(44))
        blp.setMargins(pad, pad, pad, 0)
        root.addView(btn, blp)
        // The text is trimmed before the empty check, so input made only of spaces counts as
        // empty.
        btn.setOnClickListener { send(et.text?.toString()?.trim() ?: "", btn) }
    }

    private fun send(content: String, btn: TextView) {
        if (content.isEmpty()) {
            ToastT.error("请输入点评内容")
            return
        }
        // A missing or non-numeric id becomes 0: for example, "12" gives 12, while "12a" gives 0
        // and the request is still sent with 0.
        val gameid = arguments?.getString("gameid")?.toIntOrNull() ?: 0
        // ViewModelProvider(this) scopes the view model to this fragment, so repeated sends reuse
        // the same instance.
        val vm = ViewModelProvider(this)[GameViewModel::class.java]
        // The button stays disabled while the request is pending, which blocks duplicate posts;
        // onAfter turns it back on.
        btn.isEnabled = false
        vm.addComment(gameid, content, object : OnBaseCallback<BaseVo>() {
            override fun onSuccess(data: BaseVo) {
                // A reply can arrive through onSuccess and still carry a failed state; in that
                // case its msg is toasted and the page stays open.
                if (data.isStateOK) {
                    ToastT.success("发表成功")
                    // When the fragment is no longer attached, activity is null, and nothing is
                    // set or closed.
                    activity?.let {
                        it.setResult(Activity.RESULT_OK)
                        it.finish()
                    }
                } else {
                    ToastT.error(data.msg)
                }
            }

            override fun onFailure(message: String?) {
                ToastT.error(message)
            }

            override fun onAfter() {
                btn.isEnabled = true
            }
        })
    }
}
