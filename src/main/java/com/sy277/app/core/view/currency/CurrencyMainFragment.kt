/*
 * A page of just the 通用货币 title bar and divider.
 */
package com.sy277.app.core.view.currency

import com.sy277.app.core.view.page.TitlePageFragment

class CurrencyMainFragment : TitlePageFragment("通用货币")
