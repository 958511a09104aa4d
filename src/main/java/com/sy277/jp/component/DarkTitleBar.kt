/*
 * Draws a 48 dp dark bar as one Box with three overlaid slots: a back arrow at the start, the
 * title centred on the full width, and an optional slot at the end. Because the title is aligned
 * to the Box and not placed between the other slots, it stays centred whatever the side contents
 * are.
 */
package com.sy277.jp.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.sy277.app.R
import com.sy277.jp.c2
import com.sy277.jp.white
import com.sy277.v31.T
import com.sy277.v31.click

/**
 * 深色标题栏: 返回, 居中标题, 右侧可选内容
 */
@Composable
fun DarkTitleBar(
    title: String,
    onBack: () -> Unit,
    rightTitle: @Composable () -> Unit = {}
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp)
            .background(c2)
    ) {
        // Start padding before size moves the 48 dp touch target 6 dp in from the edge. The
        // padding after click shrinks the drawn arrow to 48 − 2×10 = 28 dp, while the whole 48 dp
        // box still takes the tap.
        Image(
            painterResource(id = R.mipmap.r_back2),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(start = 6.dp)
                .size(48.dp)
                .click { onBack() }
                .padding(10.dp)
        )
        T(
            text = title,
            modifier = Modifier.align(Alignment.Center),
            color = white,
            fontSize = 18,
            isBold = true
        )
        // The wrapper Box pins rightTitle to the end, so callers need not align it themselves.
        Box(modifier = Modifier.align(Alignment.CenterEnd)) {
            rightTitle()
        }
    }
}
