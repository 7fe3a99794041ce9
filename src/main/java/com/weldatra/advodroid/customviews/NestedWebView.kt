/*
 * Turns each vertical touch drag into nested scrolling. onTouchEvent offers the step to the parent
 * first, lets the WebView scroll the rest, and passes what is left back to the parent. Because the
 * parent may move this view during the gesture, the offsets it reports are added to a copy of each
 * event, so the WebView sees steady coordinates. The NestedScrollingChild3 calls go to
 * NestedScrollingChildHelper.
 */
package com.weldatra.advodroid.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.webkit.WebView
import androidx.core.view.NestedScrollingChild3
import androidx.core.view.NestedScrollingChildHelper
import androidx.core.view.ViewCompat

/**
 * A WebView that takes part in nested scrolling (so a collapsing toolbar follows it) and tells
 * its callback about its scrolling and when the page is scrolled past its bottom.
 */
class NestedWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.webViewStyle,
) : WebView(context, attrs, defStyleAttr), NestedScrollingChild3 {

    /**
     * onOverScrollBottom fires when scrolling down is clamped; onScrollChanged fires on each
     * scroll change.
     */
    interface NestedOverScrollCallback {
        fun onOverScrollBottom()

        fun onScrollChanged(x: Int, y: Int, oldX: Int, oldY: Int)
    }

    // Made on first use: WebView's constructor may already ask for nested scrolling.
    private var helper: NestedScrollingChildHelper? = null
    private val childHelper: NestedScrollingChildHelper
        get() = helper ?: NestedScrollingChildHelper(this).also { helper = it }
    private var callback: NestedOverScrollCallback? = null
    /**
     * Touch y of the previous event, corrected for how far the view has been moved since.
     */
    private var lastY = 0
    /**
     * Reused out-array: how far nested dispatch moved this view in its window; index 1 is y.
     */
    private val scrollOffset = IntArray(2)
    /**
     * Reused out-array: how much of the offered step the parent took.
     */
    private val scrollConsumed = IntArray(2)
    /**
     * Total shift of this view during the gesture, added to each copied event; zeroed at
     * ACTION_DOWN.
     */
    private var nestedOffsetY = 0

    init {
        // Goes through the setNestedScrollingEnabled override below, so it lands on the helper.
        isNestedScrollingEnabled = true
    }

    fun setNestedOverScrollCallback(callback: NestedOverScrollCallback?) {
        this.callback = callback
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        callback?.onScrollChanged(l, t, oldl, oldt)
    }

    override fun onOverScrolled(scrollX: Int, scrollY: Int, clampedX: Boolean, clampedY: Boolean) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY)
        // Clamped while scrolled down: the bottom of the page was reached.
        if (clampedY && scrollY > 0) callback?.onOverScrollBottom()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Shifts a copy and leaves the caller's event as it is; the copy is recycled at the end.
        val motion = MotionEvent.obtain(event)
        if (event.actionMasked == MotionEvent.ACTION_DOWN) nestedOffsetY = 0
        motion.offsetLocation(0f, nestedOffsetY.toFloat())
        val y = event.y.toInt()
        val handled: Boolean
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastY = y
                // Starting at ACTION_DOWN lets a vertical nested-scrolling parent join the
                // gesture.
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL)
                handled = super.onTouchEvent(motion)
            }
            MotionEvent.ACTION_MOVE -> {
                // Positive when the finger moves up. Example: lastY 500 and y 470 give 30.
                var deltaY = lastY - y
                // The parent takes its share first; a collapsing toolbar using 20 of the 30 leaves
                // 10 for the page.
                if (dispatchNestedPreScroll(0, deltaY, scrollConsumed, scrollOffset)) {
                    deltaY -= scrollConsumed[1]
                    motion.offsetLocation(0f, scrollOffset[1].toFloat())
                    nestedOffsetY += scrollOffset[1]
                }
                // The view moved by the offset, so the next event's y is compared against a
                // shifted base.
                lastY = y - scrollOffset[1]
                val oldY = scrollY
                handled = super.onTouchEvent(motion)
                // What the WebView really scrolled, read from its scroll position.
                val consumedY = scrollY - oldY
                // The rest goes back to the parent: with 10 left and the page scrolling 4,
                // dyUnconsumed is 6, as at the page's end.
                if (dispatchNestedScroll(0, consumedY, 0, deltaY - consumedY, scrollOffset)) {
                    motion.offsetLocation(0f, scrollOffset[1].toFloat())
                    nestedOffsetY += scrollOffset[1]
                    lastY -= scrollOffset[1]
                }
            }
            else -> {
                handled = super.onTouchEvent(motion)
                // Any action other than down and move ends the nested scroll.
                stopNestedScroll()
            }
        }
        motion.recycle()
        return handled
    }

    // ---- NestedScrollingChild3 through the helper ----

    override fun setNestedScrollingEnabled(enabled: Boolean) {
        childHelper.isNestedScrollingEnabled = enabled
    }

    override fun isNestedScrollingEnabled(): Boolean = childHelper.isNestedScrollingEnabled

    override fun startNestedScroll(axes: Int): Boolean = childHelper.startNestedScroll(axes)

    override fun startNestedScroll(axes: Int, type: Int): Boolean = childHelper.startNestedScroll(axes, type)

    override fun stopNestedScroll() = childHelper.stopNestedScroll()

    override fun stopNestedScroll(type: Int) = childHelper.stopNestedScroll(type)

    override fun hasNestedScrollingParent(): Boolean = childHelper.hasNestedScrollingParent()

    override fun hasNestedScrollingParent(type: Int): Boolean = childHelper.hasNestedScrollingParent(type)

    override fun dispatchNestedScroll(
        dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, offsetInWindow: IntArray?
    ): Boolean = childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow)

    override fun dispatchNestedScroll(
        dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, offsetInWindow: IntArray?, type: Int
    ): Boolean = childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type)

    override fun dispatchNestedScroll(
        dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, offsetInWindow: IntArray?, type: Int,
        consumed: IntArray
    ) = childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type, consumed)

    override fun dispatchNestedPreScroll(dx: Int, dy: Int, consumed: IntArray?, offsetInWindow: IntArray?): Boolean =
        childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow)

    override fun dispatchNestedPreScroll(dx: Int, dy: Int, consumed: IntArray?, offsetInWindow: IntArray?, type: Int): Boolean =
        childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, type)

    override fun dispatchNestedFling(velocityX: Float, velocityY: Float, consumed: Boolean): Boolean =
        childHelper.dispatchNestedFling(velocityX, velocityY, consumed)

    override fun dispatchNestedPreFling(velocityX: Float, velocityY: Float): Boolean =
        childHelper.dispatchNestedPreFling(velocityX, velocityY)
}
