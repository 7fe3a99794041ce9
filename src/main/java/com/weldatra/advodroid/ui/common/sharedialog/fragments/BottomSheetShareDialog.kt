/*
 * Builds its option rows in code from the arguments newInstance stores, and reads those arguments
 * back through getters. Each option passes the event queue's tap check, then shares or copies the
 * link. It then records the share through the feeds action repository and, when the post is
 * cached, through a queued share worker, and dismisses. Dismissing reaches onDismissListener.
 * Recording subscriptions are held in a CompositeDisposable that is cleared on destroy.
 */
package com.weldatra.advodroid.ui.common.sharedialog.fragments

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.work.WorkManager
import com.weldatra.advodroid.R
import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.WeldaTraApplication
import com.weldatra.advodroid.api.model.EngagementRequest
import com.weldatra.advodroid.util.Cache
import com.weldatra.advodroid.workers.useractions.PostShareWorker
import com.weldatra.advodroid.cache.ProgramDataCacheManager
import com.weldatra.advodroid.datarepository.feeds.FeedsActionRepository
import com.weldatra.advodroid.util.EventQueue
import com.weldatra.advodroid.util.Util
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import javax.inject.Inject

/**
 * The share drawer of a post: share it to another app (when the program allows sharing) or copy
 * its link. Either records the share with the server. The host hears the dismissal.
 */
@AndroidEntryPoint
class BottomSheetShareDialog : Hilt_BottomSheetShareDialog() {

    /**
     * Hilt sets these fields when the fragment attaches, so they are ready by onCreateView.
     */
    @Inject
    lateinit var eventQueue: EventQueue

    @Inject
    lateinit var feedsActionRepository: FeedsActionRepository

    @Inject
    lateinit var programDataCacheManager: ProgramDataCacheManager

    /**
     * Invoked from onDismiss, after the framework's own dismissal handling.
     */
    var onDismissListener: (() -> Unit)? = null

    private val disposables = CompositeDisposable()

    /**
     * Each getter reads the arguments Bundle on every access, so the values come back after
     * re-creation; each is null when newInstance was given null.
     */
    private val feedId: String? get() = arguments?.getString(ARG_FEED_ID)
    private val channelId: String? get() = arguments?.getString(ARG_CHANNEL_ID)
    private val link: String? get() = arguments?.getString(ARG_LINK)
    private val title: String? get() = arguments?.getString(ARG_TITLE)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val padding = resources.getDimensionPixelSize(R.dimen.standard_padding)
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(0, padding, 0, padding)
            // Share-to-apps is offered only when the program allows content sharing, while copy
            // link is always offered.
            if (programDataCacheManager.isContentSharingEnabled) {
                addView(option(getString(R.string.share)) { shareToApps() })
            }
            addView(option(getString(R.string.copy_link)) { copyLink() })
        }
    }

    private fun option(label: String, onClick: () -> Unit): TextView =
        TextView(requireContext()).apply {
            text = label
            val padding = resources.getDimensionPixelSize(R.dimen.standard_padding)
            setPadding(padding, padding, padding, padding)
            // A tap that the event queue rejects does nothing.
            setOnClickListener { if (eventQueue.shouldFire(EventQueue.eventTap)) onClick() }
        }

    private fun shareToApps() {
        val send = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            // Without a title argument, the program name becomes the subject.
            putExtra(Intent.EXTRA_SUBJECT, title ?: programDataCacheManager.programName)
            putExtra(Intent.EXTRA_TEXT, link)
        }
        startActivity(Intent.createChooser(send, getString(R.string.share)))
        // The share is recorded as soon as the chooser is launched, whether or not the user then
        // picks an app.
        recordShare()
        dismiss()
    }

    private fun copyLink() {
        Util.copyToClipboard(requireContext(), link)
        recordShare()
        dismiss()
    }

    private fun recordShare() {
        // Without a feed id, neither the repository call nor the worker runs.
        val id = feedId ?: return
        // The call runs on the io scheduler; success is ignored and a failure is only logged, so
        // dismissal never waits on it.
        disposables.add(
            feedsActionRepository.shareFeed(id, channelId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({}, { Timber.e(it, "Share not recorded") })
        )
        // The server hears of the share through the share worker (contents/{id}/engagements).
        Cache.getInstance().getFeedCache()[id]?.let { feed ->
            WorkManager.getInstance(WeldaTraApplication.getInstance()).enqueue(PostShareWorker.createWorkRequest(id)
                .setInputData(PostShareWorker.createInputData(feed, EngagementRequest(StateManager.getProgramId()), null, channelId, null, null)).build())
        }
    }

    /**
     * Choosing an option, pressing back and tapping outside all end here, so the host's listener
     * runs in each case.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissListener?.invoke()
    }

    override fun onDestroy() {
        // clear() disposes any recording request still running while leaving the container usable.
        disposables.clear()
        super.onDestroy()
    }

    companion object {
        const val TAG = "BottomSheetShareDialog"
        private const val ARG_FEED_ID = "feed_id"
        private const val ARG_CHANNEL_ID = "channel_id"
        private const val ARG_LINK = "link"
        private const val ARG_TITLE = "title"

        /**
         * All four values are stored as strings in the arguments, so they survive the fragment
         * being re-created.
         */
        fun newInstance(feedId: String?, channelId: String?, link: String?, title: String?): BottomSheetShareDialog =
            BottomSheetShareDialog().apply {
                arguments = Bundle().apply {
                    putString(ARG_FEED_ID, feedId)
                    putString(ARG_CHANNEL_ID, channelId)
                    putString(ARG_LINK, link)
                    putString(ARG_TITLE, title)
                }
            }
    }
}
