/*
 * Holds the string lists under the important and action_required keys; they default to empty
 * lists, so an absent key still gives a list.
 */
package com.weldatra.advodroid.notificationcenter.models

import com.google.gson.annotations.SerializedName

data class Labels(
    @SerializedName("important") var important: ArrayList<String>      = arrayListOf(),
    @SerializedName("action_required") var actionRequired: ArrayList<String> = arrayListOf()
)
