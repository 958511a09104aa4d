/*
 * A TitlePageFragment given the text 设置, adding no behaviour of its own.
 */
package com.sy277.app.core.view.setting

import com.sy277.app.core.view.page.TitlePageFragment

class SettingManagerFragment : TitlePageFragment("设置")
