/*
 * Holds a search request decoded from JSON through fromJson, with value-based equals and hashCode
 * over its three fields so that equal requests compare and hash alike.
 */
package com.weldatra.advodroid.events

import com.google.gson.annotations.SerializedName
import com.weldatra.advodroid.util.network.JsonUtil

class SearchEvent {
    @SerializedName("payload")
    var searchQuery: String? = null
        /**
         * Private setters keep these properties read-only for callers. Gson still fills them
         * because it writes fields directly, and any key missing from the JSON leaves the property
         * null.
         */
        private set

    @SerializedName("request_type")
    var searchType: String? = null
        private set

    @SerializedName("ids")
    var id: String? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is SearchEvent) {
            return false
        }
        if (searchQuery != other.searchQuery) {
            return false
        }
        if (searchType != other.searchType) {
            return false
        }
        return if (id != other.id) {
            false
        } else true
    }

    override fun hashCode(): Int {
        var result = searchQuery?.hashCode() ?: 0
        result = 31 * result + (searchType?.hashCode() ?: 0)
        result = 31 * result + (id?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SearchEvent(searchQuery=$searchQuery, searchType=$searchType, id=$id)"
    }

    companion object {
        fun fromJson(json: String):SearchEvent{
            return JsonUtil.fromJson(json, SearchEvent::class.java)
        }
    }
}
