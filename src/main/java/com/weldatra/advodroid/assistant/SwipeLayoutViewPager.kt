package com.weldatra.advodroid.assistant

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.HorizontalScrollView
import androidx.viewpager.widget.ViewPager

class SwipeLayoutViewPager(context: Context, attrs: AttributeSet) : ViewPager(context, attrs) {

  // Flags to determine if a horizontal scroll child is at its start or end,
  // so that a swipe in that direction can be intercepted by this viewpager.
  var atStart = false
  var atEnd = false
  var downX: Float? = null
  var shouldIntercept = false

  protected override fun canScroll(v: View, checkV: Boolean, dx: Int, x: Int, y: Int): Boolean {
    if (v is HorizontalScrollView) {
      val view: HorizontalScrollView = v
      val currentScrollX: Int
      // This is the largest scrollX. It is 0 or negative when the content fits.
      val range: Int = view.getChildAt(0).getWidth() - view.getWidth()
      currentScrollX = view.getScrollX()
      if (currentScrollX == range) {
        atEnd = true
      }
      if (currentScrollX == 0) {
        atStart = true
      }
      // Claiming every HorizontalScrollView can scroll stops the pager from taking the drag
      // itself. It takes the drag only through shouldIntercept.
      return true
    }
    if (v is SwipeLayoutViewPager) {
      val view: SwipeLayoutViewPager = v
      // A nested pager on its first page keeps rightward drags (dx > 0).
      if (view.currentItem == 0 && dx > 0) {
        return true
      }
    }
    return super.canScroll(v, checkV, dx, x, y)
  }

  override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
    return if (shouldIntercept) {
      true
    } else super.onInterceptTouchEvent(ev)
  }

  override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
    // Reset on every event, so an intercept applies to one event only.
    shouldIntercept = false

    // Intercept once when a move goes past the edge that the scroll child has reached
    if (ev.getAction() == MotionEvent.ACTION_MOVE) {
      val deltaX: Float = computeDeltaX(ev)
      // A negative delta is the finger moving left, towards the child's end.
      if (deltaX < 0) {
        if (atEnd) {
          shouldIntercept = true
          atEnd = false
        }
        atStart = false
      } else if (deltaX > 0) {
        if (atStart) {
          shouldIntercept = true
          atStart = false
        }
        atEnd = false
      }
    }
    return super.dispatchTouchEvent(ev)
  }

  /**
   * Calls alternate. The first stores x and returns 0, and the second returns the difference and
   * clears it. So x=100 then x=80 gives 0, then -20.
   */
  fun computeDeltaX(ev: MotionEvent): Float {
    return if (downX == null) {
      downX = ev.x
      0f
    } else {
      val deltaX: Float = ev.x - downX!!
      downX = null
      deltaX
    }
  }
}
