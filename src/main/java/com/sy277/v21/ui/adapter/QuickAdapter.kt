/*
 * Keeps its own list of items for a single row type. Subclasses supply getVB to inflate a binding
 * and bindView to fill it, and BindingHolder carries the binding between the two.
 */
package com.sy277.v21.ui.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.sy277.v21.ui.holder.BindingHolder

/**
 * 单类型 adapter on view bindings: getVB creates a row's binding, bindView fills it.
 */
abstract class QuickAdapter<T, VB : ViewBinding> : RecyclerView.Adapter<BindingHolder<VB>>() {

    private val list = mutableListOf<T>()

    abstract fun bindView(vb: VB, data: T, position: Int)

    abstract fun getVB(parent: ViewGroup): VB

    fun setData(data: List<T>) {
        list.clear()
        list.addAll(data)
        notifyDataSetChanged()
    }

    fun addData(data: List<T>) {
        // Adding 10 items to a list of 10 announces only positions 10 to 19, instead of redrawing
        // everything as setData does.
        val start = list.size
        list.addAll(data)
        notifyItemRangeInserted(start, data.size)
    }

    fun getItem(position: Int): T = list[position]

    override fun getItemCount(): Int = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder<VB> = BindingHolder(getVB(parent))

    override fun onBindViewHolder(holder: BindingHolder<VB>, position: Int) {
        bindView(holder.vb, list[position], position)
    }
}
