/*
 * Multi-type RecyclerView adapter. Builder pairs item classes with holders in order, and the index
 * of the first class an item is an instance of becomes its view type, which selects the holder for
 * both creating and binding. While attached, binding also hands the holder the SupportFragment
 * that contains the list.
 */
package com.sy277.app.base

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.sy277.app.base.holder.AbsHolder
import com.sy277.app.base.holder.AbsItemHolder
import ui.fragment.SupportFragment

/**
 * 多类型列表 adapter: each item is shown by the holder bound to its class (Builder.bind).
 */
class BaseRecyclerAdapter private constructor(
    private val types: List<Class<*>>,
    private val holders: List<AbsItemHolder<*, *>>
) : RecyclerView.Adapter<AbsHolder>() {

    /**
     * addData and addAllData do not notify observers, so the list only refreshes once the caller
     * notifies.
     */
    private val datas = mutableListOf<Any>()
    private var recyclerView: RecyclerView? = null

    fun addAllData(list: List<*>) {
        // Null entries are skipped, so the count can grow by less than list.size.
        list.forEach { if (it != null) datas.add(it) }
    }

    fun addData(item: Any) {
        datas.add(item)
    }

    override fun getItemCount(): Int = datas.size

    override fun getItemViewType(position: Int): Int {
        val item = datas[position]
        // The first match wins, so a subclass must be bound before its superclass; binding Any
        // first would send every item to holder 0.
        val i = types.indexOfFirst { it.isInstance(item) }
        // An item with no bound class fails here, during layout, not when it is added.
        if (i < 0) throw IllegalStateException("no holder bound for " + item.javaClass.name)
        return i
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbsHolder {
        val holder = holders[viewType]
        val view = LayoutInflater.from(parent.context).inflate(holder.getLayoutResId(), parent, false)
        return holder.createViewHolder(view)
    }

    override fun onBindViewHolder(holder: AbsHolder, position: Int) {
        // The fragment is looked up again on each bind.
        holders[getItemViewType(position)].bind(holder, datas[position], findFragment())
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = null
    }

    private fun findFragment(): SupportFragment? {
        val rv = recyclerView ?: return null
        return try {
            // Throws IllegalStateException when the RecyclerView is not inside a fragment's view;
            // that case, and a fragment that is not a SupportFragment, give null.
            FragmentManager.findFragment<Fragment>(rv) as? SupportFragment
        } catch (e: IllegalStateException) {
            null
        }
    }

    class Builder {
        private val types = mutableListOf<Class<*>>()
        private val holders = mutableListOf<AbsItemHolder<*, *>>()

        fun bind(clazz: Class<*>, holder: AbsItemHolder<*, *>): Builder {
            types.add(clazz)
            holders.add(holder)
            return this
        }

        fun build(): BaseRecyclerAdapter = BaseRecyclerAdapter(types, holders)
    }
}
