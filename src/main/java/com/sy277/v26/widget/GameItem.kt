/*
 * Draws one 66dp-tall game row from a GameInfoVo: an icon at the left edge and text laid out to
 * its right in a ConstraintLayout. ThirdGameItem opens vo.game_download_url through goBrowser when
 * tapped. GameItem opens the game detail screen with gameid and game_type, and puts a row of
 * conditional badges after the title. GameItem also shows either up to three labels or the
 * summary, depending on game_type. Each constraint block is wrapped in remember, keyed by the refs
 * it reads, and every nullable string field falls back to empty text.
 */
package com.sy277.v26.widget

import android.util.TypedValue
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.sy277.app.R
import com.sy277.app.core.data.model.game.GameInfoVo
import com.sy277.app1.AppModel
import com.sy277.jp.CFF9100
import com.sy277.jp.RCS
import com.sy277.jp.wImgErrorRes
import com.sy277.jp.white
import com.sy277.v26.compose.ComposeNewGameActivity
import com.sy277.v31.T
import com.sy277.v31.click

/**
 * Plain variant of the row: the icon has no rounded-corner transform, there are no badges, and the
 * summary is always shown on a single line.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun ThirdGameItem(vo: GameInfoVo, modifier: Modifier = Modifier) {
    // Read once here, outside the ConstraintLayout content, so the title Text can use it as a
    // plain value.
    val colorC2 = colorResource(R.color.c2)
    // Used as the remember key for the Glide transform below, so that lambda is rebuilt only when
    // the context changes.
    val context = LocalContext.current
    ConstraintLayout(
        modifier = modifier
            .fillMaxWidth()
            .height(66.dp)
            .click(onClick = remember(vo) {{
                // Keyed on vo, so the click lambda stays the same object while the same vo is
                // passed. A different vo produces a new lambda that reads that item's URL.
                ComposeNewGameActivity.goBrowser(vo.game_download_url)
            }})
    ) {
        // One ref per child below, and each ref is attached with constrainAs exactly once.
        val (img, t1, t2, tag, tb) = createRefs()

        // The icon is a 66dp square, the same as the row height, so it fills the full height.
        // Every other child is positioned against its edges.
        GlideImage(
            modifier = Modifier
                .size(66.dp)
                .constrainAs(img,
                    remember {{
                        // This block reads only parent, so remember has no keys and one lambda
                        // lasts for the composable's lifetime.
                        start.linkTo(parent.start)
                        top.linkTo(parent.top)
                    }}
                ),
            model = vo.gameicon, contentDescription = null,
            requestBuilderTransform = remember(context) {{
                // The same resource serves as placeholder and error image, so a loading icon and a
                // failed gameicon look identical.
                it.placeholder(wImgErrorRes)
                    .error(wImgErrorRes)
            }},
        )
        Text(
            text = vo.gamename_a ?: "",
            modifier = Modifier.constrainAs(t1,
                remember(img) {{
                    // The title starts 8dp past the icon and is top-aligned with it.
                    start.linkTo(img.end, margin = 8.dp)
                    top.linkTo(img.top)
                }}
            ),
            fontSize = 16.sp, color = colorC2, fontWeight = FontWeight.Bold
        )
        Text(
            text = vo.gamename_b ?: "",
            modifier = Modifier.constrainAs(t2,
                remember(img, t1) {{
                    // With both top (2dp under the title) and bottom (icon bottom) constrained,
                    // this text is centered vertically in the gap between them.
                    start.linkTo(img.end, margin = 8.dp)
                    top.linkTo(t1.bottom, margin = 2.dp)
                    bottom.linkTo(img.bottom)
                }}
            ),
            fontSize = 12.sp, color = CFF9100
        )

        Text(
            text = vo.genre_str ?: "",
            modifier = Modifier.constrainAs(tag,
                remember(img, t2) {{
                    // The genre sits 5dp after the end of t2 and is bottom-aligned with the icon.
                    start.linkTo(t2.end, margin = 5.dp)
                    bottom.linkTo(img.bottom)
                }}
            ),
            color = colorResource(R.color.c80),
            fontSize = 11.sp,
        )
        Text(
            text = vo.game_summary ?: "",
            modifier = Modifier.constrainAs(tb,
                remember(img, t1) {{
                    start.linkTo(t1.start)
                    bottom.linkTo(img.bottom)
                    end.linkTo(parent.end)
                    // The width is the span from the title's start to the parent's end, and
                    // maxLines 1 keeps the summary to one line inside it.
                    width = Dimension.fillToConstraints
                }}
            ),
            color = colorResource(R.color.c80),
            fontSize = 11.sp,
            maxLines = 1
        )
    }
}

/**
 * Full variant of the row. Its structure matches ThirdGameItem, but the tap target, the icon
 * transform and the lower lines differ.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun GameItem(vo: GameInfoVo, modifier: Modifier = Modifier) {
    val colorC2 = colorResource(R.color.c2)
    val context = LocalContext.current
    ConstraintLayout(
        modifier = modifier
            .fillMaxWidth()
            .height(66.dp)
            .click(onClick = remember(vo) {{
                // Passes both gameid and game_type, where ThirdGameItem passes a URL.
                ComposeNewGameActivity.goGameDetail(vo.gameid, vo.game_type)
            }})
    ) {
        // t4 to t6 are placed only when game_type is 1, and tb only otherwise, so some refs stay
        // unused on every composition.
        val (img, t1, t2, t3, t4, t5, t6, tb) = createRefs()

        GlideImage(
            modifier = Modifier
                .size(66.dp)
                .constrainAs(img,
                    remember {{
                        start.linkTo(parent.start)
                        top.linkTo(parent.top)
                    }}
                ),
            model = vo.gameicon, contentDescription = null,
            requestBuilderTransform = remember(context) {{
                // Glide's RoundedCorners takes whole pixels, so 5dp is converted with the display
                // density first. At density 3.0 this gives 15f, and at 2.625 it gives 13.125,
                // which toInt truncates to 13 px.
                val radius = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    5f,
                    context.resources.displayMetrics
                )
                it.transform(RoundedCorners(radius.toInt()))
                    .placeholder(wImgErrorRes)
                    .error(wImgErrorRes)
            }},
        )
        Text(
            text = vo.gamename_a ?: "",
            modifier = Modifier.constrainAs(t1,
                remember(img) {{
                    start.linkTo(img.end, margin = 8.dp)
                    top.linkTo(img.top)
                }}
            ),
            fontSize = 16.sp, color = colorC2, fontWeight = FontWeight.Bold
        )

        // Created apart from the destructured refs, and used only for the badge row.
        val tag1 = createRef()
        Row(
            modifier = Modifier
                .wrapContentSize()
                .constrainAs(tag1,
                    remember(t1) {{
                        // The badge row starts right at the title's end and shares its top edge,
                        // so the badges follow the title on the same line.
                        start.linkTo(t1.end)
                        top.linkTo(t1.top)
                    }}
                ),
            verticalAlignment = Alignment.CenterVertically
        ) {

            //代金券
            if (vo.has_coupon == 1) {
                // Shown only when has_coupon is exactly 1; any other value omits the badge. The
                // padding before background leaves a 3dp uncolored gap, while the padding after it
                // pads the text inside the gradient.
                Box(modifier = Modifier
                    .padding(start = 3.dp)
                    .background(
                        brush = Brush.verticalGradient(
                            listOf(
                                Color(0xFFFF9100),
                                Color(0xFFFF0000)
                            )
                        ),
                        shape = RoundedCornerShape(6.dp)
                    )
                    .padding(horizontal = 3.dp, vertical = 1.dp)
                    .wrapContentSize(),
                    contentAlignment = Alignment.TopStart
                ) {
                    T(
                        text = "\u4ee3\u91d1\u5238", modifier = Modifier, color = Color.White,
                        fontSize = 9
                    )
                }
            }

            //折扣
            if (vo.showDiscount() != 0) {
                // Shown for any nonzero showDiscount() result, negative values included.
                Box(modifier = Modifier
                    .padding(start = 3.dp)
                    .background(
                        color = Color(0xFFFF0023),
                        shape = RoundedCornerShape(6.dp)
                    )
                    .padding(horizontal = 3.dp, vertical = 1.dp)
                    .wrapContentSize(),
                    contentAlignment = Alignment.TopStart
                ) {
                    // When AppModel.isCN() or vo.isLowDiscount() is true, the text is discount1
                    // followed by a fixed suffix. Otherwise it is a fixed prefix, then discount2
                    // and a percent sign.
                    T(
                        text = if (AppModel.isCN() || vo.isLowDiscount()) "${vo.discount1}\u6298" else "\u4f18\u60e0${vo.discount2}%",
                        modifier = Modifier,
                        color = Color.White,
                        fontSize = 9
                    )
                }
            }
            if (vo.game_accelerator == 1) {
                // Shown only when game_accelerator is exactly 1. It uses the RCS shape, 4dp
                // horizontal padding and a 10 font size, unlike the two badges above it.
                Box(modifier = Modifier
                    .padding(start = 3.dp)
                    .background(
                        brush = Brush.verticalGradient(
                            listOf(Color(0xFF49C79C), Color(0xFF22AAC7))
                        ),
                        shape = RCS
                    )
                    .padding(horizontal = 4.dp, vertical = 1.dp)
                    .wrapContentSize(),
                    contentAlignment = Alignment.TopStart
                ) {
                    T(
                        text = "\u6e38\u620f\u52a0\u901f", modifier = Modifier,
                        color = white, fontSize = 10
                    )
                }
            }
        }

        // The fixed suffix is added only for game_type 3. A null gamename_b with type 3 gives just
        // the suffix, with its leading space. This text has no bottom link, so it stacks 3dp under
        // the title.
        T(
            text = (vo.gamename_b ?: "") + (if (vo.game_type == 3) " H5\u6e38\u620f" else ""),
            modifier = Modifier.constrainAs(t2,
                remember(img, t1) {{
                    start.linkTo(img.end, margin = 8.dp)
                    top.linkTo(t1.bottom, margin = 3.dp)
                }}
            ),
            fontSize = 12, color = CFF9100
        )

        // Fills from the icon's end to the parent's end, 3dp under t2.
        T(
            text = vo.genre_str ?: "",
            modifier = Modifier.constrainAs(t3,
                remember(img, t2) {{
                    start.linkTo(img.end, margin = 8.dp)
                    top.linkTo(t2.bottom, margin = 3.dp)
                    end.linkTo(parent.end)
                    width = Dimension.fillToConstraints
                }}
            ),
            color = colorResource(R.color.c80),
            fontSize = 11,
        )
        // Type 1 rows show labels along the bottom edge; all other types show the summary there
        // instead.
        if (vo.game_type == 1) {
            // only the labels at positions 1 to 3 are shown
            vo.game_labels?.forEachIndexed { i, bean ->
                when (i) {
                    // The when has no branch for index 0 or for indices above 3, so a five-label
                    // list draws indices 1 to 3 only. Because iteration is in order, index 2
                    // appears only after index 1, so t4 always exists before t5 links to it.
                    1 -> {
                        Box(
                            modifier = Modifier
                                .border(
                                    width = 0.75.dp,
                                    color = Color(0xFFFF5342),
                                    shape = RoundedCornerShape(2.dp)
                                )
                                .padding(horizontal = 4.dp, vertical = 1.dp)
                                .wrapContentSize()
                                .constrainAs(t4,
                                    remember(img, t1) {{
                                        // The first label lines up with the title's start, which
                                        // is 8dp past the icon, and rests on the icon's bottom
                                        // edge.
                                        start.linkTo(t1.start)
                                        bottom.linkTo(img.bottom)
                                    }}
                                ),
                            contentAlignment = Alignment.Center
                        ) {
                            T(
                                text = bean.label_name ?: "", modifier = Modifier,
                                color = Color(0xFFFF5342),
                                fontSize = 10,
                            )
                        }
                    }
                    2 -> {
                        Box(
                            modifier = Modifier
                                .border(
                                    width = 0.75.dp,
                                    color = Color(0xFF60A7FF),
                                    shape = RoundedCornerShape(2.dp)
                                )
                                .padding(horizontal = 4.dp, vertical = 1.dp)
                                .wrapContentSize()
                                .constrainAs(t5,
                                    remember(img, t4) {{
                                        // Placed 5dp after the first label, with the same bottom
                                        // line.
                                        start.linkTo(t4.end, margin = 5.dp)
                                        bottom.linkTo(img.bottom)
                                    }}
                                ),
                            contentAlignment = Alignment.Center
                        ) {
                            T(
                                text = bean.label_name ?: "", modifier = Modifier,
                                color = Color(0xFF60A7FF),
                                fontSize = 10,
                            )
                        }
                    }
                    3 -> {
                        Box(
                            modifier = Modifier
                                .border(
                                    width = 0.75.dp,
                                    color = Color(0xFFFCAF14),
                                    shape = RoundedCornerShape(2.dp)
                                )
                                .padding(horizontal = 4.dp, vertical = 1.dp)
                                .wrapContentSize()
                                .constrainAs(t6,
                                    remember(img, t5) {{
                                        // Placed 5dp after the second label, continuing the same
                                        // chain.
                                        start.linkTo(t5.end, margin = 5.dp)
                                        bottom.linkTo(img.bottom)
                                    }}
                                ),
                            contentAlignment = Alignment.Center
                        ) {
                            T(
                                text = bean.label_name ?: "", modifier = Modifier,
                                color = Color(0xFFFCAF14),
                                fontSize = 10,
                            )
                        }
                    }
                }
            }
        } else {
            // softWrap is set with no maxLines, so the summary can wrap. Because only its bottom
            // is linked to the icon, extra lines push the text upward rather than past the row.
            T(
                text = vo.game_summary ?: "",
                modifier = Modifier.constrainAs(tb,
                    remember(img, t1) {{
                        start.linkTo(t1.start)
                        bottom.linkTo(img.bottom)
                        end.linkTo(parent.end)
                        width = Dimension.fillToConstraints
                    }}
                ),
                color = colorResource(R.color.c80),
                fontSize = 11,
                softWrap = true
            )
        }

    }
}
