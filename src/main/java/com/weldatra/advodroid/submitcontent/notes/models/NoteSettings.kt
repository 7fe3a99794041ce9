/*
 * Note display settings that Gson maps from and to snake_case JSON keys: text color, size,
 * justification, background, border, format and font family. All fields are private vars, so Gson
 * reaches them by reflection, and the nested Background, Border and TextSize objects map their own
 * keys the same way.
 */
package com.weldatra.advodroid.submitcontent.notes.models

import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

@Parcelize
class NoteSettings: Parcelable {
    @Expose
    @SerializedName("text_color")
    private var textColor: String? = null

    @Expose
    @SerializedName("text_size")
    private var textSize: TextSize? = null

    @Expose
    @SerializedName("text_justification")
    private var textJustification: String? = null

    @Expose
    @SerializedName("background")
    private var background: Background? = null

    @Expose
    @SerializedName("border")
    private var border: Border? = null

    /**
     * Gson builds this class through its no-arg constructor, so the initializer runs first; when
     * the JSON has no "text_format" key, the value stays "html".
     */
    @Expose
    @SerializedName("text_format")
    private var textFormat: String = "html"

    @Expose
    @SerializedName("text_font_family")
    private var textFontFamily: String? = null


    companion object
}
