package com.sy277.app.base.holder

import android.content.Context
import android.view.View
import ui.fragment.SupportFragment

/**
 * 列表项 holder: BaseRecyclerAdapter inflates getLayoutResId(), wraps it with createViewHolder and
 * binds items of the class it was bound to with onBindViewHolder.
 */
abstract class AbsItemHolder<T, VH : AbsHolder>(context: Context) {

    @JvmField
    protected val mContext: Context = context

    //the fragment whose list shows this item, null outside a SupportFragment
    @JvmField
    protected var _mFragment: SupportFragment? = null

    abstract fun getLayoutResId(): Int

    abstract fun createViewHolder(view: View): VH

    protected abstract fun onBindViewHolder(holder: VH, item: T)

    fun getS(resId: Int): String = mContext.getString(resId)

    @Suppress("UNCHECKED_CAST")
    internal fun bind(holder: AbsHolder, item: Any, fragment: SupportFragment?) {
        _mFragment = fragment
        onBindViewHolder(holder as VH, item as T)
    }
}
