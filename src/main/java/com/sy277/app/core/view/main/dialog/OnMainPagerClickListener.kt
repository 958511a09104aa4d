package com.sy277.app.core.view.main.dialog

/**
 * 首页菜单点击, viewId 为 R.id.tag_main_menu_* / R.id.main_page_id_*
 */
fun interface OnMainPagerClickListener {
    fun onClick(viewId: Int)
}
