/*
 * Draws the reward tiles of a daily benefit picker with Jetpack Compose. PlusDailyButton draws a
 * selectable tile, and all its sibling tiles share one MutableIntState. Tapping an unselected tile
 * writes that tile's value into the state, and every tile that reads the state then recomposes.
 * PlusDailyButton1 draws a fixed voucher tile whose claim button changes its look and its click
 * setting according to claimed, and it reports taps through cb. The label on every value tile
 * except value 3 comes from getBenefitsStr, which uses isInt to choose between whole-number and
 * one-decimal output.
 */
package com.sy277.jp.page.plus

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sy277.app.R
import com.sy277.jp.RCS
import com.sy277.jp.RCS10
import com.sy277.jp.white
import com.sy277.v31.T
import com.sy277.v31.click
import java.util.Locale

/**
 * The RowScope receiver means this can only be called inside a Row. The value parameter identifies
 * the tile within select. Because multiplier defaults to 1f, callers that pass no bonus get the
 * base label "5".
 */
@Composable
fun RowScope.PlusDailyButton(
    imageRes: Int,
    value: Int,
    select: MutableIntState,
    multiplier: Float = 1f
) {
    // A tile whose value matches select gets the border and no click modifier. An unselected tile
    // gets the click that writes its value into select. For example, with tiles 1, 2 and 3 and
    // select at 2, only tile 2 is bordered. Tapping tile 1 sets select to 1, and after
    // recomposition only tile 1 is bordered.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier
            .size(100.dp)
            .background(Brush.verticalGradient(listOf(white, Color(0xFFFDF8F3))), RCS10)
            .then(
                if (value == select.intValue) Modifier.border(
                    1.dp, Color(0xFFF9DDB0), RCS10
                ) else Modifier.click { select.intValue = value }
            )) {
        // The Box stacks the badge images over the main image. Each badge is aligned TopEnd, while
        // the main image stays at TopStart.
        Box(
            modifier = Modifier
                .padding(top = 4.dp)
                .height(72.dp), contentAlignment = Alignment.TopStart
        ) {
            Image(
                painter = painterResource(id = imageRes), contentDescription = null,
                modifier = Modifier.fillMaxHeight(),
                contentScale = ContentScale.Crop
            )
            // The multiplier badge shows only on the value 1 tile, and only above 1f.
            if (value == 1 && multiplier > 1f) {
                // Exact float equality works here because 1.5, 2 and 3 are exactly representable.
                // Any other multiplier above 1f gets no badge.
                if (multiplier == 1.5f) {
                    Image(
                        painter = painterResource(id = R.mipmap.plus_m1), contentDescription = null,
                        modifier = Modifier.align(Alignment.TopEnd)
                    )
                } else if (multiplier == 2f) {
                    Image(
                        painter = painterResource(id = R.mipmap.plus_m2), contentDescription = null,
                        modifier = Modifier.align(Alignment.TopEnd)
                    )
                } else if (multiplier == 3f) {
                    Image(
                        painter = painterResource(id = R.mipmap.plus_m3), contentDescription = null,
                        modifier = Modifier.align(Alignment.TopEnd)
                    )
                }
            }
        }
        // The label is built from spans so that only the numbers get the larger bold style. The
        // rest of the text uses the Text's own 11.sp size and colour.
        val annotatedText = buildAnnotatedString {
            // The value 3 tile always shows the fixed "满5减5券" text and ignores multiplier.
            if (value == 3) {
                append("满")
                withStyle(SpanStyle(color = Color(0xFFE56A4A), fontSize = 14.sp, fontWeight = FontWeight.Bold)) {
                    append("5")
                }
                append("减")
                withStyle(SpanStyle(color = Color(0xFFE56A4A), fontSize = 14.sp, fontWeight = FontWeight.Bold)) {
                    append("5")
                }
                append("券")
            } else {
                withStyle(SpanStyle(color = Color(0xFFE56A4A), fontSize = 14.sp, fontWeight = FontWeight.Bold)) {
                    // Examples: a multiplier of 1f gives "5". Value 2 with a multiplier of 2f
                    // gives "10元代金券", even though only the value 1 tile shows a badge.
                    append(getBenefitsStr(multiplier))
                }
                // Value 1 is labelled as 福利币. Every other value except 3 is labelled as a 元代金券
                // voucher, with the number scaled by multiplier.
                append(if (value == 1) "福利币" else "元代金券")
            }
        }
        Text(
            annotatedText, modifier = Modifier.padding(bottom = 3.dp),
            fontSize = 11.sp, color = Color(0xFFE56A4A)
        )
    }
}

/**
 * This tile has no selection state, so it always draws the border. fillMaxWidth(0.33f) makes it
 * take a third of the width its parent offers.
 */
@Composable
fun PlusDailyButton1(
    claimed:Boolean,
    cb: () -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier
            .fillMaxWidth(0.33f)
            .padding(horizontal = 6.dp)
            .height(134.dp)
            .background(Brush.verticalGradient(listOf(white, Color(0xFFFDF8F3))), RCS10)
            .border(1.dp, Color(0xFFF9DDB0),RCS10)
    ) {
        Image(
            painter = painterResource(id = R.mipmap.plus_d2), contentDescription = null,
            modifier = Modifier.padding(top = 4.dp).height(72.dp),
            contentScale = ContentScale.Crop
        )

        val annotatedText = buildAnnotatedString {
            withStyle(SpanStyle(color = Color(0xFFE56A4A), fontSize = 14.sp, fontWeight = FontWeight.Bold)) {
                append("3")
            }
            append("元代金券")
        }
        Text(
            annotatedText, modifier = Modifier.padding(bottom = 3.dp),
            fontSize = 11.sp, color = Color(0xFFE56A4A)
        )

        //按钮
        val txt = if(claimed)"已领取"else "立即领取"
        // The claimed flag sets the button text, the gradient, and the argument passed to click as
        // !claimed. The background is applied before the padding, so the gradient also fills the
        // padded area around the text.
        T(txt,
            Modifier
                .background(
                    brush = Brush.verticalGradient(
                        colors = if(claimed)listOf(Color(0xFFD9D9D9), Color(0xFFA7A7A7))
                            else listOf(Color(0xFFF6C986), Color(0xFFF4B756))
                    ),
                    shape = RCS
                )
                .click(!claimed) { cb() }
                .padding(horizontal = 12.dp, vertical = 5.dp), color = white
        )
    }
}

/**
 * Scales the base of 5 by multiplier, giving e.g. 2f → 10f → "10" and 1.5f → 7.5f → "7.5".
 * The locale is fixed, so the decimal point does not follow the device locale.
 */
private fun getBenefitsStr(multiplier: Float): String {
    // The base amount of 5 is scaled first. A whole-number result skips the format call, so the
    // label shows "10" rather than "10.0".
    val value = 5 * multiplier
    return if (isInt(value)) value.toInt().toString()
    else String.format(Locale.SIMPLIFIED_CHINESE, "%.1f", value)
}

private fun isInt(f: Float): Boolean {
    // f % 1 keeps only the fractional part. For example, 10f % 1 is 0f, which returns true, and
    // 7.5f % 1 is 0.5f, which returns false.
    return (f % 1) == 0f
}
