/*
 * A TitlePageFragment given the text 小号回收, adding no behaviour of its own.
 */
package com.sy277.app.core.view.recycle

import com.sy277.app.core.view.page.TitlePageFragment

class XhRecycleMainFragment : TitlePageFragment("小号回收")
