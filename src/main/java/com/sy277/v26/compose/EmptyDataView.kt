/*
 * Draws a fixed empty-state block with no parameters: a horizontally centred column, padded 60dp
 * above and below, holding a 120dp image followed by T given the text 暂无数据 with 10dp top padding.
 */
package com.sy277.v26.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.sy277.app.R
import com.sy277.jp.c9
import com.sy277.v31.T

/** 空数据 */
@Composable
fun EmptyDataView() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 60.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // contentDescription is null, so accessibility services treat the image as decorative.
        Image(
            painter = painterResource(id = R.mipmap.img_empty_data_2),
            contentDescription = null,
            modifier = Modifier.size(120.dp)
        )
        T(text = "暂无数据", modifier = Modifier.padding(top = 10.dp), color = c9, fontSize = 14)
    }
}
