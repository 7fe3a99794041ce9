/*
 * Holds a channel's display state as an observable data-binding model and supplies static binding
 * helpers that draw that state into views. Most property setters store the value and then call
 * notifyPropertyChanged with a fixed id so bound layouts re-read that property; id and name have
 * no such setter. The companion functions are exposed to Java through @JvmStatic and load the
 * banner and cover through GlideLoader, falling back to a tinted drawable or a solid placeholder
 * bitmap, while the join and follow helpers restyle buttons from a following flag.
 */
package com.weldatra.advodroid.channeldetails.datamodels

import com.weldatra.advodroid.api.model.channels.LandingPageTab
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.weldatra.advodroid.AssetManager
import com.weldatra.advodroid.R
import com.weldatra.advodroid.WeldaTraApplication
import com.weldatra.advodroid.cache.CacheManager
import com.weldatra.advodroid.imageloading.BaseRequestListener
import com.weldatra.advodroid.imageloading.GlideLoader
import com.weldatra.advodroid.util.ui.UIUtil

class ChannelFeedDataModel : BaseObservable() {

    @field:Bindable
    var id: String? = null

    @field:Bindable
    var title: String? = null
        set(value) {
            field = value
            // The field is assigned before notifying so that observers reading the property in
            // response see the new value; every notifying setter below follows the same order.
            notifyPropertyChanged(28)
        }

    @field:Bindable
    var coverImageUrl: String? = null
        set(value) {
            field = value
            notifyPropertyChanged(32)
        }

    @field:Bindable
    var hasCover: Boolean = false
        set(value) {
            field = value
            notifyPropertyChanged(145)
        }

    @field:Bindable
    var cornerRadius: Int = 0
        set(value) {
            field = value
            notifyPropertyChanged(13)
        }

    @field:Bindable
    var visible: Boolean = false
        set(value) {
            field = value
            notifyPropertyChanged(62)
        }

    @field:Bindable
    var feedItems: List<LandingPageTab>? = null
        set(value) {
            field = value
            notifyPropertyChanged(86)
        }

    @Bindable
    var rank: Int = 0
        set(value) {
            field = value
            notifyPropertyChanged(63)
        }

    @Bindable
    var following: Boolean = false
        set(value) {
            field = value
            notifyPropertyChanged(47)
        }

    @field:Bindable
    var subtitle: String? = null
        set(value) {
            field = value
            notifyPropertyChanged(27)
        }

    @field:Bindable
    var bannerUrl: String? = null
        set(value) {
            field = value
            notifyPropertyChanged(14)
        }

    /**
     * name is marked bindable but has no custom setter, so assigning it sends no change
     * notification, just like id.
     */
    @Bindable
    var name: String? = null

    companion object {
        @JvmStatic
        fun bindChannelBanner(imageView: ImageView, model: ChannelFeedDataModel?, radius: Int) {
            // A null model leaves the view untouched, and a missing or blank bannerUrl shows the
            // rounded channel box drawable straight away without starting a load.
            if (model != null && !model.bannerUrl.isNullOrBlank()) {
                val context = imageView.context
                // A failed load shows the same channel box drawable from the failure hook.
                // CenterCrop runs before RoundedCorners, so corners are rounded on the cropped
                // image; the radius comes from the argument, not from model.cornerRadius.
                GlideLoader.loadUrlWithListener(context, model.bannerUrl, object : BaseRequestListener<Drawable>() {
                    override fun onLoadFailedHook() {
                        applyDrawable(imageView, model.cornerRadius, R.drawable.rounded_corner_channel_box, 0)
                    }
                })
                        .transform(CenterCrop(), RoundedCorners(radius))
                        .into(imageView)
            } else if (model != null) {
                applyDrawable(imageView, model.cornerRadius, R.drawable.rounded_corner_channel_box)
            }
        }

        @JvmStatic
        fun bindTopicCoverImage(imageView: ImageView, model: ChannelFeedDataModel?) {
            // When hasCover is false or the model is null nothing is set, so whatever image the
            // view already shows stays.
            if (model?.hasCover == true) {
                val coverImageUrl = model.coverImageUrl?.takeIf { it.isNotBlank() }
                // imageRequested is true whenever a non-blank URL is handed to Glide, because into
                // returns its target; a null or blank URL leaves it false so the placeholder is
                // shown at once.
                val imageRequested = coverImageUrl?.let { url ->
                    val context = imageView.context
                    GlideLoader.loadUrlWithListener(context, url, object : BaseRequestListener<Drawable>() {
                        override fun onLoadFailedHook() {
                            showPlaceholder(imageView)
                        }
                    })
                            .into(imageView) != null
                } ?: false
                if (!imageRequested) {
                    showPlaceholder(imageView)
                }
            }
        }

        @JvmStatic
        fun updateJoinButton(view: AppCompatButton, isFollowing: Boolean) {
            // Following gives a check icon, grey_5 background and black text; not following gives
            // an add icon, the primary colour background and white text, and the icon is tinted
            // with the text colour so both match.
            val icon = ContextCompat.getDrawable(view.context, if (isFollowing) R.drawable.ic_check else R.drawable.ic_add)
            val textColor = view.context.getColor(if (isFollowing) R.color.black else R.color.white)
            @ColorInt val backgroundColor = if (isFollowing) {
                view.context.getColor(R.color.grey_5)
            } else {
                AssetManager.getPrimaryColor(view.context)
            }
            view.backgroundTintList = ColorStateList.valueOf(backgroundColor)
            UIUtil.tintDrawable(icon, textColor)
            view.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null)
            // The label depends on the channels-to-topics feature flag as well as the following
            // state, giving four possible strings.
            if (isFollowing) {
                if (CacheManager.instance.featureFlagCacheManager.isChannelsToTopicsEnabled) {
                    view.setText(R.string.following)
                } else {
                    view.setText(R.string.joined)
                }
            } else {
                if (CacheManager.instance.featureFlagCacheManager.isChannelsToTopicsEnabled) {
                    view.setText(R.string.topic_detail_join_toggle)
                } else {
                    view.setText(R.string.channel_detail_join_toggle)
                }
            }
            view.setTextColor(textColor)
        }

        @JvmStatic
        fun bindFollowButton(view: ImageButton, isFollowing: Boolean) {
            // before is always the negation of after here, so the icon swap always goes through
            // the fade.
            fadeOutThen(view, !isFollowing, isFollowing, Runnable {
                val icon = ContextCompat.getDrawable(view.context, if (isFollowing) R.drawable.ic_check else R.drawable.ic_add)
                UIUtil.tintDrawable(icon, view.context.getColor(R.color.black))
                view.setImageDrawable(icon)
            })
        }

        fun fadeOutThen(view: View, before: Boolean?, after: Boolean?, action: Runnable) {
            // Only a running view Animation is cancelled here; the property animator started below
            // is a separate mechanism.
            if (view.animation != null && !view.animation.hasEnded()) {
                view.animation.cancel()
            }
            // Equal flags, including both null, run the action at once; otherwise the view fades
            // to transparent, the action runs when that fade ends, and the view fades back to
            // fully opaque.
            if (before == after) {
                action.run()
            } else {
                view.animate().alpha(0.0f).withEndAction {
                    action.run()
                    view.animate().alpha(1.0f)
                }
            }
        }

        fun applyTintedDrawable(context: Context, color: Int, drawableRes: Int, alpha: Int): Drawable? {
            val drawable = ContextCompat.getDrawable(context, drawableRes)
            // mutate gives this drawable its own state, so tinting it does not change other
            // drawables loaded from the same resource.
            if (drawable != null) {
                UIUtil.tintDrawable(drawable.mutate(), color)
            }
            // An alpha of 0 means keep the drawable's own alpha rather than make it invisible.
            if (alpha != 0 && drawable != null) {
                drawable.alpha = alpha
            }
            return drawable
        }

        // Solid-colour banner bitmap sized to the screen width with a 1.78 aspect ratio
        fun getPlaceholderBitmap(context: Context): Bitmap {
            val color = AssetManager.getPlaceholderColor(WeldaTraApplication.getInstance())
            // The colour is read from the application instance while the width comes from the
            // given context. Example: a width of 1080 gives 1080 / 1.78 ≈ 606.7, which rounds to a
            // height of 607.
            val width = Math.round(UIUtil.getScreenWidth(context))
            val height = Math.round(width / 1.78).toInt()
            return UIUtil.createColorBitmap(width, height, color)
        }

        private fun showPlaceholder(imageView: ImageView) {
            imageView.setImageBitmap(getPlaceholderBitmap(imageView.context))
        }

        /**
         * The fourth argument defaults to 0, which applyTintedDrawable treats as leaving the
         * drawable's alpha unchanged.
         */
        private fun applyDrawable(imageView: ImageView, cornerRadius: Int, drawable: Int, color: Int = 0) {
            imageView.setImageDrawable(applyTintedDrawable(imageView.context, cornerRadius, drawable, color))
        }
    }
}
