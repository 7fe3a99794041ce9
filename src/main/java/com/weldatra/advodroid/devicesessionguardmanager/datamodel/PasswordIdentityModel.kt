/*
 * Observable form state for a username and password sign-in, whose setters store a value and then
 * notify data binding with a fixed property id so bound views refresh. Its binding adapter styles
 * the sign-in button with a white arrow on the right, white text and a brand-colored background.
 */
package com.weldatra.advodroid.devicesessionguardmanager.datamodel

import android.graphics.Color
import android.widget.Button
import androidx.core.content.ContextCompat
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import androidx.databinding.BindingAdapter
import com.weldatra.advodroid.AssetManager
import com.weldatra.advodroid.R
import com.weldatra.advodroid.util.ui.UIUtil

class PasswordIdentityModel : BaseObservable() {
    var statusText: String? = null
        set(statusText) {
            field = statusText
            notifyPropertyChanged(67)
        }

    @get:Bindable
    var isEnabled = false
        set(isEnabled) {
            field = isEnabled
            notifyPropertyChanged(41)
        }

    @get:Bindable
    var username: String? = null
        set(username) {
            field = username
            notifyPropertyChanged(102)
        }

    @get:Bindable
    var password: String? = null
        set(password) {
            field = password
            notifyPropertyChanged(53)
        }

    companion object {
        @BindingAdapter("passwordSignInTitleTint")
        @JvmStatic
        fun bindSignInButton(button: Button, model: PasswordIdentityModel?) {
            styleSignInButton(button, model)
        }

        private fun styleSignInButton(signin: Button, model: PasswordIdentityModel?) {
            ContextCompat.getDrawable(signin.context, R.drawable.arrow_right)
            // If the arrow resource cannot be loaded, the button is left entirely unstyled,
            // including its text color and background, not just the icon.
            val arrow = ContextCompat.getDrawable(signin.context, R.drawable.arrow_right)
            if (arrow != null) {
                // mutate() makes the white tint apply only to this copy of the arrow drawable.
                UIUtil.tintDrawable(
                    arrow.mutate(),
                    Color.WHITE
                )
                // The arrow goes into the right-hand compound slot at its intrinsic size; the
                // left, top and bottom slots are cleared.
                signin.setCompoundDrawablesWithIntrinsicBounds(null, null, arrow, null)
                signin.setTextColor(Color.WHITE)
                signin.setBackgroundColor(AssetManager.getBrandColor(signin.context))
            }
        }
    }
}
