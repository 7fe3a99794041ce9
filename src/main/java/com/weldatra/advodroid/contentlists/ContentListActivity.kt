/*
 * Shows one of several content lists (likes, recent activity, initiatives, submission summary,
 * search results or bookmarks), chosen by a list type read from the launch intent, a deep link or
 * saved state. onCreate copies the extras into fields, resolves the list type and finishes at once
 * if none is found; otherwise it inflates the data-bound layout, fills a
 * ContentListActivityDataModel with title and visibility values, and on a fresh start adds either
 * a LikesListFragment or a FilteredFeedsFragment. Bookmarks instead use a two-tab pager.
 * onSaveInstanceState writes the same keys that onCreate reads, so a recreated activity rebuilds
 * the same list. The companion builders produce intents carrying those keys.
 */
package com.weldatra.advodroid.contentlists

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.airbnb.deeplinkdispatch.DeepLink
import com.google.android.material.tabs.TabLayout
import com.weldatra.advodroid.ApplicationConstants.ContentListType
import com.weldatra.advodroid.ApplicationConstants.FeedType
import com.weldatra.advodroid.ApplicationConstants.ShortListType
import com.weldatra.advodroid.AssetManager
import com.weldatra.advodroid.R
import com.weldatra.advodroid.WeldaTraApplication
import com.weldatra.advodroid.activity.BaseFragmentActivity
import com.weldatra.advodroid.activityfeed.filters.FilteredFeedsFragment
import com.weldatra.advodroid.analytics.tracking.CommonTrackingUtil
import com.weldatra.advodroid.contentlists.cards.datamodels.ContentListActivityDataModel
import com.weldatra.advodroid.contentlists.fragment.LikesListFragment
import com.weldatra.advodroid.databinding.ContentListActivityViewBinding
import com.weldatra.advodroid.deeplinking.util.DeeplinkBackstackManagment
import com.weldatra.advodroid.events.ContentListUpdateEvent
import com.weldatra.advodroid.events.NoNetworkEvent
import com.weldatra.advodroid.events.PostNotPublishedEvent
import com.weldatra.advodroid.events.SnackBarNotificationEvent
import com.weldatra.advodroid.fragment.BaseFragment
import com.weldatra.advodroid.util.FragmentUtil
import com.weldatra.advodroid.util.ui.SnackBarUtils
import com.weldatra.advodroid.util.ui.UIUtil
import dagger.hilt.android.AndroidEntryPoint
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch
import org.apache.commons.lang3.StringUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@AndroidEntryPoint
@DeepLink
class ContentListActivity : Hilt_ContentListActivity(),
  BaseFragment.FragmentBackHandlerInterface {
  private lateinit var binding:ContentListActivityViewBinding
  private var likesFragment: LikesListFragment? = null

  /**
   * Created anew in setupContentList and handed to the binding; it stays null when the activity
   * finishes early, which is why every write to it is null-safe.
   */
  private var dataModel: ContentListActivityDataModel? = null

  //  variable to store the extras passed in the intent or the saved state
  private var extras: Bundle? = null

  private var contentListType: ContentListType? = null
  private var shortListType: ShortListType? = null
  private var feedId: String? = null
  private var contentId: String? = null
  private var secondaryTitleText: String? = null
  private var userId:String?=null
  private var initiativeTagId:String?=null


  
  private var apiUrl: String? = null
  private var pagerAdapter: FilterPagerAdapter? = null
  private var tabSelectedListener: TabLayout.OnTabSelectedListener? = null
  /**
   * Pager index of the last selected tab, used to tell a real reselect from a page change.
   */
  private var currentTab = 0
  private  val viewModel: ContentListsActivityViewModel by viewModels()
  private var feedsFragment: FilteredFeedsFragment? = null

  @Subscribe
  fun onEvent(event: ContentListUpdateEvent) {
    // Events that arrive before setupContentList has run are ignored, because there is no model to
    // write into yet.
    if (dataModel != null) {
      val subtitle = event.text
      // A blank subtitle leaves the current subtitle and its visibility unchanged.
      if (!subtitle.isBlank()) {
        binding.subtitle.setVisibility(View.VISIBLE)
        dataModel?.subtitle = subtitle
        // A value of -1 marks the color (and below, the icon) as absent.
        if (event.color != -1) {
          binding.subtitle.setTextColor(event.color)
        }
      }
      if (event.icon != -1) {
        binding.headerIcon.setVisibility(View.VISIBLE)
        val drawable = ContextCompat.getDrawable(this, event.icon)
        // mutate() gives this drawable its own state, so tinting it does not change other users of
        // the same resource.
        drawable?.let { UIUtil.tintDrawable(it.mutate(), event.color) }
        binding.headerIcon.setImageDrawable(drawable)
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onEvent(event: NoNetworkEvent?) {
    SnackBarUtils.showNoNetworkSnackBar(WeakReference<Context>(this), false)
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onEvent(event: PostNotPublishedEvent) {
    SnackBarUtils.showPostNotPublishedSnackBar(
      WeakReference<Context>(this),
      findViewById(R.id.body),
      event.post,
      null
    )
  }

  // Returns the content list type by reading the extras and deep links. Stores the value in the
  // contentListType field.
  private fun contentListType(): ContentListType? {
    val extras:Bundle? = extras
    if (null != extras) {
      // A deep link carries the type as text holding the enum ordinal, while a normal intent or
      // saved state carries the enum itself as a Serializable.
      if (extras.getBoolean("is_deep_link_flag")) {
        val type = extras.getString("content_list_type")
        for (linkType in ContentListType.values()) {
          // For example, "2" selects the constant whose ordinal is 2. Text that is not a number,
          // or a number with no matching constant, leaves the field unchanged, and onCreate then
          // finishes if it is still null.
          if (type != null && linkType.ordinal == type.toIntOrNull()) {
            contentListType = linkType
            break
          }
        }
      } else {
        contentListType = extras["content_list_type"] as ContentListType?
      }
      // The result is also stored in the contentListType field, so callers may use either the
      // return value or the field.
      return contentListType
    }
    return null
  }

  private fun resolveShortListTitle(): String {
    // A null or unmatched short list type yields an empty string, and each caller decides whether
    // to fall back to a default title.
    return when (shortListType) {
      ShortListType.SCHEDULED -> getString(R.string.scheduled)
      ShortListType.ARCHIVED -> getString(R.string.archived)
      ShortListType.PENDING -> getString(R.string.in_review)
      ShortListType.PUBLISHED -> getString(R.string.your_posts)
      ShortListType.RECENT -> getString(R.string.recent_activity)
      ShortListType.DRAFT -> getString(R.string.drafts)
      else ->""
    }
  }

  private fun setupContentList() {
    // Calling contentListType() here resolves the type again from extras, which refreshes the
    // field.
    val contentListType: ContentListType? = contentListType()
    // The model must exist before the setup methods below run, since they all write into it.
    dataModel = ContentListActivityDataModel()
    when (contentListType) {
      ContentListType.LIKE -> setupLikesView()
      ContentListType.RECENT -> setupRecentView()
      ContentListType.INITIATIVES -> setupInitiativeView()
      ContentListType.SUBMISSION_SUMMARY -> setupSubmissionView()
      ContentListType.SEARCH_VIEW_ALL -> setupSearchView()
      ContentListType.BOOKMARK -> setupBookmarksView()
      else -> {}
    }
  }

  private fun observeViewModel(){
    // repeatOnLifecycle cancels collection when the activity stops and restarts it on the next
    // start, so the title is only updated while the activity is visible.
    lifecycleScope.launch {
      repeatOnLifecycle(Lifecycle.State.STARTED){
        viewModel.uiState.collect{state->
          when(state.state){
            ContentState.ERROR->setDefaultTitle(state)
            ContentState.SUCCESS->setTitleFromState(state)
            ContentState.LOADING->{}
          }
        }
      }
    }
  }

  /**
   * An error state keeps the generic initiative feeds title instead of leaving the header empty.
   */
  private fun setDefaultTitle(state: ContentListUiState){
    dataModel?.title = getString(R.string.initiative_feeds)
  }
  private fun setTitleFromState(state: ContentListUiState){
    val title=state.title
    // A missing or empty title from the view model falls back to the same generic title.
    dataModel?.title = if(StringUtils.isEmpty(title))getString(R.string.initiative_feeds)else title
  }



  private fun setupInitiativeView() {
    // The initiative is loaded only when a tag id was passed, but the state is observed either
    // way, so the title comes from whatever the view model emits.
    initiativeTagId?.let {
      viewModel.loadInitiative(tagId = it)
    }
    observeViewModel()
    binding.headerIcon.visibility= View.INVISIBLE
    dataModel?.isVisible = false

  }

  private fun setupLikesView() {
    binding.headerIcon.visibility = View.VISIBLE
    dataModel?.title = getString(R.string.likes)
    binding.subtitle.setTextColor(ContextCompat.getColor(this, R.color.black))
    dataModel?.subtitle = secondaryTitleText
    dataModel?.isVisible = false
  }

  private fun setupRecentView() {
    val title =resolveShortListTitle()
    // The recent view falls back to the recent activity title when no short list type matched.
    dataModel?.title = if (StringUtils.isEmpty(title)) getString(R.string.recent_activity) else title
    binding.headerIcon.visibility= View.INVISIBLE
    dataModel?.isVisible = false
  }

  private fun setupSearchView() {
    dataModel?.title = secondaryTitleText
    binding.headerIcon.visibility= View.INVISIBLE
    dataModel?.isVisible = false
  }

  private fun setupSubmissionView() {
    val title =resolveShortListTitle()
    // Unlike the recent view, the submission view has no fallback and may show an empty title.
    dataModel?.title = title
    binding.headerIcon.visibility= View.INVISIBLE
    dataModel?.isVisible = false
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Saved state wins over the launch intent, so a recreated activity uses what
    // onSaveInstanceState wrote rather than the original extras.
    extras = savedInstanceState ?: intent.extras
    if (extras != null) {
      feedId = extras!!.getString("feed_id")
      contentId = extras!!.getString("content_id")
      apiUrl = extras!!.getString("api_url")
      // Called for its side effect of setting the contentListType field, which the null check
      // below relies on.
      contentListType()
      secondaryTitleText = extras!!.getString("secondary_title_text")
      userId = extras!!.getString("user_id")
      shortListType = extras!!["shorts_list_type"] as ShortListType?
      initiativeTagId = extras!!.getString("initiative_tag_id")
    }
    if (contentListType == null) {
      // Finishing here returns before setContentView, so binding is never initialized on this
      // path.
      finish()
    } else {
      binding= DataBindingUtil.setContentView(this,R.layout.activity_content_list)
      UIUtil.configureWindow(window)
      setSupportActionBar(binding.toolbar)
      supportActionBar?.setDisplayShowTitleEnabled(false)
      supportActionBar?.setDisplayHomeAsUpEnabled(true)
      supportActionBar?.setDisplayShowHomeEnabled(true)
      setupContentList()
      // Must follow setupContentList, which creates the model the layout binds to.
      binding.setModel(dataModel)
      // After recreation the fragment manager restores the existing fragment, so one is added only
      // on a fresh start. The string passed to showFilteredFeeds is forwarded to the fragment as
      // its feed_card argument.
      if (savedInstanceState == null) {
        when (contentListType) {
          ContentListType.LIKE -> showLikesList()
          ContentListType.RECENT -> showFilteredFeeds("ADV:RecentActivity:seeall")
          ContentListType.INITIATIVES -> showFilteredFeeds("ADV:InitiativeActivity:seeall")
          ContentListType.SUBMISSION_SUMMARY -> showFilteredFeeds("ADV:Submit:seemore")
          ContentListType.SEARCH_VIEW_ALL -> showFilteredFeeds("search_view_all")
          else -> {}
        }
      }
    }
    // This is registered even when the activity is finishing because no list type was found.
    onBackPressedDispatcher.addCallback(
      this,
      object: OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
          // Disabling this callback before calling onBackPressed lets the dispatcher fall through
          // to the default handling instead of calling this callback again; it is then re-enabled
          // for the next press.
          isEnabled = false
          onBackPressed()
          isEnabled = true
        }
      })
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    if (item.itemId == android.R.id.home) {
      onBackPressed()
      return true
    }
    return super.onOptionsItemSelected(item)
  }

  override fun onPause() {
    super.onPause()
  }

  override fun onResume() {
    super.onResume()
    val intentFilter = IntentFilter()
    intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
  }

  /**
   * Writes the same keys that onCreate reads. The list types are written as Serializable enums,
   * and no deep link flag is saved, so on restore contentListType() takes the non-deep-link
   * branch.
   */
  override fun onSaveInstanceState(outState: Bundle) {
    outState.putSerializable("content_list_type", contentListType)
    outState.putString("feed_id", feedId)
    outState.putString("content_id", contentId)
    outState.putString("api_url", apiUrl)
    outState.putString("secondary_title_text", secondaryTitleText)
    outState.putString("user_id", userId)
    // The user id is also written under profile_id, matching createUserIntent.
    outState.putString("profile_id", userId)
    outState.putSerializable("shorts_list_type", shortListType)
    outState.putString("initiative_tag_id", initiativeTagId)
    super.onSaveInstanceState(outState)
  }

  private fun setupTabListener() {
    // Extending ViewPagerOnTabSelectedListener means the super call switches the pager to the
    // tapped tab.
    tabSelectedListener = object : TabLayout.ViewPagerOnTabSelectedListener(binding.viewPager) {
      override fun onTabSelected(tab: TabLayout.Tab) {
        super.onTabSelected(tab)
        UIUtil.hideKeyboard(this@ContentListActivity)
        binding.appBar.setExpanded(true)
        // Recorded after the pager has moved, so it is the index of the newly selected tab.
        currentTab = binding.viewPager.currentItem
        if (contentListType == ContentListType.BOOKMARK) {
          // Bookmarks tracking
          if(StringUtils.equals(tab.text, getString(R.string.unread))){
            CommonTrackingUtil.trackEvent("ADV:Bookmarks:Unread:tap")
          }
        }
      }

      override fun onTabReselected(tab: TabLayout.Tab) {
        UIUtil.hideKeyboard(this@ContentListActivity)
        // Expands the app bar only when the pager is still on the tab remembered from the last
        // selection.
        if (currentTab == binding.viewPager.currentItem) {
          binding.appBar.setExpanded(true)
        }
        currentTab = binding.viewPager.currentItem
      }
    }
    binding.tabLayout.addOnTabSelectedListener(tabSelectedListener)
  }

  private fun setupBookmarksView() {

    val titleText = getString(R.string.bookmarks)
    dataModel?.title = titleText
    dataModel?.isVisible = true
    // A limit of 1 keeps the other page of this two-page pager alive when it is off screen.
    binding.viewPager.offscreenPageLimit = 1
    val tabList = ArrayList<String>()
    tabList.add(getString(R.string.latest))
    tabList.add(getString(R.string.unread))
    pagerAdapter = FilterPagerAdapter(
      supportFragmentManager,
      tabList,
      binding.viewPager,
      ContentListType.BOOKMARK,
      userId
    )
    binding.viewPager.adapter = pagerAdapter
    // setupWithViewPager builds the tabs from the adapter; the custom listener is added afterwards
    // in setupTabListener.
    binding.tabLayout.setupWithViewPager(binding.viewPager)
    binding.tabLayout.setTabTextColors(
      ContextCompat.getColor(this, R.color.actionbar_tab_text_unselected),
      AssetManager.getAppPrimaryColor(this)
    )
    setupTabListener()
  }

  private fun showLikesList() {
    // A likes list needs both a feed id and a content id; without them a snackbar event is posted
    // and the activity closes without showing a fragment.
    if (contentListType == ContentListType.LIKE && (feedId == null || contentId == null)) {
      EventBus.getDefault().post(
        SnackBarNotificationEvent(
          WeldaTraApplication.getInstance().getString(R.string.parameters_verification)
        )
      )
      finish()
      return
    }
    likesFragment= LikesListFragment()
    val args = Bundle()
    args.putString("feed_id", feedId)
    args.putString("content_id", contentId)
    args.putSerializable("content_list_type", contentListType)
    likesFragment?.setArguments(args)
    FragmentUtil.showFragmentWithoutTransition(
      supportFragmentManager,
     likesFragment,
      R.id.root_container,
      null
    )
  }


  private fun showFilteredFeeds(feedCard:String) {
    val feedsArguments = Bundle().apply {
      putString("user_id", userId)
      putString("feed_card", feedCard)
      putSerializable("feed_type", FeedType.CONTENT_LIST)
      putSerializable("content_list_type", contentListType)
      putString("api_url", apiUrl)
      putSerializable("shorts_list_type", shortListType)
      // initiativeTagId is a String but is stored with putSerializable, so the fragment must read
      // this key as a Serializable or as a String.
      putSerializable("initiative_tag_id", initiativeTagId)

    }
    // Kept in a field so it can be reached later; the fragment is shown in root_container, the
    // same container the likes list uses.
    feedsFragment = FilteredFeedsFragment.newInstance(feedsArguments)
    FragmentUtil.showFragmentWithoutTransition(
      supportFragmentManager,
     feedsFragment,
      R.id.root_container,
      null
    )
  }


  override fun onFragmentBackHandled(backHandledFragment: BaseFragment) {}
  override fun allowBackPress(): Boolean {
    // When this activity is the task root, the back stack is rebuilt first, so pressing back does
    // not leave the app with no screen behind it.
    if (isTaskRoot) {
      DeeplinkBackstackManagment.restoreBackstack(this)
    }
    return super.allowBackPress()
  }
  companion object {
    /**
     * The one entry point of the callers: the last argument picks the builder (a short list type,
     * an api url, or none for the plain feed list).
     */
    @JvmStatic
    @JvmOverloads
    fun createIntent(
      context: Context?,
      feedId: String?,
      contentId: String?,
      type: ContentListType?,
      secondaryTextTitle: String?,
      profileId: String?,
      listExtra: Any? = null
    ): Intent = when (listExtra) {
      is ShortListType -> createShortsIntent(context, feedId, contentId, type, secondaryTextTitle, profileId, listExtra)
      is String -> createApiIntent(context, feedId, contentId, type!!, secondaryTextTitle, profileId!!, listExtra)
      else -> createFeedIntent(context, feedId, contentId, type, secondaryTextTitle, profileId)
    }

    /**
     * The same id is written under both user_id and profile_id. The other builders start from this
     * intent and add their own extras.
     */
    fun createUserIntent(context: Context?, type: ContentListType?, userId:String?): Intent {
      val intent = Intent(context, ContentListActivity::class.java)
      intent.putExtra("user_id", userId)
      intent.putExtra("profile_id", userId)
      intent.putExtra("content_list_type", type)
      return intent
    }

    /**
     * Adds the feed, content and secondary title extras that onCreate reads.
     */
    fun createFeedIntent(
      context: Context?,
      feedId: String?,
      contentId: String?,
      type: ContentListType?,
      secondaryTextTitle: String?,
      userId: String?
    ): Intent {
      val intent = createUserIntent(context, type, userId)
      intent.putExtra("feed_id", feedId)
      intent.putExtra("content_id", contentId)
      intent.putExtra("secondary_title_text", secondaryTextTitle)
      return intent
    }

    /**
     * Adds the short list type on top of the feed extras; onCreate casts it back from the
     * shorts_list_type key.
     */
    fun createShortsIntent(
      context: Context?,
      feedId: String?,
      contentId: String?,
      type: ContentListType?,
      secondaryTextTitle: String?,
      userId: String?,
      shortsListType: ShortListType?
    ): Intent {
      val intent = createFeedIntent(
        context,
        feedId,
        contentId,
        type,
        secondaryTextTitle,
        userId)
      intent.putExtra("shorts_list_type", shortsListType)
      return intent
    }

    @JvmStatic
    fun createApiIntent(
      context: Context?,
      feedId: String?,
      contentId: String?,
      listType: ContentListType,
      secondaryTextTitle: String?,
      profileId: String,
      apiUrl: String?
    ): Intent {
      val intent = createFeedIntent(
        context,
        feedId,
        contentId,
        listType,
        secondaryTextTitle,
        profileId
      )
      intent.putExtra("api_url", apiUrl)
      return intent
    }
  }
}
