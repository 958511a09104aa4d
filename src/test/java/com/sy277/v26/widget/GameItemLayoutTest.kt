/*
 * Places two GameItemLayout views in a plain ComponentActivity, one with game_type 1 and one with
 * 0 plus a game_download_url, then clicks each title. The type 1 row must start
 * FragmentHolderActivity with NewGameDetailInfoFragment and gameid 7. The type 0 row must start
 * BrowserActivity with the download URL as its url extra.
 */
package com.sy277.v26.widget

import android.widget.LinearLayout
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import com.google.gson.Gson
import com.sy277.app.TestApp
import com.sy277.app.core.data.model.game.GameInfoVo
import com.sy277.app.core.view.FragmentHolderActivity
import com.sy277.app.core.view.browser.BrowserActivity
import com.sy277.app1.core.view.game.NewGameDetailInfoFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** GameItemLayout draws GameItem (game_type 1) and ThirdGameItem (0); a row's tap opens the detail or the browser. */
@RunWith(RobolectricTestRunner::class)
class GameItemLayoutTest {
    /**
     * The rule finds the Compose nodes inside each GameItemLayout even though the content view is
     * a classic LinearLayout.
     */
    @get:Rule val compose = createEmptyComposeRule()

    @After fun tearDown() = TestApp.idle()

    @Test fun rowsDrawAndTapOpenDetailOrBrowser() {
        ActivityScenario.launch(ComponentActivity::class.java).use { sc ->
            sc.onActivity { a ->
                a.setContentView(LinearLayout(a).apply {
                    orientation = LinearLayout.VERTICAL
                    // Gson reads the lenient JSON with unquoted keys into GameInfoVo, and each row
                    // gets its own GameItemLayout through setData.
                    for (json in listOf(
                        "{gameid:7,game_type:1,gamename_a:'星际远征',gameicon:'http://127.0.0.1:1/7.png'}",
                        "{gameid:8,game_type:0,gamename_a:'江湖风云录',gameicon:'http://127.0.0.1:1/8.png',game_download_url:'http://127.0.0.1:1/h5/8'}",
                    )) addView(GameItemLayout(a).apply { setData(Gson().fromJson(json, GameInfoVo::class.java)) })
                })
            }
            compose.onNodeWithText("星际远征").performClick()
            sc.onActivity {
                val next = shadowOf(it).nextStartedActivity
                assertEquals(FragmentHolderActivity::class.java.name, next.component!!.className)
                assertEquals(NewGameDetailInfoFragment::class.java.name, next.getStringExtra("fragment_class"))
                // gameid travels inside the fragment_args bundle, not as a top-level extra.
                assertEquals(7, next.getBundleExtra("fragment_args")!!.getInt("gameid"))
            }
            compose.onNodeWithText("江湖风云录").performClick()
            sc.onActivity {
                val next = shadowOf(it).nextStartedActivity
                assertEquals(BrowserActivity::class.java.name, next.component!!.className)
                // The browser receives game_download_url unchanged.
                assertEquals("http://127.0.0.1:1/h5/8", next.getStringExtra("url"))
            }
        }
    }
}
