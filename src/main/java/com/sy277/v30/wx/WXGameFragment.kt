package com.sy277.v30.wx

import com.sy277.app.core.view.page.TitlePageFragment

/**
 * 小游戏 tab (国内版)
 */
class WXGameFragment : TitlePageFragment("小游戏")
