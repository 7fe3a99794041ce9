package com.weldatra.advodroid.login.multitenant.datamodels

import android.text.InputType
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.databinding.BaseObservable
import com.weldatra.advodroid.R
import com.weldatra.advodroid.api.model.ApiButtonModel
import com.weldatra.advodroid.api.model.AuthenticationFlowResponse
import com.weldatra.advodroid.util.network.UrlUtil
import com.weldatra.advodroid.util.ui.UIUtil

/**
 * Data model for the multitenant login registration flow.
 *
 * The ids passed to notifyPropertyChanged are the generated binding ids of the bound properties.
 */
class MultitenantLoginRegistrationDataModel : BaseObservable() {

    // UI content fields
    var title: String? = null
        set(value) { field = value; notifyPropertyChanged(139) }

    var description: String? = null
        set(value) { field = value; notifyPropertyChanged(40) }

    var headerText: String? = null
        set(value) { field = value; notifyPropertyChanged(17) }

    var footerText: String? = null
        set(value) { field = value; notifyPropertyChanged(18) }

    // Button models; the primary one is also triggered by the keyboard action
    var primaryButton: ApiButtonModel? = null
    /**
     * These two have no notifyPropertyChanged, so changing them after binding does not refresh
     * bound views.
     */
    var secondaryButton: ApiButtonModel? = null

    // State flags and messages
    var isLoading: Boolean = false
        set(value) { field = value; notifyPropertyChanged(43) }

    var isKeyboardVisible: Boolean = false
        set(value) { field = value; notifyPropertyChanged(45) }

    var errorMessage: String? = null
        set(value) { field = value; notifyPropertyChanged(53) }

    var infoMessage: String? = null
        set(value) { field = value; notifyPropertyChanged(136) }

    /** Lookup mode, compared against "org_lookup" and "multitenant_landing". */
    var lookupMode: String? = null

    /** The user input field (email or org code depending on lookupMode). */
    private var email: String? = null

    /**
     * This is written out as a function because the backing field is private. Notifying id 148
     * makes bound views pick up the new input.
     */
    fun setEmail(userNameText: String) {
        email = userNameText
        notifyPropertyChanged(148)
    }

    /**
     * Null becomes an empty string, so callers can use isBlank and trim without null checks.
     */
    fun getEmailOrEmpty(): String = email ?: ""

    /** Input field metadata from the flow response. */
    var input: AuthenticationFlowResponse.Input? = null


    companion object {

        /**
         * Styles the email input container and field; in org lookup mode the field
         * uses the org editor icon and plain text input.
         */
        @JvmStatic
        fun styleEmailField(
            emailEditor: EditText,
            emailContainer: LinearLayout,
            model: MultitenantLoginRegistrationDataModel
        ) {

            // The drawable is mutated before tinting so the tint does not spread to other views
            // that share the same resource state.
            val containerColor = ContextCompat.getDrawable(emailContainer.context, R.drawable.transparent_button)
            UIUtil.tintDrawable(
                containerColor?.mutate(),
                ContextCompat.getColor(emailEditor.context, R.color.black_20_fade)
            )
            emailContainer.background = containerColor

            emailEditor.imeOptions = EditorInfo.IME_ACTION_DONE

            // The check runs on the string literal, so a null lookupMode is allowed and falls
            // through to the email styling. Case is ignored.
            val resDrawable = if ("org_lookup".equals(model.lookupMode, ignoreCase = true)) {
                emailEditor.inputType = InputType.TYPE_CLASS_TEXT
                ContextCompat.getDrawable(emailContainer.context, R.drawable.login_org_editor)
            } else {
                emailEditor.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                ContextCompat.getDrawable(emailContainer.context, R.drawable.login_email_editor)
            }
            UIUtil.tintDrawable(resDrawable?.mutate(),ContextCompat.getColor(emailEditor.context, R.color.black_30_fade))
            emailEditor.setCompoundDrawablesWithIntrinsicBounds(resDrawable, null, null, null)
            emailEditor.setHintTextColor(ContextCompat.getColor(emailEditor.context, R.color.black_30_fade))

            val hint = emailEditor.hint.toString()
            emailEditor.hint = UrlUtil.formatText(hint, MultitenantLoginRegistrationDataModel::class.java.simpleName)
        }

        /**
         * Shows or hides the button with a fade-in animation when becoming visible.
         */
        @JvmStatic
        fun animateButtonVisibility(button: Button, visible: Boolean) {
            if (!visible) {
                // Hiding has no animation, and GONE also frees the button's layout space.
                button.visibility = View.GONE
                return
            }
            button.visibility = View.VISIBLE
            // Alpha is reset to 0 so each show runs the full 250 ms fade from fully transparent.
            button.alpha = 0f
            button.animate().alpha(1f).setDuration(250).start()
        }
    }
}
