/*
 * A page of just the 消息中心 title bar and divider.
 */
package com.sy277.app.core.view.message

import com.sy277.app.core.view.page.TitlePageFragment

class MessageMainFragment : TitlePageFragment("消息中心")
