/*
 * Builds a FrameLayout whose only child is a ComposeView that draws an 87dp header. The header
 * holds a tappable search bar, download and message buttons with an optional red count badge, and
 * a horizontally scrolling row of menu tabs along the bottom. Colors and remote icon URLs come
 * from MainFragment.header, and menu entries come from AppModel.getExtendMenu(); both are read
 * once when the view is constructed. The selected tab, message count and search hint live in
 * companion MutableStates, so any caller can change them and the header redraws. Tab taps either
 * open a screen directly or go through onPageChange/onTab to the OnTabListener cb.
 */
package com.sy277.v26.widget

import android.content.Context
import android.content.Intent
import android.graphics.Color.parseColor
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.sy277.app.R
import com.sy277.app.core.data.model.InitDataVo
import com.sy277.app1.AppModel
import com.sy277.jp.RCS15
import com.sy277.v21.ui.MainFragment
import com.sy277.v27.JPSearchActivity
import com.sy277.v31.T
import com.sy277.v31.click

/**
 * Compose 实现的 Header + 滚动导航布局
 */
@OptIn(ExperimentalGlideComposeApi::class)
class HeaderNavigationLayout @JvmOverloads constructor(
    c: Context, a: AttributeSet? = null, i: Int = 0
) : FrameLayout(c, a, i) {

    /**
     * These states belong to the class, not to an instance, so every HeaderNavigationLayout reads
     * and writes the same three values. The composition remembers the state objects it sees on
     * first composition, so updates must go through .value rather than by assigning a new state to
     * the var.
     */
    companion object {
        /**
         * Position of the highlighted menu tab. The tab click handler writes it, and the tab text,
         * font size, weight and underline read it to style the matching position.
         */
        var index: MutableState<Int> = mutableIntStateOf(0)
        /**
         * The red badge is drawn only while this is greater than zero.
         */
        var messageCount: MutableState<Int> = mutableIntStateOf(0)
        /**
         * Text shown inside the search bar. Setting .value replaces the default hint on screen.
         */
        var searchText: MutableState<String> = mutableStateOf("搜索游戏")
    }

    /**
     * cb is lateinit, so reading it before assignment would throw
     * UninitializedPropertyAccessException. Until a listener is set, the check silently drops the
     * event. The message button calls this with "message", and non-hard-wired tabs call it with
     * the item's popup_id, which may be null.
     */
    fun onTab(typ: String?) {
        if (::cb.isInitialized) {
            cb.onTabClick(typ)
        }
    }

    /**
     * A null menu item is dropped here because the listener's onPageChange takes a non-null
     * MenuItem.
     */
    fun onPageChange(pos: Int, menu: InitDataVo.MenuItem?) {
        if (::cb.isInitialized && menu != null) {
            cb.onPageChange(pos, menu)
        }
    }

    /**
     * The host must assign this after construction. onTab and onPageChange ignore events until it
     * is set.
     */
    lateinit var cb:OnTabListener
    /**
     * Everything below runs once per instance. The header config and menu list are captured here,
     * so later changes to MainFragment.header or the extend menu are not reflected in an existing
     * view.
     */
    init {
        val hv=MainFragment.header
        val menuExtends=AppModel.getExtendMenu()
        // Keeps only entries whose client_type is 3 or 1. If getExtendMenu() returns null, menus
        // is null and the tab row shows zero items.
        val menus=menuExtends?.filter { it.client_type==3||it.client_type==1 }
        // Falls back to "#222222" when there is no header config or no default_color. parseColor
        // throws IllegalArgumentException for a string it cannot parse.
        val colorNoSelected = Color(parseColor(hv?.default_color ?: "#222222"))
        val compose = ComposeView(c).apply {
            setContent {
                // remember returns the shared companion state, so reading .value below subscribes
                // this composition to changes made anywhere.
                val messageNum = remember { messageCount }
                val searchTxt = remember { searchText }

                // The same state object that the tab click handler writes through index.value.
                val selectIndex = remember { index }
                // This is computed inside setContent because colorResource can only be called from
                // a composable. Without a selected_color, R.color.main is used.
                val colorSelected=if (hv?.selected_color !=null) Color(parseColor(hv.selected_color!!)) else colorResource(R.color.main)

                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(87.dp)
                        .then(if (hv!=null) Modifier.background(Color.Transparent) else Modifier.background(Color.White)),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Search, message and download are constrained to each other end-to-start, so
                    // the two fixed 35dp columns sit on the right. The search box stretches over
                    // whatever width remains between the parent start and the message box.
                    ConstraintLayout(modifier = Modifier.fillMaxSize()) {
                        // createRefs() hands out distinct references, and each constrainAs call
                        // binds one child to one of them.
                        val (searchBox, downloadBox, messageBox, badgeRef) = createRefs()
                        val menu=createRef()
                        val iconRef=createRef()
                        val textRef=createRef()
                        // 搜索框
                        Box(
                            modifier = Modifier
                                .height(34.dp)
                                .background(colorResource(R.color.ce), RCS15)
                                .constrainAs(searchBox) {
                                    // Width fills from 6dp after the parent start to the message
                                    // box start.
                                    start.linkTo(parent.start,6.dp)
                                    // This end link is paired with messageBox.start linking back
                                    // to searchBox.end, which ties the two boxes together
                                    // horizontally.
                                    end.linkTo(messageBox.start)
                                    // Linking both top and bottom to the parent centers the 34dp
                                    // box vertically within the 87dp header.
                                    top.linkTo(parent.top)
                                    bottom.linkTo(parent.bottom)
                                    width = Dimension.fillToConstraints
                                }
                                .click{
                                    //跳转搜索
                                    context.startActivity(
                                        Intent(context, JPSearchActivity::class.java));
                                }
                        )
                        //图标
                        Image(
                            painter = painterResource(id = R.mipmap.ic_search_header_gray),
                            contentDescription = null,
                            modifier = Modifier
                                .size(16.dp)
                                .constrainAs(iconRef) {
                                    // The 16dp icon sits 16dp inside the search box's left edge
                                    // and is centered on the box vertically.
                                    start.linkTo(searchBox.start, 16.dp) // 左边距
                                    top.linkTo(searchBox.top)
                                    bottom.linkTo(searchBox.bottom)
                                }
                        )
                        //文字
                        T(
                            searchTxt.value,
                            Modifier
                                .constrainAs(textRef) {
                                    // A 34dp start margin clears the icon: 16dp inset plus 16dp
                                    // icon, plus a 2dp gap. The end is linked to the parent end
                                    // rather than to the search box.
                                    start.linkTo(searchBox.start, 34.dp)
                                    end.linkTo(parent.end,5.dp)
                                    top.linkTo(searchBox.top)
                                    bottom.linkTo(searchBox.bottom)
                                },
                            colorResource(R.color.c6),
                            12
                        )


                        // 下载区
                        Column(
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally,
                            modifier = Modifier
                                .width(35.dp)
                                .wrapContentHeight()
                                .constrainAs(downloadBox) {
                                    // Closes the horizontal link chain: the download column
                                    // follows the message column and keeps 6dp from the parent's
                                    // right edge.
                                    start.linkTo(messageBox.end)
                                    end.linkTo(parent.end, 6.dp)
                                    top.linkTo(parent.top)
                                    bottom.linkTo(parent.bottom)
                                }
                                .click { QuickFragmentActivity.startFragment(this@HeaderNavigationLayout, AppDownloadListFragment::class.java) }
                        ) {
                            // A remote icon is used only when the configured value begins with
                            // "http". A null header, a null value or any other string falls
                            // through to the bundled download_new drawable.
                            if (hv?.getXz_bg()?.startsWith("http") == true) {
                                GlideImage(
                                    model = hv.getXz_bg(),
                                    contentDescription = null,
                                    modifier = Modifier.size(20.dp),
                                    requestBuilderTransform = { it },
                                )
                            } else {
                                Image(painter = painterResource(id = R.mipmap.download_new), contentDescription = null, modifier = Modifier.size(20.dp))
                            }
                            // The label uses the unselected tab color, so it follows the header's
                            // default_color.
                            T("下载", Modifier, colorNoSelected, 10)
                        }

                        //消息
                        Column(
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally,
                            modifier = Modifier
                                .width(35.dp)
                                .wrapContentHeight()
                                .click { onTab("message") }
                                .constrainAs(messageBox) {
                                    // Keeps a 6dp gap after the search box; the end is tied to the
                                    // download column.
                                    start.linkTo(searchBox.end,6.dp)
                                    end.linkTo(downloadBox.start)
                                    top.linkTo(parent.top)
                                    bottom.linkTo(parent.bottom)
                                }
                        ) {
                            // Without a header config, or when news_bg is not an "http" URL, the
                            // bundled message_new drawable is shown in both branches.
                            if (hv != null) {
                                if (hv.getNews_bg()?.startsWith("http") == true) {
                                    GlideImage(
                                        model = hv.getNews_bg(),
                                        contentDescription = null,
                                        modifier = Modifier.size(20.dp),
                                        requestBuilderTransform = { it },
                                    )
                                } else {
                                    Image(
                                        painter = painterResource(id = R.mipmap.message_new),
                                        contentDescription = null,
                                        modifier = Modifier.size(20.dp)
                                    )
                                }
                            } else {
                                Image(painter = painterResource(id = R.mipmap.message_new), contentDescription = null, modifier = Modifier.size(20.dp))

                            }
                            T("消息", Modifier, colorNoSelected, 10)
                        }



                        // 消息数量 Badge
                        if (messageNum.value > 0) {
                            // The 17dp circle is placed only through the two margins below and is
                            // not constrained on its end or bottom.
                            Box(
                                modifier = Modifier
                                    .size(17.dp)
                                    .background(Color(0xFFEE0000), shape = CircleShape)
                                    .constrainAs(badgeRef) {
                                        // Negative margins pull the 17dp badge 14dp back from the
                                        // message box end and 6dp above the search box top, so it
                                        // overlaps the message icon's corner.
                                        start.linkTo(messageBox.end, margin = (-14).dp)
                                        top.linkTo(searchBox.top, margin = (-6).dp)
                                    },
                                contentAlignment = Alignment.TopStart
                            ) {
                                // Shows the count as its decimal string, for example 5 becomes
                                // "5", centered in the circle.
                                T(
                                    messageNum.value.toString(),
                                    Modifier.align(Alignment.Center),
                                    Color.White,
                                    12
                                )
                            }

                        }

                        //菜单区
                        LazyRow(
                            verticalAlignment = Alignment.CenterVertically,
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(48.dp)
                                .padding(horizontal = 6.dp)
                                .constrainAs(menu) {
                                    // Only the bottom is constrained, so the 48dp row sits at the
                                    // bottom of the 87dp header. Its horizontal extent comes from
                                    // fillMaxWidth and the 6dp padding.
                                    bottom.linkTo(parent.bottom)
                                }
                        ) {
                            // The item count is menus.size, or 0 when menus is null. pos indexes
                            // the filtered list, not the unfiltered extend menu.
                            items(menus?.size ?: 0) { pos ->
                                val item = menus?.get(pos)
                                // A non-empty pic makes this tab an image instead of text.
                                val pic:String?=item?.pic
                                val title=item?.title
                                // Item 布局
                                Column(
                                    verticalArrangement = Arrangement.Center,
                                    horizontalAlignment = Alignment.CenterHorizontally,
                                    modifier = Modifier
                                        .fillMaxHeight()
                                        .padding(horizontal = 10.dp)
                                        .wrapContentWidth()
                                        .click {
                                            // The index is set before branching, so taps at
                                            // positions 1 and 2 also move the highlight even
                                            // though they open another screen.
                                            index.value=pos
                                            // Positions 1 and 2 always open fixed fragments,
                                            // whatever menu item sits there. Every other position
                                            // calls onPageChange first and then onTab. For
                                            // example, a tap at 0 sends onPageChange(0, item) and
                                            // then onTab(item.popup_id).
                                            when(pos){
                                                1->QuickFragmentActivity.startFragment(this@HeaderNavigationLayout, GiveKmValidFragment::class.java)
                                                2->QuickFragmentActivity.startFragment(this@HeaderNavigationLayout, AppDownloadListFragment::class.java)
                                                else->{
                                                    //页面标签跳转
                                                    onPageChange(pos,item)
                                                    //类型跳转
                                                    onTab(item?.popup_id)
                                                }
                                            }

                                        },
                                ) {

                                    // Image tabs keep the same size when selected; only the
                                    // underline below reflects the selection for them.
                                    if (!pic.isNullOrEmpty()) {
                                        GlideImage(
                                            model = pic,
                                            contentDescription = null,
                                            modifier = Modifier
                                                .height(22.dp)
                                                .width(80.dp),
                                            contentScale = ContentScale.FillHeight,
                                            requestBuilderTransform = { it }
                                        )
                                    } else {
                                        // A null title renders as an empty string. The selected
                                        // tab gets colorSelected, 18sp and SemiBold, while the
                                        // others get colorNoSelected, 17sp and Normal.
                                        Text(
                                            text=title?.trim()?:"",

                                            color = if (selectIndex.value == pos) colorSelected else colorNoSelected,
                                            fontSize=if (selectIndex.value == pos) 18.sp else 17.sp,
                                            modifier = Modifier
                                                .widthIn(min = 40.dp)
                                                .height(22.dp),
                                            fontWeight = if (selectIndex.value == pos) FontWeight.SemiBold else FontWeight.Normal,
                                            textAlign = TextAlign.Center,
                                            lineHeight = 18.sp,

                                            )

                                    }
                                    // 选中颜色下面线
                                    Box(
                                        modifier = (if (selectIndex.value == pos) Modifier
                                            .padding(top = 2.dp)
                                            .width(20.dp)
                                            .height(5.dp)
                                            .background(colorSelected) else Modifier
                                            .padding(top = 2.dp)
                                            .width(20.dp)
                                            .height(5.dp))
                                    )
                                }
                            }
                        }

                    }
                }
            }
        }
        // The ComposeView is the layout's only child, and the header above is its entire content.
        addView(compose)
    }


    /**
     * The host's callbacks for header taps. onTabClick receives "message" or a tab's popup_id, and
     * onPageChange receives a tab position other than 1 or 2 with its non-null item.
     */
    interface OnTabListener {
        fun onTabClick(type: String?)
        fun onPageChange(index: Int, menu: InitDataVo.MenuItem)
    }
}
