/*
 * A Gson-mapped, Parcelable text size made of a numeric "value" and its "unit" string, nested
 * under NoteSettings' "text_size" key.
 */
package com.weldatra.advodroid.submitcontent.notes.models

import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

@Parcelize
class TextSize (
    @Expose @SerializedName("value") private val value: Int,
    @Expose @SerializedName("unit") private val unit: String
) : Parcelable
