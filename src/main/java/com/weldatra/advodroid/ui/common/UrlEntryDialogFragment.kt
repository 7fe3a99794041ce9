package com.weldatra.advodroid.ui.common

import android.app.Dialog
import android.os.Bundle
import android.text.InputType
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.weldatra.advodroid.R
import com.weldatra.advodroid.model.UrlLinkModel
import com.weldatra.advodroid.util.Util

/**
 * Asks for the link of a link post. A link without a scheme is taken as https; a link that is
 * still not a web address is refused with a message and the dialog stays open.
 */
class UrlEntryDialogFragment : DialogFragment() {

    interface OnLinkEnteredListener {
        fun onLinkEntered(linkModel: UrlLinkModel)
    }

    private var listener: OnLinkEnteredListener? = null

    fun setListener(listener: OnLinkEnteredListener): UrlEntryDialogFragment {
        this.listener = listener
        return this
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val input = EditText(requireContext()).apply {
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_URI
            setHint(R.string.submission_link_hint)
            setText(arguments?.getString(ARG_URL))
            setSelection(text.length)
        }
        val dialog = AlertDialog.Builder(requireContext())
            .setTitle(R.string.submission_link_title)
            .setView(input)
            .setPositiveButton(R.string.ok, null)
            .setNegativeButton(R.string.cancel, null)
            .create()
        dialog.setOnShowListener {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                val url = normalize(input.text.toString())
                if (url == null) {
                    input.error = getString(R.string.invalid_link)
                } else {
                    listener?.onLinkEntered(UrlLinkModel().also { it.url = url })
                    dismiss()
                }
            }
        }
        return dialog
    }

    companion object {
        const val TAG = "UrlEntryDialogFragment"
        private const val ARG_URL = "url"

        /** The trimmed link with https:// added when it has no scheme; null when not a web link. */
        private fun normalize(text: String?): String? {
            val trimmed = text?.trim().orEmpty()
            if (trimmed.isEmpty()) return null
            val url = if (trimmed.contains("://")) trimmed else "https://$trimmed"
            return url.takeIf { Util.isValidUrl(it) }
        }

        fun newInstance(url: String?): UrlEntryDialogFragment = UrlEntryDialogFragment().apply {
            arguments = Bundle().apply { putString(ARG_URL, url) }
        }
    }
}
