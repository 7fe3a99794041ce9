/*
 * Builds the list of cards on a user profile screen on top of a multi-type data-bound adapter
 * whose items are the card models themselves. Each card model type picks its own layout, and every
 * bound row gets its position and both click handlers as binding variables. The ensure methods
 * create the carousel and recent-activity cards lazily and cache them in fields. The update
 * methods then fill those cards or switch them to an empty state, and updateProfileCards takes
 * them out of the list and shows the profile card instead.
 */
package com.weldatra.advodroid.userprofile.adapters

import android.app.Activity
import androidx.databinding.ViewDataBinding

import com.weldatra.advodroid.ApplicationConstants
import com.weldatra.advodroid.R
import com.weldatra.advodroid.WeldaTraApplication
import com.weldatra.advodroid.adapter.recycler.MultiTypeDataBoundAdapter
import com.weldatra.advodroid.adapter.recycler.base.DataBoundViewHolder
import com.weldatra.advodroid.cache.CacheManager
import com.weldatra.advodroid.ui.base.eventhandling.BaseArticleCardClickHandler
import com.weldatra.advodroid.userprofile.UserProfileClickHandler
import com.weldatra.advodroid.userprofile.cards.ProfileGroupInfoShortListCardModel
import com.weldatra.advodroid.userprofile.cards.ShortListCardModel
import com.weldatra.advodroid.userprofile.cards.UserProfileCarouselCardModel
import com.weldatra.advodroid.util.EventQueue
import com.weldatra.advodroid.util.UserUtils

import javax.inject.Inject

import kotlin.jvm.JvmField

@SuppressWarnings("TooManyFunctions")
class UserProfileAdapter(
    private val userId: String,
    private val buttonHandler: BaseArticleCardClickHandler,
    activity: Activity?,
    private val clickHandler: UserProfileClickHandler?
) : MultiTypeDataBoundAdapter<Any>() {

    /**
     * Cached card instances. A field stays set after its card is removed from the list, so
     * isInList is what tells whether the card is actually shown.
     */
    private var profileCard: ShortListCardModel? = null
    private var carouselCard: UserProfileCarouselCardModel? = null
    private var recentCard: ShortListCardModel? = null

    @Inject
    @JvmField
    var cacheManager: CacheManager? = null
    @Inject
    @JvmField
    var eventQueue: EventQueue? = null

    /**
     * Fills cacheManager and eventQueue through the application's injection component; both stay
     * null until this runs.
     */
    init {
        WeldaTraApplication.getInjectionComponent().injectUserProfileAdapter(this)
    }

    override fun getItemLayoutId(position: Int): Int {
        val item = getItem(position)
        return if (item is ShortListCardModel) {
            R.layout.user_profile_shortlist_card
        } else if (item is UserProfileCarouselCardModel) {
            R.layout.user_profile_carousel_card
        } else if (item is ProfileGroupInfoShortListCardModel) {
            R.layout.user_profile_group_info_shortlist_card
        } else {
            // Items of any other type get 0 as their layout id.
            0
        }
    }

    override fun bindViewHolder(viewHolder: DataBoundViewHolder<ViewDataBinding>, position: Int, payloads: List<Any>?) {
        super.bindViewHolder(viewHolder, position, payloads)
        // Sets three binding variables by numeric id: the row position, clickHandler, which may be
        // null, and buttonHandler.
        viewHolder.dataBinding.setVariable(103, position)

        viewHolder.dataBinding.setVariable(106, clickHandler)
        viewHolder.dataBinding.setVariable(21, buttonHandler)
    }

    /**
     * Creates the carousel card on first use. With models, the card is shown with enabled set to
     * false and is given the items and userId; otherwise it is switched to its empty state.
     */
    fun updateCarousel(models: List<*>, userId: String?) {
        if (carouselCard == null) {
            ensureCarouselCard()
        }
        if (models.isNotEmpty()) {
            carouselCard?.enabled = false
            carouselCard?.visible = true
            carouselCard?.setItems(models)
            carouselCard?.setUserId(userId)
        } else {
            showEmptyCarousel()
        }
    }

    /**
     * Returns null once the recent card has been removed from the list, for example by
     * updateProfileCards.
     */
    fun getRecentCard(): ShortListCardModel? = recentCard?.takeIf { isInList(it) }

    fun isInList(model: Any?): Boolean = items?.contains(model) ?: false

    /**
     * Throws NullPointerException if called before ensureCarouselCard has created the card.
     * Setting enabled to true is the state used for an empty card.
     */
    fun showEmptyCarousel() {
        carouselCard!!.enabled = true
    }

    /**
     * Removes the carousel and recent cards and clears the recent card's feed items, then makes
     * sure a profile card is in the list. The cached fields are kept, so later ensure calls return
     * early and do not add those cards back.
     */
    fun updateProfileCards() {
        carouselCard?.let {
            removeItem(it)
            recentCard?.setFeedItems(null)
        }
        recentCard?.let {
            removeItem(it)
            recentCard?.setFeedItems(null)
        }

        // An existing profile card is added again only if it is not already in the list, so
        // repeated calls never add a second copy.
        profileCard?.let { profileCard ->
            if (!isInList(profileCard as Any)) {
                addItem(profileCard)
            }
        } ?: run {
            // The first call builds a PRIVATE_PROFILE card with no click handler and no key, and
            // keeps it in profileCard for later calls.
            val privateProfileCard = ShortListCardModel(
                ApplicationConstants.ShortListType.PRIVATE_PROFILE,
                null,
                userId,
                null
            )
            profileCard = privateProfileCard
            addItem(privateProfileCard as Any)
            privateProfileCard.visible = true
            privateProfileCard.enabled = true
        }
    }

    fun showEmptyRecentCard() {
        recentCard?.let {
            it.enabled = true
            it.setFeedItems(null)
        }
    }

    /**
     * Builds and adds the card only once. selected is true only when UserUtils.isCurrentUser
     * accepts userId.
     */
    fun ensureCarouselCard() {
        if (carouselCard != null) {
            return
        }
        val carouselCardModel = UserProfileCarouselCardModel(ApplicationConstants.ShortListType.FOLLOWING)
        carouselCard = carouselCardModel
        carouselCardModel.selected = UserUtils.isCurrentUser(userId)
        addItem(carouselCardModel as Any)
    }

    fun ensureRecentCard() {
        if (recentCard != null) {
            return
        }
        val type = ApplicationConstants.ShortListType.RECENT
        // The recent card gets its own click handler, which wraps buttonHandler with the RECENT
        // type, and the key "recent_activity".
        val recentCardModel = ShortListCardModel(type, BaseArticleCardClickHandler(buttonHandler, type), userId, "recent_activity")
        recentCard = recentCardModel
        recentCardModel.selected = UserUtils.isCurrentUser(userId)
        addItem(recentCardModel as Any)
    }

    /**
     * Works like updateCarousel: the card either receives the items with enabled set to false, or
     * gets the empty state with its items cleared when the list is empty.
     */
    fun updateRecentCard(recentActivityItems: List<*>) {
        if (recentCard == null) {
            ensureRecentCard()
        }
        if (recentActivityItems.isNotEmpty()) {
            recentCard?.let {
                it.enabled = false
                it.setFeedItems(recentActivityItems)
            }
        } else {
            showEmptyRecentCard()
        }
    }
}
