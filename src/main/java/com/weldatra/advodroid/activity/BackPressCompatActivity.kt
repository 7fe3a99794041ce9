/*
 * Sends every back press through the subclass's allowBackPress() check. When Util.isAtLeastApi33()
 * is true, a dispatcher callback is registered in onCreate. On releases below TIRAMISU, the check
 * runs in the onBackPressed override instead.
 */
package com.weldatra.advodroid.activity

import android.os.Build
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import com.weldatra.advodroid.util.Util

abstract class BackPressCompatActivity : AppCompatActivity(), BackPressCallbackInterface {

    private var backPressListener: (() -> Boolean)? = null

    private fun setOnBackPressListener(listener: () -> Boolean) {
        this.backPressListener = listener
        if (Util.isAtLeastApi33()) {
            onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // let the dispatcher handle the back press only when the listener allows it
                    if (listener()) {
                        // Disabling the callback before re-dispatching passes the press to the
                        // next enabled handler instead of back into this one. Re-enabling it
                        // afterwards catches the next press.
                        isEnabled = false
                        onBackPressedDispatcher.onBackPressed()
                        isEnabled = true
                    }
                }
            })
        }
    }

    /**
     * Declared final, so subclasses control back handling only through allowBackPress().
     */
    final override fun onBackPressed() {
        // A false result stops the press here. A true result, or no listener yet, falls through to
        // the default handling.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && backPressListener?.invoke() == false) {
            return
        }

        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setOnBackPressListener { allowBackPress() }
    }
}
