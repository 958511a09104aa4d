/*
 * Shared Compose helpers: a text composable with the app's default colour and size, a click
 * modifier without ripple, and a circular network image loaded by Glide.
 */
package com.sy277.v31

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.sy277.jp.c3
import com.sy277.jp.wImgErrorRes

/**
 * 文本. fontSize 单位 sp, 0 表示默认 14sp
 */
@Composable
fun T(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = c3,
    fontSize: Int = 14,
    isBold: Boolean = false,
    softWrap: Boolean = true
) {
    // A fontSize of 0 or below falls back to 14, e.g. fontSize = 0 renders at 14.sp; a null weight
    // keeps the default.
    Text(
        text = text,
        modifier = modifier,
        color = color,
        fontSize = (if (fontSize > 0) fontSize else 14).sp,
        fontWeight = if (isBold) FontWeight.Bold else null,
        softWrap = softWrap
    )
}

/**
 * 点击, 无水波纹
 */
fun Modifier.click(enabled: Boolean = true, onClick: () -> Unit): Modifier = composed {
    // composed lets remember keep one MutableInteractionSource per call site across
    // recompositions; indication = null removes the ripple.
    clickable(
        interactionSource = remember { MutableInteractionSource() },
        indication = null,
        enabled = enabled,
        onClick = onClick
    )
}

/**
 * 圆形网络头像, size 单位 dp
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun NetUserIcon(modifier: Modifier = Modifier, url: String, size: Int) {
    // The image is square at size dp, cropped to fill it and clipped to a circle; one resource
    // serves as both the loading and the failure placeholder.
    GlideImage(
        model = url,
        contentDescription = null,
        modifier = modifier
            .size(size.dp)
            .clip(CircleShape),
        contentScale = ContentScale.Crop,
        loading = placeholder(wImgErrorRes),
        failure = placeholder(wImgErrorRes)
    )
}
