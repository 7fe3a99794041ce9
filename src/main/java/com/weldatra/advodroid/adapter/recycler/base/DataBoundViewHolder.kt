package com.weldatra.advodroid.adapter.recycler.base

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/**
 * A view holder around the data binding of its item layout.
 */
class DataBoundViewHolder<T : ViewDataBinding>(@JvmField val binding: T) : RecyclerView.ViewHolder(binding.root) {

    val dataBinding: T
        get() = binding

    companion object {
        /** Inflates the layout into the parent (without attaching) and holds its binding. */
        @JvmStatic
        fun <T : ViewDataBinding> create(parent: ViewGroup, @LayoutRes layoutId: Int): DataBoundViewHolder<T> =
            DataBoundViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), layoutId, parent, false))
    }
}
