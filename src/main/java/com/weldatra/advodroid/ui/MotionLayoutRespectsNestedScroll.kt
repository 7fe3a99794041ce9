package com.weldatra.advodroid.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * MotionLayout that drops nested pre-scroll events while its isInteractionEnabled check is false,
 * so another scroll handler such as a Swipe-to-Refresh layout can take them.
 */
class MotionLayoutRespectsNestedScroll : MotionLayout {
    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet)

    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr)

    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        // When isInteractionEnabled is false the event returns before super is called, so nothing is written into
        // consumed and the parent gets the full dx and dy.
        if (!isInteractionEnabled) {
            return
        }
        when (target) {
            is SwipeRefreshLayout -> {
                super.onNestedPreScroll(target, dx, dy, consumed, type)
            }
            else -> {
                super.onNestedPreScroll(target, dx, dy, consumed, type)
            }
        }
    }

    companion object
}
