/*
 * Chooses the submission handler that drives the submit screen, based on the intent that opened
 * it. An intent with no MIME type is routed by its "submit_content_type" extra. An intent that
 * carries a MIME type, as a share from another app does, is routed by the prefix of that type.
 */
package com.weldatra.advodroid.submitcontent

import android.content.Intent
import com.weldatra.advodroid.databinding.SubmitContentNewViewModel
import com.weldatra.advodroid.submitcontent.handler.ArticleSubmissionHandler
import com.weldatra.advodroid.submitcontent.handler.BaseSubmissionHandler
import com.weldatra.advodroid.submitcontent.handler.ImageSubmissionHandler
import com.weldatra.advodroid.submitcontent.handler.LinkSubmissionHandler
import com.weldatra.advodroid.submitcontent.handler.NoteSubmissionHandler
import com.weldatra.advodroid.submitcontent.handler.VideoSubmissionHandler

class SubmissionHandlerFactory {
    companion object {
        fun createHandler(
            activity: SubmitContentActivity,
            viewModel: SubmitContentNewViewModel,
            intent: Intent?
        ): BaseSubmissionHandler? {
            return when {
                // A null intent also lands here, because intent?.type is then null. With no extra,
                // the inner when falls to the image default, so a null intent yields an
                // ImageSubmissionHandler rather than null.
                intent?.type == null -> {
                    val submitType = intent?.getSerializableExtra("submit_content_type") as SubmitContentType?
                    when (submitType) {
                        SubmitContentType.IMAGE -> ImageSubmissionHandler(activity, viewModel)
                        SubmitContentType.VIDEO -> VideoSubmissionHandler(activity, viewModel)
                        SubmitContentType.LINK -> LinkSubmissionHandler(activity, viewModel)
                        SubmitContentType.NOTE -> NoteSubmissionHandler(activity, viewModel)
                        SubmitContentType.ARTICLE -> ArticleSubmissionHandler(activity, viewModel)
                        else -> ImageSubmissionHandler(activity, viewModel) // default
                    }
                }
                // The untyped case is checked first, so these prefix tests only see intents that
                // have a MIME type. A "text/plain" share gets a link handler, while a type such as
                // "audio/mpeg" matches nothing and returns null, which callers must handle.
                intent?.type?.startsWith("text/") == true -> LinkSubmissionHandler(activity, viewModel)
                intent?.type?.startsWith("image/") == true -> ImageSubmissionHandler(activity, viewModel)
                intent?.type?.startsWith("video/") == true -> VideoSubmissionHandler(activity, viewModel)
                else -> null
            }
        }
    }
}
