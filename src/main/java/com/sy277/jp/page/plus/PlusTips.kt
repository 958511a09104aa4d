/*
 * Renders the PLUS membership explanation panel: a white, padded column with a bold title row
 * followed by seven numbered rules. PlusTips draws the frame and title and hands the body to
 * PlusTipsInfo. Rules 1 and 3 are annotated strings whose orange span works as a link. Each Text
 * stores its layout in remembered state, and a pointer handler turns a press into a character
 * offset, looks for an annotation there and, on a hit, sets JPSearchActivity.searchType and starts
 * that activity. The 90- and 360-day tier lines appear only when AppBuildConfig.NOT_ZDY_APP is
 * true.
 */
package com.sy277.jp.page.plus

import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.forEachGesture
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sy277.app.AppBuildConfig
import com.sy277.jp.c2
import com.sy277.jp.c3
import com.sy277.jp.white
import com.sy277.v27.JPSearchActivity
import com.sy277.v31.T

@Composable
fun PlusTips() {
    // The two padding calls stack to 18dp on the sides and 10dp top and bottom; background comes
    // first, so that padding area is white too.
    Column(
        modifier = Modifier
            .background(white)
            .padding(horizontal = 18.dp, vertical = 0.dp)
            .padding(horizontal = 0.dp, vertical = 10.dp)
            .fillMaxWidth()
            .wrapContentHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Fixed 35dp row, so the title sits vertically centred whatever its font metrics.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(35.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            T("PLUS会员说明", modifier = Modifier, color = c2, fontSize = 18, isBold = true)
        }

        // PlusTipsInfo adds its own 10dp top padding, so the first rule starts 10dp below the
        // title row.
        PlusTipsInfo()
    }
}

@Composable
fun PlusTipsInfo() {
    // Captured here because the pointer handler below runs outside composition and needs a Context
    // to start the activity.
    val context = LocalContext.current
    // Stays null until the Text's first layout pass, and taps are ignored until then; remember
    // keeps it across recompositions so the handler reads the latest layout on each tap.
    val layoutResult1 = remember { mutableStateOf<TextLayoutResult?>(null) }
    val text1 = buildAnnotatedString {
        withStyle(SpanStyle(color = Color(0xFF288DFF), fontSize = 13.sp)) {
            append("1、购买PLUS会员赠送的福利币,每日领取的福利币以及会员日活动领取的福利币仅限部分BT游戏使用。福利币在0.1折游戏内使用的比例为3福利币抵扣1代币；在BT类游戏使用的比例为1福利币抵扣1代币。")
        }
        // The lookup below accepts any tag, so only this annotation's range matters, not its tag
        // or value.
        pushStringAnnotation(tag = "", annotation = "")
        pushStyle(SpanStyle(color = Color(0xFFFF9100), fontSize = 13.sp))
        append("(点击查看并搜索)")
        pop()
        // The pops undo pushes in reverse order: the first closes the orange style, the second
        // closes the annotation. Without the second, the annotation would run to the end of the
        // text and the following sentence and note would become tappable too.
        pop()
        withStyle(SpanStyle(color = Color(0xFF288DFF), fontSize = 13.sp)) {
            append("。领取使用明细可在我的-福利币明细中查看。")
        }
        withStyle(SpanStyle(color = Color(0xFFFC2545), fontSize = 13.sp)) {
            append("\n注: 福利币是否可用,请在游戏详情页中查看.")
        }
    }

    // Separate layout state, because an offset is only meaningful against the layout of the Text
    // that produced it.
    val layoutResult2 = remember { mutableStateOf<TextLayoutResult?>(null) }
    val text2 = buildAnnotatedString {
        withStyle(SpanStyle(color = Color(0xFF288DFF), fontSize = 13.sp)) {
            append("3、0.1折游戏专属券在0.1折游戏里膨胀100倍。5元代金券在0.1折游戏可作为500元代金券使用，有效期为1天，请领取后尽快使用，过期后无法返还。游戏内的代金券展示为膨胀后的金额。")
        }
        pushStringAnnotation(tag = "", annotation = "")
        pushStyle(SpanStyle(color = Color(0xFFFF9100), fontSize = 13.sp))
        append("(点击查看并搜索)")
        pop()
        pop()
        withStyle(SpanStyle(color = Color(0xFFFC2545), fontSize = 13.sp)) {
            append("\n注: 0.1折游戏专属券是否可用,请在游戏详情页中查看.")
        }
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Plain Text rather than T, since onTextLayout is needed to capture the layout for
        // hit-testing.
        Text(
            text = text1,
            modifier = Modifier.pointerInput(Unit) {
                // forEachGesture restarts the block after each gesture, so every new press is
                // checked afresh. Only the down event is awaited, so the search opens on press,
                // not on release.
                forEachGesture {
                    awaitPointerEventScope {
                        val down = awaitFirstDown()
                        // Consume taps that land on the annotated link span
                        layoutResult1.value?.let { layout ->
                            val offset = layout.getOffsetForPosition(down.position)
                            // A tap inside the "(点击查看并搜索)" range opens the 福利币 game search
                            // (searchType 1); taps anywhere else pass through untouched.
                            text1.getStringAnnotations(offset, offset).firstOrNull()?.let {
                                // Consuming the down marks it as handled for any other pointer
                                // handlers that check consumption.
                                down.consume()
                                // The search type is passed in a field on JPSearchActivity, not as
                                // an Intent extra, so it is assigned before startActivity.
                                JPSearchActivity.searchType = 1
                                context.startActivity(Intent(context, JPSearchActivity::class.java))
                            }
                        }
                    }
                }
            },
            onTextLayout = { layoutResult1.value = it }
        )

        // Rule 2 has no link, so it uses the T helper with no tap handling.
        T(
            text = "2、用户选择领取5福利币，0.1折游戏专属券，二者每天只能领取其中的一种。未领取视为放弃，过期无法补领，领取的福利币请尽快使用哦~",
            modifier = Modifier.padding(top = 10.dp),
            color = c3,
            fontSize = 13,
        )

        Text(
            text = text2,
            modifier = Modifier
                .padding(top = 10.dp)
                .pointerInput(Unit) {
                    forEachGesture {
                        awaitPointerEventScope {
                            val down = awaitFirstDown()
                            // Consume taps that land on the annotated link span
                            layoutResult2.value?.let { layout ->
                                val offset = layout.getOffsetForPosition(down.position)
                                // Same rule as the first block (searchType 2, 专属券 games),
                                // checked against text2's own layout, because offsets differ.
                                text2.getStringAnnotations(offset, offset).firstOrNull()?.let {
                                    down.consume()
                                    JPSearchActivity.searchType = 2
                                    context.startActivity(Intent(context, JPSearchActivity::class.java))
                                }
                            }
                        }
                    }
                },
            onTextLayout = { layoutResult2.value = it }
        )

        // Heading for the tier list; the bullets below use only 4dp top padding, so they sit close
        // under it.
        T(
            text = "4、会员有效期说明：",
            modifier = Modifier.padding(top = 10.dp),
            color = c3,
            fontSize = 13,
        )


        /*1*/
        T(
            text = " · 7天会员效期为7天，用户选择开通套餐一开通当天立即赠送15福利币；选择开通套餐二，赠送3张0.1折游戏专属代金券(满5减5)；会员有效期内每日0点系统自动发放1张，直至发完。",
            modifier = Modifier.padding(top = 4.dp),
            color = c3,
            fontSize = 13,
        )
        /*2*/
        T(
            text = " · 30天会员有效期为30天，用户选择开通套餐一开通当天立即赠送50福利币；选择开通套餐二，赠送15张0.1折游戏专属代金券(满5减5)；会员有效期内每日0点系统自动发放1张，直至发完。",
            modifier = Modifier.padding(top = 4.dp),
            color = c3,
            fontSize = 13,
        )
        // When NOT_ZDY_APP is false, the list ends after the 30-day tier and rule 5 follows
        // directly.
        if (AppBuildConfig.NOT_ZDY_APP) {
            /*3*/
            T(
                text = " · 90天会员有效期为90天，用户选择开通套餐一开通当天立即赠送165福利币，选择开通套餐二，赠送45张0.1折游戏专属代金券(满5减5)；会员有效期内每日0点系统自动发放1张，直至发完。",
                modifier = Modifier.padding(top = 4.dp),
                color = c3,
                fontSize = 13,
            )
            /*4*/
            T(
                text = " · 360天会员有效期为360天，用户选择开通套餐一开通当天立即赠送678福利币，选择开通套餐二，赠送180张0.1折游戏专属代金券(满5减5)；会员有效期内每日0点系统自动发放1张，直至发完。",
                modifier = Modifier.padding(top = 4.dp),
                color = c3,
                fontSize = 13,
            )

        }
        T(
            text = "5、首次开通立即发放1张，重复购买会员，则不立即发专属券，剩余专属券在会员有效期内每日0点系统自动发放1张，直至发完，重复购买会员，会员有效时间可叠加，最大可叠加时长为360天。赠送专属代金券每天只能使用1张，有效期30天 。未开通过会员的用户购买30天会员享7折优化，再次开通则原价。",
            modifier = Modifier.padding(top = 10.dp),
            color = c3,
            fontSize = 13,
        )
        // Vertical padding here applies top and bottom, and rule 7 does the same, so the gap
        // between rules 6 and 7 is 10 + 10 = 20dp, against 10dp between earlier rules.
        T(
            text = "6、会员日23:59（UTC+8:00）后未领取奖励视为放弃，过时不予补发。会员日过后，会员日可领额度自动清零，直至下一个会员日开启时重新计算。",
            modifier = Modifier.padding(horizontal = 0.dp, vertical = 10.dp),
            color = c3,
            fontSize = 13,
        )
        // Last rule; its bottom padding adds 10dp on top of the outer column's 10dp bottom
        // padding.
        T(
            text = "7、PLUS会员属虚拟产品，售出不予退换，最终解释权归平台所有。",
            modifier = Modifier.padding(horizontal = 0.dp, vertical = 10.dp),
            color = c3,
            fontSize = 13,
        )
    }
}
