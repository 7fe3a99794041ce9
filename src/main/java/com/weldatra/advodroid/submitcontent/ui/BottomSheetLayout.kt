package com.weldatra.advodroid.submitcontent.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

/**
 * The submit screen's bottom sheet: the sheet is the view laid in this layout. While a visible
 * sheet stands in it, the screen's Cancel closes the sheet instead of leaving the editor.
 */
class BottomSheetLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    fun isSheetShowing(): Boolean =
        (0 until childCount).any { getChildAt(it).visibility == View.VISIBLE }

    fun dismissSheet() {
        removeAllViews()
    }
}
