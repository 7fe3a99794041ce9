/*
 * Holds a count and a list of string ids; ids starts as an empty list but is typed nullable.
 */
package com.weldatra.advodroid.notificationcenter.models

import com.google.gson.annotations.SerializedName

data class Modification(
    @SerializedName("count") var count: Int? = null,
    @SerializedName("ids") var ids: ArrayList<String>? = arrayListOf()
)
