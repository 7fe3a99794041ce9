/*
 * Shows a list of Option rows in a RecyclerView and narrows it by a text query through the
 * Filterable contract. The Filter searches either the rows currently shown or the full list, and
 * publishResults swaps the shown list and redraws every row. A tap on a row goes straight to the
 * onOptionSelected listener, which must be assigned before the first view holder is created.
 */
package com.weldatra.advodroid.userprofile.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.weldatra.advodroid.R
import com.weldatra.advodroid.userprofile.data.Option

import java.util.Locale

@SuppressWarnings("TooManyFunctions")
class SearchAdapter(data: ArrayList<Option>) :
    RecyclerView.Adapter<SearchAdapter.ViewHolder>(), Filterable {
    /**
     * The list the adapter shows. It is replaced rather than changed in place, so allOptions keeps
     * holding the full list passed in.
     */
    var options: ArrayList<Option> = data
    private val allOptions: ArrayList<Option> = data
    /**
     * Last non-blank query that was published; nothing resets it.
     */
    private var query: CharSequence = ""
    lateinit var onOptionSelected: OnOptionSelectedListener

    interface OnOptionSelectedListener {
        fun onOptionSelected(option: Option)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_profile_search, parent, false)
        // Reads the lateinit listener, so this throws UninitializedPropertyAccessException if
        // onOptionSelected has not been assigned yet.
        return ViewHolder(v, onOptionSelected)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val option = options[position]
        holder.bind(option)
    }

    override fun getItemCount(): Int {
        return options.size
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(constraint: CharSequence): FilterResults {
                val filterResults = FilterResults()
                // An empty constraint hands back the current list unchanged; publishResults then
                // replaces it with the full list anyway.
                if (constraint.isEmpty()) {
                    filterResults.values = options
                    filterResults.count = options.size
                } else {
                    // a query that does not extend the last one must search the full list again
                    val source = if (constraint.startsWith(query)) options else allOptions
                    val availableOptions = ArrayList<Option>()
                    source.forEach {
                        // Matching is case-insensitive because both sides are upper-cased with
                        // Locale.ROOT; a row with a null description never matches.
                        if (it.description?.uppercase(Locale.ROOT)?.contains(
                                constraint.toString().uppercase(Locale.ROOT)
                            ) == true
                        ) {
                            availableOptions.add(it)
                        }
                    }
                    filterResults.values = availableOptions
                    filterResults.count = availableOptions.size
                }
                return filterResults
            }

            override fun publishResults(constraint: CharSequence, results: FilterResults) {
                // A blank constraint, including one made only of spaces, restores the full list
                // whatever performFiltering returned, and leaves query as it was.
                if (constraint.isBlank()) {
                    options = allOptions
                    notifyDataSetChanged()
                } else {
                    query = constraint
                    // The cast holds because performFiltering only stores ArrayList<Option>
                    // values.
                    options = results.values as ArrayList<Option>
                    notifyDataSetChanged()
                }
            }
        }
    }

    class ViewHolder(itemView: View, val listener: OnOptionSelectedListener) :
        RecyclerView.ViewHolder(itemView) {

        fun bind(option: Option) {
            // A null value or description leaves that text view as it was.
            option.value?.let {
                itemView.findViewById<AppCompatTextView>(R.id.searchValue).text = option.value
            }
            option.description?.let {
                itemView.findViewById<AppCompatTextView>(R.id.searchDescription).text = option.description
            }

            // The listener is set again on each bind, so a recycled row reports the option it was
            // last bound to.
            itemView.setOnClickListener {
                listener.onOptionSelected(option)
            }
        }

    }

}
