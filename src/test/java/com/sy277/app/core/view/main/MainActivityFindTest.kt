/*
 * Drives the Find tab's video feed and its comment sheet through a Compose-hosted MainActivity,
 * against the test server. The rule chain starts the server, clears the user and sets
 * NewFindFragment.index before the activity launches; this works because the compose rule is the
 * inner one. feed opens the tab and waits for pages, page reads one page's binding from the
 * pager's inner RecyclerView, and sheet opens a page's comment dialog and waits for rows. The
 * tests cover page text, like, share, game detail, danmaku and mute toggles, coupon claiming,
 * comment paging, replies, likes and writing a comment.
 */
package com.sy277.app.core.view.main

import android.app.Activity
import android.content.Intent
import android.view.*
import android.widget.*
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.sy277.app.*
import com.sy277.app.core.view.FragmentHolderActivity
import com.sy277.app.core.view.user.welfare.holder.EmptyItemHolder
import com.sy277.app.databinding.PagerItemVideioBinding
import com.sy277.v21.ui.NewFindFragment
import com.sy277.v21.ui.adapter.VideoAdapter
import com.sy277.v21.ui.holder.*
import java.io.File
import org.junit.*
import org.junit.Assert.*
import org.junit.rules.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog.getLatestDialog

/** Find tab: the video feed and its comment sheet. */
@RunWith(RobolectricTestRunner::class)
class MainActivityFindTest {
    /**
     * Not annotated as a rule itself; the RuleChain below wraps it so that the server is already
     * running when the activity starts.
     */
    private val compose = createAndroidComposeRule<MainActivity>()
    @get:Rule val rules: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            TestApp.startServer()
            TestApp.logout()
            // This static is set before launch so that every test starts from the same value.
            NewFindFragment.index = 1
        }
    }).around(compose)

    private val act get() = compose.activity

    private fun feed(): ViewPager2 {
        compose.onNodeWithText("发现").performClick()
        // Right after the tab click the adapter may still be empty, because it fills from the
        // server's answer; at least two pages are required.
        TestApp.waitFor { (act.findViewById<ViewPager2>(R.id.vp)?.adapter?.itemCount ?: 0) >= 2 }
        return act.findViewById<ViewPager2>(R.id.vp)!!
    }

    private fun page(vp: ViewPager2, pos: Int): PagerItemVideioBinding {
        TestApp.idle()
        // ViewPager2's first child is its RecyclerView. Idling first lets pending layout create
        // the holder; the cast fails if that position has not been laid out.
        return ((vp.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(pos) as BindingHolder<PagerItemVideioBinding>).vb
    }

    @Test
    fun feedAndItsActions() {
        val vp = feed()
        val a = shadowOf(act)
        var vb = page(vp, 0)
        // name, genre, labels 1-3, own coupons
        assertEquals("神魔传说|BT版  角色·魔幻|满V|福利|无限元宝|10|30", listOf(vb.tvName, vb.tvGenre,
            vb.tvTag1, vb.tvTag2, vb.tvTag3, vb.tvC2, vb.tvC22).joinToString("|") { it.text })
        vb.tvActionLike.performClick() // logged out: login first
        assertTrue(a.nextStartedActivity.component!!.className.endsWith("LoginActivity"))
        TestApp.login("test001", "123456")
        vb.tvActionLike.performClick()
        // The like count comes back from the server after login. The page is read again on each
        // check because the holder can be rebound.
        TestApp.waitFor { page(vp, 0).tvActionLike.text == "21" }
        // A second click must change nothing: the count stays at 21 and the button ends up
        // disabled.
        page(vp, 0).tvActionLike.performClick() // once only
        vb = page(vp, 0)
        assertTrue(vb.tvActionLike.text == "21" && !vb.tvActionLike.isEnabled)

        vb.tvActionComment.performClick()
        assertTrue(getLatestDialog().findViewById<View>(R.id.xRlv)!!.isShown)
        getLatestDialog().dismiss()
        vb.tvActionShare.performClick()
        // The share goes out as a chooser, so the text sits inside the wrapped EXTRA_INTENT.
        assertTrue(a.nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("神魔传说-BT版"))
        vb.vAction.performClick()
        assertTrue(a.nextStartedActivity.getStringExtra("fragment_class")!!.endsWith("NewGameDetailInfoFragment"))
        vb.ivDanMuSwitch.performClick()
        // isDMOpen is a static on VideoAdapter; toggling it twice leaves it on again.
        assertTrue(!VideoAdapter.isDMOpen && vb.dmView.visibility == View.INVISIBLE)
        vb.ivDanMuSwitch.performClick()
        assertTrue(VideoAdapter.isDMOpen && vb.dmView.isShown)
        assertEquals(1, vb.player.findViewById<ViewGroup>(R.id.thumb)!!.childCount) // the cover
        val voice = vb.player.findViewById<View>(R.id.iv_voice)!!
        voice.performClick()
        assertFalse(GSYVideoManager.instance().isNeedMute)
        voice.performClick()
        assertTrue(GSYVideoManager.instance().isNeedMute)

        vb.tvC4.performClick() // claim: coupon taken and the game downloaded
        // Claiming changes the label and writes game_1.apk under filesDir. Both happen
        // asynchronously, so one wait covers both.
        TestApp.waitFor { page(vp, 0).tvC4.text == "已\n领\n取" && File(act.filesDir, "download/game_1.apk").exists() }
        vp.setCurrentItem(2, false)
        // The game on page 2 has no coupons of its own, so the values 5 and 10 come from
        // VideoAdapter.couponList.
        vb = page(vp, 2) // no own coupons: the fallback ones
        assertEquals("5 10", "${vb.tvC2.text} ${vb.tvC22.text}")
        // bound with no coupons at all, then recycled for game 1's page: its coupons show
        val fallback = VideoAdapter.couponList
        val h = (vp.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(2) as BindingHolder<PagerItemVideioBinding>
        // The same holder is bound with an empty fallback list and then for game 1. This shows
        // that coupon1's visibility is set on every bind rather than carried over from the
        // previous one.
        VideoAdapter.couponList = listOf()
        (vp.adapter as VideoAdapter).onBindViewHolder(h, 2)
        assertEquals(View.GONE, h.vb.coupon1.visibility)
        // Restored before the second bind so that game 1 is bound with the original fallback list.
        VideoAdapter.couponList = fallback
        (vp.adapter as VideoAdapter).onBindViewHolder(h, 0)
        assertEquals(View.VISIBLE, h.vb.coupon1.visibility)
    }

    /**
     * Depth-first list of a view and all its descendants, with each parent before its children.
     */
    private fun views(v: View): List<View> =
        listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: listOf())

    private fun fill(root: View, text: String, button: String) {
        val vs = views(root)
        vs.filterIsInstance<EditText>()[0].setText(text)
        // Matches the button by its exact text; first throws if no such view exists.
        vs.first { it is TextView && it.text == button }.performClick()
    }

    private fun sheet(pos: Int): RecyclerView {
        val vp = feed()
        vp.setCurrentItem(pos, false)
        page(vp, pos).tvActionComment.performClick()
        // The dialog's list loads asynchronously, so this returns only once the list has rows.
        return getLatestDialog().findViewById<RecyclerView>(R.id.xRlv)!!.also { r -> TestApp.waitFor { r.adapter!!.itemCount > 0 } }
    }

    private fun row(rlv: RecyclerView) = rlv.findViewHolderForAdapterPosition(0) as MainNewCommentItemHolder.ViewHolder

    /**
     * Delivering the idle scroll state by hand, after jumping to the last row, is what makes the
     * sheet ask for its next page; the 12 to 13 step below depends on it.
     */
    private fun scrollToEnd(rlv: RecyclerView) {
        rlv.scrollToPosition(rlv.adapter!!.itemCount - 1)
        TestApp.idle()
        rlv.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE)
    }

    @Test
    fun commentSheetPagesAndEmptyView() {
        val rlv = sheet(0) // game 1: 13 comments
        // Game 1's 13 comments arrive as a first page of 12 followed by a second page of 1.
        assertEquals(12, rlv.adapter!!.itemCount)
        scrollToEnd(rlv)
        TestApp.waitFor { rlv.adapter!!.itemCount == 13 }
        scrollToEnd(rlv) // no more: nothing asked
        // MainActivity's private page counter stays at 2, so the extra scroll at the end did not
        // request a further page.
        assertEquals(2, MainActivity::class.java.getDeclaredField("page").apply { isAccessible = true }.get(act))
        getLatestDialog().findViewById<View>(R.id.close)!!.performClick()
        // The sheet is closed before the next one opens. Game 3 has no comments, so row 0 is the
        // empty-state holder.
        assertTrue(sheet(2).findViewHolderForAdapterPosition(0) is EmptyItemHolder.ViewHolder) // game 3: none
    }

    @Test
    fun commentReplyLikeAndWrite() {
        TestApp.login("test001", "123456")
        val rlv = sheet(0)
        val sheet = getLatestDialog()
        // Replying needs the login done at the start of this test.
        row(rlv).tvReply.performClick()
        fill(getLatestDialog().window!!.decorView, "同感", "发送")
        // The reply counter and the inline reply list both update only after the server answers.
        TestApp.waitFor { row(rlv).tvReply.text == "回复 1" && row(rlv).llReplies.childCount == 1 }
        row(rlv).tvLike.performClick()
        TestApp.waitFor { row(rlv).tvLike.text == "已赞 1" }

        sheet.findViewById<View>(R.id.vAction)!!.performClick()
        val a = shadowOf(act)
        val started = a.nextStartedActivityForResult
        // The write screen is started for result with request code 1092. Robolectric only records
        // the intent, so the screen is then built by hand from it.
        assertEquals(1092, started.requestCode)
        val write = Robolectric.buildActivity(FragmentHolderActivity::class.java, started.intent).setup().get()
        fill(write.window.decorView, "好玩", "发表")
        TestApp.waitFor { write.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(write).resultCode)
        // Feeding RESULT_OK back closes the sheet; when it is reopened, the new comment shows as
        // row 0.
        a.receiveResult(started.intent, Activity.RESULT_OK, null)
        assertFalse(sheet.isShowing)
        assertEquals("好玩", row(sheet(0)).tvContent.text)
    }
}
