/*
 * Provides a card-shaped query box for the assistant. Typing switches the send button between an
 * idle grey state and a primary-colored SEND state, and sending hands the text to an
 * OnSendListener and then clears the field. A KeyboardObserver on the host activity's content view
 * shows a popup holding exampleView above the keyboard while the keyboard is visible. Popup show
 * and dismiss events go to the host activity when it implements PopupDisplayCallback. Every text
 * change also dismisses the popup.
 */
package com.weldatra.advodroid.assistant

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.AutoCompleteTextView
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.graphics.ColorUtils
import com.weldatra.advodroid.R
import com.weldatra.advodroid.events.KeyboardVisibilityEvent
import com.weldatra.advodroid.ui.common.RelativePopupWindow
import com.weldatra.advodroid.util.Util
import com.weldatra.advodroid.util.text.KeyboardObserver
import com.weldatra.advodroid.util.ui.UIUtil
import com.weldatra.advodroid.AssetManager

class AssistantSearchView : CardView {

  var onSendListener: OnSendListener? = null
  var sendView: ImageView? = null
    private set
  var queryView: AutoCompleteTextView? = null
    private set
  var exploreView: ImageView? = null
    private set
  private var inputMethodManager: InputMethodManager? = null
  private var keyboardObserver: KeyboardObserver? = null

  private var popupWindow: RelativePopupWindow? = null
  /**
   * Replacing the example dismisses any current popup. An immediate showPopup is tried only when
   * no popup was ever created, and it still returns early unless the keyboard is visible.
   */
  var exampleView: View? = null
    set(value) {
      popupWindow?.dismiss()
      field = value
      if (popupWindow == null) {
        showPopup(0)
      }
    }

  private var popupDisplayCallback: PopupDisplayCallback? = null
  private var keyboardVisible = false
  private var popupYOffset = 0
  var searchContextIcon: ImageView? = null
    private set
  var searchRootView: CardView? = null
    private set

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    initView(context)
  }

  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
      context, attrs, defStyleAttr
  ) {
    initView(context)
  }

  interface OnSendListener {
    fun onSend()
    fun onQuerySent(query: String)
  }

  interface PopupDisplayCallback {
    fun onPopupVisibilityChanged(visible: Boolean)
  }

  private fun initView(context: Context) {
    inflate(context, R.layout.view_assistant_search, this)
    sendView = findViewById(R.id.assistant_send)
    queryView = findViewById(R.id.assistant_query)
    exploreView = findViewById(R.id.explore_all_commands)
    searchContextIcon = findViewById(R.id.search_context)
    searchRootView = findViewById(R.id.search_root_view)
    exploreView?.visibility = View.GONE

    // If no activity is found, contentView and the input manager both stay null, so keyboard
    // tracking and IME restarts are skipped.
    val activity = Util.getRxActivity(this) as AppCompatActivity?
    val contentView = activity?.findViewById<View>(android.R.id.content)
    if (activity is PopupDisplayCallback) popupDisplayCallback = activity

    inputMethodManager = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?

    if (contentView != null) {
      keyboardObserver = KeyboardObserver(contentView, contentView.viewTreeObserver, activity)
        .apply {
          startObserving()
          setChangesListener(object : KeyboardObserver.KeyboardChangesListener {
            override fun onVisibilityChanged(event: KeyboardVisibilityEvent) = this@AssistantSearchView.onKeyboardVisibilityChanged(event)
          })
        }
    }

    queryView?.addTextChangedListener(EmptyTextWatcher { isEmpty ->
      updateSendButton(isEmpty)
    })
    // Only IME_ACTION_SEND is consumed here; other actions, including the DONE set for empty text,
    // return false and get default handling.
    queryView?.setOnEditorActionListener { _, actionId, _ ->
      when (actionId) {
        EditorInfo.IME_ACTION_SEND -> {
          submitQuery()
          return@setOnEditorActionListener true
        }
      }
      return@setOnEditorActionListener false
    }
    sendView?.setOnClickListener {
      submitQuery()
    }
    // Unlike submitQuery, this fires onSend and clears the field whatever the text holds.
    exploreView?.setOnClickListener {
      sendQuery()
    }

    // Starts in the empty state, so the keyboard offers DONE and the button is grey.
    updateSendButton(true)
  }

  fun updateSendButton(empty: Boolean) {
    queryView?.imeOptions = if (empty) EditorInfo.IME_ACTION_DONE else EditorInfo.IME_ACTION_SEND
    // Restarting input makes an open keyboard pick up the changed IME action.
    inputMethodManager?.restartInput(queryView)

    sendView?.visibility = View.VISIBLE
    dismissPopup()

    if (empty) {
        sendView?.backgroundTintList = ColorStateList.valueOf(ColorUtils.setAlphaComponent(Color.parseColor("#E3E1EB"), 255))
    } else {
        // An alpha of 229 out of 255 leaves the primary color about 90% opaque.
        sendView?.backgroundTintList = ColorStateList.valueOf(ColorUtils.setAlphaComponent(AssetManager.getPrimaryColor(context), 229))
    }
  }

  fun dismissPopup() {
    popupWindow?.dismiss()
    popupDisplayCallback?.onPopupVisibilityChanged(false)
  }

  fun sendQuery() {
    onSendListener?.onSend()

    queryView?.setText("")
  }

  /**
   * The height reported with a show event sets how far the popup is raised.
   */
  fun onKeyboardVisibilityChanged(event: KeyboardVisibilityEvent) {
    keyboardVisible = event.isVisible
    if (event.isVisible) {
      showPopup(event.height)
    } else {
      dismissPopup()
    }
  }

  fun submitQuery() {
    // The text is read through a string template, so whitespace-only input still counts as
    // non-empty and is sent.
    if (("${queryView?.text}").isNotEmpty()) {
      onSendListener?.onQuerySent("${queryView?.text}")

      queryView?.setText("")
    }
  }

  fun showPopup(keyboardHeight: Int) {
    queryView?.isCursorVisible = queryView?.isFocused == true
    // Cursor visibility is refreshed on every call, before this guard blocks a second popup or a
    // popup while the keyboard is hidden.
    if (popupWindow?.isShowing == true || !keyboardVisible) return

    if (exampleView != null) {
      // A new window is built for each show, sized to this view's current width, with no
      // background so that only exampleView draws.
      popupWindow = RelativePopupWindow(context).apply {
        animationStyle = android.R.style.Animation_Dialog
        width = this@AssistantSearchView.width
        setBackgroundDrawable(null)
        contentView = exampleView
      }

      // Shift the popup up by the keyboard height, minus a 46dp margin
      popupYOffset = when {
        // For an 800px keyboard and 46dp converting to 92px, the offset is -(800 - 92) = -708.
        keyboardHeight > 0 -> -(keyboardHeight - UIUtil.dpToPx(46f, context))
        else -> 0
      }

      popupWindow?.showOnAnchor(
            this,
            1,
            0,
            0,
            popupYOffset,
            false
        )

      // Reported only when a popup was actually shown; without exampleView nothing is reported.
      popupDisplayCallback?.onPopupVisibilityChanged(true)
    }
  }

  fun setOnTextClickListener(listener: OnClickListener?) {
    queryView?.setOnClickListener(listener)
  }
}
