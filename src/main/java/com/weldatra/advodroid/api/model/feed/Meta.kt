/*
 * Gson model of a list answer's paging block: the total count and, under page, the page number,
 * size and totals. A missing count stays 0 and a missing page stays null.
 */
package com.weldatra.advodroid.api.model.feed

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Paging information of a list answer.
 */
class Meta : Serializable {
    @SerializedName("page")
    var page: Page? = null

    @SerializedName("total")
    var total: Int = 0

    class Page : Serializable {
        @SerializedName("number")
        var number: Int = 0

        @SerializedName("size")
        var size: Int = 0

        @SerializedName("total_pages")
        var totalPages: Int = 0

        @SerializedName("total_item_count")
        var totalItemCount: Int = 0
    }
}
