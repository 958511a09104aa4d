package com.sy277.v21.ui.holder

import androidx.viewbinding.ViewBinding
import com.sy277.app.base.holder.AbsHolder

/**
 * ViewHolder carrying its view binding.
 */
class BindingHolder<VB : ViewBinding>(val vb: VB) : AbsHolder(vb.root)
