/*
 * A TitlePageFragment given the text 我的游戏, adding no behaviour of its own.
 */
package com.sy277.app.core.view.user.welfare

import com.sy277.app.core.view.page.TitlePageFragment

class GameWelfareFragment : TitlePageFragment("我的游戏")
