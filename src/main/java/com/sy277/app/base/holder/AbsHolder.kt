/*
 * Plain ViewHolder base type shared by BaseRecyclerAdapter and its item holders.
 */
package com.sy277.app.base.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class AbsHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
