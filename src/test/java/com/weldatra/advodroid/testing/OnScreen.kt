package com.weldatra.advodroid.testing

import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import java.time.Duration
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/**
 * Where [this] view shows in its window, once the window is laid out (a frame runs first): it
 * fails where the user couldn't see the view, being gone, 0 px wide or high, or off the window.
 */
fun View.onScreen(): Rect {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
    val shown = Rect()
    assertTrue("$this is not shown", isShown && getGlobalVisibleRect(shown) && shown.width() > 0 && shown.height() > 0)
    return shown
}

/**
 * Taps the middle of [this] view (or of [shown], a place in its window, e.g. a Compose node's
 * bounds) as a finger does: the window's root gets the touch, so a view drawn over this one takes
 * the tap, as it would on a device. The main looper then runs the click.
 */
fun View.tapOnScreen(shown: Rect = onScreen()) {
    val root = rootView
    val window = Rect().also { root.getGlobalVisibleRect(it) }
    val x = shown.exactCenterX() - window.left
    val y = shown.exactCenterY() - window.top
    val time = SystemClock.uptimeMillis()
    for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
        val event = MotionEvent.obtain(time, time, action, x, y, 0)
        root.dispatchTouchEvent(event)
        event.recycle()
    }
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
}
