package com.weldatra.advodroid.adapter.recycler

import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.ListAdapter
import com.weldatra.advodroid.adapter.recycler.base.DataBoundViewHolder

/**
 * A diffing list adapter whose rows are data bindings; subclasses create the binding of a view
 * type and bind an item to it.
 */
abstract class MultiTypeDataBoundListAdapter<T, V : ViewDataBinding>(config: AsyncDifferConfig<T>) :
    ListAdapter<T, DataBoundViewHolder<V>>(config) {

    protected abstract fun createBinding(parent: ViewGroup, viewType: Int): V

    protected abstract fun bind(binding: V?, model: T?)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DataBoundViewHolder<V> =
        DataBoundViewHolder(createBinding(parent, viewType))

    override fun onBindViewHolder(holder: DataBoundViewHolder<V>, position: Int) {
        bind(holder.binding, getItem(position))
        holder.binding.executePendingBindings()
    }
}
