/*
 * Describes one profile form field that Gson fills from the JSON keys named in its annotations. It
 * is observable for data binding and Serializable so it can be passed between components. The
 * derived getters turn the nullable raw properties into strings ready for display.
 * displayTextOrFallback uses isTextType to decide whether a placeholder may be shown, and the
 * OrEmpty getters replace null with an empty string.
 */
package com.weldatra.advodroid.userprofile.data

import androidx.databinding.BaseObservable
import com.google.gson.annotations.SerializedName
import com.weldatra.advodroid.userprofile.viewFactory.ViewsType
import java.io.Serializable

class Field : BaseObservable(), Serializable {
    @SerializedName("label")
    var label: String? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("displayValue")
    var displayValue: String? = null

    @SerializedName("value")
    var value: String? = null

    @SerializedName("type")
    var type: String? = null

    @SerializedName("disabled")
    var disabled: Boolean? = null

    @SerializedName("placeholder")
    var placeholder: String? = null

    @SerializedName("helpText")
    var helpText: String? = null

    @SerializedName("options")
    var options: List<Option>? = null

    @SerializedName("displayText")
    var displayText: String? = null

    @SerializedName("iconUrl")
    var iconUrl: String? = null

    @SerializedName("required")
    var required: Boolean = false

    @SerializedName("mame")
    private var mame: String? = null

    /**
     * Returns the first non-blank value in the order displayText, value, placeholder, and
     * otherwise an empty string. The placeholder is used only for non-text types: with displayText
     * and value blank and placeholder "Pick one", a text field gets "" while other types get "Pick
     * one".
     */
    val displayTextOrFallback: String
        get() {
            displayText?.let {
                if (it.isNotBlank()) return it
            }

            value?.let {
                if (it.isNotBlank()) return it
            }

            placeholder?.takeIf { it.isNotBlank() }?.let {
                return if (!isTextType) it else ""
            }

            return ""
        }

    /**
     * Compares type exactly, so case matters, against the listed view types; a null type is never
     * a text type.
     */
    val isTextType: Boolean
        get() = type in listOf(
            ViewsType.TEXT.value,
            ViewsType.TEXT_AREA.value,
            ViewsType.EMAIL.value,
            ViewsType.TELEPHONE.value,
            ViewsType.PRONOUNS.value
        )

    val helpTextRaw: String?
        get() = helpText

    val labelOrEmpty: String
        get() = label ?: ""

    val valueOrEmpty: String
        get() = value ?: ""
}
