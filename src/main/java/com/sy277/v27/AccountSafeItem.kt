/*
 * Draws the profile block of the account screen. Under a section title it shows username, nickname
 * and avatar rows using the activity's own row and divider helpers. It reads the MutableState
 * values passed in, so changes made elsewhere recompose it. Taps on the nickname and avatar rows
 * call back into the activity.
 */
package com.sy277.v27

import android.widget.ImageView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.key
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.bumptech.glide.Glide
import com.sy277.app.core.data.model.user.UserInfoVo
import com.sy277.jp.RCS10
import com.sy277.jp.c6
import com.sy277.jp.white

internal class AccountSafeItem(
    private val activity: JPAccountActivity,
    private val userState: MutableState<UserInfoVo.DataBean?>,
    private val nickState: MutableState<String>,
    private val iconState: MutableState<Boolean>,
    private val iconUrl: MutableState<String>
) {
    /**
     * As an operator invoke, an instance is called like a composable function, for example item().
     */
    @Composable
    operator fun invoke() {
        activity.SectionTitle("资料信息")
        Column(
            Modifier
                .padding(horizontal = 15.dp)
                .wrapContentHeight()
                .background(white, RCS10)
        ) {
            // The username falls back to an empty string while userState holds null.
            activity.CommonItem("用户名", userState.value?.username ?: "", c6, null, null)
            activity.ItemDivider()
            activity.CommonItem("昵称", nickState.value) {
                activity.setUserNickName()
            }
            activity.ItemDivider()
            // 头像
            val portrait: @Composable () -> Unit = {
                key(iconState.value) {
                    // Changing iconState gives key a new value, which disposes and recreates this
                    // view, forcing a fresh Glide load even when the URL is unchanged. The update
                    // block reads iconUrl.value, so it also reruns when the URL changes.
                    AndroidView(
                        factory = { ImageView(it) },
                        modifier = Modifier
                            .size(40.dp)
                            .clip(CircleShape),
                        update = { Glide.with(activity).load(iconUrl.value).into(it) }
                    )
                }
            }
            activity.CommonItem("头像", "", icon = portrait) {
                activity.userPortraitPick()
            }
        }
    }
}
