/*
 * A page fragment titled "0.1折游戏"; all of its behaviour comes from TitlePageFragment.
 */
package com.sy277.v31.vip

import com.sy277.app.core.view.page.TitlePageFragment

class Zk01GameListFragment : TitlePageFragment("0.1折游戏")
