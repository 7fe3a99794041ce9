/*
 * Holds a named section of profile fields that Gson deserializes, plus a data-binding expanded
 * flag. UI code toggles the flag through setExpanded and observes it through isExpanded.
 * getFieldByType finds one field by its view type. Equality looks only at the label and each
 * field's value, with the element checks done by UserUtils through isSameValue.
 */
package com.weldatra.advodroid.userprofile.data

import androidx.databinding.ObservableBoolean
import com.google.gson.annotations.SerializedName
import com.weldatra.advodroid.api.model.iaction.Action
import com.weldatra.advodroid.userprofile.viewFactory.ViewsContainerType
import com.weldatra.advodroid.userprofile.viewFactory.ViewsType
import com.weldatra.advodroid.util.UserUtils

class Group(
    @field:SerializedName("label") val label: String?,
    @field:SerializedName("name") val name: String?,
    @field:SerializedName("type") val type: String?,
    @field:SerializedName("iconUrl") val iconUrl: String?,
    @field:SerializedName("fields") var fields: List<Field>?,
    @field:SerializedName("link") private val link: String?,
    @field:SerializedName("action") val action: Action?
) {

    private var expanded = ObservableBoolean()

    // Gson skips the constructor, so the observable may still be missing here
    fun isExpanded(): ObservableBoolean {
        if (expanded == null) expanded = ObservableBoolean(false)
        return expanded
    }

    /**
     * Goes through isExpanded so the flag exists even on instances Gson created.
     */
    fun setExpanded(expanded: Boolean) {
        isExpanded().set(expanded)
    }

    /**
     * Returns the first field whose type equals the view type's value ignoring case, so "Email"
     * matches "email". Returns null when fields is null or nothing matches.
     */
    fun getFieldByType(containerType: ViewsType): Field? {
        fun getFieldByType(containerType: ViewsType): Field? = fields?.find {
            it.type.equals(containerType.value, ignoreCase = true)
        }

        fields?.let {
            return getFieldByType(containerType)
        }

        return null
    }

    val isLink: Boolean
        get() = ViewsContainerType.LINK.value == type

    /**
     * Groups are equal when their labels match and UserUtils accepts their field lists, with
     * fields compared by value only. Name, type and the other group and field properties are
     * ignored.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        other as Group
        return if (label != other.label) false
        else UserUtils.areListsEqual(fields, other.fields) { a, b ->
            isSameValue(a, b)
        }
    }

    companion object {
        fun isSameValue(field1: Field, field2: Field): Boolean {
            return UserUtils.areValuesEqual(field1.value, field2.value)
        }
    }
}
