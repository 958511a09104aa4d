/*
 * A TitlePageFragment given the text 游戏转游, adding no behaviour of its own.
 */
package com.sy277.app.core.view.transfer

import com.sy277.app.core.view.page.TitlePageFragment

class TransferMainFragment : TitlePageFragment("游戏转游")
