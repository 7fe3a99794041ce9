package com.weldatra.advodroid.api.model.search

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A filter of a search category. A single [parameter] sends the selected option ids joined with
 * commas; [parameters] are paired by index with [selectedParametrizedOptions].
 */
data class SearchFilter(
    @SerializedName("id") val id: String? = null,
    @SerializedName("label") val label: String? = null,
    @SerializedName("source") val source: String? = null,
    @SerializedName("behaviour") val behaviour: String? = null,
    @SerializedName("parameter") val parameter: String? = null,
    @SerializedName("parameters") val parameters: List<String>? = null,
    @SerializedName("allow_multiple_selection") val allowMultipleSelection: Boolean = false,
    @SerializedName("options") val options: List<Options> = emptyList()
) : Serializable {
    var selectedOptions: Set<String> = emptySet()

    var selectedParametrizedOptions: List<Options> = emptyList()

    /**
     * Drops every selection of this filter.
     */
    fun clearSelection() {
        selectedOptions = emptySet()
        selectedParametrizedOptions = emptyList()
    }
}
