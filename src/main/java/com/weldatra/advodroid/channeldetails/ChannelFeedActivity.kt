/*
 * Shows one channel's landing screen: it takes a channel id from the launching intent, asks
 * ChannelFeedViewModel for the channel, and rebuilds the header and content each time the view
 * model's channelData emits. The content is either a tabbed pager or a single ChannelFeedFragment,
 * depending on how many of the channel's tabs are supported. Error codes from the view model
 * either post a no-network event or show a not-found message, and both paths leave the screen.
 * Follow and share actions are reached from the data-bound layout, which gets this activity
 * through setActivity, and the view model persists and syncs the follow change.
 */
package com.weldatra.advodroid.channeldetails

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.compose.runtime.internal.StabilityInferred
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.airbnb.deeplinkdispatch.DeepLink
import com.weldatra.advodroid.ApplicationConstants
import com.weldatra.advodroid.AssetManager
import com.weldatra.advodroid.R
import com.weldatra.advodroid.cache.CacheManager
import com.weldatra.advodroid.channeldetails.datamodels.ChannelFeedDataModel
import com.weldatra.advodroid.channeldetails.fragments.ChannelFeedFragment
import com.weldatra.advodroid.databinding.ChannelActivityBinder
import com.weldatra.advodroid.deeplinking.util.DeeplinkBackstackManagment
import com.weldatra.advodroid.events.NoNetworkEvent
import com.weldatra.advodroid.ui.common.ShareIntentBlankActivity
import com.weldatra.advodroid.userprofile.SessionManager
import com.weldatra.advodroid.util.ui.SnackBarUtils
import com.weldatra.advodroid.util.ui.UIUtil
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus

@DeepLink
@AndroidEntryPoint
@StabilityInferred(parameters = 0)
class ChannelFeedActivity : Hilt_ChannelFeedActivity() {

    companion object {
        /**
         * Builds the launch intent; onCreate reads back the "id" and "profile_id" extras written
         * here.
         */
        fun createIntent(context: Context?, id: String?, profileId: String?): Intent {
            val intent = Intent(context, ChannelFeedActivity::class.java)
            intent.putExtra("id", id)
            intent.putExtra("profile_id", profileId)

            return intent
        }
    }

    @Inject
    lateinit var cacheManager: CacheManager

    @JvmField
    var channelId: String? = null

    @JvmField
    var profileId: String? = null

    @JvmField
    var isDeepLink = false

    @JvmField
    var hasLoaded = false
    /**
     * Held only between onCreate and onDestroy, so bindChannel checks it for null before touching
     * views.
     */
    private var binding: ChannelActivityBinder? = null

    @JvmField
    var themeColor = 0

    lateinit var mViewModel: ChannelFeedViewModel

    override fun onSupportNavigateUp(): Boolean {
        // When this screen is the task root, for example after a deep link with nothing beneath
        // it, the "menu" destination is opened first so going up does not just close the app.
        if (isTaskRoot) {
            DeeplinkBackstackManagment.openDestination(this, "menu")
        }
        return super.onSupportNavigateUp()
    }

    override fun shouldShowHeader(): Boolean {
        return false
    }

    override fun getScreenName(): String {
        // Before the channel name arrives, the screen name falls back to the class name string.
        return mViewModel.channelName.value ?: "ChannelFeedActivity"
    }

    override fun getRequestCode(): Int {
        return 1100
    }

    fun showNotFoundAndFinish() {
        // The snackbar appears only for an active session, and its wording depends on the
        // channels-to-topics feature flag; the screen is left either way.
        if (SessionManager.isActive(application)) {
            SnackBarUtils.show(
                application,
                if (cacheManager.featureFlagCacheManager.isChannelsToTopicsEnabled) getString(R.string.topic_not_found) else getString(R.string.channel_not_found),
                1
            )
        }
        onBackPressed()
    }

    fun handleErrorCode(errorCode: Int?) {

        // A null code, which is the view model's initial and success value, does nothing; the view
        // model maps a missing channel to 1002, which ends up in the else branch like 1001.
        errorCode?.let {
            when (it) {
                1000 -> {
                    EventBus.getDefault().post(NoNetworkEvent())
                    onBackPressed()
                }
                1001 -> showNotFoundAndFinish()
                else -> showNotFoundAndFinish()
            }
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        hasLoaded = false
        binding = DataBindingUtil.setContentView(this, R.layout.activity_channel_feeds)
        UIUtil.setupWindow(window, false)
        mViewModel = ViewModelProvider(this)[ChannelFeedViewModel::class.java]
        themeColor = AssetManager.getThemeColor(this)
        val intent = intent
        if (intent != null) {
            channelId = intent.getStringExtra("id")
            // For deep links, profileId stays null because the profile_id extra is ignored.
            isDeepLink = intent.getBooleanExtra("is_deep_link_flag", false)
            if (!isDeepLink) {
                profileId = intent.getStringExtra("profile_id")
            }
            // A cached channel is shown at once through populateChannel; otherwise the repository
            // stream is subscribed. If the id is null, neither runs and nothing loads.
            val channel = mViewModel.findChannel(channelId)
            channelId?.let {
                if (channel != null) {
                    mViewModel.populateChannel(channel, it, themeColor)
                } else {
                    mViewModel.loadChannel(it, themeColor)
                }
            }

            // These observers are registered after populateChannel may already have set values,
            // which still works because LiveData hands its latest value to a newly active
            // observer.
            mViewModel.channelData.observe(
                this
            ) { channelFeedDataModel ->
                bindChannel(
                    channelFeedDataModel
                )
            }
            mViewModel.channelName.observe(
                this
            ) { channelName ->
                title = channelName
            }
            mViewModel.errorCode.observe(
                this
            ) { errorCode ->
                handleErrorCode(errorCode)
            }

        } else {
            showNotFoundAndFinish()
        }
    }

    public override fun onDestroy() {
        // Views are unbound before the superclass tears down, and the reference is cleared so
        // later emissions fall into bindChannel's null check.
        binding?.unbind()
        super.onDestroy()
        binding = null
    }

    public override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    // binds the channel data observed from the view model
    fun bindChannel(feedDataModel: ChannelFeedDataModel?) {
        val binding = this.binding
        if (binding != null && feedDataModel != null) {
            if (feedDataModel.hasCover) {
                // With a cover image, the channel image in the expanded constraint set is shifted
                // 75dp to the left; without one, the transition starts from the no-cover expanded
                // state and the scene is rebuilt.
                val expandedSet = binding.motionLayout.getConstraintSet(R.id.topic_landing_expanded)
                if (expandedSet != null) {
                    val channelImage =
                        expandedSet.getConstraint(R.id.channel_image)
                    if (channelImage != null && channelImage.layout != null) {
                        channelImage.layout.leftMargin = UIUtil.dpToPx(-75f, this)
                    }
                }
            } else {
                binding.motionLayout.setTransition(R.id.topic_landing_expanded_no_cover, R.id.topic_landing_collapsed)
                binding.motionLayout.rebuildScene()
            }
            binding.setModel(feedDataModel)
            binding.setActivity(this)
            setSupportActionBar(binding.toolbar)
            supportActionBar?.setDisplayShowTitleEnabled(false)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowHomeEnabled(true)
        } else {
            return
        }

        //only show the tabs if there are more than 1 and show relevant tabs
        val feedItems = feedDataModel.feedItems
            ?.filter { TopicLandingPagerAdapter.getSupportedTabTypes().contains(it.type) }
            ?.takeIf { it.size > 1 }

        if (feedItems != null) {
            feedDataModel.visible = true

            TopicLandingPagerAdapter.Companion.also {
                val adapter =
                    TopicLandingPagerAdapter(
                        supportFragmentManager,
                        feedItems,
                        binding.viewPager,
                        channelId,
                        profileId
                    )
                // A limit of size minus one keeps every tab page alive, for example 1 for two
                // tabs.
                binding.viewPager.offscreenPageLimit = feedItems.size - 1
                binding.viewPager.adapter = adapter
                binding.tabLayout.setupWithViewPager(binding.viewPager)
                binding.tabLayout.setSelectedTabIndicatorColor(AssetManager.getThemeColor(binding.root.context))
                }
        } else {
            // If not tabbed channel page, default to show channel feed
            val bundle = Bundle()
            bundle.putString("profile_id", profileId)
            bundle.putString("channel_id", channelId)
            val fragment = ChannelFeedFragment.newInstance(bundle)
            // replace, not add, so a later channelData emission swaps the fragment in R.id.content
            // instead of stacking another one.
            supportFragmentManager.beginTransaction().replace(R.id.content, fragment).commit()
        }
    }

    fun toggleFollow(model: ChannelFeedDataModel) {
        val isFollowedStatus = model.following
        model.id?.let { channelId ->
            val trackEvent = mViewModel.createTrackEvent(profileId, getScreenName(), channelId, isFollowedStatus)
            // The model is updated optimistically, before the repository write and the background
            // work complete.
            model.following = !isFollowedStatus
            mViewModel.setFollowingStatus(channelId, !isFollowedStatus)
            mViewModel.enqueueFollowWork(trackEvent, channelId, !isFollowedStatus)

        }
    }

    fun shareChannel(model: ChannelFeedDataModel) {
        startActivity(
            ShareIntentBlankActivity.createShareIntent(
                this,
                ApplicationConstants.BottomSheetDialogType.SHARE_CHANNEL,
                model.title,
                model.name
            )
        )
    }
}
