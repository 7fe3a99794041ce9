package com.weldatra.advodroid.carouselcards.cards.datamodels;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.weldatra.advodroid.R;
import com.weldatra.advodroid.activityfeed.cards.datamodels.CtaPromotedChannelCardModel;
import com.weldatra.advodroid.cache.CacheManager;

public class CarouselPromotedChannelCard extends CtaPromotedChannelCardModel {

    public CarouselPromotedChannelCard() {
    }

    /**
     * Returns the on-color drawable when following and the off-white one otherwise.
     */
    public static Drawable getFollowDrawable(Context context, boolean following) {
        return following ? ContextCompat.getDrawable(context, R.drawable.follow_on_color) : ContextCompat.getDrawable(context, R.drawable.follow_off_white);
    }

    public static void setFollowerText(TextView view, int count) {
        // count is passed twice: once to choose the plural form and once as the format argument.
        // The feature flag is read on every call to choose between the two plural sets.
        view.setText(view.getContext().getResources().getQuantityString(CacheManager.instance.getFeatureFlagCacheManager().isChannelsToTopicsEnabled() ? R.plurals.followed : R.plurals.follower, count, count));
    }

    /**
     * Sets the follow icon matching the follow state of the channel
     *
     * @param imageView       - ImageView which shows the follow icon
     * @param isFollowChannel - boolean which check whether the user follow a channel or not
     */
    public static void setFollowImage(ImageView imageView, boolean isFollowChannel) {
        imageView.setImageDrawable(getFollowDrawable(imageView.getContext(), isFollowChannel));
    }

    /**
     * Animate the follow icon when follow state changed
     * Shows a fadeout animation and swaps the icon when it ends
     *
     */
    public void animateFollowChange(final ImageView followImage, final boolean following) {
        final Animation fadeOut = AnimationUtils.loadAnimation(followImage.getContext(), R.anim.fade_out);
        // Clicks stay blocked during the fade so repeated taps cannot stack animations. They are
        // turned back on only in onAnimationEnd.
        followImage.setClickable(false);
        followImage.startAnimation(fadeOut);
        // Resolved now so the listener swaps in a fixed drawable. The old icon stays visible while
        // it fades.
        final Drawable followDrawable = following ?
                ContextCompat.getDrawable(followImage.getContext(), R.drawable.follow_on_color) : ContextCompat.getDrawable(followImage.getContext(), R.drawable.follow_off_white);

        // Attached in the same UI-thread call as startAnimation, before the first animation frame
        // runs.
        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                followImage.setClickable(true);
                followImage.setImageDrawable(followDrawable);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

}
