/*
 * Robolectric tests of the month card page in VipActivity, run on a tall w360dp-h1600dp screen.
 * Before each test the TestApp server is started and the user is logged out. Each test then logs
 * in to an account and launches the activity, and it works the page only through visible text: see
 * waits for a text to appear, tap waits and then clicks it, and toast waits until the most recent
 * toast shows exactly the given text.
 */
package com.sy277.v31.vip

import android.app.AlertDialog
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import com.sy277.app.TestApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

/** The month card page in VipActivity against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class VipActivityTest {
    @get:Rule val rule = createEmptyComposeRule()

    @Before fun setUp() { TestApp.startServer(); TestApp.logout() }
    @After fun tearDown() = TestApp.idle()

    private fun see(t: String) = TestApp.waitFor { rule.onAllNodesWithText(t).fetchSemanticsNodes().isNotEmpty() }
    private fun tap(t: String) { see(t); rule.onNodeWithText(t).performClick() }
    /**
     * Only the most recent toast is compared, so an earlier toast with the same text does not
     * count.
     */
    private fun toast(t: String) = TestApp.waitFor { ShadowToast.getTextOfLatestToast() == t }

    @Test fun vipSelectsPlanBuysUnpaidClaimsOnceAndOpensPages() {
        // test001 is an account that can claim the daily benefit, unlike test002 in the test
        // below.
        TestApp.login("test001", "123456")
        val s = ActivityScenario.launch(VipActivity::class.java)
        see("7天"); see("90天")
        tap("30天")
        tap("立即续费")
        val dlg = ShadowAlertDialog.getLatestAlertDialog()
        // Choosing 30天 makes the confirm dialog's message the plan label followed by its price.
        assertEquals("30天 ¥48", shadowOf(dlg).message)
        dlg.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        toast("未支付")
        tap("领取福利")
        see("今日已领取")
        // The toast can be read directly because see has already waited for the button to change.
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast())
        // Tapping the already-claimed button again must show no new toast, which is checked later
        // by the total of two toasts: 未支付 and 领取成功.
        tap("今日已领取")
        // Going back returns from each sub-page to the card page, so the next tap finds its button
        // there.
        val back = { s.onActivity { it.onBackPressedDispatcher.onBackPressed() } }
        tap("省钱月卡使用规则"); see("2、重复购买月卡, 有效期顺延叠加。"); back()
        tap("开通记录"); see("省钱月卡 30天"); back()
        tap("领取记录"); see("省钱月卡每日福利")
        // the second tap sent nothing: the server would have answered 今日已领取
        assertEquals(2, ShadowToast.shownToastCount())
    }

    @Test fun nonVipClaimToasts() {
        TestApp.login("test002", "abc123")
        ActivityScenario.launch(VipActivity::class.java)
        see("您还未开通月卡")
        tap("领取福利")
        toast("请购买月卡后领取福利")
    }
}
