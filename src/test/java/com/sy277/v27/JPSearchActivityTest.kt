/*
 * Robolectric tests that launch JPSearchActivity with a chosen searchType, drive its Compose
 * search field and "搜索" button, and check what the TestApp server sends back. Before each test the
 * server is started, the user is logged out and the SEARCH_HISTORY key in MMKV is emptied. open
 * sets the type and launches the activity into s, and tearDown closes s, so every test must call
 * open. has matches text by substring, waitFor polls until that text appears, search replaces the
 * keyword and presses the button, and started takes the next activity the screen launched.
 */
package com.sy277.v27

import android.content.Intent
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import com.sy277.app.TestApp
import com.sy277.app.core.view.login.LoginFragment
import com.sy277.app1.core.view.game.NewGameDetailInfoFragment
import com.sy277.jp.CFF5342
import com.tencent.mmkv.MMKV
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** JPSearchActivity searches the stand-in (SearchPage; BtZk01SearchPage for searchType 1 / 2). */
@RunWith(RobolectricTestRunner::class)
class JPSearchActivityTest {
    @get:Rule val rule = createEmptyComposeRule()
    /**
     * lateinit: a test that never calls open makes tearDown throw when it reads s.
     */
    private lateinit var s: ActivityScenario<JPSearchActivity>

    @Before fun setUp() {
        TestApp.startServer()
        TestApp.logout()
        // Clearing the saved history keeps entries from an earlier test from showing up as history
        // rows.
        MMKV.defaultMMKV().encode("SEARCH_HISTORY", "")
    }

    @After fun tearDown() {
        s.close()
        TestApp.idle()
    }

    private fun open(type: Int) {
        // searchType is a static field and not an intent extra, so its value carries over between
        // tests and each launch sets it again.
        JPSearchActivity.searchType = type
        s = ActivityScenario.launch(JPSearchActivity::class.java)
    }

    /**
     * The true argument turns on substring matching, so has("#") is true when any node's text
     * contains a '#', which is how the tip rows are detected.
     */
    private fun has(t: String) = rule.onAllNodesWithText(t, true).fetchSemanticsNodes().isNotEmpty()
    private fun waitFor(t: String) = TestApp.waitFor { has(t) }
    private fun search(kw: String) {
        // Clearing first stops a second search from appending to the last keyword; onNode also
        // needs exactly one editable field on screen.
        rule.onNode(hasSetTextAction()).performTextClearance()
        rule.onNode(hasSetTextAction()).performTextInput(kw)
        rule.onNodeWithText("搜索").performClick()
    }
    private fun started(): Intent {
        var i: Intent? = null
        // nextStartedActivity removes the intent from the shadow's queue, so each started() call
        // reads a different launch, and the !! throws if nothing was started.
        s.onActivity { i = shadowOf(it).nextStartedActivity }
        return i!!
    }

    @Test fun keywordFindsHighlightedGameTapRecordsHistoryAndAsksLogin() {
        open(0)
        waitFor("猜你喜欢")
        rule.onNodeWithText("搜索").performClick() // empty keyword: nothing sent, the landing stays
        assertTrue(has("猜你喜欢"))
        assertFalse(has("#"))

        search("星际")
        waitFor("星际远征")
        val name = rule.onNodeWithText("星际远征", useUnmergedTree = true).fetchSemanticsNode()
            .config[SemanticsProperties.Text].first()
        // single throws unless exactly one span covers the typed text "星际", and that span must
        // carry the CFF5342 colour.
        assertEquals(CFF5342, name.spanStyles.single { name.text.substring(it.start, it.end) == "星际" }.item.color)
        rule.onNodeWithText("没有更多了").assertExists()

        // reservation game, logged out: login opens instead of the detail
        rule.onNodeWithText("星际远征").performClick()
        assertEquals(LoginFragment::class.java.name, started().getStringExtra("fragment_class"))
        assertTrue(MMKV.defaultMMKV().decodeString("SEARCH_HISTORY", "")!!.contains("星际远征"))

        rule.onNode(hasSetTextAction()).performTextClearance()
        // The delete icon is found as the first sibling of the history heading, so the test breaks
        // if the layout order changes.
        rule.onNodeWithText("历史搜索").onSiblings()[0].performClick() // delete icon
        rule.onNodeWithText("星际远征 ×").performClick()
        assertFalse(has("历史搜索"))
        // Once the last entry is removed, the stored value is an empty list written as "[]" rather
        // than the empty string set in setUp.
        assertEquals("[]", MMKV.defaultMMKV().decodeString("SEARCH_HISTORY", ""))
    }

    @Test fun tipsNoResultServerTypeZdyRowAndDetail() {
        open(0)
        waitFor("猜你喜欢")
        search("zzz")
        waitFor("#没有找到相关内容")
        assertTrue(has("三国志战记"))
        search("神侠")
        waitFor("#已为您匹配相似的游戏#")

        search("三国")
        waitFor("三国志战记")
        rule.onNodeWithText("开服").performClick()
        waitFor(" 1服")
        rule.onNodeWithText("三国志战记").performClick()
        val i = started()
        assertEquals(NewGameDetailInfoFragment::class.java.name, i.getStringExtra("fragment_class"))
        // The detail fragment gets the game id through the fragment_args bundle, and here that id
        // must be 2.
        assertEquals(2, i.getBundleExtra("fragment_args")!!.getInt("gameid"))

        search("神魔")
        waitFor("神魔传说官方社区")
    }

    @Test fun btZkPageAppliesBenefitAndZk01Filters() {
        open(1)
        rule.onNodeWithText("搜索可使用福利币的游戏").assertExists()
        rule.onNodeWithText("搜索").performClick()
        // Nothing is meant to appear here, so waitFor cannot be used; the fixed pause gives any
        // request time to arrive before the test asserts that it is absent.
        Thread.sleep(300)
        TestApp.idle()
        assertFalse(has("#")) // empty keyword sends nothing
        search("神魔")
        waitFor("BT版")
        assertFalse(has("无限抽"))
        rule.onNodeWithText("没有更多了").assertExists()
        // The first scenario has to be closed here because open(2) replaces s, and tearDown only
        // closes the second one.
        s.close()

        open(2)
        search("神魔")
        waitFor("无限抽")
        assertFalse(has("BT版"))
    }
}
