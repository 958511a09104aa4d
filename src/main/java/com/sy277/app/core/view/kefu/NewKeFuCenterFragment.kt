/*
 * A page of just the 客服中心 title bar and divider.
 */
package com.sy277.app.core.view.kefu

import com.sy277.app.core.view.page.TitlePageFragment

class NewKeFuCenterFragment : TitlePageFragment("客服中心")
