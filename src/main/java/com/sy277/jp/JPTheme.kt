/*
 * Defines the shared Compose colours, gradients, corner shapes, span styles and placeholder image
 * as top-level values, so every screen refers to the same constants. JPAlias.kt binds second names
 * to some of these values, so renaming one here means updating that file too.
 */
package com.sy277.jp

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sy277.app.R

// 颜色
val white = Color(0xFFFFFFFF)
val c2 = Color(0xFF222222)
val c3 = Color(0xFF333333)
val c6 = Color(0xFF666666)
val c9 = Color(0xFF999999)
val c80 = Color(0xFF808080)
val c85 = Color(0xFF858585)
val f5 = Color(0xFFF5F5F5)
val CF3 = Color(0xFFF3F3F3)
val CFF5342 = Color(0xFFFF5342)
val CFF9100 = Color(0xFFFF9100)
val ab7223 = Color(0xFFAB7223)
val e8d2b1 = Color(0xFFE8D2B1)
val ea5d49 = Color(0xFFEA5D49)
val ecc76f = Color(0xFFECC76F)
val c6e4a19 = Color(0xFF6E4A19)
/**
 * The alpha byte 0x80 gives roughly half-transparent black, and 0x33 on the next line gives
 * roughly 20 percent white, matching the names.
 */
val black50 = Color(0x80000000)
val white20 = Color(0x33FFFFFF)

// 省钱月卡: 头部渐变 / 套餐卡片渐变
val vipColorList = listOf(Color(0xFFE9C08A), Color(0xFFC89155))
val vipColorList2 = listOf(Color(0xFFFFF9F0), Color(0xFFFBE8CC))

// 圆角
val RCS = RoundedCornerShape(50)
val RCS2 = RoundedCornerShape(2.dp)
val RCS5 = RoundedCornerShape(5.dp)
val RCS10 = RoundedCornerShape(10.dp)
val RCS15 = RoundedCornerShape(15.dp)

// 搜索关键字高亮
val highLightSpanStyle = SpanStyle(color = CFF5342, fontSize = 15.sp)
val normalSpanStyle = SpanStyle(color = c2, fontSize = 15.sp)

// 图片加载中/失败
val wImgErrorRes = R.mipmap.ic_placeholder
