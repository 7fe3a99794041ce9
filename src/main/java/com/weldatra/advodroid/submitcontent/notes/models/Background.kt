/*
 * A Gson-mapped, Parcelable value holding a background color string under the JSON key "color".
 */
package com.weldatra.advodroid.submitcontent.notes.models

import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

@Parcelize
class Background (
    @Expose @SerializedName("color")
    private val color: String
) : Parcelable
