/*
 * A TitlePageFragment given the text 卡密兑换, adding no behaviour of its own.
 */
package com.sy277.v26.widget

import com.sy277.app.core.view.page.TitlePageFragment

class GiveKmValidFragment : TitlePageFragment("卡密兑换")
