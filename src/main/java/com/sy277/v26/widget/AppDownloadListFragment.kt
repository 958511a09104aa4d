/*
 * Declares a page whose only setting is the title passed to TitlePageFragment.
 */
package com.sy277.v26.widget

import com.sy277.app.core.view.page.TitlePageFragment

class AppDownloadListFragment : TitlePageFragment("下载管理")
