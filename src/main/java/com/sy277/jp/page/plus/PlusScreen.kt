/*
 * Renders the Plus membership page in Compose. It shows a title bar with a purchase-record link,
 * then a scrolling list of user info, notice, option-selection, record-list and banner cards. The
 * state holders come from PlusJPVM and from JPPlusActivity.freshKey, and the cards read their
 * values, so changes there recompose the page. A LaunchedEffect keyed on freshKey drives loading:
 * it calls plusData and then getPlusDay on the first composition and again whenever the key's
 * integer changes. With no logged-in user, the screen composes nothing and hands off to login
 * instead.
 */
package com.sy277.jp.page.plus

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.sy277.app.AppBuildConfig
import com.sy277.app.R
import com.sy277.app.core.view.FragmentHolderActivity
import com.sy277.app.core.view.login.LoginFragment
import com.sy277.app.model.UserInfoModel
import com.sy277.jp.component.DarkTitleBar
import com.sy277.jp.f5
import com.sy277.jp.vm.PlusJPVM
import com.sy277.jp.white
import com.sy277.v31.click

@Composable
fun PlusScreen(jpvm: PlusJPVM = viewModel()) {
    // Each remember keeps the holder object taken on the first composition, and later reads of
    // .value or .intValue go through that same object.
    val data = remember { jpvm.data }
    val freshKey = remember { JPPlusActivity.freshKey }
    val isGetCoupon = remember { jpvm.isGetCoupon }
    val pd = remember { jpvm.pd }
    val plusLevel = remember { jpvm.vipLevel }
    val et = remember { jpvm.et }
    val etVip = remember { jpvm.etVip }
    val multiplier = remember { jpvm.multiplier }
    val neverPlus = remember { jpvm.neverPlus }

    // Not logged in: open the login page and close this screen
    val userInfo = UserInfoModel.getInstance().userInfo ?: run {
        // This branch returns before the LaunchedEffect is reached, so no data request is made
        // while logged out; the activity is finished right after the login fragment is launched.
        FragmentHolderActivity.startFragmentInActivity(
            JPPlusActivity.activity,
            LoginFragment.newObj()
        )
        JPPlusActivity.activity?.finish()
        return
    }
    // checkState starts true and is shared: PlusNoticeCard receives the holder itself, while
    // PlusChooseContent receives only its current value.
    val checkState = remember { mutableStateOf(true) }
    // The starting price is 360 when AppBuildConfig.NOT_ZDY_APP is true and 30 otherwise;
    // PlusBannerCard gets the mutable holder rather than a plain number.
    val plusPrice = remember { mutableIntStateOf(if (AppBuildConfig.NOT_ZDY_APP) 360 else 30) }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(f5)
            .navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        val title = stringResource(R.string._277_plus)
        DarkTitleBar(
            title, {
                JPPlusActivity.activity?.finish()
            },
            rightTitle = {
                val goumaijilu = stringResource(R.string.goumaijilu)
                Text(
                    text = goumaijilu,
                    modifier = Modifier
                        .click {
                            jpvm.plusRecord()
                        }
                        .padding(horizontal = 16.dp, vertical = 10.dp),
                    color = white,
                    fontSize = 12.sp
                )
            }
        )


        LazyColumn(
            modifier = Modifier.fillMaxSize()
        ) {

            // The user card is added only once data holds a non-null value, so until the first
            // load finishes the list begins with the notice card.
            if (data.value != null) {
                item {
                    PlusUserInfoCard(
                        userInfo,
                        plusLevel,
                        et,
                        etVip
                    )
                }
            }

            item {
                PlusNoticeCard(checkState)
            }
            // 充值金额选择
            item {
                // The holders are unwrapped here, so this item recomposes with new arguments
                // whenever any of these five values changes.
                PlusChooseContent(plusLevel.intValue,checkState.value,isGetCoupon.value,pd.value,multiplier.floatValue)
            }

            item {

            }

            item {
                PlusRecordList(data)
            }

            // 配置banner引导
            item {
                PlusBannerCard(plusPrice, neverPlus)
            }

            item {

            }

            item {

            }

            item {

            }
        }
    }
    // The effect is keyed on the integer, not the holder, so a new freshKey value cancels and
    // restarts it; the two calls run in order inside it.
    LaunchedEffect(freshKey.intValue) {
        jpvm.plusData()
        jpvm.getPlusDay()
    }
}
