/*
 * Runs JPPlusActivity's Compose screen on a 360 × 3000 dp display with native graphics, so text
 * layout yields real glyph boxes. A logged-out start must open LoginFragment and finish. A
 * logged-in run checks the shown PLUS data, a claim that works once, and the purchase-record
 * dialog. It also checks two clickable spans that open JPSearchActivity with search types 1 and 2,
 * and the way to RechargeFragment. see waits for a text, tap waits and then clicks, and started
 * checks the next started intent and its fragment.
 */
package com.sy277.jp.page.plus

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.click
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.text.TextLayoutResult
import androidx.test.core.app.ActivityScenario
import com.sy277.app.TestApp
import com.sy277.app.core.view.FragmentHolderActivity
import com.sy277.app.core.view.login.LoginFragment
import com.sy277.app.core.view.pay.RechargeFragment
import com.sy277.v27.JPSearchActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

/** The PLUS page in JPPlusActivity against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h3000dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class JPPlusActivityTest {
    /**
     * An empty rule: activities are launched by Robolectric or ActivityScenario, and the rule only
     * queries their Compose nodes.
     */
    @get:Rule val rule = createEmptyComposeRule()

    @Before fun setUp() { TestApp.startServer(); TestApp.logout() }
    @After fun tearDown() = TestApp.idle()

    /**
     * The true argument matches substrings, so a text such as "PLUS会员 有效期至: 2" matches whatever
     * follows it.
     */
    private fun see(t: String) = TestApp.waitFor { rule.onAllNodesWithText(t, true).fetchSemanticsNodes().isNotEmpty() }
    private fun tap(t: String) { see(t); rule.onNodeWithText(t).performClick() }
    private fun started(a: JPPlusActivity, cls: Class<*>, fragment: Class<*>? = null) {
        val i = shadowOf(a).nextStartedActivity
        assertEquals(cls.name, i.component!!.className)
        if (fragment != null) assertEquals(fragment.name, i.getStringExtra("fragment_class"))
    }

    @Test fun loggedOutOpensLoginAndCloses() {
        val a = Robolectric.buildActivity(JPPlusActivity::class.java).setup().get()
        TestApp.idle()
        started(a, FragmentHolderActivity::class.java, LoginFragment::class.java)
        // Without a session the page starts login and finishes itself at once.
        assertTrue(a.isFinishing)
    }

    @Test fun loggedInShowsDataClaimsOnceOpensRecordsRechargeAndSearch() {
        TestApp.login("test001", "123456")
        val s = ActivityScenario.launch(JPPlusActivity::class.java)
        lateinit var a: JPPlusActivity
        s.onActivity { a = it }
        see("小明"); see("PLUS会员 有效期至: 2"); see("PLUS会员 30天")
        // level 1: the one daily benefit, coupon 3, claimed once
        tap("立即领取")
        see("已领取")
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast())
        tap("购买记录")
        TestApp.waitFor { ShadowAlertDialog.getLatestAlertDialog() != null }
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).items[0].contains("PLUS会员 30天"))
        ShadowAlertDialog.getLatestAlertDialog().dismiss()
        // the tips' "(点击查看并搜索)" spans
        for (i in 0..1) {
            val node = rule.onAllNodesWithText("(点击查看并搜索)", true)[i]
            val r = mutableListOf<TextLayoutResult>()
            node.fetchSemanticsNode().config[SemanticsActions.GetTextLayoutResult].action!!(r)
            // The layout result gives a character's box, here 3 characters past the start of
            // "(点击查看", so the click lands on the span's own text rather than the node's centre.
            val box = r[0].getBoundingBox(r[0].layoutInput.text.text.indexOf("(点击查看") + 3)
            node.performTouchInput { click(box.center) }
            rule.waitForIdle()
            started(a, JPSearchActivity::class.java)
            // The first span sets searchType 1 and the second sets 2.
            assertEquals(i + 1, JPSearchActivity.searchType)
        }
        tap("会员日福利")
        // 12.00 appears only after the member-day tab is opened.
        see("12.00")
        tap("去充值")
        started(a, FragmentHolderActivity::class.java, RechargeFragment::class.java)
    }
}
