/*
 * Builds the fragment's menu of shortcuts and renders it with Compose. updateSettingsItems
 * assembles three titled sections of SettingsItem entries from cache, feature-flag and app state.
 * It passes them to PrimarySettingsViewModel, and PrimarySettings draws them from that model. The
 * list is built once when the view is created and rebuilt whenever EventBus delivers a
 * program-data, program-switch or changed-membership event on the main thread. Most item handlers
 * log a screen event under one of two section labels, then start an activity, a deep link or the
 * sign-out dialog.
 */
package com.weldatra.advodroid.preferences

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModelProvider
import com.weldatra.advodroid.ApplicationConstants
import com.weldatra.advodroid.R
import com.weldatra.advodroid.WeldaTraApplication
import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.analytics.tracking.CommonTrackingUtil
import com.weldatra.advodroid.api.retrofit.RetrofitHelper
import com.weldatra.advodroid.assistantredux.AssistantTypesRedux
import com.weldatra.advodroid.cache.CacheManager
import com.weldatra.advodroid.cache.ProgramDataCacheManager
import com.weldatra.advodroid.contentlists.ContentListActivity
import com.weldatra.advodroid.deeplinking.DeeplinkHandler
import com.weldatra.advodroid.deeplinking.router.Route
import com.weldatra.advodroid.deeplinking.router.RouteHelper
import com.weldatra.advodroid.events.ProgramDataUpdatedEvent
import com.weldatra.advodroid.events.ProgramMembershipDataChanged
import com.weldatra.advodroid.events.SwitchProgramUpdateUIEvent
import com.weldatra.advodroid.explore.DiscoverActivity
import com.weldatra.advodroid.login.authentication.viewcontroller.LoginViewController
import com.weldatra.advodroid.login.multitenant.MultiTenantLoginActivity
import com.weldatra.advodroid.login.programlist.MultitenantProgamListActivity
import com.weldatra.advodroid.qrcode.OrganizationCodeActivity
import com.weldatra.advodroid.statemanagers.AppStateManager
import com.weldatra.advodroid.ui.common.ShareIntentBlankActivity
import com.weldatra.advodroid.userprofile.UserProfileActivity
import com.weldatra.advodroid.util.AccountUtils
import com.weldatra.advodroid.util.IntentUtils
import com.weldatra.advodroid.util.Util
import dagger.hilt.android.AndroidEntryPoint
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import javax.inject.Inject

@AndroidEntryPoint
class PrimarySettingsFragment: Hilt_PrimarySettingsFragment() {

    /**
     * Used here only by the sign-out confirmation, which hands it to AccountUtils.logOut.
     */
    @Inject lateinit var retrofitHelper: RetrofitHelper

    /**
     * Decides whether the share-organization-code item is enabled, from the current program's QR
     * code image URL.
     */
    @Inject lateinit var programDataCacheManager: ProgramDataCacheManager

    @Inject lateinit var cacheManager: CacheManager

    /**
     * Assigned in onCreateView. updateSettingsItems writes to it, so any call that arrives before
     * onCreateView would hit an uninitialized lateinit.
     */
    lateinit var viewModel: PrimarySettingsViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Must run before updateSettingsItems below, which pushes the sections into this model.
        // ViewModelProvider(this) scopes the model to the fragment.
        viewModel = ViewModelProvider(this)[PrimarySettingsViewModel::class.java]


        updateSettingsItems()

        return ComposeView(requireContext()).apply {

            setContent {
                PrimarySettings(viewModel)
            }
        }
    }

    override fun onDestroy() {
        // Registration happens in onViewCreated but is removed only here. While the fragment sits
        // on the back stack without a view, events still rebuild the items in the view model.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A recreated view calls onViewCreated again on the same still-registered instance.
        // EventBus does not allow registering the same subscriber twice, so registration is
        // checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * The event payload is ignored, so a null event still triggers a rebuild.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ProgramDataUpdatedEvent?) {
        updateSettingsItems()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SwitchProgramUpdateUIEvent?) {
        updateSettingsItems()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ProgramMembershipDataChanged) {
        // A membership event only rebuilds the menu when it reports an actual change.
        if (event.isChanged) {
            updateSettingsItems()
        }
    }

    /**
     * The third SettingsItem argument, where given, is a boolean derived from flags or program
     * data. Items without it fall back to SettingsItem's default.
     */
    private fun updateSettingsItems() {
        // For the explore icon, takeIf yields null when discover is disabled, so the elvis falls
        // back to the assistant icon. The item itself is always built.
        val newsItems =
            listOf(
                SettingsItem(R.string.explore, R.drawable.ic_vector_discover.takeIf { cacheManager.featureFlagCacheManager.isDiscoverEnabled() } ?: R.drawable.ic_nav_assistant, onClick = {
                    openDiscover()

                }),
                SettingsItem(R.string.resources, R.drawable.ic_vector_resources, cacheManager.programDataCacheManager.isResourcesEnabled, onClick = {
                    openResources()
                }),
                SettingsItem(R.string.bookmarks, R.drawable.ic_bookmark_unfill, onClick = {
                    openBookmarks()
                }),
            )

        // The program is looked up by the app state key. If none is found, the send-feedback item
        // gets false.
        val program = cacheManager.getProgramById(StateManager.getAppStateKey())


        val accountItems = listOf(
            SettingsItem(R.string.profile, R.drawable.ic_vector_profile, onClick = {
                openProfile()
            }),
            SettingsItem(R.string.settings, R.drawable.ic_vector_settings, onClick = {
                openSettings()
            }),
            SettingsItem(R.string.invite_coworkers, R.drawable.ic_vector_invite, onClick = {
                inviteColleagues()
            }),
            SettingsItem(R.string.share_org_code, R.drawable.ic_qr_code, !programDataCacheManager.getCurrentProgram()?.qrCodeImageUrl.isNullOrBlank(), onClick = {
                openOrganizationCode()
            }),
            SettingsItem(R.string.signout_from_program, R.drawable.ic_vector_logout, onClick = {
                showSignOutDialog()
            }),
            SettingsItem(R.string.switch_team_space, R.drawable.ic_vector_switch_account, AppStateManager.isBootstrapEnabled, onClick = {
                switchCommunities()
            }),
            SettingsItem(R.string.sendfeedback, R.drawable.ic_vector_feedback, program?.enableWeldatraSupport ?: false, onClick = {
                sendFeedback()
            })
        )
        // This flag is read through CacheManager.instance, not the injected cacheManager. It
        // drives both the command-center item's flag and the middle section's title.
        val isCommandCenterEnabled = CacheManager.instance.featureFlagCacheManager.isCommandCenterEnabled()
        val aiItem = listOf(
            SettingsItem(R.string.command_center, R.drawable.ic_vector_discover, isCommandCenterEnabled, onClick = {
                openAssistantSearch()
            })
        )
        // mapOf keeps insertion order: news, then the assistant section, then account. The middle
        // title is tab_assistant when command center is enabled and tlc_list_title otherwise.
        viewModel.updateSectionSettings(
            mapOf(
                R.string.preferences_category_news to newsItems,
                (R.string.tab_assistant.takeIf { isCommandCenterEnabled } ?: R.string.tlc_list_title) to aiItem,
                R.string.preferences_category_account to accountItems
            )
        )

    }

    private fun openBookmarks() {
        trackEvent("bookmarks", ANALYTICS_SECTION_MORE)
        CommonTrackingUtil.track("ADV:Menu:Bookmark:tap")
        // Opens the bookmark content list for the current profile id.
        val intent = ContentListActivity.createUserIntent(context, ApplicationConstants.ContentListType.BOOKMARK, StateManager.getProfileId())
        startActivity(intent)
    }

    private fun openAssistantSearch() {
        // The deep link is only started when the search endpoint is non-blank. Otherwise the tap
        // does nothing, and nothing is tracked.
        val enableTLC = cacheManager.assistantDataCacheManager.getEndpoint(AssistantTypesRedux.BootstrapActionTypesEnum.SEARCH.value).isNotBlank()
        if (enableTLC) {
            val tlcIntent = DeeplinkHandler.createIntent(requireActivity())
            val params = hashMapOf<String, String>()
            params["category"] = "assistant"
            // The assistant search route is built with a single category=assistant parameter and
            // routed through DeeplinkHandler.
            tlcIntent.data = Uri.parse(RouteHelper.getRouteUrl(Route.RouteType.ASSISTANT_SEARCH, params))
            startActivity(tlcIntent)
        }
    }
    private fun openDiscover() {
        trackEvent("discover", ANALYTICS_SECTION_MORE)
        val intent = Intent(activity, DiscoverActivity::class.java)
        startActivity(intent)
    }

    private fun inviteColleagues() {
        trackEvent("invite_colleagues", ANALYTICS_SECTION_ACCOUNT)
        val intent = ShareIntentBlankActivity.newIntent(activity, ApplicationConstants.BottomSheetDialogType.INVITE_FRIENDS)
        startActivity(intent)
    }

    private fun openProfile() {
        trackEvent("profile", ANALYTICS_SECTION_ACCOUNT)
        val intent = UserProfileActivity.createIntent(context, StateManager.getProfileId())
        // Assigning flags replaces any flags createIntent may have set with only
        // FLAG_ACTIVITY_NEW_TASK.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }
    private fun openResources() {
        CommonTrackingUtil.track("ADV:Resources:tap")
        trackEvent("resources", ANALYTICS_SECTION_MORE)
        val tlcIntent = DeeplinkHandler.createIntent(activity)
        // The resources route takes no parameters.
        tlcIntent.data = Uri.parse(RouteHelper.getRouteUrl(Route.RouteType.RESOURCES,null))
        startActivity(tlcIntent)
    }


    private fun openSettings() {
        trackEvent("settings", ANALYTICS_SECTION_ACCOUNT)
        CommonTrackingUtil.track("ADV:Settings:tap")
        val intent = Intent(activity, SCPreferencesFragmentActivity::class.java)
        startActivity(intent)
    }

    private fun openOrganizationCode() {
        trackEvent("share_organization_code", ANALYTICS_SECTION_ACCOUNT)
        val intent = Intent(activity, OrganizationCodeActivity::class.java)
        startActivity(intent)
    }

    private fun switchCommunities() {
        trackEvent("switch_communities", ANALYTICS_SECTION_ACCOUNT)
        // When this check fails, nothing is launched and only the screen event above is recorded.
        if (Util.isOnline(context, true, false)) {
            val programInfoList = AppStateManager.getProgramLookups()
            // The program list opens when a program is logged in or when the lookup list has
            // exactly three entries. Example: not logged in with two lookups, or with a null list
            // (null size is not 3), goes to the login screen instead.
            if (AppStateManager.isProgramLoggedIn() || programInfoList?.size == 3) {
                context?.let { ctx ->
                    MultitenantProgamListActivity.newIntent(ctx, true, false).also {
                        // newIntent can return null, in which case the tap starts nothing.
                        if (it != null) {
                            startActivity(it)
                        }
                    }
                }
            } else {
                // Login starts at the default stage with an empty string argument.
                startActivity(MultiTenantLoginActivity.createIntent(context, LoginViewController.DEFAULT_STAGE, ""))
            }
        }
    }

    private fun sendFeedback() {
        trackEvent("send_feedback", ANALYTICS_SECTION_ACCOUNT)
        IntentUtils.sendFeedback(requireActivity())
    }

    private fun trackEvent(actionName: String, section: String) {
        CommonTrackingUtil.trackScreen(actionName, section)
    }

    private fun showSignOutDialog() {
        trackEvent("sign_out", ANALYTICS_SECTION_ACCOUNT)
        CommonTrackingUtil.track("ADV:Settings:SignOut:tap")
        val signOutAlertDialog = AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)
            .setTitle(null)
            .setMessage(R.string.signout_confirm)
            .setPositiveButton(R.string.signout) { dialog, _ ->
                try {
                    // Being offline is only recorded as an error; sign-out still proceeds.
                    if (!Util.isOnline(WeldaTraApplication.getInstance(), false, false)) {
                        CommonTrackingUtil.trackError("ADV:Settings:SignOut:error", "organization_menu", "-1", "No Network Error")
                    }
                    // Order is logout, account removal, dismiss, finish. If any step throws, the
                    // rest are skipped, the error is tracked, and the dialog stays open.
                    AccountUtils.logOut(retrofitHelper)
                    AccountUtils.removeAccount(activity, StateManager.getAppStateKey())
                    dialog.dismiss()
                    activity?.finish()
                } catch (ex: Exception) {
                    CommonTrackingUtil.trackError("ADV:Settings:SignOut:error", "organization_menu", "-1", ex.message)
                }
            }.setNegativeButton(R.string.cancel) { dialog, _ ->
                CommonTrackingUtil.track("ADV:Settings:SignOut:cancel")
                dialog.dismiss()
            }.create()
        signOutAlertDialog.show()
    }

    /**
     * Section labels passed as the second argument of trackScreen, grouping events by menu
     * section.
     */
    private val ANALYTICS_SECTION_ACCOUNT = "ACCOUNT"
    private val ANALYTICS_SECTION_MORE = "NEWS & INFORMATION"


}
