package com.weldatra.advodroid.api.model.search

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One option of a search filter; date options carry a range.
 */
data class Options(
    @SerializedName("id") val id: String = "",
    @SerializedName("name") val name: String? = null,
    @SerializedName("value") val value: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("range_from") var rangeFrom: String? = null,
    @SerializedName("range_to") var rangeTo: String? = null
) : Serializable

/**
 * The query value of the option: its value, else its range as "from,to" (an open end left
 * empty), else its id.
 */
fun Options.validateQuery(): String = when {
    !value.isNullOrBlank() -> value
    !rangeFrom.isNullOrBlank() || !rangeTo.isNullOrBlank() -> "${rangeFrom.orEmpty()},${rangeTo.orEmpty()}"
    else -> id
}
