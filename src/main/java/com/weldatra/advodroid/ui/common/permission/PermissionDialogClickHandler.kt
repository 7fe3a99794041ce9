package com.weldatra.advodroid.ui.common.permission

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import javax.inject.Inject

/**
 * The permission dialog's two buttons: each calls its listener (which may be null) and closes
 * the dialog.
 */
class PermissionDialogClickHandler @Inject constructor(
    private val dialog: AlertDialog,
    private val positiveListener: DialogInterface.OnClickListener?,
    private val negativeListener: DialogInterface.OnClickListener?,
) {
    fun onPositiveClicked(view: View?) {
        positiveListener?.onClick(dialog, DialogInterface.BUTTON_POSITIVE)
        dialog.dismiss()
    }

    fun onNegativeClicked(view: View?) {
        negativeListener?.onClick(dialog, DialogInterface.BUTTON_NEGATIVE)
        dialog.dismiss()
    }
}
