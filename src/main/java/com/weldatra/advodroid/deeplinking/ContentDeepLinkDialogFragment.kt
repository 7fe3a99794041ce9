/*
 * Shows a confirmation built from the link passed to newInstance: the cached program that the URI
 * maps to supplies the community name in the message. Confirming saves that program through
 * ProgramsRepository and then starts DeeplinkHandler again with the same URI in a new task;
 * cancelling only closes the dialog.
 */
package com.weldatra.advodroid.deeplinking

import android.app.Dialog
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.weldatra.advodroid.R
import com.weldatra.advodroid.api.retrofit.RetrofitHelper
import com.weldatra.advodroid.cache.ProgramDataCacheManager
import com.weldatra.advodroid.datarepository.programs.ProgramsRepository
import androidx.fragment.app.DialogFragment
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/**
 * Asks before opening content that belongs to another community: on yes the community is kept
 * and the link goes through the deep link handler again.
 */
@AndroidEntryPoint(DialogFragment::class)
class ContentDeepLinkDialogFragment : Hilt_ContentDeepLinkDialogFragment() {

    @Inject
    lateinit var programDataCacheManager: ProgramDataCacheManager

    @Inject
    lateinit var retrofitHelper: RetrofitHelper

    @Inject
    lateinit var programsRepository: ProgramsRepository

    companion object {
        private const val ARG_URI = "deep_link_uri"

        @JvmStatic
        fun newInstance(deepLinkUri: String): ContentDeepLinkDialogFragment =
            ContentDeepLinkDialogFragment().apply {
                // The link lives in the arguments bundle, so the dialog can rebuild its message
                // after recreation.
                arguments = Bundle().apply { putString(ARG_URI, deepLinkUri) }
            }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val uri = Uri.parse(requireArguments().getString(ARG_URI).orEmpty())
        // Null when no cached program matches; the message then names no community, and the link
        // opens without a save.
        val program = programDataCacheManager.findProgramByUri(uri)
        return AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)
            .setMessage(getString(R.string.content_deeplink_other_community, program?.getName().orEmpty()))
            .setPositiveButton(android.R.string.ok) { _, _ ->
                val context = requireContext().applicationContext
                // The application context stays usable after the dialog is gone, and starting an
                // activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK.
                val open = { context.startActivity(DeeplinkHandler.createIntentWithUri(context, uri).addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)) }
                // Either branch ends in open(): in the other one, both the success and the error
                // callback of the save call it.
                if (program == null) {
                    open()
                } else {
                    // Not tied to this dialog, which closes on the click: the save finishes, then the
                    // link opens.
                    programsRepository.saveProgram(program)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ open() }, { open() })
                }
            }
            .setNegativeButton(android.R.string.cancel) { dialog, _ -> dialog.dismiss() }
            .create()
    }
}
