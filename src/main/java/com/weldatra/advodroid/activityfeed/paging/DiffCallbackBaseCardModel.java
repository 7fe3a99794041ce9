/*
 * Decides, for a paged feed of BaseCardModel cards, whether two snapshots show the same card,
 * whether its displayed content differs, and which change markers to send when it does.
 * areItemsTheSame matches cards by id. areContentsTheSame compares a long list of feed item and
 * attribute fields plus two card-type checks. For pairs that fail it, getChangePayload builds a
 * list holding FULL_CHANGE_PAYLOAD, PARTIAL_CHANGE_PAYLOAD or both. String fields all go through
 * areStringsEqualOrBothBlank, so null and empty text count as equal, and
 * MultiTypeDataBoundPagingAdapter sets the item's BR.data again only when FULL_CHANGE_PAYLOAD is
 * in the list.
 */
package com.weldatra.advodroid.activityfeed.paging;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;

import com.weldatra.advodroid.activityfeed.cards.datamodels.base.BaseCardModel;
import com.weldatra.advodroid.api.model.ApiButtonModel;
import com.weldatra.advodroid.util.UserUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;

class DiffCallbackBaseCardModel extends DiffUtil.ItemCallback<BaseCardModel> {
    /**
     * Marker matched by identity; added when the six fields of the first check in getChangePayload
     * all match, or next to FULL_CHANGE_PAYLOAD when publication, translation, description,
     * acknowledge or viewed state changed.
     */
    public static final Object PARTIAL_CHANGE_PAYLOAD = new Object();
    // Triggers a full rebind of the item
    public static final Object FULL_CHANGE_PAYLOAD = new Object();

    public DiffCallbackBaseCardModel() {}

    @Override
    public boolean areItemsTheSame(@NonNull BaseCardModel oldItem, @NonNull BaseCardModel newItem) {
        // Objects.equals lets two null card ids count as the same item; any other id mismatch
        // makes DiffUtil treat the pair as a removal plus an insertion rather than a change.
        return Objects.equals(oldItem.getCardId(), newItem.getCardId());
    }

    @Override
    public boolean areContentsTheSame(@NonNull BaseCardModel oldItem, @NonNull BaseCardModel newItem) {
        // Every listed field must match, and isOnboardingCard makes the result false for any pair
        // whose old card type is onboarding, so such cards are always reported as changed and
        // reach getChangePayload.
        return (
            Boolean.valueOf(oldItem.getFeedItem().getAttributes().isCacheChanged()).equals(newItem.getFeedItem().getAttributes().isCacheChanged())
                && areStringsEqualOrBothBlank(oldItem.getFeedItem().getAttributes().getUpdatedAt(), newItem.getFeedItem().getAttributes().getUpdatedAt()) &&
                Boolean.valueOf(oldItem.getFeedItem().getAttributes().getIsBookmarked()).equals(newItem.getFeedItem().getAttributes().getIsBookmarked()) &&
                Integer.valueOf(oldItem.getFeedItem().getAttributes().getFollowerCount()).equals(newItem.getFeedItem().getAttributes().getFollowerCount()) &&
                Boolean.valueOf(oldItem.getFeedItem().getAttributes().getIsLiked()).equals(newItem.getFeedItem().getAttributes().getIsLiked()) &&
                Integer.valueOf(oldItem.getFeedItem().getAttributes().getLikes()).equals(newItem.getFeedItem().getAttributes().getLikes()) &&
                Integer.valueOf(oldItem.getFeedItem().getAttributes().getViews()).equals(newItem.getFeedItem().getAttributes().getViews()) &&
                Objects.equals(oldItem.getFeedItem().getAttributes().getCommentCount(), newItem.getFeedItem().getAttributes().getCommentCount()) &&
                Boolean.valueOf(oldItem.getFeedItem().isSharedToSocialNetworks()).equals(newItem.getFeedItem().isSharedToSocialNetworks()) &&
                areStringsEqualOrBothBlank(oldItem.getFeedItem().getTitle(), newItem.getFeedItem().getTitle()) &&
                areStringsEqualOrBothBlank(oldItem.getFeedItem().getDescription(), newItem.getFeedItem().getDescription()) &&
                areStringsEqualOrBothBlank(oldItem.getFeedItem().getAttributes().getBorderColor(), newItem.getFeedItem().getAttributes().getBorderColor()) &&
                Objects.equals(oldItem.getFeedItem().getPublicationSettings(), newItem.getFeedItem().getPublicationSettings()) &&
                areStringsEqualOrBothBlank(oldItem.getFeedItem().getAttributes().getPublicationState(), newItem.getFeedItem().getAttributes().getPublicationState()) &&
                Boolean.valueOf(oldItem.getFeedItem().getAttributes().getIsViewed()).equals(newItem.getFeedItem().getAttributes().getIsViewed()) &&
                Boolean.valueOf(oldItem.getFeedItem().getAttributes().isTranslated()).equals(newItem.getFeedItem().getAttributes().isTranslated()) &&
                Boolean.valueOf(oldItem.getFeedItem().enableAcknowledgeButton()).equals(newItem.getFeedItem().enableAcknowledgeButton()) &&
                !hasLinkCarouselButtonsChanged(oldItem, newItem) &&
                !isOnboardingCard(oldItem, newItem)
        );
    }

    /**
     * DiffUtil calls this only for pairs where areItemsTheSame returned true and
     * areContentsTheSame returned false.
     */
    @Nullable
    @Override
    public Object getChangePayload(@NonNull BaseCardModel oldItem, @NonNull BaseCardModel newItem) {
        // The result holds one or two markers: only likes changed gives [PARTIAL]; only
        // publicationState changed gives [PARTIAL], since the second block finds it present; title
        // changed gives [FULL]; description changed gives [FULL, PARTIAL].
        List<Object> payloads = new ArrayList<>();
        // A change in any of these six fields forces a full rebind: updatedAt, title, description,
        // border color, viewed state and acknowledge-button state; counts, likes and bookmarks are
        // not checked here.
        if (areStringsEqualOrBothBlank(oldItem.getFeedItem().getAttributes().getUpdatedAt(), newItem.getFeedItem().getAttributes().getUpdatedAt()) &&
                areStringsEqualOrBothBlank(oldItem.getFeedItem().getTitle(), newItem.getFeedItem().getTitle()) &&
                areStringsEqualOrBothBlank(oldItem.getFeedItem().getDescription(), newItem.getFeedItem().getDescription()) &&
                areStringsEqualOrBothBlank(oldItem.getFeedItem().getAttributes().getBorderColor(), newItem.getFeedItem().getAttributes().getBorderColor()) &&
                Boolean.valueOf(oldItem.getFeedItem().getAttributes().getIsViewed()).equals(newItem.getFeedItem().getAttributes().getIsViewed()) &&
                Boolean.valueOf(oldItem.getFeedItem().enableAcknowledgeButton()).equals(newItem.getFeedItem().enableAcknowledgeButton())
        ) {
            payloads.add(PARTIAL_CHANGE_PAYLOAD);
        } else {
            payloads.add(FULL_CHANGE_PAYLOAD);
        }

        // The second pass adds PARTIAL_CHANGE_PAYLOAD when publication settings or state,
        // translation, description, acknowledge or viewed state differ; the contains check keeps
        // the marker from appearing twice.
        if (!Objects.equals(oldItem.getFeedItem().getPublicationSettings(), newItem.getFeedItem().getPublicationSettings()) ||
                !areStringsEqualOrBothBlank(oldItem.getFeedItem().getAttributes().getPublicationState(), newItem.getFeedItem().getAttributes().getPublicationState()) ||
                !Boolean.valueOf(oldItem.getFeedItem().getAttributes().isTranslated()).equals(newItem.getFeedItem().getAttributes().isTranslated()) ||
                !areStringsEqualOrBothBlank(oldItem.getFeedItem().getDescription(), newItem.getFeedItem().getDescription()) ||
                !Boolean.valueOf(oldItem.getFeedItem().enableAcknowledgeButton()).equals(newItem.getFeedItem().enableAcknowledgeButton()) ||
                !Boolean.valueOf(oldItem.getFeedItem().getAttributes().getIsViewed()).equals(newItem.getFeedItem().getAttributes().getIsViewed())
        ) {
            if (!payloads.contains(PARTIAL_CHANGE_PAYLOAD)) {
                payloads.add(PARTIAL_CHANGE_PAYLOAD);
            }
        }
        // Returned as one List object, which reaches the adapter as the first element of its
        // payloads and is unwrapped there.
        return payloads;
    }

    /**
     * Objects.equals makes two nulls equal. Otherwise both strings must satisfy StringUtils.isEmpty.
     */
    public final boolean areStringsEqualOrBothBlank(String first, String second) {
        // Only null and "" count as blank, because StringUtils.isEmpty is false for whitespace:
        // (null, "") gives true, but (" ", null) gives false.
        return Objects.equals(first, second) || (StringUtils.isEmpty(first) && StringUtils.isEmpty(second));
    }

    public final Boolean areButtonsEqual(ApiButtonModel oldButton, ApiButtonModel newButton) {
        // Two buttons match when both image URL and text match under the blank-tolerant rule;
        // other button fields are not compared.
        return areStringsEqualOrBothBlank(oldButton.getButtonImageUrl(), newButton.getButtonImageUrl()) &&
                areStringsEqualOrBothBlank(oldButton.getButtonText(), newButton.getButtonText());
    }

    public final boolean isOnboardingCard(@NonNull BaseCardModel oldItem, @NonNull BaseCardModel newItem) {
        // Only the old item's type is read, ignoring case, so "Onboarding" and "ONBOARDING" both
        // match; the new item's type plays no part.
        return StringUtils.equalsIgnoreCase(oldItem.getCardType(), "onboarding");
    }

    // Check for feed carousel cards only if it's necessary
    public final boolean hasLinkCarouselButtonsChanged(@NonNull BaseCardModel oldItem, @NonNull BaseCardModel newItem) {
        // When the old item is not a link carousel, the button comparison is skipped and no change
        // is reported.
        if (!StringUtils.equalsIgnoreCase(oldItem.getCardType(), "link_carousel")) {
            return false;
        }

        // Each button pair is compared through areButtonsEqual; when UserUtils.areListsEqual
        // reports a difference, the contents count as changed.
        return !UserUtils.areListsEqual(
                oldItem.getFeedItem().getAttributes().getButtons(),
                newItem.getFeedItem().getAttributes().getButtons(),
                (oldButton, newButton) -> areButtonsEqual(oldButton, newButton)
        );
    }
}
