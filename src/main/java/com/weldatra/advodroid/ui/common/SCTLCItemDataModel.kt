/*
 * Holds one list item as Gson parses it, observable for data binding.
 */
package com.weldatra.advodroid.ui.common

import androidx.databinding.BaseObservable
import com.google.gson.annotations.SerializedName
import com.weldatra.advodroid.api.model.ApiButtonModel

/**
 * Gson fills title from the "title" key, or from "name" when that key appears instead.
 */
data class SCTLCItemDataModel(
    @SerializedName(value = "title", alternate = ["name"])
    val title: String?,
    val description: String?,
    val imageUrl: String?,
    val actionButton: ApiButtonModel?,
    val channels: List<*>?,
    val linkToAssistant: Boolean = false

) : BaseObservable()
