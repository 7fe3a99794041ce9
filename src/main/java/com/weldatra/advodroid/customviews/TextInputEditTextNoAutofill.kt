package com.weldatra.advodroid.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.google.android.material.textfield.TextInputEditText

/**
 * A text field the system autofill service leaves alone (profile texts are not form data).
 */
class TextInputEditTextNoAutofill @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = com.google.android.material.R.attr.editTextStyle,
) : TextInputEditText(context, attrs, defStyleAttr) {

    init {
        importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS
    }

    override fun getAutofillType(): Int = View.AUTOFILL_TYPE_NONE
}
