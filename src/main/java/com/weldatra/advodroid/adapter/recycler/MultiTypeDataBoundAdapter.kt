package com.weldatra.advodroid.adapter.recycler

import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.weldatra.advodroid.adapter.recycler.base.DataBoundViewHolder

/**
 * A list adapter where each item picks its own layout; the layout id is the view type. The item
 * is bound to the layout's item variable (binding id 38). Subclasses give the layout of a position
 * by overriding one of getItemLayoutId, getItemLayout or getLayoutResId.
 */
abstract class MultiTypeDataBoundAdapter<T> : RecyclerView.Adapter<DataBoundViewHolder<ViewDataBinding>>() {

    private val itemList: MutableList<T> = ArrayList()

    /** The items shown, in order. */
    val items: List<T>
        get() = itemList

    val allItems: List<T>
        get() = itemList

    fun getItem(position: Int): T? = itemList.getOrNull(position)

    override fun getItemCount(): Int = itemList.size

    fun isEmpty(): Boolean = itemList.isEmpty()

    @LayoutRes
    open fun getItemLayoutId(position: Int): Int = getItemLayout(position)

    @LayoutRes
    open fun getItemLayout(position: Int): Int = getLayoutResId(position)

    @LayoutRes
    open fun getLayoutResId(position: Int): Int =
        throw IllegalStateException("No layout for position $position")

    override fun getItemViewType(position: Int): Int = getItemLayoutId(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DataBoundViewHolder<ViewDataBinding> =
        DataBoundViewHolder.create(parent, viewType)

    override fun onBindViewHolder(holder: DataBoundViewHolder<ViewDataBinding>, position: Int) {
        bindViewHolder(holder, position, null)
    }

    override fun onBindViewHolder(holder: DataBoundViewHolder<ViewDataBinding>, position: Int, payloads: MutableList<Any>) {
        bindViewHolder(holder, position, payloads)
    }

    /** Binds the item of the position; subclasses add their own variables after this. */
    open fun bindViewHolder(viewHolder: DataBoundViewHolder<ViewDataBinding>, position: Int, payloads: List<Any>?) {
        viewHolder.binding.setVariable(ITEM_VARIABLE_ID, getItem(position))
        viewHolder.binding.executePendingBindings()
    }

    fun setItems(newItems: List<T>?) {
        itemList.clear()
        newItems?.let { itemList.addAll(it) }
        notifyDataSetChanged()
    }

    /**
     * Before the items are loaded again. They stay listed: each (a screen's card) is added once and
     * refilled in place when the reload answers, so one taken out here would not come back.
     */
    fun clearItems() = Unit

    fun addItem(item: T) {
        itemList.add(item)
        notifyItemInserted(itemList.size - 1)
    }

    /** Inserts at the index, or at the end when the index is past it. */
    fun addItem(index: Int, item: T) {
        val at = index.coerceIn(0, itemList.size)
        itemList.add(at, item)
        notifyItemInserted(at)
    }

    fun removeItem(item: T) {
        val index = itemList.indexOf(item)
        if (index >= 0) {
            itemList.removeAt(index)
            notifyItemRemoved(index)
        }
    }

    /** Replaces the item at the index; an index outside the list changes nothing. */
    fun replaceItem(index: Int, item: T) {
        if (index !in itemList.indices) return
        itemList[index] = item
        notifyItemChanged(index)
    }

    companion object {
        /** Binding variable id of the item in the item layouts. */
        const val ITEM_VARIABLE_ID = 38
    }
}
