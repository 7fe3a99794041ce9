/*
 * Detects whether the soft keyboard is shown by comparing the root view's height with the observed
 * view's height on every global layout pass. Each change is reported either to the
 * KeyboardChangesListener, if one is set, or otherwise as a KeyboardVisibilityEvent posted on the
 * default EventBus. Construction registers the object with the owner's lifecycle. startObserving
 * attaches the layout listener and stopObserving detaches it. ON_DESTROY stops observing and
 * unregisters from the lifecycle. The keyboardVisible flag makes sure only transitions are
 * reported, not every layout pass.
 */
package com.weldatra.advodroid.util.text

import android.view.View
import android.view.ViewTreeObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.weldatra.advodroid.events.KeyboardVisibilityEvent
import com.weldatra.advodroid.util.Preconditions
import com.weldatra.advodroid.util.ui.UIUtil
import org.greenrobot.eventbus.EventBus

class KeyboardObserver
    (
    private val view: View,
    private val viewTreeObserver: ViewTreeObserver,
    private val lifecycleOwner: LifecycleOwner,
) : LifecycleEventObserver {

    // Last reported state; it starts false, so a first pass with the keyboard closed posts
    // nothing.
    private var keyboardVisible = false
    private var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    private var changesListener: KeyboardChangesListener? = null

    interface KeyboardChangesListener {
        fun onVisibilityChanged(event: KeyboardVisibilityEvent)
    }

    init {
        Preconditions.apply {
            checkNotNull(view)
            checkNotNull(viewTreeObserver)
            checkNotNull(lifecycleOwner)
        }

        lifecycleOwner.lifecycle.addObserver(this)
    }

    private fun createLayoutListener(): ViewTreeObserver.OnGlobalLayoutListener {
        return ViewTreeObserver.OnGlobalLayoutListener {
            checkKeyboardHeight(this)
        }
    }

    // The listener is created once and kept, so stopObserving can remove the same instance that
    // was added.
    fun startObserving() {
        if (globalLayoutListener == null) {
            globalLayoutListener = createLayoutListener()
        }
        globalLayoutListener?.let { viewTreeObserver.addOnGlobalLayoutListener(it) }
    }

    fun setChangesListener(listener: KeyboardChangesListener?) {
        changesListener = listener
    }

    // When the observer is no longer alive, removal is skipped, because ViewTreeObserver throws
    // IllegalStateException on a dead observer. The listener reference is kept, so a later
    // startObserving reuses it.
    fun stopObserving() {
        if (globalLayoutListener != null) {
            globalLayoutListener?.let { listener ->
                if (viewTreeObserver.isAlive) {
                    viewTreeObserver.removeOnGlobalLayoutListener(listener)
                }
            }
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_DESTROY -> {
                stopObserving()
                lifecycleOwner.lifecycle.removeObserver(this)
            }
            else -> {/* No Op */
            }
        }
    }

    companion object {
        // A height difference above 120dp between the root view and the view is taken as the keyboard being shown
        private fun checkKeyboardHeight(observer: KeyboardObserver) {
            // Example: with a root height of 2000 px and a view height of 1200 px, the difference
            // is 800. If the 120dp threshold comes to 330 px, that pass reports visible. A later
            // difference of 100 reports hidden, but only if the keyboard was visible before.
            val heightDiff = observer.view.rootView.height - observer.view.height
            val contentViewTop = UIUtil.dpToPx(120f, observer.view.context)
            if (heightDiff > contentViewTop) {
                if (!observer.keyboardVisible) {
                    observer.keyboardVisible = true
                    // The listener takes precedence: when one is set, nothing goes to the
                    // EventBus, so exactly one receiver gets each change.
                    observer.changesListener?.let {
                        it.onVisibilityChanged(KeyboardVisibilityEvent.visible())
                    } ?: kotlin.run {
                        EventBus.getDefault().post(KeyboardVisibilityEvent.visible())
                    }
                }
            } else if (observer.keyboardVisible) {
                observer.keyboardVisible = false
                observer.changesListener?.let {
                    it.onVisibilityChanged(KeyboardVisibilityEvent.hidden())
                } ?: kotlin.run {
                    EventBus.getDefault().post(KeyboardVisibilityEvent.hidden())
                }
            }
        }
    }
}
