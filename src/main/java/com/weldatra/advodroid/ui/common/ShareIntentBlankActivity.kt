/*
 * Routes on the type extra that the companion's builders always set. The post-based flows look the
 * post up in the in-memory feed cache using the feed id extra. Each flow ends the activity itself.
 * The chooser flows finish right after launching the chooser. The drawer and the overflow menu
 * finish when their sheet goes away. Failures show a toast first. The invite flow waits for a
 * network reply, so the screen stays open, showing nothing, until the Retrofit callback runs.
 */
package com.weldatra.advodroid.ui.common

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.gson.JsonObject
import com.weldatra.advodroid.ApplicationConstants
import com.weldatra.advodroid.R
import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.api.model.InviteFriendsLinkModel
import com.weldatra.advodroid.api.retrofit.RetrofitHelper
import com.weldatra.advodroid.ui.common.overflowmenu.fragments.BottomSheetOverFlowMenu
import com.weldatra.advodroid.ui.common.sharedialog.fragments.BottomSheetShareDialog
import com.weldatra.advodroid.util.Cache
import com.weldatra.advodroid.util.ui.SnackBarUtils
import dagger.hilt.android.AndroidEntryPoint
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber
import javax.inject.Inject

/**
 * A screen without its own view that shares a post, a channel or an invite link:
 * - the share drawer (SHARE_DRAWER) opens [BottomSheetShareDialog] for the cached post;
 * - INVITE_FRIENDS asks the server for an invite link, then offers it to other apps;
 * - SHARE_CHANNEL offers the channel's name and link;
 * - any other type offers the post's short link.
 * It closes once the share sheet is open, or with a message when there is nothing to share.
 */
@AndroidEntryPoint
class ShareIntentBlankActivity : Hilt_ShareIntentBlankActivity() {

    /**
     * The members injector writes this field directly, so it must stay non-private; it is set
     * before onCreate, so shareInviteLink can use it there.
     */
    @Inject
    lateinit var retrofitHelper: RetrofitHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A flow starts only on first creation; after re-creation a sheet already shown comes back
        // through the fragment manager, so starting again would open a second one.
        if (savedInstanceState != null) return
        // A missing type extra, or any type not listed, shares the post's short link.
        when (intent.getStringExtra(EXTRA_TYPE)) {
            ApplicationConstants.BottomSheetDialogType.INVITE_FRIENDS.name -> shareInviteLink()
            ApplicationConstants.BottomSheetDialogType.SHARE_CHANNEL.name ->
                shareText(intent.getStringExtra(EXTRA_TITLE), intent.getStringExtra(EXTRA_NAME))
            ApplicationConstants.BottomSheetDialogType.SHARE_DRAWER.name -> showShareDrawer()
            ApplicationConstants.BottomSheetDialogType.OVERFLOW_MENU.name -> showOverflowMenu()
            else -> sharePost()
        }
    }

    /**
     * Returns null when no feed id extra was passed or the post is no longer cached; callers then
     * reach the nothing-to-share failure.
     */
    private fun cachedPost() = intent.getStringExtra(EXTRA_FEED_ID)?.let { Cache.getInstance().getFeedCache()[it] }

    private fun sharePost() {
        val feed = cachedPost()
        shareText(feed?.attributes?.title, feed?.attributes?.shortUrl)
    }

    private fun showShareDrawer() {
        val feed = cachedPost()
        val link = feed?.attributes?.shortUrl
        // Without a link the drawer would have nothing to share or copy, so the screen fails at
        // once.
        if (link.isNullOrBlank()) {
            failAndFinish()
            return
        }
        val dialog = BottomSheetShareDialog.newInstance(
            intent.getStringExtra(EXTRA_FEED_ID), intent.getStringExtra(EXTRA_SOURCE_ID), link, feed?.attributes?.title
        )
        // The drawer is the only visible part of this screen, so dismissing it closes the
        // activity.
        dialog.onDismissListener = { finish() }
        dialog.show(supportFragmentManager, BottomSheetShareDialog.TAG)
    }

    /** The post's menu (stats, flag, permalink); the screen closes with it. */
    private fun showOverflowMenu() {
        // Any fragment detaching from this manager, here the menu sheet, finishes the activity;
        // false means fragments nested in child managers are not watched.
        supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentDetached(fm: FragmentManager, f: Fragment) = finish()
        }, false)
        BottomSheetOverFlowMenu.newInstance().apply {
            // The source id extra is passed on under the content channel id key.
            arguments = bundleOf("feed_item_id" to intent.getStringExtra(EXTRA_FEED_ID), "location" to intent.getStringExtra(EXTRA_CARD_LOCATION),
                "content_channel_id" to intent.getStringExtra(EXTRA_SOURCE_ID), "position" to intent.getStringExtra(EXTRA_POSITION))
        }.show(supportFragmentManager, "BottomSheetOverFlowMenu")
    }

    private fun shareInviteLink() {
        val body = JsonObject().apply { addProperty("program_id", StateManager.getProgramId()) }
        // Retrofit on Android delivers both callbacks on the main thread, so they can start the
        // chooser or show the toast directly.
        retrofitHelper.getUserActionServiceV2().createInviteLink(body).enqueue(object : Callback<InviteFriendsLinkModel> {
            override fun onResponse(call: Call<InviteFriendsLinkModel>, response: Response<InviteFriendsLinkModel>) {
                val link = response.body()?.url
                // A successful status with a missing or blank url counts as a failure, the same as
                // an error status.
                if (response.isSuccessful && !link.isNullOrBlank()) {
                    // The app name becomes the subject of the shared invite.
                    shareText(getString(R.string.app_name), link)
                } else {
                    failAndFinish()
                }
            }

            override fun onFailure(call: Call<InviteFriendsLinkModel>, t: Throwable) {
                Timber.e(t, "Invite link not created")
                failAndFinish()
            }
        })
    }

    /** Opens the system share sheet for the text; nothing to share closes with a message. */
    private fun shareText(subject: String?, text: String?) {
        // Blank text covers a post missing from the cache, a post without a short link and a
        // channel without a name.
        if (text.isNullOrBlank()) {
            failAndFinish()
            return
        }
        val send = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_SUBJECT, subject)
            putExtra(Intent.EXTRA_TEXT, text)
        }
        // The chooser always shows the app picker, under the share title, instead of going
        // straight to a default app.
        startActivity(Intent.createChooser(send, getString(R.string.share)))
        // The chooser runs as its own activity, so this screen can finish at once without closing
        // it.
        finish()
    }

    private fun failAndFinish() {
        // The application context is used so the toast does not depend on this activity, which
        // finishes on the next line.
        SnackBarUtils.showToast(applicationContext, R.string.share_fail, android.widget.Toast.LENGTH_SHORT)
        finish()
    }

    companion object {
        private const val EXTRA_FEED_ID = "feed_id"
        private const val EXTRA_SOURCE_ID = "source_id"
        private const val EXTRA_TYPE = "type"
        private const val EXTRA_CARD_LOCATION = "card_location"
        private const val EXTRA_POSITION = "position"
        private const val EXTRA_SOURCE_SCREEN = "source_screen"
        private const val EXTRA_TITLE = "title"
        private const val EXTRA_NAME = "name"

        /** Shares the post (cached under its id) from a card. */
        fun createIntent(
            context: Context,
            feedId: String?,
            sourceId: String?,
            type: ApplicationConstants.BottomSheetDialogType,
            cardLocation: String?,
            position: String?,
            sourceScreen: String?,
        ): Intent = newIntent(context, type)
            .putExtra(EXTRA_FEED_ID, feedId)
            .putExtra(EXTRA_SOURCE_ID, sourceId)
            .putExtra(EXTRA_CARD_LOCATION, cardLocation)
            .putExtra(EXTRA_POSITION, position)
            .putExtra(EXTRA_SOURCE_SCREEN, sourceScreen)

        /** Shares a channel: its title and name (link). */
        fun createShareIntent(
            context: Context,
            type: ApplicationConstants.BottomSheetDialogType,
            title: String?,
            name: String?,
        ): Intent = newIntent(context, type)
            .putExtra(EXTRA_TITLE, title)
            .putExtra(EXTRA_NAME, name)

        /**
         * Every builder starts here, so every intent carries the type; onCreate compares it by the
         * enum's name.
         */
        fun newIntent(context: Context?, type: ApplicationConstants.BottomSheetDialogType): Intent =
            Intent(context, ShareIntentBlankActivity::class.java).putExtra(EXTRA_TYPE, type.name)
    }
}
