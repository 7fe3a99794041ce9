package com.weldatra.advodroid.userprofile.cards

import com.weldatra.advodroid.ApplicationConstants.ShortListType
import com.weldatra.advodroid.BR
import com.weldatra.advodroid.userprofile.cards.datamodels.base.BaseUserProfileCardModel

/**
 * A profile card that scrolls sideways through a list of people (e.g. the org chart of the
 * profile's user). enabled true shows the card's empty state.
 */
class UserProfileCarouselCardModel(type: ShortListType) : BaseUserProfileCardModel() {

    private val carouselItems = ArrayList<Any?>()

    init {
        shortListType = type
    }

    /** The items the carousel shows, in order. */
    val items: List<Any?>
        get() = carouselItems

    fun setItems(models: List<*>?) {
        carouselItems.clear()
        models?.let { carouselItems.addAll(it) }
        notifyPropertyChanged(BR.items)
    }
}
