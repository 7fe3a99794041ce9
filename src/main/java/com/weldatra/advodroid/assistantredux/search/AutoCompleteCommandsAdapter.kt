/*
 * Adapter for a dropdown of command buttons, where each row is one line of text. Filtering goes
 * through one CommandButtonFilter, built with this adapter and a copy of the starting commands.
 */
package com.weldatra.advodroid.assistantredux.search

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import com.weldatra.advodroid.assistantredux.models.ButtonItemModel

/**
 * The command suggestions under the assistant's query field; typing filters them through
 * [CommandButtonFilter], which replaces [items].
 */
class AutoCompleteCommandsAdapter(
    private val context: Context?,
    commands: List<ButtonItemModel>?
) : BaseAdapter(), Filterable {

    val items: MutableList<ButtonItemModel> = commands?.toMutableList() ?: mutableListOf()

    /**
     * The filter gets its own copy, so later changes to items don't touch the list it starts from.
     */
    private val commandFilter = CommandButtonFilter(this, items.toMutableList())

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): ButtonItemModel = items[position]

    /**
     * Ids are positions, so the same id can name a different command after filtering.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: LayoutInflater.from(context ?: parent.context)
            .inflate(android.R.layout.simple_dropdown_item_1line, parent, false)
        // The row shows the item's text, or else the API model's button text; when both are null,
        // the row shows no text.
        val item = items[position]
        (view as TextView).text = item.text ?: item.apiModel?.buttonText
        return view
    }

    override fun getFilter(): Filter = commandFilter
}
