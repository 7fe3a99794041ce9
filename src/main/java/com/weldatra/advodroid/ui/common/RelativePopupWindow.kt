/*
 * Measures the popup's content, takes the anchor's rectangle in window coordinates, and picks the
 * popup's top-left corner from the vertical and horizontal modes before showing it.
 */
package com.weldatra.advodroid.ui.common

import android.content.Context
import android.graphics.Rect
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

/**
 * A popup placed relative to an anchor view.
 *
 * Vertical position: 0 centre, 1 above, 2 below, 3 top edges aligned, 4 bottom edges aligned.
 * Horizontal position: 0 centre, 1 left of, 2 right of, 3 left edges aligned, 4 right edges
 * aligned. x and y are added after placing. With fitInScreen the popup is kept on the screen.
 */
class RelativePopupWindow(context: Context) : PopupWindow(context) {

    fun showOnAnchor(anchor: View, vertPos: Int, horizPos: Int, x: Int, y: Int, fitInScreen: Boolean) {
        // Clipping is turned on only for fitInScreen, which keeps the popup inside the screen;
        // otherwise it may extend past the edges.
        isClippingEnabled = fitInScreen
        val content = contentView ?: return
        // A positive fixed size is measured exactly; 0 or the negative WRAP_CONTENT and
        // MATCH_PARENT values let the content choose its own size.
        val widthSpec = if (width > 0) View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
        else View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        val heightSpec = if (height > 0) View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
        else View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        if (content.layoutParams == null) {
            content.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        content.measure(widthSpec, heightSpec)
        val popupWidth = content.measuredWidth
        val popupHeight = content.measuredHeight

        val location = IntArray(2)
        anchor.getLocationInWindow(location)
        val anchorRect = Rect(location[0], location[1], location[0] + anchor.width, location[1] + anchor.height)

        // Example: with anchor top 100, anchor bottom 140 and popup height 60, ABOVE gives 40,
        // BELOW gives 140, ALIGN_BOTTOM gives 80, and CENTER or any unknown value gives 120 - 30 =
        // 90.
        val top = when (vertPos) {
            ABOVE -> anchorRect.top - popupHeight
            BELOW -> anchorRect.bottom
            ALIGN_TOP -> anchorRect.top
            ALIGN_BOTTOM -> anchorRect.bottom - popupHeight
            else -> anchorRect.centerY() - popupHeight / 2
        }
        val left = when (horizPos) {
            LEFT -> anchorRect.left - popupWidth
            RIGHT -> anchorRect.right
            ALIGN_LEFT -> anchorRect.left
            ALIGN_RIGHT -> anchorRect.right - popupWidth
            else -> anchorRect.centerX() - popupWidth / 2
        }
        // x and y shift the computed corner, and NO_GRAVITY makes the coordinates mean the popup's
        // top-left corner.
        showAtLocation(anchor, Gravity.NO_GRAVITY, left + x, top + y)
    }

    /**
     * Vertical and horizontal modes reuse the values 1 to 4, so the same Int means different
     * things in vertPos and horizPos.
     */
    companion object {
        const val CENTER = 0
        const val ABOVE = 1
        const val BELOW = 2
        const val ALIGN_TOP = 3
        const val ALIGN_BOTTOM = 4
        const val LEFT = 1
        const val RIGHT = 2
        const val ALIGN_LEFT = 3
        const val ALIGN_RIGHT = 4
    }
}
