/*
 * A page of just the 积分商城 title bar and divider.
 */
package com.sy277.app.core.view.community.integral

import com.sy277.app.core.view.page.TitlePageFragment

class CommunityIntegralMallFragment : TitlePageFragment("积分商城")
