/*
 * A page of just the 活动公告 title bar and divider.
 */
package com.sy277.app.core.view.activity

import com.sy277.app.core.view.page.TitlePageFragment

class ActivityAnnouncementFragment : TitlePageFragment("活动公告")
