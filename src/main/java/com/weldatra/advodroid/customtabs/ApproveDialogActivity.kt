/*
 * Shows a confirm dialog for approving or rejecting one cached feed item, chosen by the intent
 * extras. On confirm, it writes the new approval state back into the feed cache. If the feed
 * carries a request for that choice, it then enqueues unique background work for it. Last, it
 * broadcasts the result with the channel, position, location and profile extras and closes.
 * Dismissing only closes the activity.
 */
package com.weldatra.advodroid.customtabs

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.lifecycle.ViewModelProvider
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkManager
import com.weldatra.advodroid.WeldaTraApplication
import com.weldatra.advodroid.activityfeed.ui.uniqueWorkName
import com.weldatra.advodroid.api.model.feed.ApprovalState
import com.weldatra.advodroid.api.model.feed.Feed
import com.weldatra.advodroid.api.model.iaction.Request
import com.weldatra.advodroid.events.AssistantEvent
import com.weldatra.advodroid.note.ContentActionViewModel
import com.weldatra.advodroid.notificationcenter.ui.ApproveAlertDialog
import com.weldatra.advodroid.util.Cache
import com.weldatra.advodroid.util.EventQueue
import com.weldatra.advodroid.workers.useractions.ApproveContentWorker
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class ApproveDialogActivity : Hilt_ApproveDialogActivity() {
    @Inject lateinit var eventQueue: EventQueue

    lateinit var contentActionViewModel: ContentActionViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val feedItemId = intent.getStringExtra("com.weldatra.advodroid.customtabs.FEED_ID")
        val feed: Feed? = feedItemId?.let { Cache.instance.feeds[it] }

        // finish() only schedules closing, so onCreate keeps running; with a null feed,
        // approveAction's feed?.let skips all work and just finishes.
        if (feed == null) {
            finish()
        }

        WeldaTraApplication.getInjectionComponent().injectApproveDialogActivity(this)

        contentActionViewModel = ViewModelProvider(this).get(ContentActionViewModel::class.java)

        // A missing extra or a missing extras bundle both count as approve, so the dialog rejects
        // only when the extra is explicitly false.
        val isApprove = intent.extras?.getBoolean(
                "com.weldatra.advodroid.customtabs.KEY_IS_APPROVE", true
        ) ?: true

        val location = intent.getStringExtra("location")
        val position = intent.getStringExtra("position")
        val profileId = intent.getStringExtra("profile_id")
        val channelId = intent.getStringExtra("com.weldatra.advodroid.customtabs.CHANNEL_ID")


        // The cache is updated before any work is enqueued or broadcast sent, so a rejection
        // stores REJECTED and uses rejectAction throughout.
        val approveAction: () -> Unit = {
            feed?.let {
                it.attributes.approval.approvalState = if (isApprove) ApprovalState.APPROVED.state
                else ApprovalState.REJECTED.state
                Cache.instance.feeds.put(it.attributes.id, it)
                // Uses the approve action for an approval and the reject action for a rejection
                val action = if (isApprove) it.attributes.approval.approveAction
                        else it.attributes.approval.rejectAction
                val request: Request? = action?.action?.request

                // When the chosen action has no request, no work is enqueued, but the broadcast
                // below is still sent.
                request?.let { asset ->
                    val uniqueName = it.feedItemId
                    val workRequest = ApproveContentWorker.buildRequest(uniqueName)
                            .setInputData(ApproveContentWorker.buildInputData(it.id, asset,
                                    if (isApprove) AssistantEvent.EventType.APPROVE_CONTENT
                                    else AssistantEvent.EventType.REJECT_CONTENT))
                            .build()
                    // REPLACE under a name built from "approval" and feedItemId means a second
                    // confirm for the same item replaces its pending approval work instead of
                    // running both.
                    WorkManager.getInstance(WeldaTraApplication.getInstance())
                            .enqueueUniqueWork(uniqueWorkName("approval", it.feedItemId), ExistingWorkPolicy.REPLACE, workRequest)
                }

                CustomTabBroadcastReceiver.sendApproval(it.attributes.id, channelId,
                        position, location, profileId)
            }
            finish()
        }

        val cancel: () -> Unit = {
            finish()
        }

        setContent {
            // This call sits inside the composed content, so it runs whenever that content
            // composes, before the dialog reads the view model.
            contentActionViewModel.setActionPending()
            ApproveAlertDialog(
                viewModel = contentActionViewModel,
                approved = isApprove,
                onConfirm = approveAction,
                onDismiss = cancel,
            )
        }
    }
}
