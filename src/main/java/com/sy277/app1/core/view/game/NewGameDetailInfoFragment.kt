/*
 * Builds the game detail page in code, fetches the game by id and type once the view exists, and
 * fills the page when the server answers. onCreateContent lays out the header, the summary and a
 * bottom bar whose two buttons start out invisible. getGameInfo calls the API in the view
 * lifecycle's scope. On success, setGameInfo fills the text, binds the download button to a
 * download holder and reveals the feedback button. The lateinit views must be set by
 * onCreateContent before setGameInfo runs.
 */
package com.sy277.app1.core.view.game

import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.sy277.app.R
import com.sy277.app.core.data.model.game.GameInfoVo
import com.sy277.app.core.tool.ToastT
import com.sy277.app.core.view.page.TitlePageFragment
import com.sy277.jp.api.JPApiHelper
import com.sy277.v24.HolderDL
import com.sy277.v24.OneKeyDownloadHelper
import com.sy277.v27.external.FeedbackDialog
import kotlinx.coroutines.launch

/**
 * 游戏详情: the game the server returns for the id, its download button and the problem feedback.
 */
class NewGameDetailInfoFragment : TitlePageFragment("游戏详情") {

    companion object {
        /**
         * Short form for ordinary entry: not from an SDK, with no package name.
         */
        fun newInstance(gameId: Int, gametype: Int): NewGameDetailInfoFragment =
            newInstance(gameId, gametype, false, null)

        fun newInstance(gameid: Int, game_type: Int, isFromSDK: Boolean, sdkPackageName: String?): NewGameDetailInfoFragment {
            val fragment = NewGameDetailInfoFragment()
            val bundle = Bundle()
            bundle.putInt("gameid", gameid)
            bundle.putInt("game_type", game_type)
            bundle.putBoolean("isFromSDK", isFromSDK)
            bundle.putString("SDKPackageName", sdkPackageName)
            fragment.arguments = bundle
            return fragment
        }
    }

    private val gameid: Int get() = arguments?.getInt("gameid") ?: 0
    /**
     * Bundle.getInt already returns 0 for a missing key, so the fallback of 1 applies only when
     * there is no arguments bundle. A bundle without game_type gives 0.
     */
    private val gameType: Int get() = arguments?.getInt("game_type") ?: 1

    private lateinit var ivIcon: ImageView
    private lateinit var tvName: TextView
    private lateinit var tvGenre: TextView
    private lateinit var tvDiscount: TextView
    private lateinit var tvDes: TextView
    private lateinit var tvDownload: TextView
    private lateinit var tvFeedback: TextView

    override fun onCreateContent(root: LinearLayout) {
        val ctx = root.context
        val pad = dp(15)
        val head = LinearLayout(ctx)
        head.orientation = LinearLayout.HORIZONTAL
        head.gravity = Gravity.CENTER_VERTICAL
        head.setPadding(pad, pad, pad, pad)
        ivIcon = ImageView(ctx)
        ivIcon.scaleType = ImageView.ScaleType.CENTER_CROP
        head.addView(ivIcon, LinearLayout.LayoutParams(dp(72), dp(72)))
        val info = LinearLayout(ctx)
        info.orientation = LinearLayout.VERTICAL
        info.setPadding(dp(10), 0, 0, 0)
        tvName = text(ctx, 17f, "#333333")
        tvGenre = text(ctx, 13f, "#999999")
        tvDiscount = text(ctx, 13f, "#FF3600")
        info.addView(tvName)
        info.addView(tvGenre)
        info.addView(tvDiscount)
        // Zero width with weight 1 lets the text column take whatever width the 72dp icon leaves.
        head.addView(info, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        root.addView(head)

        tvDes = text(ctx, 14f, "#666666")
        tvDes.setPadding(pad, 0, pad, pad)
        root.addView(tvDes)

        val bar = LinearLayout(ctx)
        bar.orientation = LinearLayout.HORIZONTAL
        bar.setPadding(pad, pad, pad, pad)
        tvFeedback = button(ctx, "问题反馈", "#999999")
        tvDownload = button(ctx, getString(R.string.xiazai), "#FF8F19")
        // Weights 1 and 2 split the bar's width after the 10dp spacer. With 310dp between the
        // paddings, feedback gets 100dp and download gets 200dp.
        bar.addView(tvFeedback, LinearLayout.LayoutParams(0, dp(40), 1f))
        bar.addView(View(ctx), LinearLayout.LayoutParams(dp(10), 1))
        bar.addView(tvDownload, LinearLayout.LayoutParams(0, dp(40), 2f))
        // the buttons sit at the bottom of the page
        root.addView(View(ctx), LinearLayout.LayoutParams(1, 0, 1f))
        root.addView(bar)
        // INVISIBLE rather than GONE keeps the bar's height, so the page does not shift when the
        // buttons appear after loading.
        tvDownload.visibility = View.INVISIBLE
        tvFeedback.visibility = View.INVISIBLE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getGameInfo()
    }

    private fun getGameInfo() {
        val map = hashMapOf(
            "api" to "game_info",
            "gameid" to gameid.toString(),
            "game_type" to gameType.toString()
        )
        // Tied to the view lifecycle, so the request is cancelled when the view is destroyed and
        // setGameInfo never writes to the views of a destroyed page.
        viewLifecycleOwner.lifecycleScope.launch {
            val rr = JPApiHelper.apiCall<GameInfoVo>(map)
            val vo = rr?.data
            // A null response, a non-OK state and missing data all end in an error toast showing
            // the server message or the fixed text. The buttons then stay hidden.
            if (rr == null || !rr.isStateOK || vo == null) {
                ToastT.error(rr?.msg ?: "网络异常, 请稍后重试")
                return@launch
            }
            setGameInfo(vo)
        }
    }

    private fun setGameInfo(vo: GameInfoVo) {
        Glide.with(this).load(vo.gameicon).placeholder(R.mipmap.ic_placeholder).into(ivIcon)
        // Prefers gamename_a, then gamename, then an empty string.
        tvName.text = vo.gamename_a ?: vo.gamename ?: ""
        // With a second name, the line reads name, two spaces, genre. For example, gamename_b X
        // and genre_str RPG give X  RPG.
        tvGenre.text = if (vo.gamename_b.isNullOrEmpty()) vo.genre_str ?: ""
        else vo.gamename_b + "  " + (vo.genre_str ?: "")
        // A showDiscount of 0 blanks the line; otherwise discount1 is shown with 折 appended.
        tvDiscount.text = if (vo.showDiscount() == 0) "" else vo.discount1 + "折"
        tvDes.text = vo.game_summary ?: ""

        // is_free equal to 1 keeps the download button hidden; any other value shows it.
        if (vo.is_free == 1) {
            tvDownload.visibility = View.INVISIBLE
        } else {
            tvDownload.visibility = View.VISIBLE
            // Reuses this game's existing holder from OneKeyDownloadHelper and rebinds it to this
            // button, or creates a new one bound to it. Either way, the click handler and the
            // state refresh act on the same holder.
            val dl = OneKeyDownloadHelper.getDL(vo.gameid)?.apply { bindText(tvDownload) }
                ?: object : HolderDL(vo.gameid, tvDownload) {}
            tvDownload.setOnClickListener { OneKeyDownloadHelper.clickDownload(requireContext(), vo, dl) }
            OneKeyDownloadHelper.resumeState(tvDownload, vo, dl)
        }
        // Feedback becomes available only after a successful load, because the dialog is given the
        // loaded game.
        tvFeedback.visibility = View.VISIBLE
        tvFeedback.setOnClickListener { FeedbackDialog().showDlg(requireActivity(), vo) }
    }

    /**
     * A plain TextView with its size in sp and a #RRGGBB color; parseColor throws on a malformed
     * string.
     */
    private fun text(ctx: android.content.Context, sp: Float, color: String): TextView {
        val tv = TextView(ctx)
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp)
        tv.setTextColor(Color.parseColor(color))
        return tv
    }

    /**
     * A flat colored button: white, centered 15sp text on the given background color.
     */
    private fun button(ctx: android.content.Context, text: String, color: String): TextView {
        val tv = TextView(ctx)
        tv.text = text
        tv.gravity = Gravity.CENTER
        tv.setTextColor(Color.WHITE)
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        tv.setBackgroundColor(Color.parseColor(color))
        return tv
    }
}
