/*
 * Shows and edits the signed-in user's account data. onCreate sends a signed-out user to the login
 * page and finishes; otherwise it copies the cached user into Compose states, which Content hands
 * to AccountSafeItem. Nickname edits run from a dialog through saveNickName. Portrait changes go
 * from the image picker through uploadPortrait and readScaled. Both update the states and the
 * cached user only after the server answers state "ok".
 */
package com.sy277.v27

import android.app.AlertDialog
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import android.widget.EditText
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import com.sy277.app.core.data.model.user.UserInfoVo
import com.sy277.app.core.view.FragmentHolderActivity
import com.sy277.app.core.view.login.LoginFragment
import com.sy277.app.model.UserInfoModel
import com.sy277.jp.CF3
import com.sy277.jp.api.JPApiHelper
import com.sy277.jp.c2
import com.sy277.jp.c3
import com.sy277.jp.c9
import com.sy277.jp.component.DarkTitleBar
import com.sy277.jp.ext.toast
import com.sy277.v31.T
import com.sy277.v31.click
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.ByteArrayOutputStream

/**
 * 账号资料: 用户名, 昵称 (点击修改, 保存到服务器), 头像 (点击选图上传).
 */
class JPAccountActivity : BaseJPActivity() {
    override val color = CF3

    private val userState: MutableState<UserInfoVo.DataBean?> = mutableStateOf(null)
    private val nickState: MutableState<String> = mutableStateOf("")
    /**
     * Only a change of this flag matters: each successful upload flips it, so observers can react
     * even when the icon URL string stays the same.
     */
    private val iconState: MutableState<Boolean> = mutableStateOf(false)
    private val iconUrl: MutableState<String> = mutableStateOf("")

    /**
     * Registered as a field initializer because the launcher has to be registered before the
     * activity is started; the callback gets null when the user cancels, and nothing is uploaded
     * then.
     */
    private val pickImage = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) uploadPortrait(uri)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val user = UserInfoModel.getInstance().userInfo
        if (user == null) {
            FragmentHolderActivity.startFragmentInActivity(this, LoginFragment.newObj())
            finish()
            // Without this return, the lines below would dereference a null user.
            return
        }
        userState.value = user
        // A null nickname or icon becomes an empty string, since the states are non-null.
        nickState.value = user.user_nickname ?: ""
        iconUrl.value = user.user_icon ?: ""
    }

    @Composable
    override fun Content() {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(CF3)
        ) {
            DarkTitleBar("账号资料", { finish() })
            Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
                // AccountSafeItem receives the activity and all four states; the trailing ()
                // invokes the value it returns.
                AccountSafeItem(this@JPAccountActivity, userState, nickState, iconState, iconUrl)()
            }
        }
    }

    @Composable
    fun SectionTitle(title: String) {
        T(
            text = title,
            modifier = Modifier.padding(start = 15.dp, top = 15.dp, bottom = 8.dp),
            color = c9,
            fontSize = 13
        )
    }

    @Composable
    fun CommonItem(
        title: String,
        value: String,
        valueColor: Color = c3,
        icon: (@Composable () -> Unit)? = null,
        onClick: (() -> Unit)? = null
    ) {
        // Clicking is enabled only when onClick is given, and only then is the trailing chevron
        // drawn; an icon slot, when given, replaces the value text.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(54.dp)
                .click(onClick != null) { onClick?.invoke() }
                .padding(horizontal = 15.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            T(text = title, color = c2, fontSize = 15)
            Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.CenterEnd) {
                if (icon != null) icon() else T(text = value, color = valueColor, fontSize = 14, softWrap = false)
            }
            if (onClick != null) T(text = "  >", color = c9, fontSize = 14)
        }
    }

    @Composable
    fun ItemDivider() {
        Box(
            modifier = Modifier
                .padding(horizontal = 15.dp)
                .fillMaxWidth()
                .height(0.5.dp)
                .background(CF3)
        )
    }

    /** 修改昵称 */
    fun setUserNickName() {
        val input = EditText(this)
        input.setText(nickState.value)
        input.setSelection(input.text.length)
        AlertDialog.Builder(this)
            .setTitle("修改昵称")
            .setView(input)
            .setPositiveButton("保存") { _, _ ->
                val nick = input.text.toString().trim()
                // The input is trimmed first. Blank input only toasts, and a value equal to the
                // current nickname sends no request, e.g. "  Tom " when the nickname is already
                // "Tom".
                if (nick.isEmpty()) {
                    "请输入昵称".toast()
                } else if (nick != nickState.value) {
                    saveNickName(nick)
                }
            }
            .setNegativeButton("取消", null)
            .show()
    }

    private fun saveNickName(nick: String) {
        // lifecycleScope ties the request to this activity, so it is cancelled when the activity
        // is destroyed.
        lifecycleScope.launch {
            val map = hashMapOf("api" to "user_set_nickname")
            map["nickname"] = nick
            val rr = JPApiHelper.apiCall<Any>(map)
            // Screen state and the cached UserInfoModel copy change together, and only on success;
            // the server's msg, when present, replaces the default toast text.
            if (rr?.state == "ok") {
                nickState.value = nick
                UserInfoModel.getInstance().userInfo?.user_nickname = nick
                (rr.msg ?: "修改成功").toast()
            } else {
                (rr?.msg ?: "修改失败").toast()
            }
        }
    }

    /** 选择头像 */
    fun userPortraitPick() {
        pickImage.launch("image/*")
    }

    private fun uploadPortrait(uri: Uri) {
        lifecycleScope.launch {
            // Decoding and compressing run on Dispatchers.IO; the network call then continues in
            // lifecycleScope.
            val b64 = withContext(Dispatchers.IO) { readScaled(uri) }
            if (b64 == null) {
                "图片读取失败".toast()
                return@launch
            }
            val map = hashMapOf("api" to "user_set_icon")
            map["icon"] = b64
            val rr = JPApiHelper.apiCall<IconResult>(map)
            if (rr?.state == "ok") {
                val url = rr.data?.user_icon
                // If the server returns no URL, the local content URI string is shown and cached
                // instead.
                iconUrl.value = if (url.isNullOrEmpty()) uri.toString() else url
                UserInfoModel.getInstance().userInfo?.user_icon = iconUrl.value
                iconState.value = !iconState.value
                (rr.msg ?: "头像已更新").toast()
            } else {
                (rr?.msg ?: "上传失败").toast()
            }
        }
    }

    /** 读图并缩到 256px 内, JPEG 转 base64 */
    private fun readScaled(uri: Uri): String? {
        // Returns null when the stream cannot be opened or the bytes do not decode as an image.
        val src = contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) } ?: return null
        // Example: 1024x512 gives a scale of 0.25 and a 256x128 bitmap, while 200x100 gives 1.28,
        // so the source is used unscaled. coerceAtLeast(1) keeps a very thin image from getting a
        // zero side.
        val scale = 256f / maxOf(src.width, src.height)
        val bmp = if (scale < 1f) Bitmap.createScaledBitmap(
            src, (src.width * scale).toInt().coerceAtLeast(1), (src.height * scale).toInt().coerceAtLeast(1), true
        ) else src
        val out = ByteArrayOutputStream()
        bmp.compress(Bitmap.CompressFormat.JPEG, 85, out)
        // NO_WRAP leaves out line breaks, so the whole image is a single-line string in the
        // request map.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)
    }

    /**
     * Holds the only field read from the upload response's data.
     */
    private class IconResult {
        var user_icon: String? = null
    }
}
