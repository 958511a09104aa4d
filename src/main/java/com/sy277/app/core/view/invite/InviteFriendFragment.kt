/*
 * A page of just the 邀请好友 title bar and divider.
 */
package com.sy277.app.core.view.invite

import com.sy277.app.core.view.page.TitlePageFragment

class InviteFriendFragment : TitlePageFragment("邀请好友")
