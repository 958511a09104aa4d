/*
 * Declares the 自助返利 page as a TitlePageFragment with that title and no behaviour of its own.
 */
package com.sy277.app1.core.view.rebate

import com.sy277.app.core.view.page.TitlePageFragment

class AutoRebateFragment : TitlePageFragment("自助返利")
