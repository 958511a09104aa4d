/*
 * Drives MainActivity's bottom tabs, home header and list rows against the test server, starting
 * with no user signed in. start builds a MainActivity, records its controller and drains any
 * activities it launched, so that opens sees only the intent from the tap that follows. opens
 * asserts the next started activity and its fragment_class extra. Taps go through Compose
 * semantics nodes, while view checks go through ids. Teardown destroys every activity built in the
 * test and resets the extend menu and the message count.
 */
package com.sy277.app.core.view.main

import android.os.Process
import android.view.KeyEvent
import android.view.View
import android.view.View.MeasureSpec.EXACTLY
import android.view.View.MeasureSpec.makeMeasureSpec
import android.widget.TextView
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.geometry.Offset
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sy277.app.R
import com.sy277.app.TestApp
import com.sy277.app.base.BaseRecyclerAdapter
import com.sy277.app.base.holder.AbsHolder
import com.sy277.app.core.data.model.InitDataVo
import com.sy277.app.core.view.FragmentHolderActivity
import com.sy277.app.core.view.kefu.NewKeFuCenterFragment
import com.sy277.app.core.view.login.LoginActivity
import com.sy277.app.core.view.pay.RechargeFragment
import com.sy277.app1.AppModel
import com.sy277.app1.core.view.game.NewGameDetailInfoFragment
import com.sy277.app1.core.view.me.MeFragment
import com.sy277.v21.ui.MainFragment
import com.sy277.v21.ui.NewFindFragment
import com.sy277.v26.widget.*
import com.sy277.v27.JPSearchActivity
import com.sy277.v30.wx.WXGameFragment
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.*
import kotlin.math.abs

/** Tabs, kefu float, back to exit; the home header and rows; the cloud tip. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTabsTest {
    private val FH = FragmentHolderActivity::class.java
    private val QF = QuickFragmentActivity::class.java
    private val LOGIN = LoginActivity::class.java
    @get:Rule val ui = createEmptyComposeRule()
    private lateinit var c: ActivityController<MainActivity>
    /**
     * Every controller created by start, including the second one in the cloud tip test, so that
     * teardown can destroy each.
     */
    private val all = mutableListOf<ActivityController<MainActivity>>()
    private val a get() = c.get()

    @Before fun setUp() { TestApp.startServer(); TestApp.logout() }

    @After fun tearDown() { // the bars' states are shared: no composition may outlive its test
        all.forEach { it.pause().stop().destroy() }
        AppModel.setExtendMenu(null)
        HeaderNavigationLayout.messageCount.value = 0
        TestApp.idle()
    }

    private fun start() {
        c = Robolectric.buildActivity(MainActivity::class.java).setup().also { all += it }
        TestApp.idle()
        // nextStartedActivity removes one entry per call, so this loop empties the queue of
        // activities launched at start-up.
        while (shadowOf(a).nextStartedActivity != null) Unit
    }

    private fun tap(text: String) { ui.onNodeWithText(text).performClick(); TestApp.idle() }
    // the header's menu row lies over the lower half of the search row: tap the upper edge
    private fun tapTop(text: String) {
        // The Offset is in the node's own coordinates: its horizontal centre, 2 px below its top
        // edge.
        ui.onNodeWithText(text).performTouchInput { click(Offset(centerX, 2f)) }
        TestApp.idle()
    }
    private fun <T : View> v(id: Int) = a.requireViewById<T>(id)
    private fun text(id: Int) = v<TextView>(id).text.toString()
    /**
     * single throws unless exactly one fragment is visible, so this also checks that a tab hides
     * the previous page.
     */
    private fun shown() = a.supportFragmentManager.fragments.single { it.isVisible }.javaClass

    private fun opens(act: Class<*>, frag: Class<*>? = null) = shadowOf(a).nextStartedActivity.also {
        assertEquals(act.name, it.component!!.className)
        // When frag is null, the extra must be absent.
        assertEquals(frag?.name, it.getStringExtra("fragment_class"))
    }

    private fun top(rlv: RecyclerView): Int {
        // Lays the list out at a fixed 480 x 700 px so that the first visible row can be read
        // without a window pass.
        rlv.measure(makeMeasureSpec(480, EXACTLY), makeMeasureSpec(700, EXACTLY))
        rlv.layout(0, 0, 480, 700)
        return (rlv.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
    }

    @Test
    fun tabsShowTheirPagesAndBackTwiceExits() {
        start()
        assertEquals(MainFragment::class.java, shown())
        tap("发现"); assertEquals(NewFindFragment::class.java, shown())
        tap("小游戏"); assertEquals(WXGameFragment::class.java, shown())
        // With no user signed in, the recharge tab opens the login screen and the visible page
        // stays the same.
        tap("充值"); opens(LOGIN) // logged out: login first, tab stays
        assertEquals(WXGameFragment::class.java, shown())
        tap("我的"); assertEquals(MeFragment::class.java, shown())
        assertEquals("登录/注册", text(R.id.tvNickname))
        v<View>(R.id.vUserAction).performClick(); opens(LOGIN)

        TestApp.login("test001", "123456")
        tap("充值"); opens(FH, RechargeFragment::class.java)
        tap("首页"); tap("我的")
        assertEquals("小明 用户名: test001", text(R.id.tvNickname) + " " + text(R.id.tvUsername))

        tap("首页")
        val rlv = v<RecyclerView>(R.id.rlv)
        // The home list reaches 8 rows once the server's data arrives.
        TestApp.waitFor { rlv.adapter!!.itemCount == 8 }
        rlv.scrollToPosition(7)
        assertTrue(top(rlv) > 0)
        // Tapping the current tab again scrolls its list back to row 0.
        tap("首页"); assertEquals(0, top(rlv))
        v<View>(R.id.dragView).performClick()
        opens(FH, NewKeFuCenterFragment::class.java)

        val back = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)
        assertTrue(a.dispatchKeyEvent(back))
        // The first back press is consumed and only shows this toast. The second press finishes
        // the activity and kills the process.
        assertEquals("再按一次退出277游戏", ShadowToast.getTextOfLatestToast())
        assertFalse(a.isFinishing)
        a.dispatchKeyEvent(back)
        assertTrue(a.isFinishing && ShadowProcess.wasKilled(Process.myPid()))
    }

    @Test
    fun homeHeaderAndRowsReachTheirScreens() {
        // Set before start so that the header is composed with these four menu entries; teardown
        // clears them.
        AppModel.setExtendMenu(listOf("推荐", "福利", "工具", "BT").map {
            InitDataVo.MenuItem().apply { client_type = 1; title = it; popup_id = "bt" }
        })
        start()
        val rlv = v<RecyclerView>(R.id.rlv)
        TestApp.waitFor { rlv.adapter!!.itemCount == 8 }
        // the search box (from 6dp in), 消息 and 下载 sit side by side on the search row's centre line
        val msg = ui.onNodeWithText("消息").fetchSemanticsNode().boundsInRoot
        val row = ui.onAllNodes(hasClickAction()).fetchSemanticsNodes().map { it.boundsInRoot }
            .filter { abs(it.center.y - msg.center.y) < 1f }.sortedBy { it.left }
        assertEquals(3, row.size)
        // 6 dp is converted with the activity's density and compared within 1 px.
        assertEquals(6 * a.resources.displayMetrics.density, row[0].left, 1f)
        // Neighbours must not overlap: each right edge lies at or before the next left edge.
        row.zipWithNext { l, r -> assertTrue(l.right <= r.left) }
        tapTop("搜索游戏"); opens(JPSearchActivity::class.java)
        tapTop("下载"); opens(QF, AppDownloadListFragment::class.java)
        tapTop("消息"); opens(LOGIN)
        HeaderNavigationLayout.messageCount.value = 3
        // The badge reads the shared messageCount state, which teardown resets to 0.
        ui.onNodeWithText("3").assertExists()
        tap("福利"); opens(QF, GiveKmValidFragment::class.java)
        tap("工具"); opens(QF, AppDownloadListFragment::class.java)
        tap("BT") // other tabs list their menu's games: 1 (big card), 5, 6
        TestApp.waitFor { rlv.adapter!!.itemCount == 3 }
        top(rlv)
        rlv.findViewHolderForAdapterPosition(1)!!.itemView.requireViewById<View>(R.id.vAction).performClick()
        val i = opens(FH, NewGameDetailInfoFragment::class.java)
        // Row 1 of the BT list is game 5, following the 1, 5, 6 order above.
        assertEquals(5, i.getBundleExtra("fragment_args")!!.getInt("gameid"))
        val h = rlv.findViewHolderForAdapterPosition(1) as AbsHolder // recycled for 江湖风云录 (首发)
        (rlv.adapter as BaseRecyclerAdapter).onBindViewHolder(h, 2)
        assertEquals("首发", h.itemView.requireViewById<TextView>(R.id.tvTitle2).takeIf { it.isShown }?.text)
    }

    private fun tip() = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow

    @Test
    fun cloudTipShowsOnceAndStaysClosed() {
        start()
        // The tip appears on window focus, not on create.
        c.windowFocusChanged(true)
        val tip = tip()
        assertTrue(tip.isShowing)
        tip.contentView.requireViewById<View>(R.id.iBtnClose).performClick()
        assertFalse(tip.isShowing)
        // A second MainActivity in the same test. The tip was closed, so no new popup appears, and
        // the latest popup is still the first one.
        start()
        c.windowFocusChanged(true)
        assertSame(tip, tip())
    }
}
