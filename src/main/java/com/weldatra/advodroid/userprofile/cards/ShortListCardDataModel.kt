/*
 * Holds the title and description of one feed item in a short-list card as observable binding
 * data, and provides the binding adapters that style the title and fill the avatar image.
 * initializeFromFeed copies the title and description from feedItem, so feedItem must be set
 * first. The avatar logic sorts items into draft non-notes, notes and all other items. A note is a
 * feed item whose type is content_message in any letter case.
 */
package com.weldatra.advodroid.userprofile.cards

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import androidx.databinding.BindingAdapter

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.weldatra.advodroid.R
import com.weldatra.advodroid.WeldaTraApplication
import com.weldatra.advodroid.api.model.feed.Feed
import com.weldatra.advodroid.imageloading.GlideLoader
import com.weldatra.advodroid.util.Util
import com.weldatra.advodroid.util.ui.UtilColor

import java.util.Random

import kotlin.jvm.JvmStatic

@SuppressWarnings("TooManyFunctions")
open class ShortListCardDataModel : BaseObservable() {
    @Bindable
    var mDescription: String? = null

    @Bindable
    var mTitle: String? = null
    /**
     * Source feed item that every derived value and binding adapter reads. A null item counts as
     * neither a draft nor a note.
     */
    var feedItem: Feed? = null
    /**
     * Must be assigned before it is read, otherwise Kotlin throws
     * UninitializedPropertyAccessException; ShortListCardDataModelInitializer sets it on each
     * model it builds.
     */
    lateinit var location: String

    fun initializeFromFeed() {
        // Each setter notifies its own property, and notifyChange then asks bindings to refresh
        // every property of this model.
        setTitle(feedItem?.title); setDescription(feedItem?.description); notifyChange()
    }

    fun getTitle(): String? = mTitle

    fun setTitle(title: String?) {
        mTitle = title
        // Notifies observers by numeric property id, so only bindings on that id refresh;
        // setDescription does the same with its own id.
        notifyPropertyChanged(139)
    }

    fun getDescription(): String? = mDescription

    fun setDescription(description: String?) {
        mDescription = description
        notifyPropertyChanged(40)
    }


    /**
     * Same test as updateTitleCaps.
     */
    val isNote: Boolean
        get() = "content_message".equals(feedItem?.type, ignoreCase = true)

    companion object {
        @BindingAdapter("initTitle")
        @JvmStatic
        fun initTitle(shortListTitle: TextView, viewModel: ShortListCardDataModel) {
            updateTitleCaps(shortListTitle, viewModel)
        }

        @BindingAdapter("setAvatarImage")
        @JvmStatic
        fun setAvatarImage(shortListImage: ImageView, viewModel: ShortListCardDataModel) {
            loadAvatarImage(shortListImage, viewModel)
        }

        // The title is in all caps only for notes; other items get caps turned off, which also
        // resets a recycled view.
        fun updateTitleCaps(shortListTitle: TextView, viewModel: ShortListCardDataModel) {
            shortListTitle.isAllCaps = "content_message".equals(viewModel.feedItem?.type, ignoreCase = true)
        }

        fun loadAvatarImage(shortListImage: ImageView, viewModel: ShortListCardDataModel) {
            val context = shortListImage.context
            // Clearing any pending Glide request first stops an earlier load from finishing later
            // and overwriting the icon or image set below.
            Glide.with(shortListImage).clear(shortListImage); shortListImage.setVisibility(
                View.VISIBLE
            )
            // Draft background URLs of items that are not notes are requested without a validity
            // check. A draft note instead gets the colored background and message icon.
            if ("draft_in_progress".equals(viewModel.feedItem?.attributes?.publicationState, ignoreCase = true)) {
                val avatarImageUrl =
                    viewModel.feedItem?.attributes?.backgroundImageUrl
                // Draft non-notes load backgroundImageUrl as is, showing the overlay color while
                // loading, corners rounded by ROUNDED_CORNER_RADIUS, and the empty drawable on
                // error.
                if (!"content_message".equals(viewModel.feedItem?.type, ignoreCase = true)) GlideLoader.loadUrl(context, avatarImageUrl)
                    .placeholder(
                        R.color.article_card_overlay
                    )
                    .transform(RoundedCorners(ROUNDED_CORNER_RADIUS))
                    .error(R.drawable.empty_shortlist_image_drawable)
                    .into(shortListImage)

                if ("content_message".equals(viewModel.feedItem?.type, ignoreCase = true)) {
                    // Color.parseColor throws IllegalArgumentException for a string it cannot
                    // read. A null or blank borderColor instead gets a random feed color seeded
                    // with the current time.
                    if (!viewModel.feedItem?.attributes?.borderColor.isNullOrBlank()) shortListImage.setBackgroundColor(
                        Color.parseColor(viewModel.feedItem?.attributes?.borderColor)
                    ) else shortListImage.setBackgroundColor(
                        UtilColor.randomFeedColor(
                            Random(
                                System.currentTimeMillis()
                            ), WeldaTraApplication.instance
                        )
                    )
                    // Notes show the message icon centered inside the colored background instead
                    // of a loaded image.
                    shortListImage.setImageResource(R.drawable.message_icon); shortListImage.setScaleType(
                        ImageView.ScaleType.CENTER_INSIDE
                    )
                }
            } else if ("content_message".equals(viewModel.feedItem?.type, ignoreCase = true)) {
                if (!viewModel.feedItem?.attributes?.borderColor.isNullOrBlank()) shortListImage.setBackgroundColor(
                    Color.parseColor(viewModel.feedItem?.attributes?.borderColor)
                ) else shortListImage.setBackgroundColor(
                    UtilColor.randomFeedColor(
                        Random(
                            System.currentTimeMillis()
                        ), WeldaTraApplication.instance
                    )
                )
                shortListImage.setImageResource(R.drawable.message_icon); shortListImage.setScaleType(
                    ImageView.ScaleType.CENTER_INSIDE
                )
            } else {
                val backgroundImage =
                    viewModel.feedItem?.attributes?.backgroundImageUrl
                // Outside drafts the URL must pass Util.isValidUrl before it is loaded; otherwise
                // the empty drawable is shown directly.
                if (Util.isValidUrl(backgroundImage)) GlideLoader.loadUrl(
                    context,
                    backgroundImage
                ).placeholder(R.color.article_card_overlay)
                    .transform(RoundedCorners(ROUNDED_CORNER_RADIUS))
                    .error(R.drawable.empty_shortlist_image_drawable)
                    .into(shortListImage)
                else shortListImage.setImageResource(R.drawable.empty_shortlist_image_drawable)
            }
        }

        const val ITEM_TAG = "SHORT_LIST_CARD_ITEM"
        // Corner radius passed to Glide's RoundedCorners, which takes it in pixels.
        private const val ROUNDED_CORNER_RADIUS = 10
    }
}
