package com.weldatra.advodroid.testing

import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.semantics.SemanticsNode
import com.google.android.material.snackbar.Snackbar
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
 * Taps the middle of [this] view as a finger does: the window's root gets the touch, so a view
 * drawn over this one takes the tap, as it would on a device. The main looper then runs the click.
 */
fun View.tapOnScreen() {
    val shown = onScreen()
    val root = rootView
    val window = Rect().also { root.getGlobalVisibleRect(it) }
    root.tapAt(shown.exactCenterX() - window.left, shown.exactCenterY() - window.top)
}

/**
 * Taps the middle of the Compose [node] as a finger does, through the root of [this] view's window
 * (the screen's or a dialog's): whatever is drawn there takes the tap. The node must have a size.
 */
fun View.tapOnScreen(node: SemanticsNode) {
    val at = node.boundsInWindow
    assertTrue("$node has no size: $at", at.width > 0 && at.height > 0)
    rootView.tapAt(at.center.x, at.center.y)
}

/** A finger's down and up at ([x], [y]) of this window's root; the main looper then runs the click. */
private fun View.tapAt(x: Float, y: Float) {
    val time = SystemClock.uptimeMillis()
    for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
        val event = MotionEvent.obtain(time, time, action, x, y, 0)
        dispatchTouchEvent(event)
        event.recycle()
    }
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
}

/**
 * A finger put on [this] view at ([x], [y]) of the view, moved by ([dx], [dy]) in ten steps, a frame
 * apart, and lifted, through the window's root (whatever is drawn there takes it); then the main
 * looper runs. [halfway] runs after the fifth step, the finger still down.
 */
fun View.dragOnScreen(x: Float, y: Float, dx: Float, dy: Float, halfway: () -> Unit = {}) {
    val shown = onScreen()
    val window = Rect().also { rootView.getGlobalVisibleRect(it) }
    val time = SystemClock.uptimeMillis()
    for (step in 0..11) {
        val action = when (step) { 0 -> MotionEvent.ACTION_DOWN; 11 -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
        val done = step.coerceAtMost(10) / 10f
        val event = MotionEvent.obtain(time, time + 16L * step, action,
            shown.left - window.left + x + dx * done, shown.top - window.top + y + dy * done, 0)
        rootView.dispatchTouchEvent(event)
        event.recycle()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        if (step == 5) halfway()
    }
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
}

/** The snackbar shown on [this] screen, if any. */
fun View.snackbar(): View? = this as? Snackbar.SnackbarLayout
    ?: (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).snackbar() } }
