package com.weldatra.advodroid.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

/**
 * Shows one of its children for the view state: content (0), error (1), empty (2) or
 * loading (3). A child tagged "error", "empty" or "loading" (android:tag) is that state's view;
 * the other children are the content. A state without its own view shows the content.
 */
class SCMultiStateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    fun interface StateChangedListener {
        fun onStateChanged(viewState: Int)
    }

    private var stateChangedListener: StateChangedListener? = null

    /** The state shown; setting it shows that state's view and tells the listener of a change. */
    var viewState: Int = VIEW_STATE_CONTENT
        set(value) {
            if (field == value) return
            field = value
            applyState()
            stateChangedListener?.onStateChanged(value)
        }

    private var animateLayoutChanges = false

    /** On: the view a state change shows fades in; off: it appears at once. */
    fun setAnimateLayoutChanges(animate: Boolean) {
        animateLayoutChanges = animate
    }

    fun setStateChangedListener(listener: StateChangedListener) {
        stateChangedListener = listener
    }

    fun clearStateChangedListener() {
        stateChangedListener = null
    }

    /** The view of the state: for content the first content child; null when it has none. */
    fun getStateView(state: Int): View? {
        val tag = tagOf(state)
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (tag == null) {
                if (stateOfChild(child) == VIEW_STATE_CONTENT) return child
            } else if (child.tag == tag) {
                return child
            }
        }
        return null
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        applyState()
    }

    override fun onViewAdded(child: View?) {
        super.onViewAdded(child)
        applyState()
    }

    private fun applyState() {
        val shown = if (viewState != VIEW_STATE_CONTENT && getStateView(viewState) != null) viewState else VIEW_STATE_CONTENT
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val show = stateOfChild(child) == shown
            if (show && animateLayoutChanges && child.visibility != View.VISIBLE) {
                child.alpha = 0f
                child.animate().alpha(1f)
            }
            child.visibility = if (show) View.VISIBLE else View.GONE
        }
    }

    private fun stateOfChild(child: View): Int = when (child.tag) {
        TAG_ERROR -> VIEW_STATE_ERROR
        TAG_EMPTY -> VIEW_STATE_EMPTY
        TAG_LOADING -> VIEW_STATE_LOADING
        else -> VIEW_STATE_CONTENT
    }

    private fun tagOf(state: Int): String? = when (state) {
        VIEW_STATE_ERROR -> TAG_ERROR
        VIEW_STATE_EMPTY -> TAG_EMPTY
        VIEW_STATE_LOADING -> TAG_LOADING
        else -> null
    }

    companion object {
        const val VIEW_STATE_CONTENT = 0
        const val VIEW_STATE_ERROR = 1
        const val VIEW_STATE_EMPTY = 2
        const val VIEW_STATE_LOADING = 3
        const val TAG_ERROR = "error"
        const val TAG_EMPTY = "empty"
        const val TAG_LOADING = "loading"
    }
}
