/*
 * Connects a Material Snackbar to the composable baseSnackbar. The composable draws the content,
 * while its action and dismiss callbacks act on the Snackbar instance. message may be a String or
 * a string resource Int, and exactly one of the two reaches baseSnackbar as non-null. The action
 * closes the Snackbar after running the caller's callback. When there is no callback, it can also
 * finish the host Activity.
 */
package com.weldatra.advodroid.util.ui

import android.app.Activity
import android.content.Context
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import com.google.android.material.snackbar.Snackbar
import com.weldatra.advodroid.R
import com.weldatra.advodroid.activity.MainActivity
import com.weldatra.advodroid.ui.base.baseSnackbar

class ShowBaseSnackBarContent(
    private val message: Any,
    @StringRes
    private val actionTextRes: Int?,
    private val context: Context,
    private val actionText: String,
    private val showIcon: Boolean,
    private val showCloseButton: Boolean,
    private val onAction: (() -> Unit)?,
    private val finishOnDismiss: Boolean,
    private val snackbar: Snackbar,
) {
    @Composable
    fun showSnackbarContent() {
        // A message of any other type leaves both values null.
        val messageString = message as? String
        val messageInt = message as? Int
        baseSnackbar(
            message = messageString,
            messageInt = messageInt,
            actionLabel = actionText,
            actionTextRes = actionTextRes ?: R.string.ok,
            showIcon = showIcon,
            showCloseButton = showCloseButton,
            isMainActivity = context is MainActivity,
            onAction = {
                onActionClick(
                    onAction = onAction,
                    finishOnDismiss = finishOnDismiss,
                    context = context,
                    snackbar = snackbar,
                )
            },
            onDismiss = {
                dismissSnackbar(snackbar = snackbar)
            },
        )
    }

    companion object {
        private fun onActionClick(
            onAction: (() -> Unit)?,
            finishOnDismiss: Boolean,
            context: Context,
            snackbar: Snackbar,
        ) {
            onAction?.invoke()
            // The Activity finishes only when there is no custom action. For example, with
            // onAction null, finishOnDismiss true and a plain Activity context that is not already
            // finishing, the Activity finishes and then the Snackbar is dismissed. A context that
            // is not an Activity is never finished.
            if (onAction == null && finishOnDismiss && context is Activity && !(context).isFinishing) (context).finish()
            snackbar.dismiss()
        }

        private fun dismissSnackbar(snackbar: Snackbar) {
            snackbar.dismiss()
        }
    }
}
