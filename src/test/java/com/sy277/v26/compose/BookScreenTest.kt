/*
 * Runs ComposeNewGameActivity against the server and checks the 新游预约 list, the reserve button and
 * the empty state. It also checks that a tap stores book keys in MMKV and opens the game detail.
 * shown reports whether any node has the given text, so TestApp.waitFor can poll it.
 */
package com.sy277.v26.compose

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import com.sy277.app.TestApp
import com.sy277.app.core.view.FragmentHolderActivity
import com.sy277.app1.core.view.game.NewGameDetailInfoFragment
import com.sy277.standin.StandInServer
import com.tencent.mmkv.MMKV
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** 新游预约 lists the stand-in's new and reservable games; a tap keeps the book keys and opens the detail. */
@RunWith(RobolectricTestRunner::class)
class BookScreenTest {
    @get:Rule val compose = createEmptyComposeRule()

    @Before fun setUp() { TestApp.startServer(); TestApp.logout() }

    @After fun tearDown() = TestApp.idle()

    private fun shown(text: String) =
        compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    @Test fun listsGamesAndTapStoresBookKeysAndOpensDetail() {
        ActivityScenario.launch(ComposeNewGameActivity::class.java).use { sc ->
            TestApp.waitFor { shown("星际远征") && shown("江湖风云录") }
            // 首发 (game_new_online, 已上线) before 预约 (game_reserve_list)
            val online = compose.onNodeWithText("江湖风云录").fetchSemanticsNode().boundsInRoot.top
            // The comparison uses top bounds in the root, so the online game must sit above the
            // reservable one.
            assertTrue(online < compose.onNodeWithText("星际远征").fetchSemanticsNode().boundsInRoot.top)
            compose.onNodeWithText("已上线").assertExists()
            compose.onNodeWithText("预约").assertExists()
            compose.onNodeWithText("暂无数据").assertDoesNotExist()

            compose.onNodeWithText("星际远征").performClick()
            // Tapping 星际远征 stores gameid 5 and status 0 under the two keys, and the -1 defaults
            // make a missing key fail the check.
            assertEquals(5, MMKV.defaultMMKV().decodeInt("GAME_DETAIL_BOOK", -1))
            assertEquals(0, MMKV.defaultMMKV().decodeInt("GAME_DETAIL_BOOK_STATUS", -1))
            sc.onActivity {
                val next = shadowOf(it).nextStartedActivity
                assertEquals(FragmentHolderActivity::class.java.name, next.component!!.className)
                assertEquals(NewGameDetailInfoFragment::class.java.name, next.getStringExtra("fragment_class"))
                // The detail's arguments travel as a fragment_args bundle holding gameid and
                // game_type.
                val args = next.getBundleExtra("fragment_args")!!
                assertEquals(5, args.getInt("gameid"))
                assertEquals(1, args.getInt("game_type"))
            }
        }
    }

    @Test fun reserveButtonReservesTheGame() {
        TestApp.login("test001", "123456")
        ActivityScenario.launch(ComposeNewGameActivity::class.java).use {
            TestApp.waitFor { shown("128 人已预约") }
            // Reserving needs the user signed in above. The count going from 128 to 129 together
            // with 已预约 shows the server recorded the reservation.
            compose.onNodeWithText("预约").performClick()
            TestApp.waitFor { shown("已预约") && shown("129 人已预约") }
        }
    }

    @Test fun showsEmptyViewWhenNoGames() {
        // Reaches StandInServer's private running instance and empties its games map, so both list
        // requests answer with no games.
        val running = StandInServer::class.java.getDeclaredField("running").apply { isAccessible = true }.get(null)
        (StandInServer::class.java.getDeclaredField("games").apply { isAccessible = true }.get(running) as MutableMap<*, *>).clear()
        ActivityScenario.launch(ComposeNewGameActivity::class.java).use {
            // No text can appear to wait on, so the loop polls 25 times, 40 ms apart, for about
            // one second.
            repeat(25) { TestApp.idle(); Thread.sleep(40) } // both (empty) answers land
            compose.onNodeWithText("暂无数据").assertExists()
            // With an empty list no reserve button is drawn.
            compose.onNodeWithText("预约").assertDoesNotExist()
        }
    }
}
