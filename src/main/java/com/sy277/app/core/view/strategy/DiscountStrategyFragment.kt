/*
 * A TitlePageFragment given the text 折扣攻略, adding no behaviour of its own.
 */
package com.sy277.app.core.view.strategy

import com.sy277.app.core.view.page.TitlePageFragment

class DiscountStrategyFragment : TitlePageFragment("折扣攻略")
