package com.sy277.v30.cloud

import com.sy277.app.core.view.page.TitlePageFragment

/**
 * 云游戏 tab
 */
class CloudGameFragment : TitlePageFragment("云游戏")
