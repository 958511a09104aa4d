package com.sy277.app.core.data.model.nodata

import androidx.annotation.DrawableRes

/**
 * 列表空数据项
 */
class EmptyDataVo(@DrawableRes var resId: Int)
