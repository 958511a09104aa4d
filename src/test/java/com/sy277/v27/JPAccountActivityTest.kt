/*
 * Signs in as test001, opens JPAccountActivity and checks the account and nickname, then a blank
 * nickname that is refused and a new one that is saved. It then picks an avatar through
 * ACTION_GET_CONTENT and waits for the uploaded icon path. imageView finds the avatar view, and
 * editNick taps the current nickname, types into the AlertDialog's EditText and confirms. A fresh
 * login at the end must return both changes.
 */
package com.sy277.v27

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import com.sy277.app.TestApp
import com.sy277.app.model.UserInfoModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** 账号资料 shows the signed-in user; nickname and avatar changes are saved on the stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class JPAccountActivityTest {
    @get:Rule val compose = createEmptyComposeRule()

    @Before fun setUp() { TestApp.startServer(); TestApp.logout() }

    @After fun tearDown() = TestApp.idle()

    /**
     * Depth-first search in child order that returns the first ImageView, or null.
     */
    private fun imageView(v: View): ImageView? = v as? ImageView
        ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { imageView(g.getChildAt(it)) } }

    private fun editNick(nick: String) {
        // The current nickname is read from UserInfoModel, so the helper still finds its node
        // after an earlier edit changed it.
        compose.onNodeWithText(UserInfoModel.getInstance().userInfo!!.user_nickname!!).performClick()
        val dlg = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        (shadowOf(dlg).view as EditText).setText(nick)
        dlg.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TestApp.idle()
    }

    @Test fun showsProfileAndSavesNicknameAndAvatar() {
        TestApp.login("test001", "123456")
        ActivityScenario.launch(JPAccountActivity::class.java).use { sc ->
            compose.onNodeWithText("test001").assertExists()
            compose.onNodeWithText("小明").assertExists()
            lateinit var act: JPAccountActivity
            sc.onActivity { act = it }
            val avatar = imageView(act.window.decorView)!!
            TestApp.waitFor { avatar.drawable != null }

            // Two spaces count as blank, so the save is refused with the toast asking for a
            // nickname.
            editNick("  ")
            assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast())
            editNick("阿明")
            TestApp.waitFor { compose.onAllNodes(hasText("阿明")).fetchSemanticsNodes().isNotEmpty() }

            compose.onNodeWithText("头像").performClick()
            val pick = shadowOf(act).nextStartedActivityForResult
            assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
            val png = File(act.cacheDir, "pick.png")
            // A 300 × 200 PNG is written to the cache directory and handed back as a file Uri, as
            // a picker would return it.
            png.outputStream().use { Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
            // receiveResult delivers RESULT_OK with that Uri to the request captured above.
            shadowOf(act).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(png)))
            // The upload is done once user_icon ends with files/user_icon_1001.jpg.
            TestApp.waitFor { UserInfoModel.getInstance().userInfo!!.user_icon!!.endsWith("files/user_icon_1001.jpg") }
        }
        // saved on the server: a fresh sign-in reads them back
        val user = TestApp.login("test001", "123456")
        assertEquals("阿明", user.user_nickname)
        assertTrue(user.user_icon!!.endsWith("files/user_icon_1001.jpg"))
    }
}
