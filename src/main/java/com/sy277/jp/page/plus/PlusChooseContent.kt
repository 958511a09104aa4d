/*
 * Renders the choice area of the PLUS member page as a lazy-list item, switching on isDailyTab
 * between a daily-benefit claim panel and a member-day recharge rebate panel. On the daily tab,
 * level 1 sees one claim button, while every other level picks option 1 or 3 through a remembered
 * int state that is handed to both PlusDailyButton calls and then read by the claim handler, which
 * calls PlusJPVM.getCoupon. The member-day panel shows fixed rule text, the claimable total taken
 * from the PlusDayBean, and two buttons: one calls getPlusDayReward, the other opens the recharge
 * screen through JPPlusActivity.activity. The caller supplies the received flag, the bean and the
 * multiplier; this code only reads them and sends actions to the view model or to toasts.
 */
package com.sy277.jp.page.plus

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.hjq.toast.Toaster
import com.sy277.app.R
import com.sy277.app.core.view.FragmentHolderActivity
import com.sy277.app.core.view.pay.RechargeFragment
import com.sy277.app1.model.plus.PlusDayBean
import com.sy277.jp.RCS
import com.sy277.jp.RCS15
import com.sy277.jp.c2
import com.sy277.jp.c9
import com.sy277.jp.white
import com.sy277.jp.vm.PlusJPVM
import com.sy277.v31.T
import com.sy277.v31.click

/**
 * Extends LazyItemScope, so it can only be called inside a lazy list item. The view model defaults
 * to the one provided by viewModel() for the current owner, so callers that pass nothing share
 * that instance.
 */
@Composable
fun LazyItemScope.PlusChooseContent(
    plusLevel: Int,
    isDailyTab: Boolean,
    received: Boolean,
    bean: PlusDayBean?,
    multiplier: Float,
    jpvm: PlusJPVM = viewModel(),
) {
    // Starts at 1, so the value-1 option is preselected the first time the item is shown. remember
    // keeps the state only while this item stays in composition. The same state object is passed
    // to both daily buttons and is read back in onClick below.
    var selectedOption = remember {
        mutableIntStateOf(1)
    }
    // The daily tab branches on plusLevel. Every value other than 1, including 0, takes the
    // two-option path.
    if (isDailyTab) {
        if (plusLevel == 1) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .background(white)
                    .padding(horizontal = 12.dp)
                    .padding(top = 10.dp),
                contentAlignment = Alignment.Center

            ) {
                // Level 1 has no choice between options: the single button always requests coupon
                // 3, and selectedOption is not read here.
                PlusDailyButton1(received) {
                    jpvm.getCoupon(3)
                }
            }
        } else {
            // SpaceEvenly places the two option buttons with equal gaps at both ends and between
            // them, on the same white, padded background as the level-1 box.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .background(white)
                    .padding(horizontal = 12.dp)
                    .padding(top = 10.dp),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.Top
            ) {
                // Only the value-1 button is given the multiplier; the value-3 button keeps its
                // default 1f.
                PlusDailyButton(
                    imageRes = R.mipmap.plus_d1, value = 1, select = selectedOption,
                    multiplier = multiplier
                )
                PlusDailyButton(imageRes = R.mipmap.plus_d3, value = 3, select = selectedOption)
            }

            // received is the only input to enabled, so a claimed benefit turns the button off
            // through the click modifier, whatever option is selected.
            val enabled = !received
            // This handler only runs on the non-level-1 path. A plusLevel of 0 or below shows the
            // buy-PLUS toast. Any positive level then checks the selected value. For example,
            // plusLevel 2 with option 3 selected calls getCoupon(3).
            val onClick: () -> Unit = {
                if (plusLevel > 0) {
                    // The range check accepts 1, 2 or 3. The two buttons only offer 1 and 3. Any
                    // other value, such as 0, shows the choose-a-benefit toast and sends no
                    // request.
                    if (selectedOption.intValue in 1..3) {
                        jpvm.getCoupon(selectedOption.intValue)
                    } else {
                        Toaster.show("请先选择福利.")
                    }
                } else {
                    Toaster.show("请先购买PLUS会员.")
                }
            }
            // The label and the gradient below both follow the same received flag. The button
            // therefore reads as claimed and turns grey together, with no separate state.
            val content = if (received) {
                "已领取"
            } else "立即领取"

            val brush = if (received) {
                Brush.verticalGradient(
                    colors = listOf(
                        Color(0xFFD9D9D9), Color(0xFFA7A7A7),
                    )
                )
            } else {
                Brush.verticalGradient(
                    colors = listOf(
                        Color(0xFFF6C986),
                        Color(0xFFF4B756)
                    )
                )
            }
            // Padding goes on the outer white box, not on the button, so the white strip fills the
            // full width. The 56dp by 7dp padding inside T sets the size of the tappable pill.
            Box(
                modifier = Modifier
                    .background(white)
                    .fillMaxWidth()
                    .padding(top = 10.dp)
                    .wrapContentHeight(),
                contentAlignment = Alignment.Center

            ) {
                T(
                    text = content,
                    modifier = Modifier
                        .background(
                            brush,
                            shape = RCS
                        )
                        .click(enabled, onClick)
                        .padding(horizontal = 56.dp, vertical = 7.dp),
                    color = white,
                    fontSize = 13,

                    )
            }

            // The footnote says only one of the two daily benefits can be claimed. This matches
            // the single claim button, which requests just the selected option.
            T(
                text = "注: 每日福利只可二选一领取", modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .background(white)
                    .padding(horizontal = 18.dp, vertical = 10.dp),
                color = c9
            )
        }
    } else {
        // The member-day panel ignores plusLevel and received. It reads only bean and the view
        // model.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .background(white)
                .padding(horizontal = 18.dp, vertical = 10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The headline is one AnnotatedString, so only the 15% span is bold, red and 16sp. The
            // text on either side keeps the base 14sp in c2.
            Text(
                text = buildAnnotatedString {
                    append("会员日充值就返")
                    withStyle(
                        style = SpanStyle(
                            fontWeight = FontWeight.Bold,
                            color = Color(0xFFFF5543),
                            fontSize = 16.sp
                        ),
                    ) {
                        append("15%")
                    }
                    append("福利币")
                }, modifier = Modifier, color = c2, fontSize = 14.sp
            )

            // height(34) comes before padding(top = 10). The row is 34dp tall in total, which
            // leaves 24dp for the label pill that fills its height.
            Row(
                modifier = Modifier
                    .height(34.dp)
                    .padding(top = 10.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    modifier = Modifier
                        .padding(end = 14.dp)
                        .width(72.dp)
                        .fillMaxHeight()
                        .background(Color(0xFFFF5543), shape = RoundedCornerShape(12.dp)),
                    contentAlignment = Alignment.Center
                ) {
                    T(text = "参与对象", modifier = Modifier, color = white, fontSize = 13)
                }
                T(text = "PLUS会员用户", modifier = Modifier, color = c2, fontSize = 13)
            }
            // This row uses wrapContentHeight instead of a fixed height, so the long condition
            // text can wrap onto several lines. Its pill is therefore given a fixed 24dp height to
            // match the other rows.
            Row(
                modifier = Modifier
                    .wrapContentHeight(Alignment.Top)
                    .padding(top = 10.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Box(
                    modifier = Modifier
                        .padding(end = 14.dp)
                        .width(72.dp)
                        .height(24.dp)
                        .background(Color(0xFFFF5543), shape = RoundedCornerShape(12.dp)),
                    contentAlignment = Alignment.Center
                ) {
                    T(text = "福利条件", modifier = Modifier, color = white, fontSize = 13)
                }
                // The 3dp top padding drops the first line of text toward the centre of the 24dp
                // pill, because the row aligns its children to the top.
                T(
                    text = "会员日APP平台币充值单笔满100元， 按15%返福利币。即充即领，不限次数。",
                    modifier = Modifier.padding(top = 3.dp),
                    color = c2,
                    fontSize = 13
                )
            }
            Row(
                modifier = Modifier
                    .height(34.dp)
                    .padding(top = 10.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    modifier = Modifier
                        .padding(end = 14.dp)
                        .width(72.dp)
                        .fillMaxHeight()
                        .background(Color(0xFFFF5543), shape = RoundedCornerShape(12.dp)),
                    contentAlignment = Alignment.Center
                ) {
                    T(text = "福利时间", modifier = Modifier, color = white, fontSize = 13)
                }
                T(text = "每周二00:00-23:59(UTC+08:00)", modifier = Modifier, color = c2, fontSize = 13)
            }
            // A null bean, or a null total, shows 0.00. The Text is centred in the start-aligned
            // column through its own align modifier.
            Text(
                text = buildAnnotatedString {
                    append("会员日可领额度 : ")
                    withStyle(
                        style = SpanStyle(
                            fontWeight = FontWeight.Bold,
                            fontSize = 15.sp
                        )
                    ) {
                        append(bean?.total ?: "0.00")
                    }
                }, modifier = Modifier
                    .padding(14.dp)
                    .align(Alignment.CenterHorizontally),
                color = c2,
                fontSize = 14.sp
            )

            // Each of the two buttons has weight(1f), so they split the width left over after the
            // 30dp spacer equally.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(30.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // This claim button has no enabled flag. Each tap calls getPlusDayReward, whatever
                // the received flag or the total says.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight()
                        .background(
                            Brush.verticalGradient(
                                colors = listOf(
                                    Color(0xFF749EFF),
                                    Color(0xFF4761FF)
                                )
                            ), shape = RCS15
                        )
                        .click {
                            //领取此补贴
                            jpvm.getPlusDayReward()
                        },

                    contentAlignment = Alignment.Center
                ) {
                    T(
                        text = "领取", modifier = Modifier, color = white, fontSize = 13
                    )
                }
                Spacer(modifier = Modifier.size(30.dp))
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight()
                        .background(
                            Brush.verticalGradient(
                                colors = listOf(
                                    Color(0xFFFF9600),
                                    Color(0xFFFF5543)
                                )
                            ), shape = RCS15
                        )
                        .click {
                            // If JPPlusActivity.activity is null, the tap does nothing and shows
                            // no message. When it is present, the recharge fragment is started in
                            // FragmentHolderActivity using that activity.
                            JPPlusActivity.activity?.let {
                                FragmentHolderActivity.startFragmentInActivity(
                                    it,
                                    RechargeFragment.newInstance(true),
                                )
                            }
                        },
                    contentAlignment = Alignment.Center
                ) {
                    T(
                        text = "去充值", modifier = Modifier, color = white, fontSize = 13
                    )
                }
            }
        }
    }

}
